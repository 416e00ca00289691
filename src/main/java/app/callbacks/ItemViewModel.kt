package app.callbacks

import app.base.ResponseViewModel
import app.font.AppResponse

/**
 * ResponseViewModel fixed to AppResponse, with no members of its own.
 */
class ItemViewModel : ResponseViewModel<AppResponse>()
