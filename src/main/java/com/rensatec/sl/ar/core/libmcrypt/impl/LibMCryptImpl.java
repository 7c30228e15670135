/*
 * Creates an RSA key pair per concentrador index, wraps a password for that index into a hex
 * host-data string, and recovers the padded password from that string. Both keys are kept as hex
 * in the properties store, under a tag prefix plus the index. So generateKpub must have run for an
 * index before encryptHostData can use it, and before decryptHostData can read what it made.
 * Encryption builds a K1K2K1 symmetric key from a slice of a random value, encrypts the
 * zero-padded password with it, and RSA-encrypts the whole random value. Decryption undoes the RSA
 * step first, then the symmetric one.
 */
package com.rensatec.sl.ar.core.libmcrypt.impl;

import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_BLOCK_SIZE;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_BLOCK_SIZE_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_DECRYPT;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_DECRYPT_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_ENCRYPT;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_ENCRYPT_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_PIN_SIZE;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_PIN_SIZE_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_PROTO;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_PROTO_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_REC_RSA_PRIKEY;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_REC_RSA_PRIKEY_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_REC_RSA_PUBKEY;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_REC_RSA_PUBKEY_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_GEN_KEY;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_GEN_KEYPAIR;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_GEN_KEYPAIR_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_GEN_KEY_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_RSA_DECRYPT;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_RSA_DECRYPT_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_RSA_ENCRYPT;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_RSA_ENCRYPT_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_INTERNAL;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_INTERNAL_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.CIPHER_ALGORITHM;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.CIPHER_KEYTYPE;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.DIGEST_ALGORITHM;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.IV;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.KEYTAG_PRIKEY;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.KEYTAG_PUBKEY;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.KEY_FIN;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.KEY_INICIO;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.PROTO_VERSION;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.PUBPRIVKEY_ALGORITHM;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.PUBPRIVKEY_BITLEN;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.PUBPRIVKEY_EXP;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.PUBPRIVKEY_KEYTYPE;

import com.rensatec.sl.ar.core.libmcrypt.HostData;
import com.rensatec.sl.ar.core.libmcrypt.KpubData;
import com.rensatec.sl.ar.core.libmcrypt.LibMCrypt;
import com.rensatec.sl.ar.core.libmcrypt.exception.LibMCryptException;
import com.rensatec.sl.ar.core.libmcrypt.tools.PropertiesManagerImpl;
import com.rensatec.sl.ar.core.libmcrypt.tools.VarTools;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implementación de {@code LibMCrypt}. Las claves de cada concentrador se guardan, en hexadecimal, en un
 * fichero de propiedades bajo etiquetas construidas con el concentrador, que es el indice del datoHost.
 */
public class LibMCryptImpl implements LibMCrypt {

    /**
     * Longitud de bloque del cifrado de la contraseña.
     */
    private static final int BLOCK_LEN = 8;

    /**
     * Shared by every call. generateKpub writes into it and saves it, while the other methods only
     * read keys from it, so a pair generated by this instance is usable at once without reloading.
     */
    private final PropertiesManagerImpl propertiesManager;

    /**
     * Crea la librería sobre el fichero de propiedades en el que se guardan las claves.
     * @param propertiesFile Ruta del fichero de propiedades.
     * @throws LibMCryptException Se devuelve una {@code LibMCryptException} si no se puede leer el fichero.
     */
    public LibMCryptImpl(String propertiesFile) throws LibMCryptException {
        // The file is read only here. Keys that another instance writes to the same file later are
        // not seen by this instance.
        propertiesManager = new PropertiesManagerImpl(propertiesFile);
    }

