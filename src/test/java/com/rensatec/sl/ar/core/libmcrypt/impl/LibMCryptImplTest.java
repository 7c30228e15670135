/*
 * JUnit 5 tests of the library against one temporary properties file shared by every test. The
 * class setup creates the key pair for index 01 once, and the tests then encrypt, decrypt and
 * reopen the file. They check the public key's size and check value, the host-data layout against
 * a fixed reference, and round trips with given and fresh random values. They also check
 * persistence into a second instance, and the error code chosen for each kind of bad input.
 */
package com.rensatec.sl.ar.core.libmcrypt.impl;

import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_BLOCK_SIZE;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_PIN_SIZE;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_PROTO;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_RSA_DATA_LEN;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.rensatec.sl.ar.core.libmcrypt.HostData;
import com.rensatec.sl.ar.core.libmcrypt.KpubData;
import com.rensatec.sl.ar.core.libmcrypt.LibMCrypt;
import com.rensatec.sl.ar.core.libmcrypt.exception.LibMCryptException;
import com.rensatec.sl.ar.core.libmcrypt.tools.VarTools;

import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class LibMCryptImplTest {

    /**
     * 24 bytes of fixed random value. Fixing it makes segmento2 reproducible, so it can be
     * compared with a reference.
     */
    private static final String RANDOM = "000102030405060708090A0B0C0D0E0F1011121314151617";

    @TempDir
    static Path dir;
    static String file;
    static LibMCrypt libMCrypt;
    static KpubData kpub;

    @BeforeAll
    static void generateKey() throws Exception {
        file = dir.resolve("keys.properties").toString();
        libMCrypt = new LibMCryptImpl(file);
        // Every test relies on this pair for index 01. secondInstanceOnSameFileDeciphers also adds
        // index 02 to the same file.
        kpub = libMCrypt.generateKpub("01");
    }

    private static String sha256(String hex) throws Exception {
        return VarTools.bytes2HexStr(MessageDigest.getInstance("SHA-256").digest(VarTools.hexStr2Bytes(hex)));
    }

    /**
     * Runs the call, requires a LibMCryptException and compares only its error code.
     */
    private static void assertCode(int code, Executable call) {
        assertEquals(code, assertThrows(LibMCryptException.class, call).getErrCode());
    }

    @Test
    void generateKpubReturnsRebuildablePublicKeyAndItsCheck() throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(VarTools.hexStr2Bytes(kpub.getKPubValue())));
        // A 2048-bit modulus makes the RSA segment 256 bytes, which is where the 516-character
        // offsets below come from.
        assertEquals(2048, key.getModulus().bitLength());
        assertEquals(sha256(kpub.getKPubValue()), kpub.getKPubCheck());
    }

    @Test
    void encryptHostDataWithGivenRandomRoundTrips() throws Exception {
        HostData hostData = libMCrypt.encryptHostData("01", "31323334", RANDOM);
        // Index 01 followed by protocol version 01.
        assertEquals("0101", hostData.getHostData().substring(0, 4));
        // Segmento2 de referencia: DES-EDE de dos claves (K1K2K1) en CBC con IV a cero, calculado aparte.
        assertEquals("66EAC85E71640D7B", hostData.getHostData().substring(516));
        assertEquals(sha256(hostData.getHostData()), hostData.getDataCheck());
        // Four password bytes come back padded to one 8-byte block with four zero bytes.
        assertEquals("3132333400000000", libMCrypt.decryptHostData(hostData.getHostData()));
    }

    @Test
    void encryptHostDataWithFreshRandomRoundTrips() throws Exception {
        String password = "00112233445566778899";
        // Ten bytes pad to 16, so twelve hex zeros follow. The random value differs on each run,
        // so only the round trip can be checked.
        assertEquals(password + "000000000000",
                libMCrypt.decryptHostData(libMCrypt.encryptHostData("01", password).getHostData()));
    }

    @Test
    void secondInstanceOnSameFileDeciphers() throws Exception {
        libMCrypt.generateKpub("02");
        String one = libMCrypt.encryptHostData("01", "AA").getHostData();
        String two = libMCrypt.encryptHostData("02", "BB").getHostData();
        // A fresh instance reads only the file, so decrypting here shows that both pairs were
        // written, not just held in memory.
        LibMCrypt reopened = new LibMCryptImpl(file);
        assertEquals("AA00000000000000", reopened.decryptHostData(one));
        assertEquals("BB00000000000000", reopened.decryptHostData(two));
    }

    @Test
    void decryptHostDataRejectsMalformedData() throws Exception {
        String hostData = libMCrypt.encryptHostData("01", "31323334", RANDOM).getHostData();
        // Version byte changed to 02.
        assertCode(ERR_CRY_BAD_PROTO, () -> libMCrypt.decryptHostData("0102" + hostData.substring(4)));
        // Index 7F has no stored private key.
        assertCode(ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND, () -> libMCrypt.decryptHostData("7F" + hostData.substring(2)));
        // Keeps the RSA segment plus 8 hex characters, which is 4 bytes of segmento2 and not a
        // multiple of 8.
        assertCode(ERR_CRY_BAD_BLOCK_SIZE, () -> libMCrypt.decryptHostData(hostData.substring(0, 516 + 8)));
        // Cut right after the RSA segment, leaving segmento2 empty.
        assertCode(ERR_CRY_BAD_BLOCK_SIZE, () -> libMCrypt.decryptHostData(hostData.substring(0, 516)));
        // 100 hex characters cannot hold the 256-byte RSA segment, and a length error is expected
        // here rather than a decryption failure.
        assertCode(ERR_CRY_BAD_RSA_DATA_LEN, () -> libMCrypt.decryptHostData(hostData.substring(0, 100)));
    }

    @Test
    void encryptHostDataRejectsEmptyPasswordAndUnknownConcentrador() {
        // Empty password with a valid random value, so the PIN-size check is reached.
        assertCode(ERR_CRY_BAD_PIN_SIZE, () -> libMCrypt.encryptHostData("01", "", RANDOM));
        // generateKpub never ran for 7E, so the public key lookup fails.
        assertCode(ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND, () -> libMCrypt.encryptHostData("7E", "31"));
    }
}
