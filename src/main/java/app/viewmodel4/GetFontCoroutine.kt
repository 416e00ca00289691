/*
 * Emits loading, then the repository's font result as success, or an error built from the
 * exception message.
 */
package app.viewmodel4

import androidx.lifecycle.LiveDataScope
import kotlin.coroutines.cancellation.CancellationException
import app.font.Resource

suspend fun LiveDataScope<Resource<Any>>.getFontCoroutine(viewModel: FontViewModel, fontName: String) {
    emit(Resource.loading(null))
    try {
        val response = viewModel.repository.getFont(fontName)
        emit(Resource.success(response))
    } catch (exception: Exception) {
        // Rethrown so cancellation ends the coroutine rather than emitting an error.
        if (exception is CancellationException) throw exception
        emit(Resource.error(exception.message ?: "Error Occurred!", null))
    }
}
