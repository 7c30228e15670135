/*
 * Defines numeric error codes for LibMCryptException, each paired with an English message constant
 * that has the same name plus _MSG. General codes are offsets from a zero base, while crypto-tools
 * codes are offsets from 200, so the two groups fall in separate ranges. Callers pass a code and
 * its message together to the exception constructor, as HostDataSplitter and VarTools do.
 */
package com.rensatec.sl.ar.core.libmcrypt.exception;

/**
 * Códigos de error y sus descripciones de la excepción LibMCryptException.
 */

public class ErrorCodes {

    /**
     * Códigos de excepción base HCE.
     */
    public static final int ERR_HCECM_BASE = 0;
    /**
     * Base for the crypto-tools range: ERR_CRY_GEN_KEYPAIR below resolves to 201, and each
     * following code adds one.
     */
    public static final int ERR_CRYPTO_TOOLS = ERR_HCECM_BASE + 200;

    /**
     * Error código y descripción indefinido.
     */
    public static final int ERR_UNDEFINED = ERR_HCECM_BASE + 1;
    /**
     * Error interno.
     */
    public static final int ERR_INTERNAL = ERR_HCECM_BASE + 2;

    /**
     * Messages for codes 1 and 2; LibMCryptException also uses the undefined pair as its field
     * defaults.
     */
    public static final String ERR_UNDEFINED_MSG = "Undefined error code";
    public static final String ERR_INTERNAL_MSG = "Internal error";

    public static final int ERR_CRY_GEN_KEYPAIR = ERR_CRYPTO_TOOLS + 1;
    public static final String ERR_CRY_GEN_KEYPAIR_MSG = "Error generating public-private key pair";

    public static final int ERR_CRY_RSA_DECRYPT = ERR_CRYPTO_TOOLS + 2;
    public static final String ERR_CRY_RSA_DECRYPT_MSG = "Error deciphering RSA";

    /**
     * Code 203, thrown by HostDataSplitter when a substring bound falls outside the Host message,
     * that is, when the message is shorter than 516 hex characters.
     */
    public static final int ERR_CRY_BAD_RSA_DATA_LEN = ERR_CRYPTO_TOOLS + 3;
    public static final String ERR_CRY_BAD_RSA_DATA_LEN_MSG = "Incorrect length of the encrypted data";

    public static final int ERR_CRY_RSA_ENCRYPT = ERR_CRYPTO_TOOLS + 4;
    public static final String ERR_CRY_RSA_ENCRYPT_MSG = "Error ciphering RSA";

    public static final int ERR_CRY_BAD_DECRYPT = ERR_CRYPTO_TOOLS + 5;
    public static final String ERR_CRY_BAD_DECRYPT_MSG = "Error deciphering";

    public static final int ERR_CRY_BAD_ENCRYPT = ERR_CRYPTO_TOOLS + 6;
    public static final String ERR_CRY_BAD_ENCRYPT_MSG = "Error ciphering";

    public static final int ERR_CRY_GEN_KEY = ERR_CRYPTO_TOOLS + 7;
    public static final String ERR_CRY_GEN_KEY_MSG = "Error generating key";

    public static final int ERR_CRY_BAD_REC_RSA_PUBKEY = ERR_CRYPTO_TOOLS + 8;
    public static final String ERR_CRY_BAD_REC_RSA_PUBKEY_MSG = "Error recovering RSA public key";

    public static final int ERR_CRY_BAD_PROTO = ERR_CRYPTO_TOOLS + 9;
    public static final String ERR_CRY_BAD_PROTO_MSG = "Error with protocol version";

    public static final int ERR_CRY_IO_PROPERTIES = ERR_CRYPTO_TOOLS + 10;
    public static final String ERR_CRY_IO_PROPERTIES_MSG = "Error with IO properties file";

    /**
     * Code 211, thrown by VarTools.hexStr2Bytes when its input is not valid hexadecimal.
     */
    public static final int ERR_CRY_BAD_TYPES_CONV = ERR_CRYPTO_TOOLS + 11;
    public static final String ERR_CRY_BAD_TYPES_CONV_MSG = "Incorrect types conversion";

    public static final int ERR_CRY_BAD_BLOCK_SIZE = ERR_CRYPTO_TOOLS + 12;
    public static final String ERR_CRY_BAD_BLOCK_SIZE_MSG = "Incorrect block size";

    public static final int ERR_CRY_BAD_PIN_SIZE = ERR_CRYPTO_TOOLS + 13;
    public static final String ERR_CRY_BAD_PIN_SIZE_MSG = "Incorrect pin size";

    public static final int ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND = ERR_CRYPTO_TOOLS + 14;
    public static final String ERR_CRY_PROPERTIES_KEYTAG_NOT_FOUND_MSG = "Key tag not found in properties file";

    /**
     * Code 215, the highest crypto-tools value defined here; a new code would follow at base plus
     * 16.
     */
    public static final int ERR_CRY_BAD_REC_RSA_PRIKEY = ERR_CRYPTO_TOOLS + 15;
    public static final String ERR_CRY_BAD_REC_RSA_PRIKEY_MSG = "Error recovering RSA private key";
}
