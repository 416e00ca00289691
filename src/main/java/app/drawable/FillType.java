/*
 * Names five fill kinds, from background and texture to gradient and plain color.
 */
package app.drawable;

public enum FillType
{

    BACKGROUND,

    TEXTURE,

    IMAGE,

    GRADIENT,

    COLOR;

    FillType() { }
}
