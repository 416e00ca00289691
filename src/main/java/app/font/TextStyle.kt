package app.font

import android.graphics.Color
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class can be built with no arguments and filled in field
 * by field. Some JSON keys differ from the property names: leftAngle is stored as
 * leftToRightAngle and startColor as gradientColorStart.
 * Renaming a property keeps the stored key, but editing a key string changes it. As a data class
 * with var fields, equals and hashCode read every field, so changing one while the object sits in
 * a hash-based collection makes it unfindable.
 */
data class TextStyle(
    @SerializedName("font") var font: String = "aparaj.ttf",
    @SerializedName("image") var image: String = "text_effect_1.png",
    @SerializedName("bold") var bold: Int = 0,
    @SerializedName("italic") var italic: Int = 0,
    @SerializedName("capital") var capital: Int = 0,
    @SerializedName("textColor") var textColor: Int = Color.BLACK,
    @SerializedName("textOpacity") var textOpacity: Int = 255,
    // Text Background section
    @SerializedName("isBackground") var isBackground: Boolean = false, //this for Text Background Check
    @SerializedName("textBackgroundColor") var textBackgroundColor: Int = Color.TRANSPARENT,
    @SerializedName("textBackgroundOpacity") var textBackgroundOpacity: Int = 255,
    // Text stroke section
    @SerializedName("isStroke") var isStroke: Boolean = true,
    @SerializedName("textStrokeColor") var textStrokeColor: Int = Color.BLACK,
    @SerializedName("textStrokeWidth") var textStrokeWidth: Int = 10,
    // Text Shadow section
    @SerializedName("isShadow") var isShadow: Boolean = true,
    @SerializedName("shadowColor") var shadowColor: Int = Color.BLACK,
    @SerializedName("leftToRightAngle") var leftAngle: Float = 0f,
    @SerializedName("rightToLeftAngle") var rightAngle: Float = 0f,
    @SerializedName("blurShadow") var blurShadow: Int = 0,
    @SerializedName("shadowOpacity") var shadowOpacity: Int = 255,
    @SerializedName("isSpacing") var isSpacing: Boolean = false,
    @SerializedName("letterSpacingExtra") var letterSpacingExtra: Float = 0.0f,
    @SerializedName("lineSpacingExtra") var lineSpacingExtra: Float = 1f,
    @SerializedName("isTexture") var isTexture: Boolean = false, // for texture
    @SerializedName("isGradient") var isGradient: Boolean = false, // for gradient
    @SerializedName("texture") var texture: String = "", // for texture
    @SerializedName("fontAlignment") var fontAlignment: Int = 1,
    // for gradient
    @SerializedName("gradientColorStart") var startColor: Int = 0,
    @SerializedName("gradientColorEnd") var endColor: Int = 0,
    // for outline background stroke
    @SerializedName("bgStrokeColor") var bgStrokeColor: Int = 0,
    @SerializedName("strokeBgWidth") var strokeBgWidth: Int = 3, // stroke width
    @SerializedName("leftRight") var leftRight: Int = 0,
    @SerializedName("topBottom") var topBottom: Int = 0,
    @SerializedName("roundCorner") var roundCorner: Int = 0,
    @SerializedName("strokeOpacity") var strokeOpacity: Int = 255,
    @SerializedName("orientation") var orientation: Int = 0,
    @SerializedName("isEmboss") var isEmboss: Boolean = false, // for emboss
    @SerializedName("directionX") var directionX: Float = 1f,
    @SerializedName("directionY") var directionY: Float = 5f,
    @SerializedName("directionZ") var directionZ: Float = 1f,
    @SerializedName("ambientLight") var ambientLight: Float = 0.8f,
    @SerializedName("blurLighting") var blurLighting: Float = 7f,
    @SerializedName("specularHighlights") var specularHighlights: Float = 8f,
)
