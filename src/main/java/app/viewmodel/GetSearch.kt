package app.viewmodel

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.font.Resource
import kotlin.coroutines.CoroutineContext

class GetSearch(
    private val viewModel: TemplateViewModel,
    private val keyword: String,
    private val packageName: String
) {
    /**
     * Loading is sent first; keyword and packageName go to getSearch unchanged, then its result or an error
     * follows.
     */
    suspend operator fun invoke(emitter: LiveDataScope<Resource<Any?>>) {
        emitter.emit(Resource.loading())
        try {
            emitter.emit(
                Resource.success(
                    viewModel.mainRepository.getSearch(
                        keyword,packageName
                    )
                )
            )
        } catch (exception: Exception) {
            emitter.emit(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }

    /** The same answers as a LiveData that runs on context while observed. */
    fun toLiveData(context: CoroutineContext) = liveData(context) { invoke(this) }
}
