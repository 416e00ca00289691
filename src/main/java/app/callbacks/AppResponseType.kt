package app.callbacks

import com.google.gson.reflect.TypeToken
import app.font.AppResponse

/**
 * Gson TypeToken fixed to AppResponse, with no members of its own.
 */
class AppResponseType : TypeToken<AppResponse>()
