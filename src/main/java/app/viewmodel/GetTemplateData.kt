package app.viewmodel

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.font.Resource
import kotlin.coroutines.CoroutineContext

class GetTemplateData(
    private val viewModel: TemplateViewModel,
    private val apiKey: String,
    private val packageName: String,
    private val templateId: String
) {
    /**
     * Loading is sent first; apiKey, packageName and templateId go to getTemplateData in that order.
     */
    suspend operator fun invoke(emitter: LiveDataScope<Resource<Any?>>) {
        emitter.emit(Resource.loading())
        try {
            emitter.emit(
                Resource.success(
                    viewModel.mainRepository.getTemplateData(
                        apiKey, packageName,templateId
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
