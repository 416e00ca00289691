package app.util2

import android.graphics.BlendMode
import android.graphics.PorterDuff
import androidx.annotation.RequiresApi

/** The mode a sticker colour is laid over the sticker with. */
object TintModes {
    @RequiresApi(29)
    @JvmStatic
    fun blendMode(): BlendMode = BlendMode.SRC_ATOP

    @JvmStatic
    fun porterDuffMode(): PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
}
