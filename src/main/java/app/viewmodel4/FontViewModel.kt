package app.viewmodel4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.font.Resource
import app.repository.MainRepository

/**
 * Repository is public so the getFontCoroutine extension can reach it.
 */
class FontViewModel constructor(
    val repository: MainRepository
) : ViewModel() {

    /** The font categories for the package, as loading then success or error. */
    fun getFontData(packageName: String) = liveData<Resource<Any>> { getFontCoroutine(this@FontViewModel, packageName) }
}
