/*
 * Wraps the repository's getLocalSaveTemplate call as a suspend function over a LiveDataScope, so
 * an instance can serve directly as a liveData builder block that emits loading, then the result
 * or an error.
 */
package app.viewmodel

import androidx.lifecycle.LiveDataScope
import app.font.Resource

class GetLocalSaveTemplate(
    private val viewModel: TemplateViewModel
) : suspend (LiveDataScope<Resource<Any?>>) -> Unit {
    override suspend operator fun invoke(emitter: LiveDataScope<Resource<Any?>>) {
        emitter.emit(Resource.loading())
        try {
            emitter.emit(
                Resource.success(
                    viewModel.mainRepository.getLocalSaveTemplate()
                )
            )
        } catch (exception: Exception) {
            // A null exception message falls back to the fixed text.
            emitter.emit(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }
}
