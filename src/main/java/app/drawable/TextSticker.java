/*
 * Renders a text sticker on a Canvas, either as a wrapped StaticLayout or bent along a circle,
 * with optional outline, shadow, gradient or texture fill, emboss, 3D camera rotation and a padded
 * background box. Setters change fields and the shared textPaint. buildLayout, setCurve,
 * setCurveAmount and updateArcBounds turn that state into the layout and the curve geometry that
 * measureWidth and measureHeight read, so they have to run again after text or size changes. draw
 * saves the canvas, applies the sticker matrix, paints the background and then picks drawLayout,
 * drawCircularText or drawCircularTextInverted by curveMode; each of those ends with the restore
 * that matches draw's save. toTextInfo exports the state, and applyListStyle rewrites rawText with
 * list markers before passing it to setText.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.IOException;
import java.io.InputStream;

import com.xiaopo.flying.sticker.Sticker;
import androidx.core.content.ContextCompat;

public final class TextSticker extends Sticker implements Comparable {

    /**
     * Reset to (0, 0, measureWidth(), measureHeight()) at the start of every draw;
     * drawBackgroundShape pads the background and border around it.
     */
    public final Rect bounds;
    public final Paint backgroundPaint;
    public final TextPaint blankPaint;
    public TextPaint strokePaint;
    /**
     * Starts at the size measured in the constructor. buildLayout does nothing unless both its
     * width and height are positive, and draw uses its half-size as the pivot for the camera
     * rotation.
     */
    public final Rect contentBounds;
    public final Context context;
    public float curvedAngle;
    /**
     * Drawable whose intrinsic size stands in for the text size whenever text is null or empty;
     * release() sets it to null.
     */
    public Drawable placeholder;
    /**
     * Divisor in setCurveAmount; at 100 the curve amount acts as a percentage of the widest line's
     * width.
     */
    public float referenceWidth;
    public final TextPaint shadowPaint;
    /**
     * Selects the texture scale in createShaderFromAsset (1 to 5); the constructor fixes it at 3,
     * which scales textures by 1.1.
     */
    public final int scaleLevel;
    public final TextPaint textPaint;
    /**
     * Local matrix shared by createShaderFromAsset and createGradientShader; each of them resets
     * it before use.
     */
    public final Matrix shaderMatrix;
    /**
     * Rebuilt as a copy of textPaint on every curved draw, so stroke, shadow and shader changes
     * made for path text do not reach textPaint.
     */
    public TextPaint pathPaint;
    /**
     * Pixels that measureArcWidth trims from the measured text width; computed by setCurveAmount
     * and 0 for non-positive amounts.
     */
    public float arcOffset;
    /**
     * Last amount given to setCurveAmount. measureStraightWidth sets it back to 0, and while it is
     * above 0 with curveMode 0, measureWidth switches to the arc width.
     */
    public float arcAmount;
    /**
     * Single-line text width from which setCurve derives curveRadius.
     */
    public float textWidth;
    /**
     * Width cached by measureArcWidth; when the text is empty the value from the previous call is
     * kept.
     */
    public int measuredTextWidth;
    /**
     * Height of curved text, written by updateArcBounds and by both circular draw methods and
     * returned by measureCurvedHeight.
     */
    public double arcBounds;

    /**
     * 0xFF000000, opaque black in ARGB.
     */
    public int shadowColor = -16777216;
    public int shadowRadius = 1;
    public float shadowDx = 0.0F;
    public float shadowDy = 0.0F;
    /**
     * 0xFFFFFFFF, opaque white in ARGB.
     */
    public int textColor = -1;
    /**
     * Text opacity from 0 to 255, reapplied after every colour change because setColor and setARGB
     * replace the alpha.
     */
    public int textAlpha = 255;
    public int strokeColor = -16777216;
    /**
     * A width of 1 or more turns on the stroke pass in drawLayout and drawPathText.
     */
    public int strokeWidth = 0;
    public int borderWidth = 3;
    public int borderAlpha = 255;
    /**
     * 0 means no border; any other value draws a stroked outline and forces at least 10 px
     * padding.
     */
    public int borderColor = 0;
    /**
     * Only the exact value 0 skips the filled background. Any other value draws it with
     * backgroundAlpha in place of its own alpha and forces at least 10 px padding.
     */
    public int backgroundColor = 0;
    public int backgroundAlpha = 255;

    public Typeface typeface;
    public Layout.Alignment alignment;
    /**
     * 0 normal, 1 bold, 2 italic, 3 bold italic, matching the Typeface style codes used by
     * setTextStyle and the bit tests in toTextInfo.
     */
    public int fontStyle = 0;
    public boolean underlined = false;

    /**
     * 0 straight (the field default), 1 circular via drawCircularText, 2 inverted circular via
     * drawCircularTextInverted, 3 set by setCurve(0) or setCurveAmount; draw and the measure
     * methods branch on it.
     */
    public int curveMode;
    /**
     * Circle radius for curved text. setCurve sets it and measureArcWidth sets it to 0, and
     * refreshCurve reads 0 as no circular curve.
     */
    public float curveRadius = 0.0F;
    /**
     * Built by buildLayout; drawLayout and measureStraightHeight use it, and drawBackground mode 2
     * needs it for its size.
     */
    public StaticLayout layout;
    public String shaderAsset = "";
    public String fontPath = "";

    public final Rect textRect;
    public String text = "";
    public boolean dirty = false;
    public float lineSpacingMultiplier = 1.0F;
    /**
     * 0 original, 1 lower, 2 upper, 3 first letter in title case; see setTextCase.
     */
    public int textCase = 0;
    /**
     * Extra pixels between lines, passed as the additive line spacing to StaticLayout.
     */
    public float lineSpacingExtra = 1.0F;
    /**
     * 1 draws a solid colour with an optional border, 2 draws a tiled image from styleData; any
     * other value draws no background.
     */
    public int backgroundMode;
    public int gradientStartColor = 0;
    public int gradientEndColor = 0;
    /**
     * Degrees chosen by setGradient; -1 selects a plain vertical gradient in the draw methods.
     */
    public int gradientAngle = 0;
    /**
     * Value as given, before the 0.02 em scaling applied to the paints.
     */
    public float letterSpacing = 0.0F;
    /**
     * Degrees around x and y applied through a Camera in draw; skewX is only stored and exported.
     */
    public int rotateX = 0;
    public int rotateY = 0;
    public int skewX = 0;
    /**
     * The emboss values below are combined into embossFilter by updateEmboss, which every emboss
     * setter calls.
     */
    public boolean embossEnabled = false;
    public float embossLightX = 1.0F;
    public float embossLightY = 5.0F;
    public float embossLightZ = 1.0F;
    public float embossAmbient = 0.8F;
    public float embossRadius = 7.0F;
    public float embossShine = 8.0F;
    /**
     * Supplies bgDrawable for drawBackground mode 2; it must be set before toTextInfo, which reads
     * its bgDrawable.
     */
    public TextInfo styleData;
    public int gradientType;
    public float textSize;
    /**
     * Text as given to setText, before any case change; setTextCase codes 0 and 3 work from it.
     */
    public String originalText;
    /**
     * Unmarked text that applyListStyle prefixes. setText does not change it, so applying a list
     * style again never stacks markers. toTextInfo exports it as originalText.
     */
    public String rawText;
    /**
     * List marker such as "1." or a bullet symbol; null or empty leaves applyListStyle without
     * effect.
     */
    public String listMarker;
    public int outlineIndex;
    public EmbossMaskFilter embossFilter;
    /**
     * Set by setGradient to the start and end colours; createGradientShader returns null for fewer
     * than two.
     */
    public int[] gradientColors;
    /**
     * 1 paints gradientColors over the text, 2 paints the shaderAsset texture; other values draw
     * plain colour only.
     */
    public int gradientMode;

    /**
     * Sets up the three text paints and the background paint. placeholder must be assigned before
     * bounds and contentBounds are built, because with the empty starting text measureWidth and
     * measureHeight fall back to its intrinsic size.
     */
    public TextSticker(Context context) {
        super();
        new Rect();
        this.strokeWidth = 0;
        this.shadowDx = 0.0F;
        this.shadowDy = 0.0F;
        this.strokeColor = -16777216;
        this.curvedAngle = 0.0F;
        this.textWidth = 0.0F;
        this.arcAmount = 0.0F;
        this.measuredTextWidth = 0;
        this.arcOffset = 0.0F;
        this.arcBounds = 0.0d;
        this.context = context;
        this.placeholder = null;
        this.placeholder = ContextCompat.getDrawable(context, com.evlenor.postermaker.R.drawable.sticker_transparent_background);
        // Flag 65 combines Paint.ANTI_ALIAS_FLAG (1) and Paint.LINEAR_TEXT_FLAG (64).
        this.textPaint = new TextPaint(65);
        this.shadowPaint = new TextPaint(65);
        this.strokePaint = new TextPaint(65);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // textSize is still 0 here, so the product and the paint sizes set below are 0 until
        // setTextSizeScaled gives textPaint a real size.
        float scaledSize = this.textSize *= context.getResources().getDisplayMetrics().scaledDensity;
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(scaledSize);
        this.shadowPaint.setTextSize(this.textSize);
        this.strokePaint.setTextSize(this.textSize);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setDither(true);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setAntiAlias(true);
        BlurMaskFilter.Blur blur = BlurMaskFilter.Blur.INNER;
        this.pathPaint = new TextPaint(this.textPaint);
        new TextPaint(this.shadowPaint);
        this.bounds = new Rect(0, 0, measureWidth(), measureHeight());
        this.contentBounds = new Rect(0, 0, measureWidth(), measureHeight());
        new Rect(0, 0, measureWidth(), measureHeight());
        // Paint with colour 0, fully transparent, and only the anti-alias flag.
        this.blankPaint = new TextPaint(1);
        this.blankPaint.setColor(0);
        this.textRect = new Rect();
        this.backgroundColor = 0;
        this.backgroundAlpha = 255;
        this.gradientStartColor = 0;
        this.gradientEndColor = 0;
        this.gradientAngle = 0;
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundMode = 1;
        this.embossEnabled = false;
        this.embossLightX = 1.0f;
        this.embossLightY = 5.0f;
        this.embossLightZ = 1.0f;
        this.embossAmbient = 0.8f;
        this.embossRadius = 7.0f;
        this.embossShine = 8.0f;
        this.referenceWidth = 100.0f;
        this.gradientMode = 0;
        this.shaderMatrix = new Matrix();
        this.scaleLevel = 3;
    }

    // Replaces the color's alpha with the smaller of its own percentage and the given value, rescaled by 2.55.
    public final int clampAlpha(int color, float alpha) {
        // Example: an opaque colour gives percent 100. An alpha of 50 gives round(127.5) = 128,
        // while an alpha of 200 keeps 255 because the colour's 100 is smaller. Callers pass
        // textAlpha (0 to 255), so the stroke only fades once textAlpha drops below the colour's
        // own percentage.
        int percent = (int) (Color.alpha(color) / 2.55);
        return Color.argb((int) (percent < alpha ? Math.round(percent * 2.55) : Math.round(alpha * 2.55)), Color.red(color),
                Color.green(color), Color.blue(color));
    }

    @Override
    public final int compareTo(final Object other) {
        // Orders ascending by layerOrder of each sticker. other must be a Sticker, or the cast throws.
        return layerOrder - ((Sticker) other).layerOrder;
    }

    /**
     * Draws curveMode 1 text around a clockwise circle of radius curveRadius centred on
     * getCenterPoint(). It first updates arcBounds the same way updateArcBounds does, then lets
     * drawPathText lay down the stroke, shadow and fill passes before making its own final pass.
     */
    public final void drawCircularText(final Canvas canvas) {
        final PointF normalizedCenter = getCenterPoint();
        final Path path = new Path();
        // A fresh copy on each call keeps the path-specific style changes off textPaint.
        pathPaint = new TextPaint(textPaint);
        pathPaint.setStyle(Paint.Style.FILL);
        this.textPaint.getTextBounds(text, 0, text.length(), textRect);
        double arcLength = (double) Math.round(textRect.width() * 360);
        double circumference = 6.283185307179586 * ((double) curveRadius);
        // Degrees of the circle that the text bounds span. Example: width 300 and curveRadius 191
        // give 108000 / 1200.1 ≈ 90, which recovers the angle given to setCurve approximately,
        // since setCurve measured with measureText.
        double angle = arcLength / circumference;
        double halfAngle = Math.toRadians(angle) / 2.0;
        double cos = Math.cos(halfAngle);
        Math.sin(halfAngle);
        double scaledContentHeight = (double) textRect.height();
        // Past 180 degrees the height grows by the text height for each extra 180 degrees; at 270
        // degrees and a 40 px text height this adds 20.
        double scaledHeight = angle > 180.0 ? scaledContentHeight / 180.0 * (angle - 180.0) : 0.0;
        double minYOffset = textRect.height() + 0 + scaledHeight + 0 + Math.round(0.0f);
        // Arc height (1 − cos of half the angle) times the radius, plus the text height. At 90
        // degrees cos 45° ≈ 0.707, so radius 191 gives about 56 plus the height.
        arcBounds = (1.0 - cos) * curveRadius + minYOffset;
        textRect.height();
        if (!(angle <= 180.0)) {
            textRect.height();
        }
        if (Double.compare(angle, 180.0) >= 0) {
            Math.sin(Math.toRadians(180.0) / 2.0);
        }
        textRect.width();
        textRect.height();
        // Moves the canvas so the top of the circle lands one text height below the sticker's top.
        // With curveRadius 191, a centre y of 50 and text height 40, the shift is 181.
        double yDelta = curveRadius - normalizedCenter.y + textRect.height();
        canvas.translate(0.0f, (float) yDelta);
        // The rotation pivots on the circle's centre, so it turns the path's starting point
        // without moving the circle.
        canvas.rotate(90.0f, normalizedCenter.x, normalizedCenter.y);
        path.addCircle(normalizedCenter.x, normalizedCenter.y, curveRadius, Path.Direction.CW);
        pathPaint.setTextAlign(Paint.Align.CENTER);
        if (text != null) {
            // drawPathText draws the stroke, shadow and plain fill passes and leaves the gradient
            // or texture shader on pathPaint, which the next draw applies; without a shader that
            // draw repeats the plain fill.
            this.drawPathText(canvas, path, 0.0f);
            canvas.drawTextOnPath(text, path, 0.0f, 0.0f, pathPaint);
            // Balances the canvas.save in draw(). When text is null this restore is skipped.
            canvas.restore();
        }
    }

    /**
     * Draws straight text in passes over the same StaticLayout: an optional shadowed thickened
     * pass, an optional outline in strokeColor, the plain fill, and a final pass carrying the
     * gradient or texture shader. The layout was built around textPaint, so each layout.draw uses
     * whatever state textPaint has at that moment. layout must already exist, and the method must
     * run after draw's canvas.save because it ends with a restore.
     */
    public final void drawLayout(Canvas canvas) {
        Shader patternShader = null;
        // With both stroke and shadow, the first pass fills and strokes at strokeWidth so the
        // shadow follows the widened glyphs; the shadow is then cleared and the outline drawn
        // again in the stroke colour.
        if (strokeWidth >= 1 && shadowRadius > 0) {
            textPaint.setShader(null);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            layout.draw(canvas);
            textPaint.setShader(null);
            textPaint.clearShadowLayer();
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setPathEffect(null);
            textPaint.setColor(this.clampAlpha(strokeColor, textAlpha));
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setShader(null);
            layout.draw(canvas);
        } else if (strokeWidth >= 1) {
            textPaint.clearShadowLayer();
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setPathEffect(null);
            textPaint.setColor(this.clampAlpha(strokeColor, textAlpha));
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setShader(null);
            layout.draw(canvas);
        } else if (shadowRadius > 0) {
            textPaint.setShader(null);
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            textPaint.setShader(null);
            layout.draw(canvas);
        } else {
            // No stroke and no shadow: only the fill passes below are drawn, with any shadow left
            // from an earlier draw removed.
            textPaint.clearShadowLayer();
        }

        // setARGB restores textColor after the stroke colour set above, and textAlpha then
        // overrides the colour's own alpha.
        textPaint.setShader(null);
        textPaint.setStyle(Paint.Style.FILL);
        int alpha = Color.alpha(textColor);
        int red = Color.red(textColor);
        int green = Color.green(textColor);
        int blue = Color.blue(textColor);
        textPaint.setARGB(alpha, red, green, blue);
        textPaint.setAlpha(textAlpha);
        layout.draw(canvas);

        if (gradientMode == 1) {
            textPaint.clearShadowLayer();
            textPaint.setStyle(Paint.Style.FILL);
            float angle = gradientAngle;
            // -1 is outside the angles setGradient produces and gives a top-to-bottom gradient
            // over the measured height.
            if (angle != -1.0f) {
                patternShader = createGradientShader(angle, gradientColors);
            } else {
                patternShader = new LinearGradient(0f, 0f, 0f, (float) this.measureHeight(), this.gradientColors, null, Shader.TileMode.CLAMP);
            }
            textPaint.setAlpha(textAlpha);
            // patternShader reaches the paint only afterwards, so this pass repeats the plain fill
            // without a shadow.
            layout.draw(canvas);
        } else if (gradientMode == 2) {
            String patternSource = shaderAsset;
            if (patternSource != null && !patternSource.isEmpty()) {
                textPaint.clearShadowLayer();
                textPaint.setStyle(Paint.Style.FILL);
                patternShader = createShaderFromAsset(shaderAsset);
            }
            // Without a texture name patternShader stays null and the final pass draws plain
            // colour.
            textPaint.setAlpha(textAlpha);
        }
        // The shader stays on textPaint after drawing; the next drawLayout clears it at its start.
        textPaint.setShader(patternShader);
        layout.draw(canvas);
        // Balances the canvas.save made in draw().
        canvas.restore();
    }

    /**
     * Rebuilds layout from text, using measureWidth() as the wrap width, and returns this for
     * chaining. When text is empty, contentBounds is empty or textSize is not positive, it returns
     * at once and keeps any previous layout.
     */
    public final TextSticker buildLayout() {
        int contentWidth = contentBounds.width();
        int contentHeight = contentBounds.height();
        if (text == null || text.length() <= 0 || contentHeight <= 0 || contentWidth <= 0 || !(textSize > 0)) {
            return this;
        }
        // API 26 and later use StaticLayout.Builder, older versions the constructor. Both pass
        // lineSpacingExtra as the added spacing and lineSpacingMultiplier as the multiplier, and
        // both include font padding.
        if (Build.VERSION.SDK_INT >= 26) {
            String str = text;
            if (str != null) {
                // On the first build layout is still null, so measureStraightWidth sums character
                // widths; once a layout exists it uses the widest line, so later builds can wrap
                // at a different width.
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(str, 0, str.length(), textPaint, measureWidth());
                builder.setAlignment(alignment);
                builder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
                builder.setIncludePad(true);
                layout = builder.build();
                return this;
            }
        }
        layout = new StaticLayout(text, textPaint, measureWidth(), alignment, lineSpacingMultiplier, lineSpacingExtra, true);
        return this;
    }

    /**
     * Sets curveMode from the sign of angle (positive 1, negative 2 with the angle made positive,
     * zero 3). For a nonzero angle it picks curveRadius so that the text width equals the arc
     * length of that angle. arcBounds is not refreshed here; updateArcBounds must run before
     * measureHeight gives a current value for modes 1 and 2.
     */
    public final TextSticker setCurve(float angle) {
        this.curvedAngle = angle;
        if (angle > 0.0f) {
            curveMode = 1;
        } else if (angle < 0.0f) {
            curveMode = 2;
            angle = Math.abs(angle);
        } else {
            curveMode = 3;
        }
        // Degrees to radians (π/180). Example: 90 degrees gives 1.5708, so a 300 px text gets
        // curveRadius 300 / 1.5708 ≈ 191.
        float radians = (float) (angle * 0.0174532925199444);

        // At an angle of zero the previous curveRadius and textWidth are kept.
        if (radians != 0.0) {
            if (!this.hasMultipleLines(text)) {
                textWidth = (float) Math.round(textPaint.measureText(text));
            } else {
                // Line breaks become spaces, so a multi-line text is curved as a single line,
                // matching measureCurvedWidth.
                String singleLine = String.copyValueOf(text.toCharArray()).replace("\n", " ");
                textWidth = (float) Math.round(textPaint.measureText(singleLine));
            }

            this.curveRadius = this.textWidth / radians;
        }
        return this;
    }

    /**
     * Each emboss setter stores its value and rebuilds the mask filter through updateEmboss; the
     * values show only while embossEnabled is true.
     */
    public final void setEmbossAmbient(final float greyLevel) {
        embossAmbient = greyLevel;
        this.updateEmboss();
    }

    public final void setEmbossEnabled(boolean embossEnabled) {
        this.embossEnabled = embossEnabled;
        this.updateEmboss();
    }

    /**
     * X part of the light direction vector; the Y and Z setters fill the other two parts.
     */
    public final void setEmbossLightX(final float lightX) {
        embossLightX = lightX;
        updateEmboss();
    }

    public final void setEmbossLightY(final float lightY) {
        embossLightY = lightY;
        this.updateEmboss();
    }

    public final void setEmbossLightZ(float lightZ) {
        embossLightZ = lightZ;
        updateEmboss();
    }

    /**
     * Blur radius passed to EmbossMaskFilter.
     */
    public final void setEmbossRadius(float radius) {
        embossRadius = radius;
        updateEmboss();
    }

    /**
     * Specular strength passed to EmbossMaskFilter.
     */
    public final void setEmbossShine(float shine) {
        embossShine = shine;
        updateEmboss();
    }

    /**
     * Stores the two colours and converts a GradientDrawable.Orientation ordinal to one of the
     * eight angles that createGradientShader handles directly, in 45-degree steps from LEFT_RIGHT
     * at 0 to TL_BR at 315. An ordinal that matches none leaves gradientAngle unchanged.
     * gradientMode is not changed, so the gradient is drawn only when it is 1.
     */
    public final void setGradient(int startColor, int endColor, int orientation) {
        int[] colors = new int[2];
        colors[0] = startColor;
        colors[1] = endColor;
        this.gradientColors = colors;
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
        if (orientation != GradientDrawable.Orientation.LEFT_RIGHT.ordinal()) {
            if (orientation != GradientDrawable.Orientation.BL_TR.ordinal()) {
                if (orientation != GradientDrawable.Orientation.BOTTOM_TOP.ordinal()) {
                    if (orientation != GradientDrawable.Orientation.BR_TL.ordinal()) {
                        if (orientation != GradientDrawable.Orientation.RIGHT_LEFT.ordinal()) {
                            if (orientation != GradientDrawable.Orientation.TR_BL.ordinal()) {
                                if (orientation != GradientDrawable.Orientation.TOP_BOTTOM.ordinal()) {
                                    if (orientation == GradientDrawable.Orientation.TL_BR.ordinal()) {
                                        gradientAngle = 315;
                                    }
                                } else {
                                    gradientAngle = 270;
                                }
                            } else {
                                gradientAngle = 225;
                            }
                        } else {
                            gradientAngle = 180;
                        }
                    } else {
                        gradientAngle = 135;
                    }
                } else {
                    gradientAngle = 90;
                }
            } else {
                gradientAngle = 45;
            }
        } else {
            gradientAngle = 0;
        }
    }

    public final void setLetterSpacing(float value) {
        // Converts the stored value to ems: a value of 10 gives 0.2 em on all three paints.
        float spacing = 0.02f * value;
        textPaint.setLetterSpacing(spacing);
        shadowPaint.setLetterSpacing(spacing);
        strokePaint.setLetterSpacing(spacing);
        letterSpacing = value;
    }

    /**
     * Puts the plain family on all three paints and drops any bold or italic variant; setTextStyle
     * has to run afterwards to reapply fontStyle, and it builds its variants from this field.
     */
    public final TextSticker setTypeface(Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);
        shadowPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
        return this;
    }

    public final TextSticker setTextColor(int color) {
        // setColor also replaces the alpha, so textAlpha is applied again afterwards.
        textColor = color;
        textPaint.setColor(textColor);
        textPaint.setAlpha(textAlpha);
        return this;
    }

    /**
     * Changes text according to the case code. Lower and upper case work on the current text,
     * while codes 0 and 3 start again from originalText, so any code can follow any other. Codes
     * outside 0 to 3 only store the code, a null text stays null for every code, and the layout is
     * not rebuilt.
     */
    public final TextSticker setTextCase(int textCase) {
        this.textCase = textCase;
        String current = text;
        if (current != null) {
            if (textCase == 0) {
                text = this.originalText;
                return this;
            }
            // toLowerCase and toUpperCase use the default locale.
            if (textCase == 1) {
                text = current.toLowerCase();
                return this;
            } else if (textCase == 2) {
                text = current.toUpperCase();
                return this;
            } else if (textCase == 3) {
                // Title case: only the first code point is converted.
                String source = this.originalText;
                if (source != null) {
                    int length = source.length();
                    if (length != 0) {
                        // Works in code points, so a first character outside the basic plane is
                        // converted whole. Example: "hello world" becomes "Hello world". The rest
                        // is copied from originalText, so an earlier upper-casing is not kept.
                        int firstCodePoint = source.codePointAt(0);
                        int titleCodePoint = Character.toTitleCase(firstCodePoint);
                        // When the first character is already in title case, source is used as it
                        // stands.
                        if (firstCodePoint != titleCodePoint) {
                            int[] codePoints = new int[length];
                            int count = 1;
                            codePoints[0] = titleCodePoint;
                            int offset = Character.charCount(firstCodePoint);
                            while (offset < length) {
                                int codePoint = source.codePointAt(offset);
                                codePoints[count] = codePoint;
                                offset += Character.charCount(codePoint);
                                ++count;
                            }
                            source = new String(codePoints, 0, count);
                        }
                    }
                }
                text = source;
                return this;
            }
        }

        return this;
    }

    /**
     * Passes the argument to textPaint as a pixel size (shadowPaint and strokePaint keep theirs)
     * and copies it to textSize. It then recomputes the curve for the new width: a nonzero
     * curvedAngle goes through setCurve and takes precedence; otherwise a positive arcAmount goes
     * through setCurveAmount.
     */
    public final TextSticker setTextSizeScaled(float scale) {
        textPaint.setTextSize(scale);
        textPaint.getTextSize();
        this.textSize = textPaint.getTextSize();
        if (this.arcAmount <= 0.0f || this.curvedAngle != 0.0f) {
            if (this.curvedAngle != 0.0f) {
                setCurve(this.curvedAngle);
            }

            return this;
        }

        setCurveAmount(this.arcAmount);
        return this;
    }

    /**
     * Same effect as setAlpha, without returning this.
     */
    public final void setTextAlpha(int alpha) {
        textAlpha = alpha;
        textPaint.setAlpha(alpha);
    }

    // Recomputes the height of the arc occupied by curved text.
    public final void updateArcBounds() {
        int mode = curveMode;
        if (mode == 1 || mode == 2) {
            Paint paint = textPaint;
            String currentText = text;
            paint.getTextBounds(currentText, 0, currentText.length(), textRect);
            double arcLength = Math.round(textRect.width() * 360);
            double radius = curveRadius;
            double angle = arcLength / (radius * 6.283185307179586);
            double halfAngle = Math.toRadians(angle) / 2.0;
            double cos = Math.cos(halfAngle);
            Math.sin(halfAngle);
            double contentHeight = textRect.height();
            double scaledHeight = angle > 180.0 ? contentHeight / 180.0 * (angle - 180.0) : 0.0;
            double baseHeight = textRect.height() + 0;
            double offset = 0;
            double rounded = Math.round(0.0F);
            double radiusValue = curveRadius;
            arcBounds = (1.0 - cos) * radiusValue + (baseHeight + scaledHeight + offset + rounded);
            if (!(angle <= 180.0)) {
                textRect.height();
            }
            if (angle >= 180.0) {
                Math.sin(Math.toRadians(180.0) / 2.0);
            }
        }
    }

    /**
     * Stores the colour only; the draw methods pass shadowColor to setShadowLayer on each pass.
     */
    public final void setShadowColor(final int color) {
        shadowColor = color;
        shadowRadius = shadowRadius;
    }

    /**
     * Sets text and originalText, then reapplies fontStyle and textCase to the new text. rawText
     * is not touched and layout is not rebuilt, so buildLayout has to follow.
     */
    public final TextSticker setText(String rawText) {
        text = rawText;
        this.originalText = rawText;
        this.setTextStyle(fontStyle);
        this.setTextCase(textCase);
        return this;
    }

    /**
     * Switches to curveMode 3 and turns amount into arcOffset, the pixels that measureArcWidth
     * trims from the widest line. Example: a 400 px line and an amount of 25 with referenceWidth
     * 100 give arcOffset 100, so measureArcWidth reports 300. Non-positive amounts set arcOffset
     * to 0; with empty text only curveMode changes.
     */
    public final TextSticker setCurveAmount(float amount) {
        curveMode = 3;
        if (this.text != null && !text.isEmpty()) {
            float lineWidth = this.hasMultipleLines(text) ? this.maxLineWidth() : Math.abs(Math.round(textPaint.measureText(text)));
            float offset = lineWidth / referenceWidth * amount;
            if (amount > 0.0f) {
                arcOffset = offset;
            } else {
                arcOffset = 0.0f;
            }

            arcAmount = amount;
            return this;
        }

        return this;
    }

    /**
     * Rebuilds the typeface of all three paints from the typeface field with the style code: 3
     * bold italic, 2 italic, 1 bold. Any other code is treated as normal and resets fontStyle to
     * 0, so toTextInfo only exports known styles. Typeface.create picks from the default family
     * when typeface is null.
     */
    public final TextSticker setTextStyle(int style) {
        this.fontStyle = style;
        if (style == 3) {
            textPaint.setTypeface(Typeface.create(typeface, 3));
            shadowPaint.setTypeface(Typeface.create(typeface, 3));
            strokePaint.setTypeface(Typeface.create(typeface, 3));
        } else if (style == 2) {
            textPaint.setTypeface(Typeface.create(typeface, 0));
            shadowPaint.setTypeface(Typeface.create(typeface, 0));
            strokePaint.setTypeface(Typeface.create(typeface, 0));
            textPaint.setTypeface(Typeface.create(typeface, 2));
            shadowPaint.setTypeface(Typeface.create(typeface, 2));
            strokePaint.setTypeface(Typeface.create(typeface, 2));
        } else {
            if (style != 1) {
                this.fontStyle = 0;
                textPaint.setTypeface(Typeface.create(typeface, 0));
                shadowPaint.setTypeface(Typeface.create(typeface, 0));
                strokePaint.setTypeface(Typeface.create(typeface, 0));
                return this;
            }

            textPaint.setTypeface(Typeface.create(typeface, 0));
            shadowPaint.setTypeface(Typeface.create(typeface, 0));
            strokePaint.setTypeface(Typeface.create(typeface, 0));
            textPaint.setTypeface(Typeface.create(typeface, 1));
            shadowPaint.setTypeface(Typeface.create(typeface, 1));
            strokePaint.setTypeface(Typeface.create(typeface, 1));
        }

        return this;
    }

    /**
     * Sets or clears underlining on all three paints and returns this.
     */
    public final TextSticker setUnderline(boolean underline) {
        this.underlined = underline;
        if (underline) {
            textPaint.setUnderlineText(true);
            shadowPaint.setUnderlineText(true);
            strokePaint.setUnderlineText(true);
            return this;
        }

        textPaint.setUnderlineText(false);
        shadowPaint.setUnderlineText(false);
        strokePaint.setUnderlineText(false);
        return this;
    }

    /**
     * Reapplies whichever curve is active after the text or font changed. A curveRadius of 0 with
     * a positive arcAmount means the arc-width curve, since measureArcWidth sets curveRadius to 0.
     * A nonzero curveRadius means a circular curve, recomputed from curvedAngle. When neither
     * holds, nothing happens.
     */
    public final TextSticker refreshCurve() {
        float amount = arcAmount;
        if (!(amount <= 0.0F) && curveRadius == 0.0F) {
            setCurveAmount(amount);
        } else {
            float radius = curveRadius;
            if (radius != 0.0F) {
                setCurve(curvedAngle);
            }
        }
        return this;
    }

    public final TextSticker setAlpha(int alpha) {
        textAlpha = alpha;
        textPaint.setAlpha(alpha);
        return this;
    }

    /**
     * Stores the index that toTextInfo exports as currentType; a null argument throws when it is
     * unboxed.
     */
    public final TextSticker setOutlineIndex(Integer outlineIndex) {
        this.outlineIndex = outlineIndex.intValue();
        return this;
    }

    /**
     * Widest rendered line in whole pixels: measureText for a single line, maxLineWidth otherwise;
     * 0 for null or empty text.
     */
    public final float measureTextWidth() {
        String current = text;
        if (current == null || current.isEmpty()) {
            return 0.0f;
        }
        if (!this.hasMultipleLines(text)) {
            return (float) Math.abs(Math.round(textPaint.measureText(text)));
        }
        return (float) this.maxLineWidth();
    }

    /**
     * Inverse of the alignment codes in toTextInfo. Any value other than 0 or 1 maps to
     * ALIGN_OPPOSITE.
     */
    public final Layout.Alignment toAlignment(final int alignmentCode) {
        if (alignmentCode == 0) {
            return Layout.Alignment.ALIGN_NORMAL;
        }

        if (alignmentCode == 1) {
            return Layout.Alignment.ALIGN_CENTER;
        }

        return Layout.Alignment.ALIGN_OPPOSITE;
    }

    /**
     * Builds a new filter from the light vector (X, Y, Z), ambient, specular and blur values, or
     * clears it. Only textPaint gets the filter; curved drawing inherits it through the pathPaint
     * copy.
     */
    public final void updateEmboss() {
        if (embossEnabled) {
            float[] light = new float[]{embossLightX, embossLightY, embossLightZ};
            embossFilter = new EmbossMaskFilter(light, embossAmbient, embossShine, embossRadius);
            textPaint.setMaskFilter(embossFilter);
        } else {
            textPaint.setMaskFilter(null);
        }
    }

    /**
     * Draws the sticker in its own matrix. It saves the canvas, applies the sticker matrix and the
     * optional 3D rotation, paints the background, then hands off to one text method by curveMode:
     * 1 circular, 2 inverted circular, anything else straight. Each of those ends with the restore
     * that balances the save here. Any Throwable is caught and printed, and the canvas is restored
     * to its entry count, so a failed draw does not leave later drawing transformed.
     */
    @Override
    public final void draw(final Canvas canvas) {
        Camera camera;
        int negativeWidth;
        // Recorded before any save so that the catch block can unwind every save and layer made
        // below.
        int saveCount = canvas.getSaveCount();
        try {
            final Matrix stickerMatrix = matrix;
            canvas.save();
            canvas.concat(stickerMatrix);

            bounds.set(0, 0, measureWidth(), measureHeight());

            // The rotation pivots on the centre of contentBounds: the origin moves there,
            // applyToCanvas adds the camera's rotation, and the origin moves back. For a 200 × 100
            // box that is +100, +50 and then −100, −50; >> 1 halves a negative size rounding
            // toward negative infinity.
            if (rotateX != 0 || rotateY != 0) {
                camera = new Camera();
                camera.save();

                camera.rotate(this.rotateX, this.rotateY, 0.0f);
                canvas.translate((float) (contentBounds.width() >> 1), (float) (contentBounds.height() >> 1));

                negativeWidth = -contentBounds.width();
                camera.applyToCanvas(canvas);
                canvas.translate((float) (negativeWidth >> 1), (float) ((-contentBounds.height()) >> 1));
                camera.restore();
            }
            // The background is painted first so the text lands on top of it.
            this.drawBackground(canvas);

            if (curveMode != 1) {
                if (curveMode != 2) {
                    this.drawLayout(canvas);
                    return;
                }
            } else {
                this.drawCircularText(canvas);
                return;
            }

            this.drawCircularTextInverted(canvas);
        } catch (Throwable exception) {
            canvas.restoreToCount(saveCount);
            exception.printStackTrace();
        }
    }

    /**
     * Draws curveMode 2 text on a counter-clockwise circle rotated 270 degrees, where
     * drawCircularText uses a clockwise circle and 90 degrees. arcBounds is computed the same way,
     * and both the drawPathText passes and the final shaded draw use half the text height as the
     * vertical offset.
     */
    public final void drawCircularTextInverted(final Canvas canvas) {
        final PointF normalizedCenter = getCenterPoint();
        final Path path = new Path();
        pathPaint = new TextPaint(textPaint);
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        double arcLength = (double) Math.round(textRect.width() * 360);
        double circumference = 6.283185307179586 * ((double) curveRadius);
        double angle = arcLength / circumference;
        double halfAngle = Math.toRadians(angle) / 2.0;
        double cos = Math.cos(halfAngle);
        Math.sin(halfAngle);
        double scaledContentHeight = (double) textRect.height();
        double scaledHeight = angle > 180.0 ? scaledContentHeight / 180.0 * (angle - 180.0) : 0.0;
        double minYOffset = textRect.height() + 0 + scaledHeight + 0 + Math.round(0.0f);
        double arcFactor = 1.0 - cos;
        arcBounds = curveRadius * arcFactor + minYOffset;
        textRect.height();
        if (!(angle <= 180.0)) {
            textRect.height();
        }
        if (Double.compare(angle, 180.0) >= 0) {
            Math.sin(Math.toRadians(180.0) / 2.0);
        }
        textRect.width();
        float radius = curveRadius;
        float centerY = normalizedCenter.y;
        // Shifts the canvas up before rotating. When the y of the point from getCenterPoint() is 0, the shift
        // is derived from arcBounds and the arc height instead of from that point.
        canvas.translate(0.0f, -(centerY == 0.0
                ? radius - (float) arcBounds / 2.0f + textRect.height() - (float) (radius * arcFactor) / 2.0f
                : radius - centerY + textRect.height()));
        canvas.rotate(270.0f, normalizedCenter.x, normalizedCenter.y);
        path.addCircle(normalizedCenter.x, normalizedCenter.y, curveRadius, Path.Direction.CCW);
        pathPaint.setTextAlign(Paint.Align.CENTER);
        if (text != null) {
            drawPathText(canvas, path, ((float) textRect.height()) / 2.0f);
            canvas.drawTextOnPath(text, path, 0.0f, ((float) textRect.height()) / 2.0f, pathPaint);
            canvas.restore();
        }
    }

    /**
     * Path counterpart of drawLayout's passes: optional shadowed fill-and-stroke, optional
     * outline, plain fill, and a gradient or texture pass, all along curvePath at the vertical
     * offset pathOffset. It does not draw with the shader itself; it leaves patternShader on
     * pathPaint for the caller's last drawTextOnPath. A null text is drawn as the empty string.
     */
    public final void drawPathText(final Canvas canvas, final Path curvePath, final float pathOffset) {
        Shader patternShader = null;
        String pathText = "";
        if (strokeWidth >= 1 && shadowRadius > 0) {
            pathPaint.setShader(null);
            pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            pathPaint.setStrokeJoin(Paint.Join.ROUND);
            pathPaint.setStrokeWidth(strokeWidth);
            pathPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            canvas.drawTextOnPath(text != null ? text : pathText, curvePath, 0f, pathOffset, pathPaint);
            pathPaint.setShader(null);
            pathPaint.clearShadowLayer();
            pathPaint.setStyle(Paint.Style.STROKE);
            pathPaint.setStrokeJoin(Paint.Join.ROUND);
            pathPaint.setPathEffect(null);
            pathPaint.setColor(this.clampAlpha(strokeColor, textAlpha));
            pathPaint.setStrokeWidth(strokeWidth);
            pathPaint.setShader(null);
            canvas.drawTextOnPath(text != null ? text : pathText, curvePath, 0f, pathOffset, pathPaint);
        } else if (strokeWidth >= 1) {
            pathPaint.clearShadowLayer();
            pathPaint.setStyle(Paint.Style.STROKE);
            pathPaint.setStrokeJoin(Paint.Join.ROUND);
            pathPaint.setPathEffect(null);
            pathPaint.setColor(this.clampAlpha(strokeColor, textAlpha));
            pathPaint.setStrokeWidth(strokeWidth);
            pathPaint.setShader(null);
            canvas.drawTextOnPath(text != null ? text : pathText, curvePath, 0f, pathOffset, pathPaint);
        } else if (shadowRadius > 0) {
            pathPaint.setShader(null);
            if (curveMode == 1) {
                pathPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            } else if (curveMode == 2) {
                // Inverted curve swaps the shadow offsets.
                pathPaint.setShadowLayer(shadowRadius, shadowDy, shadowDx, shadowColor);
            }
            canvas.drawTextOnPath(text != null ? text : pathText, curvePath, 0f, pathOffset, pathPaint);
        } else {
            pathPaint.clearShadowLayer();
        }

        pathPaint.setShader(null);
        pathPaint.setStyle(Paint.Style.FILL);
        int alpha = Color.alpha(textColor);
        int red = Color.red(textColor);
        int green = Color.green(textColor);
        int blue = Color.blue(textColor);
        pathPaint.setARGB(alpha, red, green, blue);
        int currentAlpha = textAlpha;
        // textAlpha (0-255, as for straight text) only lowers the paint alpha when it is below the
        // colour's alpha. With an opaque colour a textAlpha of 200 is applied.
        if (currentAlpha < alpha) {
            pathPaint.setAlpha(currentAlpha);
        }
        if (text != null) {
            pathText = text;
        }
        canvas.drawTextOnPath(pathText, curvePath, 0f, pathOffset, pathPaint);
        if (gradientMode == 1) {
            pathPaint.clearShadowLayer();
            pathPaint.setStyle(Paint.Style.FILL);
            float angle = gradientAngle;
            // -1 falls back to a top-to-bottom gradient, as in drawLayout.
            patternShader = angle != -1.0F ? createGradientShader(angle, gradientColors)
                    : new LinearGradient(0f, 0f, 0f, (float) measureHeight(), gradientColors, null, Shader.TileMode.CLAMP);
            pathPaint.setAlpha(textAlpha);
            canvas.drawTextOnPath(text != null ? text : pathText, curvePath, 0f, pathOffset, pathPaint);
        } else if (gradientMode == 2) {
            String patternAsset = shaderAsset;
            if (patternAsset != null && !patternAsset.isEmpty()) {
                pathPaint.clearShadowLayer();
                pathPaint.setStyle(Paint.Style.FILL);
                patternShader = createShaderFromAsset(shaderAsset);
            }

            pathPaint.setAlpha(textAlpha);
            canvas.drawTextOnPath(text != null ? text : pathText, curvePath, 0f, pathOffset, pathPaint);
        }

        // Left on pathPaint for the caller's final drawTextOnPath; null makes that draw a plain
        // fill.
        pathPaint.setShader(patternShader);
    }

    /**
     * Paints the box behind the text according to backgroundMode. Mode 1 also adjusts paddingX and
     * paddingY, which toTextInfo exports, so drawing can change the saved padding.
     */
    public final void drawBackground(final Canvas canvas) {
        int mode = backgroundMode;
        if (mode != 1) {
            if (mode != 2) {
                return;
            }
            // Mode 2 tiles the background image saved in styleData; without one ("0") nothing is drawn.
            Bitmap image = styleData == null || styleData.bgDrawable == null || styleData.bgDrawable.isEmpty()
                    || styleData.bgDrawable.equals("0")
                    ? null : BitmapFactory.decodeFile(styleData.bgDrawable);
            // Mode 2 needs the layout for its size; the image is decoded from its path on every
            // call.
            if (image == null || layout == null) {
                return;
            }
            // 31 is Canvas.ALL_SAVE_FLAG; restoreToCount releases the layer right after the
            // rectangle is drawn.
            int saveLayer = canvas.saveLayer(null, null, 31);
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            backgroundPaint.setShader(new BitmapShader(image, tileMode, tileMode));
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setAlpha(backgroundAlpha);
            // The tiled rectangle covers only the layout's size at the origin, without padding.
            canvas.drawRect(new Rect(0, 0, layout.getWidth(), layout.getHeight()), backgroundPaint);
            canvas.restoreToCount(saveLayer);
            return;
        }
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setShader(null);
        backgroundPaint.setColor(backgroundColor);
        // A transparent background with no border sets paddingX and paddingY to 0.
        if (backgroundColor == 0) {
            backgroundPaint.setAlpha(0);
            if (borderColor == 0) {
                paddingX = 0;
                paddingY = 0;
            }
        } else {
            backgroundPaint.setAlpha(backgroundAlpha);
            // Padding never drops below 10.
            if (paddingX < 10) {
                paddingX = 10;
            }
            if (paddingY < 10) {
                paddingY = 10;
            }
            drawBackgroundShape(canvas);
        }
        // The border reuses the same padded shape as a stroke of borderWidth in borderColor at
        // borderAlpha, drawn after the fill so it sits on top.
        if (borderColor != 0) {
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setShader(null);
            backgroundPaint.setColor(borderColor);
            backgroundPaint.setStrokeWidth(borderWidth);
            backgroundPaint.setAlpha(borderAlpha);
            if (paddingX < 10) {
                paddingX = 10;
            }
            if (paddingY < 10) {
                paddingY = 10;
            }
            drawBackgroundShape(canvas);
        }
    }

    private void drawBackgroundShape(final Canvas canvas) {
        // draw set bounds to (0, 0, measureWidth, measureHeight), so the shape is placed relative
        // to the content's origin.
        Rect rect = bounds;
        // The shape extends paddingX − 5 and paddingY − 5 beyond bounds on each side. For example, paddingX = 10 adds 5
        // px on the left and on the right.
        int padX = paddingX - 5;
        int padY = paddingY - 5;
        // A nonzero cornerRadius is used as both corner radii.
        if (cornerRadius == 0) {
            canvas.drawRect(rect.left - padX, rect.top - padY, padX + rect.right, padY + rect.bottom, backgroundPaint);
        } else {
            RectF roundRect = new RectF(rect.left - padX, rect.top - padY, padX + rect.right, padY + rect.bottom);
            float corner = cornerRadius;
            canvas.drawRoundRect(roundRect, corner, corner, backgroundPaint);
        }
    }

    public final Shader createShaderFromAsset(final String source) {
        Bitmap bitmap = null;
        if (source.startsWith("file://")) {
            try {
                bitmap = BitmapFactory.decodeFile(source.replace("file://", ""));
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        } else {
            try {
                // The stream is closed on both the normal and the error path; the rethrown error
                // is caught by the outer handler, which leaves the bitmap null.
                InputStream stream = context.getAssets().open("shader/" + source);

                try {
                    bitmap = BitmapFactory.decodeStream(stream);

                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable error) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    throw error;
                }
            } catch (Throwable error) {
                bitmap = null;
            }
        }

        if (bitmap == null) {
            return null;
        }

        int level = scaleLevel;
        // Reset first so the scale does not compound with an earlier call or a gradient rotation.
        shaderMatrix.reset();
        if (level == 1) {
            shaderMatrix.postScale(0.7f, 0.7f);
        } else if (level == 2) {
            shaderMatrix.postScale(0.9f, 0.9f);
        } else if (level == 3) {
            shaderMatrix.postScale(1.1f, 1.1f);
        } else if (level == 4) {
            shaderMatrix.postScale(1.3f, 1.3f);
        } else if (level == 5) {
            shaderMatrix.postScale(1.6f, 1.6f);
        }

        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shader.setLocalMatrix(shaderMatrix);
        return shader;
    }

    /**
     * Builds a clamped linear gradient across the measured box. The eight multiples of 45 degrees
     * map directly to edge or corner endpoints; for example 0 runs from (0, 0) to (width, 0) and
     * 90 from (0, 0) to (0, height). Any other angle takes the top-left to bottom-right diagonal
     * and rotates it by angle about the box centre through shaderMatrix. Fewer than two colours
     * give null.
     */
    public final Shader createGradientShader(final float angle, final int[] colors) {
        if (colors == null || colors.length <= 1) {
            return null;
        }
        // The fixed angles return before touching the matrix, so the rotation is only used for
        // other angles, and the reset keeps it from carrying over from earlier calls.
        shaderMatrix.reset();
        if (angle == 0.0f) {
            return new LinearGradient(0.0f, 0.0f, (float) this.measureWidth(), 0.0f, colors, null, Shader.TileMode.CLAMP);
        }
        if (angle == 45.0f) {
            return new LinearGradient(0.0f, 0.0f, (float) this.measureWidth(), (float) this.measureHeight(), colors, null, Shader.TileMode.CLAMP);
        }
        if (angle == 90.0f) {
            return new LinearGradient(0.0f, 0.0f, 0.0f, (float) this.measureHeight(), colors, null, Shader.TileMode.CLAMP);
        }
        if (angle == 135.0f) {
            return new LinearGradient((float) this.measureWidth(), 0.0f, 0.0f, (float) this.measureHeight(), colors, null, Shader.TileMode.CLAMP);
        }
        if (angle == 180.0f) {
            return new LinearGradient((float) this.measureWidth(), 0.0f, 0.0f, 0.0f, colors, null, Shader.TileMode.CLAMP);
        }
        if (angle == 225.0f) {
            return new LinearGradient((float) this.measureWidth(), (float) this.measureHeight(), 0.0f, 0.0f, colors, null, Shader.TileMode.CLAMP);
        }
        if (angle == 270.0f) {
            return new LinearGradient(0.0f, (float) this.measureHeight(), 0.0f, 0.0f, colors, null, Shader.TileMode.CLAMP);
        }
        if (angle == 315.0f) {
            return new LinearGradient(0.0f, (float) this.measureHeight(), (float) this.measureWidth(), 0.0f, colors, null, Shader.TileMode.CLAMP);
        }
        Shader shader = new LinearGradient(0.0f, 0.0f, (float) this.measureWidth(), (float) this.measureHeight(), colors, null, Shader.TileMode.CLAMP);
        // Integer division sets the pivot: a 301 px width pivots at 150.
        shaderMatrix.postRotate(angle, (float) (this.measureWidth() / 2), (float) (this.measureHeight() / 2));
        shader.setLocalMatrix(shaderMatrix);
        return shader;
    }

    /**
     * Only a newline character counts as a line break; null counts as a single line.
     */
    public final boolean hasMultipleLines(final String input) {
        if (input == null) {
            return false;
        }

        return input.contains("\n");
    }

    public final String getText() {
        return text;
    }

    /**
     * Reads the paint rather than the textSize field, so it reflects any direct change to the
     * paint.
     */
    public final float getTextSize() {
        return textPaint.getTextSize();
    }

    /**
     * Widest line in rounded pixels; String.split drops trailing empty lines. Example: lines "ab"
     * and "longer" measuring 20 and 60 px give 60.
     */
    public final float maxLineWidth() {
        String current = text;
        float maxWidth = 0.0f;
        if (current == null || current.isEmpty()) {
            return maxWidth;
        }

        String[] lines = current.split("\n");
        for (String line : lines) {
            float lineWidth = Math.abs(Math.round(textPaint.measureText(line)));
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
        }

        return maxWidth;
    }

    /**
     * Modes 1 and 2 report arcBounds through measureCurvedHeight; modes 0 and 3 and any other
     * value use the straight height. The added term is always 0.
     */
    public final int measureHeight() {
        int mode = curveMode;
        int height;
        int extra;
        if (mode == 0) {
            height = measureStraightHeight();
            extra = Math.round(0.0F);
        } else {
            if (mode == 1) {
                return measureCurvedHeight();
            }
            if (mode == 2) {
                return measureCurvedHeight();
            }
            height = measureStraightHeight();
            extra = Math.round(0.0F);
        }
        return extra + height;
    }

    /**
     * Picks the width by curveMode: 1 and 2 the unwrapped text width, 3 the trimmed arc width, 0
     * the arc width only while arcAmount is positive (also setting outlineIndex to 2), and
     * otherwise the straight width.
     */
    public final int measureWidth() {
        int mode = curveMode;
        int width;
        int extra;
        if (mode != 0) {
            if (mode == 1) {
                return measureCurvedWidth();
            }
            if (mode == 2) {
                return measureCurvedWidth();
            }
            width = mode != 3 ? measureStraightWidth() : measureArcWidth();
            extra = Math.round(0.0F);
        } else if (arcAmount > 0.0F) {
            setOutlineIndex(2);
            width = measureArcWidth();
            extra = Math.round(0.0F);
        } else {
            width = measureStraightWidth();
            extra = Math.round(0.0F);
        }
        return extra + width;
    }

    /**
     * Width of straight text, or the placeholder's width when the text is empty. Before any layout
     * exists it sums per-character widths, each rounded after adding 0.5 (10.2 becomes 11); with a
     * layout it uses the widest line. It also sets arcAmount to 0, so measuring the straight width
     * ends an arc curve.
     */
    public final int measureStraightWidth() {
        String current = text;
        if (current != null && current.length() > 0) {
            Rect rect = new Rect();
            int length = text.length();
            float[] widths = new float[length];
            int count = textPaint.getTextWidths(text, 0, length, widths);
            Paint paint = textPaint;
            String measured = text;
            paint.getTextBounds(measured, 0, measured.length(), rect);
            rect.height();
            rect.width();
            int width;
            if (layout != null) {
                width = (int) maxLineWidth();
            } else {
                int sum = 0;
                for (int index = 0; index < count; index++) {
                    sum += Math.round(widths[index] + 0.5F);
                }
                width = 0 + sum;
            }
            measureTextWidth();
            arcAmount = 0.0F;
            return width;
        }
        return placeholder.getIntrinsicWidth();
    }

    /**
     * Width of the arc-curved text: the widest line minus arcOffset, with half the text height as
     * the floor. Example: 400 px and arcOffset 100 give 300; with arcOffset 390 and a 40 px text
     * height, the 10 px result is below the floor and 20 is returned. It sets curveRadius to 0,
     * which refreshCurve reads as arc mode, and turns on subpixel text on textPaint.
     */
    public final int measureArcWidth() {
        curveRadius = 0.0F;
        textPaint.setSubpixelText(true);
        Rect rect = new Rect();
        String current = text;
        int width = 0;
        if (current != null && !current.isEmpty()) {
            Paint paint = textPaint;
            String measured = text;
            paint.getTextBounds(measured, 0, measured.length(), rect);
            width = rect.height() / 2;
            if (!hasMultipleLines(text)) {
                measuredTextWidth = Math.abs(Math.round(textPaint.measureText(text)));
            } else {
                measuredTextWidth = (int) maxLineWidth();
            }
        }
        int shrunkWidth = Math.round(measuredTextWidth - arcOffset);
        float offset = arcOffset;
        if (!(offset <= 0.0F) && shrunkWidth <= measuredTextWidth && shrunkWidth > width) {
            width = shrunkWidth;
        } else if (offset == 0.0F) {
            width = measuredTextWidth;
        }
        return width;
    }

    /**
     * Height of straight text: the layout's height when a layout exists, otherwise one line from
     * the font metrics, bottom − top + leading (top −30, bottom 8 and leading 0 give 38). Empty
     * text falls back to the placeholder's height.
     */
    public final int measureStraightHeight() {
        String current = text;
        if (current != null && current.length() > 0) {
            Rect rect = new Rect();
            Paint paint = textPaint;
            String measured = text;
            paint.getTextBounds(measured, 0, measured.length(), rect);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int lineHeight = (int) (fontMetrics.bottom - fontMetrics.top + fontMetrics.leading);
            textPaint.measureText(text);
            Layout currentLayout = this.layout;
            if (currentLayout != null) {
                return currentLayout.getHeight();
            }
            return lineHeight + 0;
        }
        return placeholder.getIntrinsicHeight();
    }

    /**
     * Text width on one line, with newlines replaced by spaces. setCurve turns the same width into
     * curveRadius, so the curved sticker is as wide as the straight single-line text.
     */
    public final int measureCurvedWidth() {
        String current = text;
        if (current != null && current.length() > 0) {
            if (!hasMultipleLines(text)) {
                return Math.round(textPaint.measureText(text));
            }
            String singleLine = String.copyValueOf(text.toCharArray());
            singleLine = singleLine.replace("\n", " ");
            return Math.round(textPaint.measureText(singleLine));
        }
        return placeholder.getIntrinsicWidth();
    }

    /**
     * Truncates arcBounds, which holds the result of the last updateArcBounds call or curved draw.
     */
    public final int measureCurvedHeight() {
        String current = text;
        if (current != null && current.length() > 0) {
            return (int) arcBounds;
        }
        return placeholder.getIntrinsicHeight();
    }

    /**
     * Drops the reference to the placeholder drawable.
     */
    @Override
    public final void release() {
        if (placeholder != null) {
            placeholder = null;
        }
    }

    /**
     * Both getters defer to the curveMode-dependent measures, so the reported size changes with
     * the text, font and curve.
     */
    @Override
    public final int getHeight() {
        return measureHeight();
    }

    @Override
    public final int getWidth() {
        return measureWidth();
    }

    /**
     * Copies the sticker's state into a TextInfo for saving. Position, width, rotation and scale
     * come from the sticker's matrix, and height is measureHeight scaled by the matrix scale.
     * rawText is exported as originalText, and styleData must be set because its bgDrawable is
     * read.
     */
    public final TextInfo toTextInfo() {
        TextInfo TIObject = new TextInfo();
        TIObject.posX = getMappedCenter()[0];
        TIObject.posY = getMappedCenter()[1];
        TIObject.width = this.getCurrentWidth();
        TIObject.height = getMatrixScale(matrix) * getHeight();
        TIObject.rotation = getCurrentAngle();
        TIObject.type = "TEXT";
        TIObject.fontStyle = fontStyle;
        // Bit tests on fontStyle: 3 sets both flags, matching setTextStyle's codes.
        TIObject.bold = (fontStyle & Typeface.BOLD) != 0 ? 1 : 0;
        TIObject.italic = (fontStyle & Typeface.ITALIC) != 0 ? 1 : 0;
        TIObject.textCase = textCase;
        TIObject.text = this.text;
        TIObject.originalText = rawText;
        TIObject.fontName = fontPath;
        TIObject.textColor = textColor;
        TIObject.textAlpha = textAlpha;
        TIObject.outerWidth = strokeWidth;
        TIObject.outerColor = strokeColor;
        TIObject.shadowColor = shadowColor;
        TIObject.shadowProgress = shadowRadius;
        TIObject.shadowLeftToRight = shadowDx;
        TIObject.shadowTopToBottom = shadowDy;
        TIObject.bgColor = backgroundColor;
        TIObject.bgDrawable = styleData.bgDrawable;
        TIObject.bgAlpha = backgroundAlpha;
        TIObject.scale = getCurrentScale();
        Layout.Alignment currentAlignment = this.alignment;
        // Alignment codes are 0 normal, 1 centre and 2 opposite, the inverse of toAlignment;
        // anything else is saved as centre.
        if (currentAlignment == Layout.Alignment.ALIGN_CENTER) {
            TIObject.fontAlignment = 1;
        } else if (currentAlignment == Layout.Alignment.ALIGN_NORMAL) {
            TIObject.fontAlignment = 0;
        } else if (currentAlignment == Layout.Alignment.ALIGN_OPPOSITE) {
            TIObject.fontAlignment = 2;
        } else {
            TIObject.fontAlignment = 1;
        }

        TIObject.underline = underlined ? 1 : 0;
        TIObject.texture = shaderAsset;
        TIObject.locked = locked ? 1 : 0;
        TIObject.textSize = getTextSize();
        TIObject.letterSpacing = letterSpacing;
        TIObject.lineSpacing = lineSpacingExtra;
        TIObject.curveValue = curvedAngle;
        TIObject.xRotateProgress = rotateX;
        TIObject.yRotateProgress = rotateY;
        TIObject.zRotateProgress = skewX;
        TIObject.order = order;
        TIObject.gradientColorStart = gradientStartColor;
        TIObject.gradientColorEnd = gradientEndColor;
        TIObject.gradientAngle = gradientAngle;
        TIObject.bgStrokeColor = borderColor;
        TIObject.bgStrokeWidth = borderWidth;
        TIObject.roundCorner = cornerRadius;
        // drawBackground may have raised these padding values to 10 or set them to 0.
        TIObject.horizontalPadding = paddingX;
        TIObject.verticalPadding = paddingY;
        TIObject.isEmboss = embossEnabled;
        TIObject.directionX = embossLightX;
        TIObject.directionY = embossLightY;
        TIObject.directionZ = embossLightZ;
        TIObject.ambientLight = embossAmbient;
        TIObject.blurLighting = embossRadius;
        TIObject.specularHighlights = embossShine;
        TIObject.symbolBullet = listMarker;
        TIObject.bgStrokeOpacity = borderAlpha;
        TIObject.curveAmount = this.arcAmount;
        TIObject.currentType = this.outlineIndex;
        return TIObject;
    }

    // Prefixes every non-empty line of the raw text with the selected list marker or counter.
    public final void applyListStyle() {
        // Needs a built layout, a non-empty listMarker and a non-null rawText, or nothing changes.
        // Lines are split from rawText; blank lines stay blank, get no marker and do not advance
        // the counter.
        if (layout == null) {
            return;
        }

        String marker = listMarker;
        if (marker == null || marker.isEmpty()) {
            return;
        }

        String result = rawText;
        if (result == null) {
            return;
        }

        if (listMarker != null && !listMarker.isEmpty()) {
            String[] lines = result.split("\n");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Counters: letter starts at 'A' (65), lowerLetterDigit at 10 and number at 1; only
            // the one matching the marker advances.
            int letter = 65;
            int lowerLetterDigit = 10;
            int number = 1;
            for (int index = 0; index < lines.length; index++) {
                String line = lines[index];
                switch (listMarker) {
                    case "*":
                    case "-":
                    case "\u00bb":
                    case "\u2022":
                    case "\u25aa":
                    case "\u25e6":
                    case "\u2713":
                    case "\u2726":
                    case "\u274f":
                    case "\u2756":
                    case "\u279d":
                    case "\u27a0":
                    case "\u27a3":
                        // The first line gets no leading newline and later lines start with one,
                        // so the joined result keeps the original line breaks.
                        if (index == 0) {
                            if (!line.isEmpty()) {
                                builder.append(listMarker).append(" ").append(line);
                            } else {
                                builder.append("\n");
                            }
                        } else if (!line.isEmpty()) {
                            builder.append(new StringBuilder("\n").append(listMarker).append(" ").append(line).toString());
                        } else {
                            builder.append("\n");
                        }
                        break;
                    case "1)":
                    case "1.":
                        String numberSuffix = listMarker.equals("1)") ? ") " : ". ";
                        if (index == 0) {
                            if (!line.isEmpty()) {
                                builder.append(String.valueOf(number)).append(numberSuffix).append(line);
                                number++;
                            } else {
                                builder.append("\n");
                            }
                        } else if (line.isEmpty()) {
                            builder.append("\n");
                        } else {
                            builder.append("\n").append(String.valueOf(number)).append(numberSuffix).append(line);
                            number++;
                        }
                        break;
                    case "A)":
                    case "A.":
                        String letterSuffix = listMarker.equals("A)") ? ") " : ". ";
                        if (index == 0) {
                            if (!line.isEmpty()) {
                                // The cast turns 65 into 'A', 66 into 'B', and so on.
                                builder.append(String.valueOf((char) letter)).append(letterSuffix).append(line);
                                letter++;
                            } else {
                                builder.append("\n");
                            }
                        } else if (line.isEmpty()) {
                            builder.append("\n");
                        } else {
                            builder.append(new StringBuilder("\n").append((char) letter).append(letterSuffix).append(line).toString());
                            letter++;
                        }
                        break;
                    case "I)":
                    case "I.":
                        String upperRomanSuffix = listMarker.equals("I)") ? ") " : ". ";
                        if (index == 0) {
                            if (!line.isEmpty()) {
                                // Roman markers share the number counter with the numeric markers;
                                // only one marker applies per call.
                                builder.append(NumeralFormat.toUpperRoman(number)).append(upperRomanSuffix).append(line);
                                number++;
                            } else {
                                builder.append("\n");
                            }
                        } else if (line.isEmpty()) {
                            builder.append("\n");
                        } else {
                            builder.append(new StringBuilder("\n").append(NumeralFormat.toUpperRoman(number)).append(upperRomanSuffix).append(line).toString());
                            number++;
                        }
                        break;
                    case "a)":
                    case "a.":
                        // Lower-case letters come from digits starting at 10.
                        String lowerLetterSuffix = listMarker.equals("a)") ? ") " : ". ";
                        // Example: lines "milk", "" and "eggs" with "a)" give "a) milk", a blank
                        // line and "b) eggs". Digits 10 to 15 read the same in radix 16 and 36, so
                        // the first line's radix 16 still gives 'a'.
                        if (index == 0) {
                            if (!line.isEmpty()) {
                                builder.append(String.valueOf(Character.forDigit(lowerLetterDigit, 16))).append(lowerLetterSuffix).append(line);
                                lowerLetterDigit++;
                            } else {
                                builder.append("\n");
                            }
                        } else if (line.isEmpty()) {
                            builder.append("\n");
                        } else {
                            builder.append(new StringBuilder("\n").append(Character.forDigit(lowerLetterDigit, 36)).append(lowerLetterSuffix).append(line).toString());
                            lowerLetterDigit++;
                        }
                        break;
                    case "i)":
                    case "i.":
                        String lowerRomanSuffix = listMarker.equals("i)") ? ") " : ". ";
                        if (index == 0) {
                            if (!line.isEmpty()) {
                                builder.append(NumeralFormat.toLowerRoman(number)).append(lowerRomanSuffix).append(line);
                                number++;
                            } else {
                                builder.append("\n");
                            }
                        } else if (line.isEmpty()) {
                            builder.append("\n");
                        } else {
                            builder.append(new StringBuilder("\n").append(NumeralFormat.toLowerRoman(number)).append(lowerRomanSuffix).append(line).toString());
                            number++;
                        }
                        break;
                    default:
                        break;
                }
            }
            result = builder.toString();
        }

        // setText replaces text and originalText but leaves rawText alone, so a later call starts
        // again from the unmarked text. layout is not rebuilt here.
        setText(result);
    }

}
