/*
 * Lists eighteen sticker shapes, each storing a name string that matches its constant name.
 */
package app.drawable;

public enum StickerShape
{

    SQUARE("SQUARE"),

    ROUND_RECT("ROUND_RECT"),

    TRIANGLE("TRIANGLE"),

    CIRCLE("CIRCLE"),

    HEXAGON("HEXAGON"),

    STAR("STAR"),

    MULTI_STAR("MULTI_STAR"),

    VERY_STAR("VERY_STAR"),

    ROUND_STAR("ROUND_STAR"),

    STAR_2("STAR_2"),

    HEART("HEART"),

    PENTAGON("PENTAGON"),

    GEAR("GEAR"),

    SEXY_CIRCLE("SEXY_CIRCLE"),

    FLOWER_1("FLOWER_1"),

    FLOWER_2("FLOWER_2"),

    FLOWER_3("FLOWER_3"),

    STAMP("STAMP");

    /**
     * shapeName is not final, so assigning it changes the value for every user of that shared
     * constant.
     */
    public String shapeName;

    StickerShape(String shapeName)
    {
        this.shapeName = shapeName;
    }
}
