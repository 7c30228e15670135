package com.rensatec.sl.ar.core.libmcrypt.impl;

import java.math.BigInteger;
import java.security.spec.RSAKeyGenParameterSpec;

public class LibMCryptConstants {

    /**
     * Contiene los valores usados en la generación del par de claves.
     */
    public static final byte[] PUBPRIVKEY_KEYTYPE = {'R', 'S', 'A'};
    public static final byte[] PUBPRIVKEY_ALGORITHM = {'R', 'S', 'A', '/', 'E', 'C', 'B', '/', 'P', 'K', 'C', 'S', '1', 'P',
        'a', 'd', 'd', 'i', 'n', 'g'};

    /**
     * Contiene los valores usados en el descifrado del mensaje Host con la clave privada.
     */
    public static final byte[] CIPHER_KEYTYPE = {'D', 'E', 'S', 'e', 'd', 'e'};
    public static final byte[] CIPHER_ALGORITHM = {'D', 'E', 'S', 'e', 'd', 'e', '/', 'C', 'B', 'C', '/', 'N', 'o', 'P', 'a',
        'd', 'd', 'i', 'n', 'g'};
    public static final byte[] IV = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Contiene el algoritmo de resumen usado en kPubCheck y datoCheck.
     */
    public static final byte[] DIGEST_ALGORITHM = {'S', 'H', 'A', '-', '2', '5', '6'};

    /**
     * Prefijos de las etiquetas con las que se guardan las claves de cada concentrador.
     */
    public static final String KEYTAG_PUBKEY = "kPub.";
    public static final String KEYTAG_PRIKEY = "kPri.";

    /**
     * Longitud de las claves
     */
    public static final int PUBPRIVKEY_BITLEN = 2048;
    public static final BigInteger PUBPRIVKEY_EXP = RSAKeyGenParameterSpec.F4;

    /**
     * Ubicación de las diferentes partes del mensaje Host.
     */
    public static final int IND_HEX_INDICE = 0;
    public static final int IND_HEX_VERSION = 2;
    public static final int IND_HEX_SEGMENTO1 = 4;
    public static final int IND_HEX_SEGMENTO2 = 516;

    /**
     * Ubicación en la que comienza y finaliza la clave aleatoria.
     */
    public static final int KEY_INICIO = 0;
    public static final int KEY_FIN = 16;

    /**
     * Definición de la versión del protocolo.
     */
    public static final String PROTO_VERSION = "01";

    /**
     * Definición de los métodos de cifrado y descifrado.
     */
    public static final String ENCRYPT_HOST_DATA = "encryptHostData";
    public static final String DECRYPT_HOST_DATA = "decryptHostData";
    public static final String GENERATE_K_PUB = "generateKpub";

}
