/*
 * Names four directions: two straight and two diagonal downward.
 */
package app.drawable;

public enum StickerDirection
{

    RIGHT,

    DOWN,

    RIGHT_DOWN,

    LEFT_DOWN;

    StickerDirection() { }
}
