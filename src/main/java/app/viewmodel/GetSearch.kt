package app.viewmodel

import androidx.lifecycle.d0_2
import app.font.Resource

class GetSearch(
    private val viewModel: TemplateViewModel,
    private val q: String,
    private val datacat: String
) {
    /**
     * Loading is sent first; q and datacat go to getSearch unchanged, then its result or an error
     * follows.
     */
    suspend operator fun invoke(emitter: d0_2<Resource<Any?>>) {
        emitter.a(Resource.loading())
        try {
            emitter.a(
                Resource.success(
                    viewModel.mainRepository.getSearch(
                        q,datacat
                    )
                )
            )
        } catch (exception: Exception) {
            emitter.a(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }
}
