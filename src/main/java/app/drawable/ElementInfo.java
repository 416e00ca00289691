/*
 * Plain record of one canvas element's saved state: position, size, rotation, order, colors,
 * shadow and outline settings, lock flag and free-form extra fields. DrawableSticker.toElementInfo
 * fills one and setElementInfo reads it back, keeping shadow visibility and opacity as text in
 * extraThree and extraFour. Parceling goes through Java serialization: writeToParcel writes the
 * serialized object and then resUri, and CREATOR reads them back in the same order. resUri is
 * transient, so the serialized part drops it and the separate Uri write carries it.
 */
package app.drawable;

import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ElementInfo implements Parcelable, Serializable {

    public int templateId = 0;
    public float posX = 0;
    public float posY = 0;
    public int width = 0;
    public int height = 0;
    public float rotation = 0;
    public float rotationY = 0;
    public String resId = "";
    public String type = "";
    public int order = 0;
    public int stcColor = 0;
    public int stcOpacity = 0;
    public int xRotateProg = 0;
    public int yRotateProg = 0;
    public int zRotateProg = 0;
    public int scaleProg = 0;
    public String stickerPath = "";
    public String colorType = "";
    public int stcHue = 0;
    public int extraOne = 0;
    public String extraTwo = "";
    public String extraThree = "";
    public String extraFour = "";
    /**
     * Transient, so Java serialization skips it; the parcel methods carry it separately.
     */
    public transient Uri resUri = null;
    public int lockUnlock = 0;
    public int compId = 0;
    public int shadowColor = Color.BLACK;
    public int shadowProgress = 0;
    public float leftRightShadow = 0, topBottomShadow = 0;
    public int outerSize = 0;
    public int outerColor = Color.WHITE;
    public String flag = null;
    public float currentScale = 0;
    /**
     * toElementInfo sets this to true on every record it builds.
     */
    public boolean changed = false;

    /**
     * Builds a sticker entry with type "STICKER", stcOpacity 255, colorType "colored" and empty
     * extra text; the shadow and outline fields keep their declared defaults.
     */
    public ElementInfo(int templateId, float posX, float posY, int width, int height, float rotation, int order, String stickerPath, String extraTwo, int lockUnlock) {
        this.templateId = templateId;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        rotationY = 0;
        this.resId = "";
        this.type = "STICKER";
        this.order = order;
        this.stcColor = 0;
        this.stcOpacity = 255;
        this.xRotateProg = 0;
        this.yRotateProg = 0;
        this.zRotateProg = 0;
        this.scaleProg = 0;
        this.stickerPath = stickerPath;
        this.colorType = "colored";
        this.stcHue = 0;
        this.extraOne = 0;
        this.extraTwo = extraTwo;
        this.extraThree = "";
        this.extraFour = "";
        this.resUri = null;
        this.lockUnlock = lockUnlock;
    }

    @Override
    public String toString() {
        // Labels keep their own spelling, and the drawable entry always prints null.
        return "ElementInfo{" +
                "tEMPLATE_ID=" + templateId +
                ", pOS_X=" + posX +
                ", pOS_Y=" + posY +
                ", wIDTH=" + width +
                ", hEIGHT=" + height +
                ", rOTATION=" + rotation +
                ", y_ROTATION=" + rotationY +
                ", rES_ID='" + resId + '\'' +
                ", tYPE='" + type + '\'' +
                ", oRDER=" + order +
                ", sTC_COLOR=" + stcColor +
                ", sTC_OPACITY=" + stcOpacity +
                ", xRotateProg=" + xRotateProg +
                ", yRotateProg=" + yRotateProg +
                ", zRotateProg=" + zRotateProg +
                ", scaleProg=" + scaleProg +
                ", sTKR_PATH='" + stickerPath + '\'' +
                ", cOLORTYPE='" + colorType + '\'' +
                ", sTC_HUE=" + stcHue +
                ", fIELD_FOUR='" + extraFour + '\'' +
                ", fIELD_ONE=" + extraOne +
                ", fIELD_THREE='" + extraThree + '\'' +
                ", fIELD_TWO='" + extraTwo + '\'' +
                ", rES_URI=" + resUri +
                ", lockUnlock=" + lockUnlock +
                ", cOMP_ID=" + compId +
                ", shadowColor=" + shadowColor +
                ", shadowProgress=" + shadowProgress +
                ", leftRightShadow=" + leftRightShadow +
                ", topBottomShadow=" + topBottomShadow +
                ", outersize=" + outerSize +
                ", outercolor=" + outerColor +
                ", flag='" + flag + '\'' +
                ", drawable=" + null +
                ", currentScale=" + currentScale +
                ", isChange=" + changed +
                '}';
    }

    /**
     * Blank entry with an empty type; fields it does not assign keep their declared defaults, such
     * as a black shadowColor and a white outerColor.
     */
    public ElementInfo() {
        super();
        this.templateId = 0;
        this.posX = 0;
        this.posY = 0;
        this.width = 0;
        this.height = 0;
        this.rotation = 0;
        this.rotationY = 0;
        this.resId = "";
        this.type = "";
        this.order = 0;
        this.stcColor = 0;
        this.stcOpacity = 0;
        this.xRotateProg = 0;
        this.yRotateProg = 0;
        this.zRotateProg = 0;
        this.scaleProg = 0;
        this.stickerPath = "";
        this.colorType = "";
        this.stcHue = 0;
        this.extraFour = "";
        this.extraOne = 0;
        this.extraTwo = "";
        this.extraThree = "";
        this.resUri = null;
        this.lockUnlock = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match createFromParcel: the object goes first and resUri second.
        dest.writeSerializable(this);
        dest.writeParcelable(resUri, flags);
    }

    public static final Creator<ElementInfo> CREATOR = new Creator<ElementInfo>() {
        @Override
        public ElementInfo createFromParcel(Parcel in) {
            // The deserialized copy has resUri null because the field is transient, so the Uri is
            // read back separately.
            ElementInfo info = (ElementInfo) in.readSerializable();
            info.resUri = in.readParcelable(Uri.class.getClassLoader());
            return info;
        }

        @Override
        public ElementInfo[] newArray(int size) {
            return new ElementInfo[size];
        }
    };
}
