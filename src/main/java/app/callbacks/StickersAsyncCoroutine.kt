package app.callbacks

import android.graphics.Color
import android.os.Environment
import android.text.Layout
import app.drawable.ElementInfo
import app.drawable.TextInfo
import app.drawable.TextSticker
import app.font.TemplateElementInfo
import app.font.TemplateTextInfo
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import java.io.File

/**
 * Loads one page's text and element stickers from one of three sources, merges them by order, adds
 * them lowest order first, then ends loading after a one-second delay and runs the shake on the
 * main thread.
 */
internal suspend fun stickersAsync(activity: CreateLogoActivity, pageIndex: Int) {
    var textInfo: MutableList<TextInfo> = mutableListOf()
    var elementInfos = ArrayList<ElementInfo?>()
    val templateInfo = activity.templateInfo
    // Template lists win if either is non-null; in that branch a null list leaves its side empty
    // rather than falling back to the other sources.
    if (templateInfo?.textInfoList == null && templateInfo?.elementInfoList == null) {
        // Type 0 reads the page from the data source; any other value builds both lists from
        // posterCo.
        if (activity.dataSourceType == 0) {
            textInfo = activity.dataSource().textInfos(pageIndex)
            elementInfos = activity.dataSource().stickerInfos(pageIndex)
        } else {
            val context = activity.applicationContext

            val externalFilesDir2 =
                context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            // Sticker image paths below point into this folder; mkdirs is safe to call when it
            // already exists.
            val file2 = File(externalFilesDir2, "/ExampleStudio")
            file2.mkdirs()
            // With no posterCo, both lists stay empty and the page gets no stickers.
            if (activity.posterCo != null) {
                val ssize = activity.posterCo!!.stickerInfo.size
                for (l in 0 until ssize) {
                    // Positions are scaled and truncated to Int, while the scaled width and height
                    // (origin, widthm) stay Float.
                    val imagWidth =
                        CreateLogoActivity.scaleX(
                            activity,
                            activity.posterCo!!.stickerInfo[l].stX.toFloat()
                        ).toInt()
                    val imagHeight =
                        CreateLogoActivity.scaleY(
                            activity,
                            activity.posterCo!!.stickerInfo[l].stY.toFloat()
                        ).toInt()
                    val stickerScale =
                        activity.posterCo!!.stickerInfo[l].stField2
                    // An empty rotation means 0; any other non-numeric string makes toFloat throw.
                    val stickerRotation =
                        if ((activity.posterCo!!.stickerInfo[l].stRotation == "")) 0f else activity.posterCo!!.stickerInfo[l].stRotation.toFloat()
                    // Keeps only the name after the last '/', e.g. "a/b/c.png" gives "c.png"; with
                    // no '/', lastIndexOf is -1 and the whole string is kept.
                    val sourcePath = activity.posterCo!!.stickerInfo[l].stImage.substring(
                        activity.posterCo!!.stickerInfo[l].stImage.lastIndexOf('/') + 1
                    )
                    val resfour = activity.templateId
                    val origin =
                        CreateLogoActivity.scaleX(
                            activity,
                            activity.posterCo!!.stickerInfo[l].stWidth.toFloat()
                        )

                    val widthm =
                        CreateLogoActivity.scaleY(
                            activity,
                            activity.posterCo!!.stickerInfo[l].stHeight.toFloat()
                        )
                    // The order must be an integer string, or toInt throws.
                    val imageOrder: Int =
                        activity.posterCo!!.stickerInfo[l].stOrder.toInt()
                    val dpath =
                        file2.path + "/" + sourcePath
                    val lock =
                        activity.posterCo!!.stickerInfo[l].stickerLock
                    elementInfos.add(
                        ElementInfo(
                            resfour,
                            origin,
                            widthm,
                            imagWidth,
                            imagHeight,
                            stickerRotation,
                            imageOrder,
                            dpath,
                            stickerScale,
                            lock
                        )
                    )
                }
                var k = 0
                val tsize = activity.posterCo!!.textInfo.size
                while (k < tsize) {
                    val resfour = activity.templateId
                    val textOrder: Int =
                        activity.posterCo!!.textInfo[k].txtOrder.toInt()
                    val textCont = activity.posterCo!!.textInfo[k].text
                    val temptextCont = activity.posterCo!!.textInfo[k].text
                    val txtSize =
                        activity.posterCo!!.textInfo[k].txtSize.toFloat()
                    val textAlign =
                        activity.posterCo!!.textInfo[k].txtSpacing
                    val xposn =
                        activity.posterCo!!.textInfo[k].txtLock
                    val textAligmt: Int =
                        activity.posterCo!!.textInfo[k].txtAlign
                            .toInt()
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

                    // txtWidth is a percentage of the image view width, e.g. 50 with a width of
                    // 1080 gives 540f; if the view has no size yet this is 0.
                    val width =
                        (((activity.posterCo!!.textInfo[k].txtWidth
                            .toFloat()) - 0f) * activity.binding.includelayRemove.backgroundImg.width / 100f).toInt().toFloat()
                    // Same percentage rule on height, e.g. 10 of 1920 gives 192, so height becomes
                    // 96 + 192 = 288.
                    val heightPercent =
                        ((activity.posterCo!!.textInfo[k].txtHeight.toFloat()) - 0f) * activity.binding.includelayRemove.backgroundImg.height / 100f
                    // the truncated height plus half of it
                    val height = (heightPercent / 2 + heightPercent.toInt()).toInt().toFloat()
                    val lineSpacing =
                        activity.posterCo!!.textInfo[k].txtLineSpacing.toFloat()
                    val fontName =
                        activity.posterCo!!.textInfo[k].fontFamily
                    val textColor = activity.posterCo!!.textInfo[k].txtColor
                    // Any '#' is removed and exactly one is added back, so "ff0000" and "#ff0000"
                    // both parse; a malformed color makes parseColor throw.
                    val txtColRpl: String = textColor.replace("#", "")
                    val color = Color.parseColor("#$txtColRpl")
                    // "0" maps to 1f; any other value is parsed as a float.
                    val shader2: Float = if ((
                                activity.posterCo!!.textInfo[k].txtCaps == "0"
                                )
                    ) 1f else activity.posterCo!!.textInfo[k].txtCaps
                        .toFloat()
                    val letterSpcing =
                        activity.posterCo!!.textInfo[k].txtLetterSpacing
                            .toFloat()
                    val strike =
                        activity.posterCo!!.textInfo[k].txtRotation
                    textInfo.add(
                        TextInfo(
                            resfour,
                            textOrder,
                            textCont,
                            temptextCont,
                            txtSize,
                            textAlign,
                            xposn,
                            textAligmt,
                            posX,
                            posY,
                            width,
                            height,
                            lineSpacing,
                            fontName,
                            color,
                            shader2,
                            letterSpcing,
                            strike
                        )
                    )
                    k++
                }
            }
        }
    } else {
        // Each field is copied onto a new TextInfo; a null entry in the list makes !! throw.
        if (templateInfo != null) {
            val textInfoList: List<TemplateTextInfo?>? = templateInfo.textInfoList
            if (textInfoList != null) {
                textInfo = ArrayList()
                for (textInfo1 in textInfoList) {
                    val info = TextInfo()
                    info.templateId = textInfo1!!.templateId
                    info.order = textInfo1.order
                    info.text = textInfo1.text
                    info.size = textInfo1.size
                    info.letterSpacing = textInfo1.letterSpacing
                    info.lockUnlock = textInfo1.lockUnlock
                    info.alpha = textInfo1.alpha
                    info.posX = textInfo1.posX
                    info.posY = textInfo1.posY
                    info.width = textInfo1.width
                    info.height = textInfo1.height
                    info.lineSpacingExtra = textInfo1.lineSpacingExtra
                    info.fontName = textInfo1.fontName
                    info.textColor = textInfo1.textColor
                    info.shadowColor = textInfo1.shadowColor
                    info.shadowRadius = textInfo1.shadowRadius
                    info.lineSpacing = textInfo1.lineSpacing
                    info.spacing = textInfo1.spacing
                    info.alignment = textInfo1.alignment
                    info.shaderAsset = textInfo1.shaderAsset
                    info.strokeWidth = textInfo1.strokeWidth
                    info.embossAmbient = textInfo1.embossAmbient
                    info.outlineColor = textInfo1.outlineColor
                    info.outlineWidth = textInfo1.outlineWidth
                    info.curveValue = textInfo1.curveValue
                    info.rotateX = textInfo1.rotateX
                    info.rotateY = textInfo1.rotateY
                    info.skewX = textInfo1.skewX
                    info.backgroundAlpha = textInfo1.backgroundAlpha
                    info.backgroundColor = textInfo1.backgroundColor
                    info.flipX = textInfo1.flipX
                    info.flipY = textInfo1.flipY
                    info.referenceWidth = textInfo1.referenceWidth
                    info.opacity = textInfo1.opacity
                    info.blurRadius = textInfo1.blurRadius
                    info.bold = textInfo1.bold
                    info.italic = textInfo1.italic
                    info.strike = textInfo1.strike
                    info.underline = textInfo1.underline
                    info.gradientMode = textInfo1.gradientMode
                    info.strokeColor = textInfo1.strokeColor
                    info.curveValue = textInfo1.curveValue
                    info.letterCase = textInfo1.letterCase
                    info.highlightColor = textInfo1.highlightColor
                    info.scaleFactor = textInfo1.scaleFactor
                    info.shadowDx = textInfo1.shadowDx
                    info.shadowDy = textInfo1.shadowDy
                    info.stylePath = textInfo1.stylePath
                    info.shadowAlpha = textInfo1.shadowAlpha
                    info.backgroundRadius = textInfo1.backgroundRadius
                    info.gradientStartColor = textInfo1.gradientStartColor
                    info.gradientEndColor = textInfo1.gradientEndColor
                    info.gradientAngle = textInfo1.gradientAngle
                    info.borderColor = textInfo1.borderColor
                    info.mirrorZ = textInfo1.mirrorZ
                    info.borderWidth = textInfo1.borderWidth
                    info.mirrorX = textInfo1.mirrorX
                    info.mirrorY = textInfo1.mirrorY
                    info.borderAlpha = textInfo1.borderAlpha
                    info.embossEnabled = textInfo1.embossEnabled
                    info.embossColor = textInfo1.embossColor
                    info.embossLightX = textInfo1.embossLightX
                    info.embossLightY = textInfo1.embossLightY
                    info.embossLightZ = textInfo1.embossLightZ
                    info.embossShine = textInfo1.embossShine
                    info.embossRadius = textInfo1.embossRadius
                    info.curveRadius = textInfo1.curveRadius
                    info.curveDirection = textInfo1.curveDirection
                    info.curveType = textInfo1.curveType
                    textInfo.add(info)
                }
            }
        }

        val templateInfo2 = activity.templateInfo
        if (templateInfo2 != null) {
            // A null entry in the element list makes !! throw.
            val elementInfo: List<TemplateElementInfo?>? = templateInfo2.elementInfoList
            if (elementInfo != null) {
                elementInfos = ArrayList()
                for (elementInfo1 in elementInfo) {
                    val info = ElementInfo()
                    info.templateId = elementInfo1!!.templateId
                    info.posX = elementInfo1.posX
                    info.posY = elementInfo1.posY
                    info.width = elementInfo1.width
                    info.height = elementInfo1.height
                    info.rotation = elementInfo1.rotation
                    info.rotationY = elementInfo1.yRotation
                    info.resId = elementInfo1.resId
                    info.type = elementInfo1.type
                    info.order = elementInfo1.order
                    info.stcColor = elementInfo1.stcColor
                    info.stcOpacity = elementInfo1.stcOpacity
                    info.xRotateProg = elementInfo1.xRotateProg
                    info.yRotateProg = elementInfo1.yRotateProg
                    info.zRotateProg = elementInfo1.zRotateProg
                    info.scaleProg = elementInfo1.scaleProg
                    info.stickerPath = elementInfo1.sktrPath
                    info.colorType = elementInfo1.colorType
                    info.stcHue = elementInfo1.stcHue
                    info.extraTwo = elementInfo1.fieldTwo
                    info.extraThree = elementInfo1.fieldThree
                    info.extraFour = elementInfo1.fieldFour
                    info.extraOne = elementInfo1.fieldOne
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
    // Text and elements share one key space of order values: a later entry with the same order
    // replaces the earlier one, and elements go in after text, so an element wins a clash.
    val mapObj: MutableMap<Int, Any> =
        HashMap<Int, Any>()
    run {
        var l: Int
        val ssize: Int = textInfo.size
        l = 0
        while (l < ssize) {
            mapObj[textInfo[l].order] = textInfo[l]
            l++
        }
    }
    var b = 0
    val tsize: Int = elementInfos.size
    while (b < tsize) {
        val elementInfo = elementInfos[b]
        if (elementInfo != null) {
            mapObj[elementInfo.order] = elementInfo
        }
        b++
    }
    val collection: Collection<Int> = mapObj.keys
    val keys: MutableList<Int> = ArrayList<Int>(collection)
    // Ascending order sets the sequence in which stickers are added.
    keys.sort()
    var c = 0
    val nsize = keys.size
    while (c < nsize) {
        val data = mapObj[keys[c]]
        if (data is ElementInfo) {
            // Elements with a blank path are neither added nor counted in loadedCount.
            if (!(data.stickerPath.isBlank())) {
                CreateLogoActivity.addStickerInfo(
                    activity,
                    data
                )
                activity.loadedCount++
            }
        } else if (data is TextInfo) {
            val sticker = TextSticker(activity)
            sticker.styleData = data
            sticker.referenceWidth = data.referenceWidth
            sticker.setText(data.text)
            sticker.rawText = data.rawText
            sticker.setSpacing(data.spacing)
            sticker.lineSpacingMultiplier = data.lineSpacing
            sticker.setTextColor(data.textColor)
            sticker.type = sticker.arcAmount
            // Full-width layouts scale size by scaleFactor; otherwise size is scaled by the view
            // height over the second part of ratioText, e.g. "9:16", height 1600, size 20 gives
            // 2000. A ratio without ':' or with a non-number second part throws.
            if (activity.isFullWidth) {
                sticker.setCurveRadius(data.curveRadius)
                sticker.setTextSizeScaled(data.size * data.scaleFactor)
            } else {
                val nt =
                    activity.ratioText.split(":")[1]
                sticker.setTextSizeScaled((activity.binding.includelayRemove.backgroundImg.height.toDouble() * data.size / nt.toDouble()).toFloat())
            }
            // Values other than 0 to 2 keep the sticker's existing alignment.
            when (data.alignment) {
                0 -> sticker.alignment = Layout.Alignment.ALIGN_NORMAL

                1 -> sticker.alignment = Layout.Alignment.ALIGN_CENTER

                2 -> sticker.alignment = Layout.Alignment.ALIGN_OPPOSITE
            }
            sticker.setUnderline(data.underline != 0)
            // 1 bold, 2 italic, 3 both, 0 plain, matching the Typeface style constants.
            val styleStr =
                if ((data.bold == 1 && data.italic == 1)) 3 else if (data.italic == 1) 2 else if (data.bold == 1) 1 else 0
            sticker.fontPath = data.fontName
            sticker.typeface = activity.loadTypeface(data.fontName)
            sticker.setTypeface(activity.loadTypeface(data.fontName))
            sticker.setTextStyle(styleStr)
            sticker.setLetterSpacing(data.letterSpacing)
            sticker.computeTextHeight()
            sticker.order = data.order
            sticker.templateId = data.order
            val strike = data.strike != 0
            sticker.textPaint.setStrikeThruText(strike)
            sticker.shadowPaint.setStrikeThruText(strike)
            sticker.setTextAlpha(data.alpha)
            sticker.shadowColor = data.shadowColor
            sticker.shadowRadius = data.shadowRadius
            sticker.shadowDx = data.shadowDx
            sticker.shadowDy = data.shadowDy
            sticker.gradientMode = data.gradientMode
            sticker.strokeColor = data.strokeColor
            sticker.rotateX = data.rotateX
            sticker.rotateY = data.rotateY
            sticker.skewX = data.skewX
            sticker.backgroundColor = data.backgroundColor
            sticker.backgroundMode = 2
            sticker.backgroundAlpha = data.backgroundAlpha
            sticker.borderColor = data.borderColor
            sticker.borderWidth = data.borderWidth
            sticker.mirrorX = data.mirrorX
            sticker.mirrorY = data.mirrorY
            sticker.mirrorZ = data.mirrorZ
            sticker.borderAlpha = data.borderAlpha
            sticker.setEmbossEnabled(data.embossEnabled)
            sticker.setEmbossColor(data.embossColor)
            sticker.setEmbossLightX(data.embossLightX)
            sticker.setEmbossLightY(data.embossLightY)
            sticker.setEmbossLightZ(data.embossLightZ)
            sticker.setEmbossShine(data.embossShine)
            sticker.setEmbossRadius(data.embossRadius)
            sticker.locked = data.lockUnlock != 0
            // Fill type 2 uses the style path, 1 the gradient, 0 a plain color; the gradient test
            // reads the sticker's current colors, not data's.
            if (!data.stylePath.isNullOrEmpty()) {
                sticker.fillType = 2
                sticker.stylePath = data.stylePath
            } else if (sticker.gradientStartColor != 0 && sticker.gradientEndColor != 0) {
                sticker.fillType = 1
                sticker.setGradient(
                    data.gradientStartColor,
                    data.gradientEndColor,
                    data.gradientAngle
                )
            } else {
                sticker.fillType = 0
            }
            sticker.setCurveType(data.curveType)
            // This block runs only for curve types other than 1 when the stored curve value is
            // null or zero.
            if (data.curveType != 1) {
                if (data.curveValue == null || data.curveValue == 0f) {
                    if ((sticker.curveMode == 2)
                        || (data.curveRadius > 0f)
                    ) {
                        sticker.setCurveValue(data.curveValue ?: 0f)
                        sticker.setCurveRadius(data.curveRadius)
                    }
                    sticker.computeTextHeight()
                    if ((sticker.curveMode == 1)) {
                        if (data.curveValue != null && data.curveValue != 0f) {
                            sticker.updateCurve()
                            sticker.computeTextHeight()
                        }
                    } else {
                        sticker.updateCurve()
                        sticker.computeTextHeight()
                    }
                }
            }
            // The curve value is applied again for every sticker, and the text height is
            // recomputed around each curve update.
            sticker.updateEmboss()
            sticker.setCurveValue(data.curveValue)
            sticker.computeTextHeight()
            sticker.updateCurve()
            sticker.computeTextHeight()
            val posX = data.posX
            val posY = data.posY
            // Adding happens in a separate main-thread launch that nothing waits for, so
            // loadedCount is raised before the sticker is actually added.
            activity.lifecycleScope.launch(Dispatchers.Main) {addTextSticker(activity, sticker, data, posX, posY)}
            activity.loadedCount++
        }
        c++
    }
    // This delay is the only gap between the launches above and the end of loading.
    delay(1000L) // delay for 1 second
    // A failure while dismissing is only printed, so loading still finishes below.
    try {
        if (activity.progressHolder.dialog != null && activity.progressHolder.dialog!!.isShowing) {
            activity.progressHolder.dialog!!.dismiss()
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
    }

    activity.finishLoading()
    activity.stickersReady = true
    // shakeEffect changes views, so it runs on the main thread.
    withContext(Dispatchers.Main) { shakeEffect(activity) }
}
