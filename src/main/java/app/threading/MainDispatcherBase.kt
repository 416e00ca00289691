/*
 * Sealed base for main-thread coroutine dispatchers that also implement Delay.
 */
package app.threading

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class MainDispatcherBase: MainCoroutineDispatcher(), Delay {

}
