package app.viewmodel4

import androidx.lifecycle.ViewModel
import app.repository.MainRepository

/**
 * Repository is public so the getFontCoroutine extension can reach it.
 */
class FontViewModel constructor(
    val repository: MainRepository
) : ViewModel() {

}
