package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import app.drawable.ElementInfo
import com.xiaopo.flying.sticker.TextInfo
import com.xiaopo.flying.sticker.TextSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Restores text and element stickers from saved data for undo.
 */
class StickerRestorer(
    private val activity: CreateLogoActivity,
    private val stickerIds: ArrayList<Int>,
    private val stickerMap: HashMap<Int, Any>,
    private val stickers: ArrayList<Any>
) {
    /**
     * Stickers are restored in stickerIds order, so each one's list position becomes the index it
     * gets in the view.
     */
    suspend fun restore() {
        for (i in stickerIds.indices) {
            // Ids with no map entry, or entries of any other type, match neither branch and are
            // skipped.
            val sData = stickerMap[stickerIds[i]]
            if (sData is ElementInfo) {
                // Elements are left out when s9.j_2.Y returns true for their path, which shifts
                // the indices of later stickers down.
                if (!s9.j_2.Y(sData.stickerPath)) {
                    val sticker = CreateLogoActivity.createElementSticker(activity, sData)
                    stickers.add(sticker)
                }
            } else if (sData is TextInfo) {
                val t = sData
                val newSticker = TextSticker(activity)
                newSticker.j0(t.c)
                newSticker.T0 = t.c
                newSticker.X = t
                // Text size is the saved size scaled by S. For example, 20 × 1.5 gives 30.
                val textSize = t.e * t.S
                newSticker.Y = t.fontName
                newSticker.i = t.o0
                newSticker.k0(newSticker.i)
                newSticker.e0(textSize)
                newSticker.e0_3 = newSticker.F(t.t)
                // Saved flags are stored as ints. Any nonzero N (and g below) turns the option on.
                newSticker.o0(t.N != 0)
                newSticker.q0(activity.loadFont(t.fontName))
                newSticker.n0(t.W)
                newSticker.l0(t.f)
                newSticker.Q()
                newSticker.A = t.b
                newSticker.f0(t.F)
                newSticker.m0(t.o)
                newSticker.v0 = t.p
                newSticker.w0 = t.q
                newSticker.S = t.T
                newSticker.T = t.U
                newSticker.x0 = t.O
                newSticker.H0 = t.P
                newSticker.a0 = t.z
                newSticker.b0 = t.A
                newSticker.c0 = t.B
                newSticker.z0 = t.D
                // y0 is always set to 2 here, and no saved field feeds it.
                newSticker.y0 = 2
                newSticker.B0 = t.C
                newSticker.Z = t.V
                newSticker.x = t.e0
                newSticker.y = t.f0
                newSticker.A0 = t.b0
                newSticker.G0 = t.d0
                newSticker.z = t.c0
                newSticker.Q = t.g0
                newSticker.d0(t.r)
                newSticker.h0 = t.s
                newSticker.a0(t.h0)
                newSticker.X(t.i0)
                newSticker.Y(t.j0)
                newSticker.Z(t.k0)
                newSticker.S(t.l0)
                newSticker.T(t.m0)
                newSticker.i0(t.n0)
                newSticker.v = t.g != 0
                // A non-empty V takes precedence: U0 becomes 2. If V is empty and both Y and Z are
                // nonzero, U0 is 1; otherwise it is 0.
                if (!t.V.isNullOrEmpty()) {
                    newSticker.U0 = 2
                    newSticker.Z = t.V
                } else if (t.Y != 0 && t.Z != 0) {
                    newSticker.U0 = 1
                    newSticker.c0(t.Y, t.Z, t.a0)
                } else {
                    newSticker.U0 = 0
                }
                newSticker.V(t.q0)
                if (t.q0 != 1 && (t.curveValue == null || t.curveValue.toFloat() == 0.0f)) {
                    if (newSticker.N0 == 2 || t.o0 > 0.0f) {
                        newSticker.W(t.curveValue?.toFloat() ?: 0.0f)
                        newSticker.k0(t.o0)
                    }
                    newSticker.Q()
                    if (newSticker.N0 == 1) {
                        if (t.curveValue != null && t.curveValue.toFloat() != 0.0f) {
                            newSticker.g0()
                            newSticker.Q()
                        }
                    } else {
                        newSticker.g0()
                        newSticker.Q()
                    }
                }
                newSticker.p0()
                newSticker.W(t.curveValue!!.toFloat())
                newSticker.Q()
                newSticker.g0()
                newSticker.Q()
                stickers.add(newSticker)
            }
        }
        // View changes belong on the main thread, so the refresh switches to Dispatchers.Main
        // after the list is built.
        withContext(Dispatchers.Main) {
            StickerViewRefresher(activity, stickers).refresh()
        }
    }
}
