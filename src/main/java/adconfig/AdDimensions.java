package adconfig;

/**
 * A width and a height in density-independent pixels; two dimensions are equal when both numbers
 * are, and the text form is "WIDTHxHEIGHT" (e.g. "320x50").
 */
public final class AdDimensions {

    private final int width;
    private final int height;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof AdDimensions))
            return false;
        AdDimensions that = (AdDimensions) other;
        return width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
