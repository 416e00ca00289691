/*
 * Runs one getSearchTerms request for a fixed packageName, reporting progress as Resource values.
 * TemplateViewModel.getSearchTerms builds one per call and invokes it inside a liveData builder on
 * Dispatchers.IO.
 */
package app.viewmodel

import androidx.lifecycle.LiveDataScope
import app.font.Resource

class GetSearchTerms(
    private val viewModel: TemplateViewModel,
    private val packageName: String
) {
    /**
     * Loading is sent first, then the getSearchTerms result for packageName or an error.
     */
    suspend operator fun invoke(emitter: LiveDataScope<Resource<Any?>>) {
        emitter.emit(Resource.loading())
        try {
            // The repository result is typed as Any?, so observers must cast it before use.
            emitter.emit(
                Resource.success(
                    viewModel.mainRepository.getSearchTerms(
                        packageName
                    )
                )
            )
        } catch (exception: Exception) {
            // A failure is emitted as a value rather than thrown.
            emitter.emit(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }
}
