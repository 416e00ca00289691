// CreationExtras' constructor and map are internal to the lifecycle library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel2

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Copies every entry of initialExtras into its own map; default Empty adds none.
 */
internal class MutableExtras(initialExtras: CreationExtras = Empty): CreationExtras() {

    init {
        this.map.putAll(initialExtras.map)
    }
}
