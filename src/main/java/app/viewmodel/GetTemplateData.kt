package app.viewmodel

import androidx.lifecycle.d0_2
import app.font.Resource

class GetTemplateData(
    private val viewModel: TemplateViewModel,
    private val userId: String,
    private val sectionId: String,
    private val kind_of: String
) {
    /**
     * Loading is sent first; userId, sectionId and kind_of go to getTemplateData in that order.
     */
    suspend operator fun invoke(emitter: d0_2<Resource<Any?>>) {
        emitter.a(Resource.loading())
        try {
            emitter.a(
                Resource.success(
                    viewModel.mainRepository.getTemplateData(
                        userId, sectionId,kind_of
                    )
                )
            )
        } catch (exception: Exception) {
            // A null exception message falls back to a fixed text.
            emitter.a(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }
}
