/*
 * Builds view models for ViewModelProvider in one of two modes chosen by which public constructor
 * was used: an array of initializers, or a photo-search repository. The private kind tag records
 * the mode and payload holds the matching argument, which each create method casts back.
 * Initializer mode works only through the extras-taking create; repository mode ignores extras and
 * builds a PhotoSearchViewModel.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.photopicker.PhotoSearchViewModel
import app.photosearch.PhotoSearchRepository

internal class InitializerFactory private constructor(
    private val kind: Int,
    private val payload: Any
) : ViewModelProvider.Factory {
    /**
     * Kind 0 stores the initializer array; kind 1, below, stores the repository.
     */
    constructor(initializers: Array<ViewModelInitializer<*>>) : this(0, initializers)
    constructor(repository: PhotoSearchRepository) : this(1, repository)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> {
                throw UnsupportedOperationException(
                    "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
                )
            }
            else -> {
                // Also matches when a supertype of PhotoSearchViewModel is requested, since the
                // check runs from modelClass.
                if (modelClass.isAssignableFrom(PhotoSearchViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return PhotoSearchViewModel(payload as PhotoSearchRepository) as T
                }
                throw IllegalArgumentException("unknown model class $modelClass")
            }
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val initializers =
                    payload as Array<ViewModelInitializer<*>>
                // Every matching initializer runs; the last one wins.
                val viewModel = initializers
                    .filter { init -> init.modelClass == modelClass }
                    .map { init ->
                        @Suppress("UNCHECKED_CAST")
                        init.initializer as (CreationExtras) -> T
                    }
                    .map { initializer ->
                        initializer(extras)
                    }
                    .lastOrNull()
                // Matching needs the exact class, so asking for a supertype finds no initializer
                // and reaches this exception.
                @Suppress("UNCHECKED_CAST")
                return (viewModel ?: throw IllegalArgumentException(
                    "No initializer set for given class ${modelClass.name}"
                )) as T
            }
            else -> create(modelClass)
        }
    }
}
