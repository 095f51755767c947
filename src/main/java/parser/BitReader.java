package parser;

/**
 * Reads a byte array front to back from a current position.
 */
public final class BitReader {

    private final byte[] data;
    private int position;

    public BitReader(byte[] data) {
        this.data = data;
    }

    /**
     * Moves the position forward by {@code count} bytes.
     *
     * @throws IllegalArgumentException if that would go before the start or past the end.
     */
    public void skipBytes(int count) {
        int newPosition = position + count;
        if (count < 0 || newPosition > data.length) {
            throw new IllegalArgumentException("Cannot skip " + count + " bytes at " + position + " of " + data.length);
        }
        position = newPosition;
    }

    /**
     * Reads the next byte as a value from 0 to 255.
     *
     * @throws IndexOutOfBoundsException if no byte is left.
     */
    public int readUnsignedByte() {
        if (position >= data.length) {
            throw new IndexOutOfBoundsException("No byte left at " + position + " of " + data.length);
        }
        return data[position++] & 0xFF;
    }
}
