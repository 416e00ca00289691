/*
 * Lists the actions offered on a sticker, each pairing a string resource for display with a fixed
 * English label.
 */
package app.drawable;

import androidx.annotation.NonNull;

import com.evlenor.postermaker.R;

public enum StickerAction

{
    EDIT(R.string.edit, "Edit"),

    CHANGE_TEXT(R.string.change_text, "Change Text"),

    CHANGE_IMAGE(R.string.change_image, "Change Image"),

    DELETE(R.string.delete, "Delete"),

    DUPLICATE(R.string.duplicate, "Duplicate"),

    /**
     * RESET's label is "Mask Image", so its label and constant name differ.
     */
    RESET(R.string.reset, "Mask Image"),

    FLIP(R.string.flip, "Flip");

    public final int labelRes;
    @NonNull
    public final String label;

    StickerAction(int labelRes, @NonNull String label)

    {
        this.labelRes = labelRes;
        this.label = label;
    }
}
