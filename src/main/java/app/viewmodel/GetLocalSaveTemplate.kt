package app.viewmodel

import androidx.lifecycle.d0_2
import app.font.Resource

class GetLocalSaveTemplate(
    private val viewModel: TemplateViewModel
) {
    /**
     * Loading is sent first, then the repository result or an error.
     */
    suspend operator fun invoke(emitter: d0_2<Resource<Any?>>) {
        emitter.a(Resource.loading())
        try {
            emitter.a(
                Resource.success(
                    viewModel.mainRepository.getLocalSaveTemplate()
                )
            )
        } catch (exception: Exception) {
            // Exceptions without a message get a fixed text instead.
            emitter.a(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }
}
