package app.drawable;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Saved state of one text sticker, one TEXT_INFO row of TemplateDatabase (field per column).
 */
public final class TextInfo implements Parcelable, Serializable {
    public int textId;
    public int templateId;
    public String text = "";
    public String fontName = "";
    public int textColor;
    public int textAlpha = 255;
    public int shadowColor;
    /** Shadow radius. */
    public int shadowProgress;
    /** "0": no background image (LayerListAdapter). */
    public String bgDrawable = "0";
    public int bgColor;
    public int bgAlpha = 255;
    /** Centre on the canvas. */
    public float posX;
    public float posY;
    public float width;
    public float height;
    public float rotation;
    public String type = "TEXT";
    public int order;
    /** 3D rotation X, Y and skew X. */
    public int xRotateProgress;
    public int yRotateProgress;
    public int zRotateProgress;
    /** Curve angle (TextSticker.setCurve); null when none. */
    public Float curveValue = 0f;
    /** Text stroke colour and width. */
    public int outerColor;
    public int outerWidth;
    /** Letter case, stored in FIELD_ONE. */
    public int textCase;
    public String fieldTwo = "";
    /** Gradient angle, stored in FIELD_THREE. */
    public int gradientAngle;
    /** Strike-through flag, stored in FIELD_FOUR. */
    public int strikethrough;
    public float textSize;
    public float scale = 1f;
    /** 0 normal, 1 centre, 2 opposite. */
    public int fontAlignment = 1;
    public int bold;
    public int italic;
    public int fontStyle;
    public int underline;
    public int sticker;
    public float letterSpacing;
    public float lineSpacing;
    public int locked;
    /** Shadow dx and dy. */
    public float shadowLeftToRight;
    public float shadowTopToBottom;
    public int gradientColorStart;
    public int gradientColorEnd;
    /** Shader asset name. */
    public String texture = "";
    public int roundCorner;
    public int verticalPadding;
    public int horizontalPadding;
    /** Background border. */
    public int bgStrokeColor;
    public int bgStrokeWidth;
    public int bgStrokeOpacity = 255;
    /** Emboss light direction, ambient, blur radius and shine. */
    public float directionX;
    public float directionY;
    public float directionZ;
    public float ambientLight;
    public float blurLighting;
    public float specularHighlights;
    public boolean isEmboss;
    /** Arc amount (TextSticker.setCurveAmount), stored in IS_AUTO_ALIGNMENT. */
    public float curveAmount;
    /** Text before list markers. */
    public String originalText = "";
    /** List marker. */
    public String symbolBullet = "";
    /** Curve kind: TextSticker.outlineIndex. */
    public int currentType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<TextInfo> CREATOR = new Creator<TextInfo>() {
        @Override
        public TextInfo createFromParcel(Parcel in) {
            return (TextInfo) in.readSerializable();
        }

        @Override
        public TextInfo[] newArray(int size) {
            return new TextInfo[size];
        }
    };
}
