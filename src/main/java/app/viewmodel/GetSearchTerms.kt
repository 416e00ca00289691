package app.viewmodel

import androidx.lifecycle.d0_2
import app.font.Resource

class GetSearchTerms(
    private val viewModel: TemplateViewModel,
    private val q: String
) {
    /**
     * Loading is sent first, then the getSearchTerms result for q or an error.
     */
    suspend operator fun invoke(emitter: d0_2<Resource<Any?>>) {
        emitter.a(Resource.loading())
        try {
            emitter.a(
                Resource.success(
                    viewModel.mainRepository.getSearchTerms(
                        q
                    )
                )
            )
        } catch (exception: Exception) {
            // A null message becomes a fixed text.
            emitter.a(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }
}
