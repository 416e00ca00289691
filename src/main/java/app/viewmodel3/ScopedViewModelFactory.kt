package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.scope.ScopeHolder

class ScopedViewModelFactory <T : ViewModel>(
    val scope: ScopeHolder, val args: ViewModelArgs
) : ViewModelProvider.Factory {

    /**
     * modelClass is not used, and the instance comes from args. The cast is unchecked, so a
     * mismatch fails where the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.resolve(args.clazz, args.qualifier, args.parameters) as T
    }
}
