package app.viewmodel

import androidx.activity.j_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.w0_2
import androidx.lifecycle.y0_2

import h1.g1_2
import h1.k2_2
import h1.l2_2

import app.font.ApiMain
import app.font.Poster
import app.font.Resource

import app.paging.PosterListMorePagingSource

import app.repository.MainRepository

import t9.l0_2

class TemplateViewModel(
    val mainRepository: MainRepository
) : y0_2() {

    val templateLiveData = h0_2<Resource<List<ApiMain>>>()

    /**
     * The lambda builds a fresh PosterListMorePagingSource over the same rows whenever it is
     * invoked; pageSize 1 requests one poster per load, with no placeholders.
     */
    fun getPosterMoreList(rows: List<Poster>) =
        p5.e_2.r(
            w0_2.a(
                com.bumptech.glide.e_2.c(
                    g1_2(
                        k2_2(
                            pageSize = 1,
                            enablePlaceholders = false
                        )
                    ) { PosterListMorePagingSource(rows) }.f
                )
            ) { pagingData: l2_2<Poster> ->
                // Each page is passed through unchanged
                a0.a_2.G(pagingData) { poster: Poster -> poster }
            },
            j_2.B(this)
        )



    /**
     * Loading goes out before the repository call, so observers see it even if getTemplate throws.
     */
    fun getTemplate(category:String, language:String) = j_2.I(l0_2.b) {
        a(Resource.loading())
        try {
            a(
                Resource.success(
                    mainRepository.getTemplate(
                        category, language
                    )
                )
            )
        } catch (exception: Exception) {
            // Exceptions without a message fall back to a fixed text.
            a(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }


}
