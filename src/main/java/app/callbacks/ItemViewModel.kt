package app.callbacks

import com.google.gson.reflect.TypeToken
import app.font.AppResponse

/**
 * ResponseViewModel fixed to AppResponse, with no members of its own.
 */
class ItemViewModel : TypeToken<AppResponse>()
