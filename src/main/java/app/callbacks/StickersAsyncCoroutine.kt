/*
 * Builds the editor's text and image stickers for one page and adds them to CreateLogoActivity.
 * The records come from one of three places: the activity's templateInfo lists when either list
 * exists, otherwise the database when dataSourceType is 0, otherwise posterCo's sticker and text
 * entries scaled to the background image. All records are merged into one map keyed by their order
 * value and replayed in ascending order. Image records go through addStickerInfo, and text records
 * become fully configured TextSticker objects added in main-thread launches. After every launch is
 * joined and a one-second pause, the loading dialog is dismissed, loading is marked finished and
 * shakeEffect runs on the main thread.
 */
package app.callbacks

import android.graphics.Color
import android.os.Environment
import android.text.Layout
import app.drawable.ElementInfo
import app.drawable.TextInfo
import app.drawable.TextSticker
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import java.io.File

/**
 * pageIndex is read only on the database path, and the template and posterCo paths ignore it. The
 * function must run in a coroutine because it joins jobs and delays.
 */
internal suspend fun stickersAsync(activity: CreateLogoActivity, pageIndex: Int) {
    var textInfos: MutableList<TextInfo> = mutableListOf()
    var elementInfos = ArrayList<ElementInfo?>()
    val templateInfo = activity.templateInfo
    // A null templateInfo also takes this branch. When only one of the two template lists is
    // non-null, the else branch copies that one, and the other kind of record stays empty instead
    // of falling back to the database or posterCo.
    if (templateInfo?.textInfoList == null && templateInfo?.elementInfoList == null) {
        // dataSourceType 0 reads the page's saved texts and stickers from the database, and any
        // other value rebuilds them from posterCo.
        if (activity.dataSourceType == 0) {
            textInfos = activity.getDatabase().queryTextInfos(pageIndex)
            elementInfos = ArrayList(activity.getDatabase().queryStickerInfos(pageIndex))
        } else {
            val context = activity.applicationContext

            val dcimDir =
                context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            // Sticker files are expected in a fixed subfolder of the app's external DCIM
            // directory; mkdirs creates it when absent and returns false when it already exists.
            val stickerDir = File(dcimDir, "/Vividpostermaker")
            stickerDir.mkdirs()
            // With no posterCo, both lists stay empty and only the loading wrap-up at the end
            // runs.
            if (activity.posterCo != null) {
                val stickerCount = activity.posterCo!!.stickerInfo.size
                // Each posterCo sticker entry becomes one ElementInfo, with its position and size
                // scaled to the background image through scaleX and scaleY.
                for (l in 0 until stickerCount) {
                    // Positions are scaled and truncated to Int, while the scaled width and height
                    // (stickerWidth, stickerHeight) stay Float.
                    val stickerX =
                        CreateLogoActivity.scaleX(
                            activity,
                            activity.posterCo!!.stickerInfo[l].stXPos.toFloat()
                        ).toInt()
                    val stickerY =
                        CreateLogoActivity.scaleY(
                            activity,
                            activity.posterCo!!.stickerInfo[l].stYPos.toFloat()
                        ).toInt()
                    val stickerScale =
                        activity.posterCo!!.stickerInfo[l].stField2
                    // An empty rotation string becomes 0, and any other non-numeric text makes
                    // toFloat throw NumberFormatException.
                    val stickerRotation =
                        if ((activity.posterCo!!.stickerInfo[l].stRotation == "")) 0f else activity.posterCo!!.stickerInfo[l].stRotation.toFloat()
                    // Keeps only the part after the last slash, so a/b/star.png gives star.png.
                    // Without a slash, lastIndexOf returns -1, the start index becomes 0 and the
                    // whole string is kept.
                    val sourcePath = activity.posterCo!!.stickerInfo[l].stImage.substring(
                        activity.posterCo!!.stickerInfo[l].stImage.lastIndexOf('/') + 1
                    )
                    val templateId = activity.templateId
                    val stickerWidth =
                        CreateLogoActivity.scaleX(
                            activity,
                            activity.posterCo!!.stickerInfo[l].stWidth.toFloat()
                        )

                    val stickerHeight =
                        CreateLogoActivity.scaleY(
                            activity,
                            activity.posterCo!!.stickerInfo[l].stHeight.toFloat()
                        )
                    val imageOrder: Int =
                        activity.posterCo!!.stickerInfo[l].stOrder.toInt()
                    // The stored path points to that file name inside the local sticker folder
                    // rather than to the image's source location.
                    val stickerPath =
                        stickerDir.path + "/" + sourcePath
                    val lock =
                        activity.posterCo!!.stickerInfo[l].stickerLock
                    elementInfos.add(
                        ElementInfo(
                            templateId,
                            stickerX.toFloat(),
                            stickerY.toFloat(),
                            stickerWidth.toInt(),
                            stickerHeight.toInt(),
                            stickerRotation,
                            imageOrder,
                            stickerPath,
                            stickerScale,
                            lock
                        )
                    )
                }
                var k = 0
                val textCount = activity.posterCo!!.textInfo.size
                while (k < textCount) {
                    val templateId = activity.templateId
                    val textOrder: Int =
                        activity.posterCo!!.textInfo[k].txtOrder.toInt()
                    val textContent = activity.posterCo!!.textInfo[k].text
                    val originalText = activity.posterCo!!.textInfo[k].text
                    val txtSize =
                        activity.posterCo!!.textInfo[k].txtSize.toFloat()
                    val rawLineSpacing =
                        activity.posterCo!!.textInfo[k].txtLineSpacing
                    val textLocked =
                        activity.posterCo!!.textInfo[k].textLock
                    val textAlignment: Int =
                        activity.posterCo!!.textInfo[k].txtAlign
                            .toInt()
                    // Text positions use the same scaleX and scaleY helpers as stickers but stay
                    // Float without truncation.
                    val posX =
                        CreateLogoActivity.scaleX(
                            activity,
                            activity.posterCo!!.textInfo[k].txtXPos.toFloat()
                        )

                    val posY =
                        CreateLogoActivity.scaleY(
                            activity,
                            activity.posterCo!!.textInfo[k].txtYPos.toFloat()
                        )

                    // txtWidth is a percentage of the background image width. For example, 25 on a
                    // 1080 px image gives 25 * 1080 / 100 = 270.
                    val width =
                        (((activity.posterCo!!.textInfo[k].txtWidth
                            .toFloat()) - 0f) * activity.binding.includelayRemove.backgroundImg.width / 100f).toInt().toFloat()
                    // txtHeight is likewise a percentage of the image height. For example, 10 on a
                    // 900 px image gives 90, which the next line turns into 45 + 90 = 135.
                    val heightPercent =
                        ((activity.posterCo!!.textInfo[k].txtHeight.toFloat()) - 0f) * activity.binding.includelayRemove.backgroundImg.height / 100f
                    // the truncated height plus half of it
                    val height = (heightPercent / 2 + heightPercent.toInt()).toInt().toFloat()
                    val lineSpacing =
                        activity.posterCo!!.textInfo[k].txtLineSpacing.toFloat()
                    val fontName =
                        activity.posterCo!!.textInfo[k].fontFamily
                    val textColor = activity.posterCo!!.textInfo[k].txtColor
                    // Stripping and then re-adding the # lets colors be stored with or without the
                    // prefix, so FF0000 and #FF0000 both become #FF0000. An unparseable value
                    // makes Color.parseColor throw IllegalArgumentException.
                    val colorHex: String = textColor.replace("#", "")
                    val color = Color.parseColor("#$colorHex")
                    // A txtCaps of 0 means a scale of 1, and any other value is used directly as
                    // the scale factor.
                    val textScale: Float = if ((
                                activity.posterCo!!.textInfo[k].txtCaps == 0
                                )
                    ) 1f else activity.posterCo!!.textInfo[k].txtCaps
                        .toFloat()
                    val letterSpacing =
                        activity.posterCo!!.textInfo[k].txtLetterSpacing
                            .toFloat()
                    val textRotation =
                        activity.posterCo!!.textInfo[k].txtRotation
                    textInfos.add(
                        TextInfo().apply {
                            this.templateId = templateId
                            this.order = textOrder
                            this.text = textContent
                            this.originalText = originalText
                            this.textSize = txtSize
                            this.locked = textLocked
                            this.fontAlignment = textAlignment
                            this.posX = posX
                            this.posY = posY
                            this.width = width
                            this.height = height
                            this.lineSpacing = lineSpacing
                            this.fontName = fontName
                            this.textColor = color
                            this.scale = textScale
                            this.letterSpacing = letterSpacing
                            // Unlike sticker rotation, a non-numeric text rotation falls back to 0
                            // instead of throwing.
                            this.rotation = textRotation.toFloatOrNull() ?: 0f
                        }
                    )
                    k++
                }
            }
        }
    } else {
        if (templateInfo != null) {
            val textInfoList: List<TextInfo?>? = templateInfo.textInfoList
            if (textInfoList != null) {
                textInfos = ArrayList()
                // Template entries are copied field by field into new TextInfo objects, so the
                // working list holds its own instances. Every entry must be non-null, or the !!
                // throws NullPointerException.
                for (textInfo1 in textInfoList) {
                    val info = TextInfo()
                    info.templateId = textInfo1!!.templateId
                    info.order = textInfo1.order
                    info.text = textInfo1.text
                    info.textSize = textInfo1.textSize
                    info.letterSpacing = textInfo1.letterSpacing
                    info.locked = textInfo1.locked
                    info.textAlpha = textInfo1.textAlpha
                    info.rotation = textInfo1.rotation
                    info.posX = textInfo1.posX
                    info.posY = textInfo1.posY
                    info.width = textInfo1.width
                    info.height = textInfo1.height
                    info.fontName = textInfo1.fontName
                    info.textColor = textInfo1.textColor
                    info.shadowColor = textInfo1.shadowColor
                    info.shadowProgress = textInfo1.shadowProgress
                    info.lineSpacing = textInfo1.lineSpacing
                    info.fontAlignment = textInfo1.fontAlignment
                    info.texture = textInfo1.texture
                    info.outerWidth = textInfo1.outerWidth
                    info.ambientLight = textInfo1.ambientLight
                    info.outerColor = textInfo1.outerColor
                    info.curveValue = textInfo1.curveValue
                    info.xRotateProgress = textInfo1.xRotateProgress
                    info.yRotateProgress = textInfo1.yRotateProgress
                    info.zRotateProgress = textInfo1.zRotateProgress
                    info.bgAlpha = textInfo1.bgAlpha
                    info.bgColor = textInfo1.bgColor
                    info.bold = textInfo1.bold
                    info.italic = textInfo1.italic
                    info.strikethrough = textInfo1.strikethrough
                    info.underline = textInfo1.underline
                    info.curveValue = textInfo1.curveValue
                    info.textCase = textInfo1.textCase
                    info.scale = textInfo1.scale
                    info.shadowLeftToRight = textInfo1.shadowLeftToRight
                    info.shadowTopToBottom = textInfo1.shadowTopToBottom
                    info.roundCorner = textInfo1.roundCorner
                    info.gradientColorStart = textInfo1.gradientColorStart
                    info.gradientColorEnd = textInfo1.gradientColorEnd
                    info.gradientAngle = textInfo1.gradientAngle
                    info.bgStrokeColor = textInfo1.bgStrokeColor
                    info.bgStrokeWidth = textInfo1.bgStrokeWidth
                    info.bgStrokeOpacity = textInfo1.bgStrokeOpacity
                    info.isEmboss = textInfo1.isEmboss
                    info.directionX = textInfo1.directionX
                    info.directionY = textInfo1.directionY
                    info.directionZ = textInfo1.directionZ
                    info.specularHighlights = textInfo1.specularHighlights
                    info.blurLighting = textInfo1.blurLighting
                    info.curveAmount = textInfo1.curveAmount
                    info.currentType = textInfo1.currentType
                    textInfos.add(info)
                }
            }
        }

        val templateInfo2 = activity.templateInfo
        if (templateInfo2 != null) {
            val templateElements: List<ElementInfo?>? = templateInfo2.elementInfoList
            if (templateElements != null) {
                elementInfos = ArrayList()
                // Elements are copied the same way into new ElementInfo objects, and a null entry
                // makes the !! throw.
                for (elementInfo1 in templateElements) {
                    val info = ElementInfo()
                    info.templateId = elementInfo1!!.templateId
                    info.posX = elementInfo1.posX
                    info.posY = elementInfo1.posY
                    info.width = elementInfo1.width
                    info.height = elementInfo1.height
                    info.rotation = elementInfo1.rotation
                    info.rotationY = elementInfo1.rotationY
                    info.resId = elementInfo1.resId
                    info.type = elementInfo1.type
                    info.order = elementInfo1.order
                    info.stcColor = elementInfo1.stcColor
                    info.stcOpacity = elementInfo1.stcOpacity
                    info.xRotateProg = elementInfo1.xRotateProg
                    info.yRotateProg = elementInfo1.yRotateProg
                    info.zRotateProg = elementInfo1.zRotateProg
                    info.scaleProg = elementInfo1.scaleProg
                    info.stickerPath = elementInfo1.stickerPath
                    info.colorType = elementInfo1.colorType
                    info.stcHue = elementInfo1.stcHue
                    info.extraTwo = elementInfo1.extraTwo
                    info.extraThree = elementInfo1.extraThree
                    info.extraFour = elementInfo1.extraFour
                    info.extraOne = elementInfo1.extraOne
                    info.resUri = elementInfo1.resUri
                    info.lockUnlock = elementInfo1.lockUnlock
                    info.compId = elementInfo1.compId
                    info.shadowColor = elementInfo1.shadowColor
                    info.shadowProgress = elementInfo1.shadowProgress
                    info.leftRightShadow = elementInfo1.leftRightShadow
                    info.topBottomShadow = elementInfo1.topBottomShadow
                    info.flag = elementInfo1.flag
                    info.outerSize = elementInfo1.outerSize
                    info.outerColor = elementInfo1.outerColor
                    info.currentScale = elementInfo1.currentScale
                    info.changed = elementInfo1.changed
                    elementInfos.add(info)
                }
            }
        }
    }
    // Texts and elements share one map keyed by order, which sets the sequence in which they are
    // added. Elements are inserted after texts, so an element with the same order replaces that
    // text, and within each list a later entry replaces an earlier one with the same order.
    val stickersByOrder: MutableMap<Int, Any> =
        HashMap<Int, Any>()
    run {
        var l: Int
        val textCount: Int = textInfos.size
        l = 0
        while (l < textCount) {
            stickersByOrder[textInfos[l].order] = textInfos[l]
            l++
        }
    }
    var b = 0
    val elementCount: Int = elementInfos.size
    while (b < elementCount) {
        val elementInfo = elementInfos[b]
        // Null elements are skipped.
        if (elementInfo != null) {
            stickersByOrder[elementInfo.order] = elementInfo
        }
        b++
    }
    val collection: Collection<Int> = stickersByOrder.keys
    val keys: MutableList<Int> = ArrayList<Int>(collection)
    // The ascending sort means records with lower order values are added first.
    keys.sort()
    val textJobs = mutableListOf<Job>()
    var c = 0
    val keyCount = keys.size
    while (c < keyCount) {
        val data = stickersByOrder[keys[c]]
        if (data is ElementInfo) {
            // Elements with a blank stickerPath are neither added nor counted in loadedCount.
            if (!(data.stickerPath.isBlank())) {
                CreateLogoActivity.addStickerInfo(
                    activity,
                    data
                )
                activity.loadedCount++
            }
        } else if (data is TextInfo) {
            // Each text record becomes a TextSticker, and styleData keeps a reference to the
            // record itself alongside the individual settings applied below.
            val sticker = TextSticker(activity)
            sticker.styleData = data
            sticker.setText(data.text)
            // Falls back to the displayed text when no original text was stored.
            sticker.rawText = data.originalText ?: data.text
            sticker.lineSpacingMultiplier = data.lineSpacing
            sticker.setTextColor(data.textColor)
            // In full-width mode the size is the record's textSize times its scale, and the curve
            // amount is applied. Otherwise the size is the image height times textSize over the
            // ratio's second number, ignoring scale: ratio 4:5, height 1000 and textSize 20 give
            // 1000 * 20 / 5 = 4000. The ratio needs a colon, or split(...)[1] throws
            // IndexOutOfBoundsException.
            if (activity.isFullWidth) {
                sticker.setCurveAmount(data.curveAmount)
                sticker.setTextSizeScaled(data.textSize * data.scale)
            } else {
                val ratioHeight =
                    activity.ratio.split(":")[1]
                sticker.setTextSizeScaled((activity.binding.includelayRemove.backgroundImg.height.toDouble() * data.textSize / ratioHeight.toDouble()).toFloat())
            }
            // Alignment values other than 0, 1 or 2 leave the sticker's alignment unchanged.
            when (data.fontAlignment) {
                0 -> sticker.alignment = Layout.Alignment.ALIGN_NORMAL

                1 -> sticker.alignment = Layout.Alignment.ALIGN_CENTER

                2 -> sticker.alignment = Layout.Alignment.ALIGN_OPPOSITE
            }
            sticker.setUnderline(data.underline != 0)
            // Combines the flags into one style code: bold and italic give 3, italic alone gives
            // 2, bold alone gives 1 and neither gives 0. Any flag value other than 1 counts as
            // off.
            val textStyle =
                if ((data.bold == 1 && data.italic == 1)) 3 else if (data.italic == 1) 2 else if (data.bold == 1) 1 else 0
            sticker.fontPath = data.fontName
            sticker.typeface = activity.loadTypeface(data.fontName)
            sticker.setTypeface(activity.loadTypeface(data.fontName))
            sticker.setTextStyle(textStyle)
            sticker.setLetterSpacing(data.letterSpacing)
            // buildLayout is called again after each later group of font, spacing and curve
            // changes.
            sticker.buildLayout()
            sticker.order = data.order
            // Strike-through is set on both the text paint and the shadow paint so the shadow
            // matches the text.
            val strike = data.strikethrough != 0
            sticker.textPaint.setStrikeThruText(strike)
            sticker.shadowPaint.setStrikeThruText(strike)
            sticker.setTextAlpha(data.textAlpha)
            sticker.shadowColor = data.shadowColor
            sticker.shadowRadius = data.shadowProgress
            sticker.shadowDx = data.shadowLeftToRight
            sticker.shadowDy = data.shadowTopToBottom
            sticker.strokeColor = data.outerColor
            sticker.rotateX = data.xRotateProgress
            sticker.rotateY = data.yRotateProgress
            sticker.skewX = data.zRotateProgress
            sticker.backgroundColor = data.bgColor
            // Every text sticker loaded here gets background mode 2, whatever the record holds.
            sticker.backgroundMode = 2
            sticker.backgroundAlpha = data.bgAlpha
            sticker.borderColor = data.bgStrokeColor
            sticker.borderWidth = data.bgStrokeWidth
            sticker.borderAlpha = data.bgStrokeOpacity
            sticker.setEmbossEnabled(data.isEmboss)
            sticker.setEmbossLightX(data.directionX)
            sticker.setEmbossLightY(data.directionY)
            sticker.setEmbossLightZ(data.directionZ)
            sticker.setEmbossShine(data.specularHighlights)
            sticker.setEmbossRadius(data.blurLighting)
            sticker.locked = data.locked != 0
            // Gradient mode 2 uses the texture, 1 the gradient, 0 a plain color.
            if (!data.texture.isNullOrEmpty()) {
                sticker.gradientMode = 2
                sticker.shaderAsset = data.texture
            } else if (data.gradientColorStart != 0 && data.gradientColorEnd != 0) {
                sticker.gradientMode = 1
                sticker.setGradient(
                    data.gradientColorStart,
                    data.gradientColorEnd,
                    data.gradientAngle
                )
            } else {
                sticker.gradientMode = 0
            }
            sticker.setOutlineIndex(data.currentType)
            // This preparation runs only when currentType is not 1 and no non-zero curve value is
            // stored. Outline 2 or a positive curveAmount first sets the curve from the record.
            if (data.currentType != 1) {
                if (data.curveValue == null || data.curveValue == 0f) {
                    if ((sticker.outlineIndex == 2)
                        || (data.curveAmount > 0f)
                    ) {
                        sticker.setCurve(data.curveValue ?: 0f)
                        sticker.setCurveAmount(data.curveAmount)
                    }
                    sticker.buildLayout()
                    // Outline 1 refreshes the curve only for a non-zero stored curve value, while
                    // every other outline refreshes it unconditionally.
                    if ((sticker.outlineIndex == 1)) {
                        if (data.curveValue != null && data.curveValue != 0f) {
                            sticker.refreshCurve()
                            sticker.buildLayout()
                        }
                    } else {
                        sticker.refreshCurve()
                        sticker.buildLayout()
                    }
                }
            }
            // Whatever the branch above did, the stored curve (0 when null) is applied, and the
            // layout is rebuilt, refreshed and rebuilt once more.
            sticker.updateEmboss()
            sticker.setCurve(data.curveValue ?: 0f)
            sticker.buildLayout()
            sticker.refreshCurve()
            sticker.buildLayout()
            // The position is read before the launch so the launched block works with these
            // values.
            val posX = data.posX
            val posY = data.posY
            // Adding happens in a separate main-thread launch that is joined below, so
            // loadedCount is raised before the sticker is actually added.
            textJobs.add(activity.lifecycleScope.launch(Dispatchers.Main) {addTextSticker(activity, sticker, data, posX, posY)})
            activity.loadedCount++
        }
        c++
    }
    // Wait for the launches above to finish before loading ends.
    textJobs.joinAll()
    delay(1000L) // delay for 1 second
    try {
        // The dismiss is guarded by null and isShowing checks, and any exception from it is only
        // printed, so loading still finishes.
        if (activity.loadingDialog != null && activity.loadingDialog!!.isShowing) {
            activity.loadingDialog!!.dismiss()
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
    }

    activity.finishLoading()
    // stickersReady is set only after finishLoading returns.
    activity.stickersReady = true
    // shakeEffect sets the seek bar and animates a view, so it is switched to the main dispatcher.
    withContext(Dispatchers.Main) { shakeEffect(activity) }
}
