package app.threading

import t9.h0_2
import t9.h1_2

/**
 * Sealed, so subclasses must share this package and module.
 */
sealed class MainDispatcherBase: h1_2(), h0_2 {

}
