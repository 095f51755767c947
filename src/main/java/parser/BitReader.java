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
     */
    public void skipBytes(int count) {
        position += count;
    }

    /**
     * Reads the next byte as a value from 0 to 255.
     *
     * @throws IndexOutOfBoundsException if no byte is left.
     */
    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }
}