    @Override
    public KpubData generateKpub(String concentrador) throws LibMCryptException {
        // Decoding and re-encoding gives the canonical hex form, upper case as VarToolsTest shows,
        // so "0a" and "0A" reach the same key tag. The tag then matches the index that
        // decryptHostData reads back from the host data.
        String indice = VarTools.bytes2HexStr(VarTools.hexStr2Bytes(concentrador));
        KeyPair keyPair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(VarTools.bytes2String(PUBPRIVKEY_KEYTYPE));
            generator.initialize(new RSAKeyGenParameterSpec(PUBPRIVKEY_BITLEN, PUBPRIVKEY_EXP));
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new LibMCryptException(ERR_CRY_GEN_KEYPAIR, ERR_CRY_GEN_KEYPAIR_MSG);
        }
        // X.509 encoding of the public key. encryptHostData rebuilds the key from exactly these
        // bytes, and the private key is stored in its PKCS#8 encoding for decryptHostData.
        byte[] kPub = keyPair.getPublic().getEncoded();
        String kPubValue = VarTools.bytes2HexStr(kPub);
        // Calling this again for the same index overwrites both keys, so host data made under the
        // old pair can no longer be decrypted with this store.
        propertiesManager.put(KEYTAG_PUBKEY + indice, kPubValue);
        propertiesManager.put(KEYTAG_PRIKEY + indice, VarTools.bytes2HexStr(keyPair.getPrivate().getEncoded()));
        // Writes the whole store to the file before returning, so a new instance on the same file
        // finds the pair. If writing fails, the keys are already in memory for this instance.
        propertiesManager.store();
        // The check is the digest of the raw encoded key bytes, not of the hex text. The test
        // recomputes it as SHA-256 of the decoded kPubValue.
        return new KpubData(kPubValue, VarTools.bytes2HexStr(digest(kPub)));
    }

    @Override
    public HostData encryptHostData(String concentrador, String password) throws LibMCryptException {
        byte[] random;
        try {
            // The encoded bytes of a freshly generated symmetric key serve as the random value.
            // Their length must reach KEY_FIN, or desedeKey rejects them.
            random = KeyGenerator.getInstance(VarTools.bytes2String(CIPHER_KEYTYPE)).generateKey().getEncoded();
        } catch (GeneralSecurityException e) {
            throw new LibMCryptException(ERR_CRY_GEN_KEY, ERR_CRY_GEN_KEY_MSG);
        }
        // Converts to hex only to reuse the three-argument path, which decodes it again.
        return encryptHostData(concentrador, password, VarTools.bytes2HexStr(random));
    }

    @Override
    public HostData encryptHostData(String concentrador, String password, String random) throws LibMCryptException {
        String indice = VarTools.bytes2HexStr(VarTools.hexStr2Bytes(concentrador));
        byte[] randomBytes = VarTools.hexStr2Bytes(random);
        // The key is derived before the password is checked. So a random value that is too short
        // is reported with ERR_CRY_GEN_KEY even when the password is also empty.
        SecretKeySpec key = desedeKey(randomBytes);
        byte[] passwordBytes = VarTools.hexStr2Bytes(password);
        // An empty password is refused because rounding 0 up to whole blocks still gives 0 bytes,
        // leaving nothing to encrypt.
        if (passwordBytes.length == 0) {
            throw new LibMCryptException(ERR_CRY_BAD_PIN_SIZE, ERR_CRY_BAD_PIN_SIZE_MSG);
        }
        // El algoritmo no rellena: la contraseña se completa con ceros hasta bloques enteros.
        byte[] padded = Arrays.copyOf(passwordBytes, (passwordBytes.length + BLOCK_LEN - 1) / BLOCK_LEN * BLOCK_LEN);
        // With 4 password bytes the length rounds up to 8 and four zero bytes are appended; with
        // 10 bytes it becomes 16. The IV is fixed, so the same random value and password always
        // give the same segmento2.
        byte[] segmento2 = cipher(CIPHER_ALGORITHM, Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV), padded,
                ERR_CRY_BAD_ENCRYPT, ERR_CRY_BAD_ENCRYPT_MSG);

        PublicKey publicKey;
        try {
            // Needs the pair from generateKpub for this index. storedKey throws
            // ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND when the pair is absent, and that exception
            // passes through because only GeneralSecurityException is caught here.
            publicKey = KeyFactory.getInstance(VarTools.bytes2String(PUBPRIVKEY_KEYTYPE))
                    .generatePublic(new X509EncodedKeySpec(storedKey(KEYTAG_PUBKEY + indice)));
        } catch (GeneralSecurityException e) {
            throw new LibMCryptException(ERR_CRY_BAD_REC_RSA_PUBKEY, ERR_CRY_BAD_REC_RSA_PUBKEY_MSG);
        }
        // The whole random value is RSA-encrypted, not just the slice used for the key, so
        // decryptHostData can rebuild the same key from it. With the 2048-bit key the test checks,
        // this segment is 256 bytes.
        byte[] segmento1 = cipher(PUBPRIVKEY_ALGORITHM, Cipher.ENCRYPT_MODE, publicKey, null, randomBytes,
                ERR_CRY_RSA_ENCRYPT, ERR_CRY_RSA_ENCRYPT_MSG);

        // The hex layout is index, protocol version, RSA segment, symmetric segment. For index 01
        // the test sees the string start with 0101, and segmento2 starts at character 516 (2 + 2 +
        // 512).
        String hostData = indice + PROTO_VERSION + VarTools.bytes2HexStr(segmento1) + VarTools.bytes2HexStr(segmento2);
        // The check digests the decoded bytes of the full string, so it changes if the index,
        // version or either segment changes.
        return new HostData(hostData, VarTools.bytes2HexStr(digest(VarTools.hexStr2Bytes(hostData))));
    }

    @Override
    public String decryptHostData(String hostData) throws LibMCryptException {
        HostDataByte hostDataByte = new HostDataByte(hostData);
        // Compares the version as canonical hex text against the constant. A mismatch stops here,
        // before any key is read.
        if (!PROTO_VERSION.equals(VarTools.bytes2HexStr(hostDataByte.getVersion()))) {
            throw new LibMCryptException(ERR_CRY_BAD_PROTO, ERR_CRY_BAD_PROTO_MSG);
        }
        PrivateKey privateKey;
        try {
            // The private key is looked up by the index carried in the host data itself. Host data
            // for an index that this store holds no key for fails with
            // ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND.
            privateKey = KeyFactory.getInstance(VarTools.bytes2String(PUBPRIVKEY_KEYTYPE)).generatePrivate(
                    new PKCS8EncodedKeySpec(storedKey(KEYTAG_PRIKEY + VarTools.bytes2HexStr(hostDataByte.getIndice()))));
        } catch (GeneralSecurityException e) {
            throw new LibMCryptException(ERR_CRY_BAD_REC_RSA_PRIKEY, ERR_CRY_BAD_REC_RSA_PRIKEY_MSG);
        }
        // Recovers the full random value from the first segment. Any provider error becomes
        // ERR_CRY_RSA_DECRYPT.
        byte[] random = cipher(PUBPRIVKEY_ALGORITHM, Cipher.DECRYPT_MODE, privateKey, null,
                hostDataByte.getSegmento1(), ERR_CRY_RSA_DECRYPT, ERR_CRY_RSA_DECRYPT_MSG);
        SecretKeySpec key = desedeKey(random);
        byte[] segmento2 = hostDataByte.getSegmento2();
        // The symmetric cipher does not pad, so it needs whole 8-byte blocks, and an empty segment
        // would decrypt to nothing; both cases are refused. This check runs after the RSA step, so
        // only a string whose first segment decrypts reaches it.
        if (segmento2.length == 0 || segmento2.length % BLOCK_LEN != 0) {
            throw new LibMCryptException(ERR_CRY_BAD_BLOCK_SIZE, ERR_CRY_BAD_BLOCK_SIZE_MSG);
        }
        // The padding zeros are not stripped, so a password "AA" comes back as AA00000000000000.
        return VarTools.bytes2HexStr(cipher(CIPHER_ALGORITHM, Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV),
                segmento2, ERR_CRY_BAD_DECRYPT, ERR_CRY_BAD_DECRYPT_MSG));
    }

    /**
     * Obtiene la clave guardada bajo una etiqueta.
     */
    private byte[] storedKey(String keyTag) throws LibMCryptException {
        // A null value means generateKpub never stored this tag in the copy of the file this
        // instance loaded.
        String value = propertiesManager.getProperty(keyTag);
        if (value == null) {
            throw new LibMCryptException(ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND, ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND_MSG);
        }
        return VarTools.hexStr2Bytes(value);
    }

    /**
     * Construye la clave doble K1K2 del aleatorio, usada como K1K2K1.
     */
    private static SecretKeySpec desedeKey(byte[] random) throws LibMCryptException {
        // Guards the slice below: copyOfRange would fill with zeros rather than fail if the random
        // value were shorter than KEY_FIN.
        if (random.length < KEY_FIN) {
            throw new LibMCryptException(ERR_CRY_GEN_KEY, ERR_CRY_GEN_KEY_MSG);
        }
        byte[] k1k2 = Arrays.copyOfRange(random, KEY_INICIO, KEY_FIN);
        // For a 16-byte slice K1K2 the key grows to 24 bytes: the 16 bytes, then the first 8 (K1)
        // copied again by the next line, giving K1K2K1.
        byte[] key = Arrays.copyOf(k1k2, k1k2.length + k1k2.length / 2);
        System.arraycopy(k1k2, 0, key, k1k2.length, k1k2.length / 2);
        return new SecretKeySpec(key, VarTools.bytes2String(CIPHER_KEYTYPE));
    }

    /**
     * Cifra o descifra los datos con el algoritmo indicado; un fallo se devuelve con el código dado.
     */
    private static byte[] cipher(byte[] algorithm, int mode, Key key, AlgorithmParameterSpec params, byte[] data,
            int errCode, String errMsg) throws LibMCryptException {
        try {
            // A new Cipher is created on every call, so no cipher state carries over between
            // calls.
            Cipher cipher = Cipher.getInstance(VarTools.bytes2String(algorithm));
            // The RSA calls pass null parameters, and the symmetric calls pass the fixed IV.
            cipher.init(mode, key, params);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // The original exception is dropped, so callers tell failures apart only by the code
            // passed in.
            throw new LibMCryptException(errCode, errMsg);
        }
    }

    /**
     * Calcula el resumen de los datos.
     */
    private static byte[] digest(byte[] data) throws LibMCryptException {
        try {
            // Produces both check values, the one in KpubData and the one in HostData, before they
            // are hex-encoded.
            return MessageDigest.getInstance(VarTools.bytes2String(DIGEST_ALGORITHM)).digest(data);
        } catch (GeneralSecurityException e) {
            throw new LibMCryptException(ERR_INTERNAL, ERR_INTERNAL_MSG);
        }
    }
}
