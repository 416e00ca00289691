package app.viewmodel

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.font.Resource
import kotlin.coroutines.CoroutineContext

class GetTemplateData(
    private val viewModel: TemplateViewModel,
    private val userId: String,
    private val sectionId: String,
    private val kind_of: String
) {
    /**
     * Loading is sent first; userId, sectionId and kind_of go to getTemplateData in that order.
     */
    suspend operator fun invoke(emitter: LiveDataScope<Resource<Any?>>) {
        emitter.emit(Resource.loading())
        try {
            emitter.emit(
                Resource.success(
                    viewModel.mainRepository.getTemplateData(
                        userId, sectionId,kind_of
                    )
                )
            )
        } catch (exception: Exception) {
            // A null exception message falls back to a fixed text.
            emitter.emit(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }

    /** The same answers as a LiveData that runs on context while observed. */
    fun toLiveData(context: CoroutineContext) = liveData(context) { invoke(this) }
}
