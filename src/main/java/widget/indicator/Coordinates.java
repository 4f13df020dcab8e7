/*
 * Mutable pair of float x and y values held as public fields.
 */
package widget.indicator;

public final class Coordinates {
    public float x;
    public float y;

}
