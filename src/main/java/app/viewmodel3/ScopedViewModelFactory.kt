/*
 * Ignores the requested class and resolves the ViewModel from the Koin scope using the stored
 * class, qualifier and parameters, then casts it to the requested type.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.scope.Scope

class ScopedViewModelFactory <T : ViewModel>(
    val scope: Scope, val args: ViewModelParameter<T>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.get(args.clazz, args.qualifier, args.parameters) as T
    }
}
