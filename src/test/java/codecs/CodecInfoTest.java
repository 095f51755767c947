package codecs;

import static org.junit.Assert.*;

import org.junit.Test;

import parser.BitReader;

/** Job 19: the codec string from the profile byte and the tier bits after two skipped bytes. */
public class CodecInfoTest {

    private static String parse(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        CodecInfo info = CodecInfo.parse(new BitReader(data));
        return info == null ? null : info.codec;
    }

    @Test
    public void codecStringsFromProfileAndTierNullForOtherProfiles() {
        assertEquals("hev1.08.035", parse(0xFF, 0xFF, 0x11, 0x18));
        assertEquals("avc3.09.00", parse(0, 0, 0x12, 0x07));
        assertEquals("dvhe.04.031", parse(0, 0, 0x08, 0xF8));
        assertNull(parse(0, 0, 0x14, 0x18));
    }
}
