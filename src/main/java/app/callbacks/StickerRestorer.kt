/*
 * Rebuilds sticker objects from saved state by walking stickerIds in order and looking each one up
 * in stickerMap. ElementInfo entries become stickers through
 * CreateLogoActivity.createElementSticker. TextInfo entries become TextSticker objects with every
 * saved style field copied over. Each built sticker is appended to the shared stickers list, so
 * the list follows the order of stickerIds. Once all are built, the code switches to the main
 * dispatcher and hands the list to StickerViewRefresher, which puts it on screen.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import app.drawable.ElementInfo
import app.drawable.TextInfo
import app.drawable.TextSticker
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
    suspend fun restore() {
        for (i in stickerIds.indices) {
            // An id missing from the map gives null, which matches neither branch and is skipped.
            // A value of any other type is skipped the same way.
            val sData = stickerMap[stickerIds[i]]
            if (sData is ElementInfo) {
                // Elements are left out when isNullOrBlank returns true for their path, which shifts
                // the indices of later stickers down.
                if (!sData.stickerPath.isNullOrBlank()) {
                    val sticker = CreateLogoActivity.createElementSticker(activity, sData)
                    stickers.add(sticker)
                }
            } else if (sData is TextInfo) {
                val t = sData
                val newSticker = TextSticker(activity)
                newSticker.setText(t.text)
                newSticker.originalText = t.text
                newSticker.styleData = t
                // Text size is the saved size scaled by scale. For example, 20 × 1.5 gives 30.
                val textSize = t.textSize * t.scale
                newSticker.fontPath = t.fontName
                newSticker.arcAmount = t.curveAmount
                // The saved curve amount is applied before the size. The buildLayout call below
                // runs only after size, alignment, underline, typeface and spacing are all set.
                newSticker.setCurveAmount(newSticker.arcAmount)
                newSticker.setTextSizeScaled(textSize)
                newSticker.alignment = newSticker.toAlignment(t.fontAlignment)
                // Saved flags are stored as ints. Any nonzero underline (and locked below) turns the option on.
                newSticker.setUnderline(t.underline != 0)
                newSticker.setTypeface(activity.loadTypeface(t.fontName))
                newSticker.lineSpacingExtra = t.lineSpacing
                newSticker.setLetterSpacing(t.letterSpacing)
                newSticker.buildLayout()
                // The saved text id becomes the sticker's order.
                newSticker.order = t.textId
                newSticker.setTextAlpha(t.textAlpha)
                newSticker.setTextColor(t.textColor)
                newSticker.setShadowColor(t.shadowColor)
                newSticker.shadowRadius = t.shadowProgress
                newSticker.shadowDx = t.shadowLeftToRight
                newSticker.shadowDy = t.shadowTopToBottom
                newSticker.strokeWidth = t.outerWidth
                newSticker.strokeColor = t.outerColor
                newSticker.rotateX = t.xRotateProgress
                newSticker.rotateY = t.yRotateProgress
                newSticker.skewX = t.zRotateProgress
                newSticker.backgroundColor = t.bgColor
                // backgroundMode is always set to 2 here, and no saved field feeds it.
                newSticker.backgroundMode = 2
                newSticker.backgroundAlpha = t.bgAlpha
                // shaderAsset is set from texture here whatever the gradient mode is, and the
                // texture branch below sets it again.
                newSticker.shaderAsset = t.texture
                newSticker.paddingX = t.horizontalPadding
                newSticker.paddingY = t.verticalPadding
                newSticker.borderColor = t.bgStrokeColor
                newSticker.borderWidth = t.bgStrokeWidth
                newSticker.cornerRadius = t.roundCorner
                newSticker.borderAlpha = t.bgStrokeOpacity
                newSticker.setTextCase(t.textCase)
                newSticker.setTextStyle(t.fontStyle)
                newSticker.setEmbossEnabled(t.isEmboss)
                newSticker.setEmbossLightX(t.directionX)
                newSticker.setEmbossLightY(t.directionY)
                newSticker.setEmbossLightZ(t.directionZ)
                newSticker.setEmbossAmbient(t.ambientLight)
                newSticker.setEmbossShine(t.specularHighlights)
                newSticker.setEmbossRadius(t.blurLighting)
                newSticker.locked = t.locked != 0
                // A non-empty texture takes precedence: gradientMode becomes 2. If texture is empty and both
                // gradient colors are nonzero, gradientMode is 1; otherwise it is 0.
                if (!t.texture.isNullOrEmpty()) {
                    newSticker.gradientMode = 2
                    newSticker.shaderAsset = t.texture
                } else if (t.gradientColorStart != 0 && t.gradientColorEnd != 0) {
                    newSticker.gradientMode = 1
                    newSticker.setGradient(t.gradientColorStart, t.gradientColorEnd, t.gradientAngle)
                } else {
                    newSticker.gradientMode = 0
                }
                newSticker.setOutlineIndex(t.currentType)
                // This block runs only when currentType is not 1 and the saved curve value is
                // absent or zero. For example, currentType 0, curveValue 0 and curveAmount 0.5
                // passes both tests, so curve 0 and amount 0.5 are applied before the layout is
                // rebuilt.
                if (t.currentType != 1 && (t.curveValue == null || t.curveValue.toFloat() == 0.0f)) {
                    if (newSticker.outlineIndex == 2 || t.curveAmount > 0.0f) {
                        newSticker.setCurve(t.curveValue?.toFloat() ?: 0.0f)
                        newSticker.setCurveAmount(t.curveAmount)
                    }
                    newSticker.buildLayout()
                    if (newSticker.outlineIndex == 1) {
                        if (t.curveValue != null && t.curveValue.toFloat() != 0.0f) {
                            newSticker.refreshCurve()
                            newSticker.buildLayout()
                        }
                    } else {
                        // When outlineIndex is not 1, the curve is refreshed and the layout is
                        // rebuilt again so the layout reflects the curve.
                        newSticker.refreshCurve()
                        newSticker.buildLayout()
                    }
                }
                // Whichever branch ran, the emboss is updated and the curve is set from
                // curveValue, with null counting as 0. buildLayout is then called both before and
                // after refreshCurve.
                newSticker.updateEmboss()
                newSticker.setCurve(t.curveValue?.toFloat() ?: 0.0f)
                newSticker.buildLayout()
                newSticker.refreshCurve()
                newSticker.buildLayout()
                // Text stickers are appended whatever their text, so only elements with a blank
                // path are ever dropped.
                stickers.add(newSticker)
            }
        }
        // The view update moves to Dispatchers.Main because Android views may only be touched on
        // the main thread. restore suspends until refresh returns.
        withContext(Dispatchers.Main) {
            StickerViewRefresher(activity, stickers).refresh()
        }
    }
}
