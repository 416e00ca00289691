/*
 * Immutable rectangle given by its top-left corner and size as doubles; DEFAULT is the empty
 * rectangle at the origin.
 */
package geometry;

/** The rectangle of one collage cell, in the collage view's pixels. */
public class Bounds {
    /**
     * One shared instance serves because the fields are final.
     */
    public static final Bounds DEFAULT = new Bounds(0, 0, 0, 0);

    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public Bounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getWidth() { return width; }
    public double getHeight() { return height; }
}
