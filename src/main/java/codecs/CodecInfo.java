/*
 * Reads a few header bits into a codec string, or null for unrecognised profiles.
 */
package codecs;

import parser.BitReader;

/**
 * Codec info string helpers
 */
public final class CodecInfo {
    public final String codec;

    private CodecInfo(int profile, int tier, String codec){
        this.codec = codec;
    }

    public static CodecInfo parse(BitReader bitReader){
        bitReader.skipBytes(2);
        int profileData = bitReader.readUnsignedByte();
        int profile = profileData>>1;
        // Example: bytes 0x11, 0x18 give profile 8, tier 32|3 = 35, string "hev1.08.035".
        int tier = ((profileData&0x01)<<5) | ((bitReader.readUnsignedByte()>>3) & 0x01F);
        String codec;
        switch (profile){
            case 8: codec = "hev1"; break;
            case 9: codec = "avc3"; break;
            case 4: case 5: codec = "dvhe"; break;
            default: return null;
        }
        codec = codec + ".0" + profile + ".0" + tier;
        return new CodecInfo(profile, tier, codec);
    }

}
