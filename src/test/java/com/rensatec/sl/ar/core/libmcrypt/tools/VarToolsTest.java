/*
 * Checks that hex decoding keeps leading zero bytes and accepts lower case while encoding gives
 * upper case. Also checks that bytes2String turns bytes 0x80 and 0xFF into chars U+0080 and
 * U+00FF.
 */
package com.rensatec.sl.ar.core.libmcrypt.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VarToolsTest {

    @Test
    void hexStr2BytesKeepsLeadingZeros() throws Exception {
        assertArrayEquals(new byte[] {0, 0, 1, (byte) 0xFF}, VarTools.hexStr2Bytes("000001FF"));
        assertEquals("000001FF", VarTools.bytes2HexStr(VarTools.hexStr2Bytes("000001ff")));
    }

    @Test
    void bytes2StringKeepsHighBytes() {
        assertEquals("A\u0080\u00FF", VarTools.bytes2String(new byte[] {0x41, (byte) 0x80, (byte) 0xFF}));
    }
}
