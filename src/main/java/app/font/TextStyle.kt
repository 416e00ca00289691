package app.font

import android.graphics.Color
import json.JsonKey

/**
 * Every parameter has a default, so the class can be built with no arguments and filled in field
 * by field. Some JSON keys differ from the property names: leftAngle is stored as
 * leftToRightAngle, startColor as gradientColorStart, and bG_STROKE_COLOR as bgStrokeColor.
 * Renaming a property keeps the stored key, but editing a key string changes it. As a data class
 * with var fields, equals and hashCode read every field, so changing one while the object sits in
 * a hash-based collection makes it unfindable.
 */
data class TextStyle(
    @JsonKey("font") var font: String = "aparaj.ttf",
    @JsonKey("image") var image: String = "text_effect_1.png",
    @JsonKey("bold") var bold: Int = 0,
    @JsonKey("italic") var italic: Int = 0,
    @JsonKey("capital") var capital: Int = 0,
    @JsonKey("textColor") var textColor: Int = Color.BLACK,
    @JsonKey("textOpacity") var textOpacity: Int = 255,
    // Text Background section
    @JsonKey("isBackground") var isBackground: Boolean = false, //this for Text Background Check
    @JsonKey("textBackgroundColor") var textBackgroundColor: Int = Color.TRANSPARENT,
    @JsonKey("textBackgroundOpacity") var textBackgroundOpacity: Int = 255,
    // Text stroke section
    @JsonKey("isStroke") var isStroke: Boolean = true,
    @JsonKey("textStrokeColor") var textStrokeColor: Int = Color.BLACK,
    @JsonKey("textStrokeWidth") var textStrokeWidth: Int = 10,
    // Text Shadow section
    @JsonKey("isShadow") var isShadow: Boolean = true,
    @JsonKey("shadowColor") var shadowColor: Int = Color.BLACK,
    @JsonKey("leftToRightAngle") var leftAngle: Float = 0f,
    @JsonKey("rightToLeftAngle") var rightAngle: Float = 0f,
    @JsonKey("blurShadow") var blurShadow: Int = 0,
    @JsonKey("shadowOpacity") var shadowOpacity: Int = 255,
    @JsonKey("isSpacing") var isSpacing: Boolean = false,
    @JsonKey("letterSpacingExtra") var letterSpacingExtra: Float = 0.0f,
    @JsonKey("lineSpacingExtra") var lineSpacingExtra: Float = 1f,
    @JsonKey("isTexture") var isTexture: Boolean = false, // for texture
    @JsonKey("isGradient") var isGradient: Boolean = false, // for gradient
    @JsonKey("texture") var texture: String = "", // for texture
    @JsonKey("fontAlignment") var fontAlignment: Int = 1,
    // for gradient
    @JsonKey("gradientColorStart") var startColor: Int = 0,
    @JsonKey("gradientColorEnd") var endColor: Int = 0,
    // for outline background stroke
    @JsonKey("bgStrokeColor") var bG_STROKE_COLOR: Int = 0,
    @JsonKey("strokeBgWidth") var strokeBgWidth: Int = 3, // stroke width
    @JsonKey("leftRight") var leftRight: Int = 0,
    @JsonKey("topBottom") var topBottom: Int = 0,
    @JsonKey("roundCorner") var roundCorner: Int = 0,
    @JsonKey("strokeOpacity") var strokeOpacity: Int = 255,
    @JsonKey("orientation") var orientation: Int = 0,
    @JsonKey("isEmboss") var isEmboss: Boolean = false, // for emboss
    @JsonKey("directionX") var directionX: Float = 1f,
    @JsonKey("directionY") var directionY: Float = 5f,
    @JsonKey("directionZ") var directionZ: Float = 1f,
    @JsonKey("ambientLight") var ambientLight: Float = 0.8f,
    @JsonKey("blurLighting") var blurLighting: Float = 7f,
    @JsonKey("specularHighlights") var specularHighlights: Float = 8f,
)
