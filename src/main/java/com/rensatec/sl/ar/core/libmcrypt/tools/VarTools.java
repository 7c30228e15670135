package com.rensatec.sl.ar.core.libmcrypt.tools;

import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_TYPES_CONV;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_TYPES_CONV_MSG;

import com.rensatec.sl.ar.core.libmcrypt.exception.LibMCryptException;

import java.math.BigInteger;

/**
 * Clase con funciones de útilidad para la conversión entre array de bytes y String.
 */

public class VarTools {
    
    /**
     * Convierte un array de bytes a cadena hexadecimal.
     * @param byteArray Array de bytes.
     * @return Cadena hexadecimal.
     */
    public static String bytes2HexStr(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }

        char[] hexValues = new char[2 * byteArray.length];
        int byteValue;

        for (int i = 0; i < byteArray.length; i++) {
            for (int j = 0; j < 2; j++) {
                byteValue = byteArray[i] >> (4 - 4 * j) & 0xf;
                hexValues[(i << 1) + j] = (char) (byteValue + ((byteValue < 10) ? '0' : ('A' - 10)));
            }
        }

        return new String(hexValues);
    }

    /**
     * Convierte una cadena hexadecimal a array de bytes.
     * @param hexStr Cadena hexadecimal.
     * @return Array de bytes.
     * @throws LibMCryptException En caso de error se devolverá una {@code LibMCryptException}.
     */
    public static byte[] hexStr2Bytes(String hexStr) throws LibMCryptException {

        if (hexStr == null) {
            return null;
        }

        try {
            // El prefijo "10" conserva los ceros a la izquierda; su byte se descarta después.
            BigInteger bigInteger = new BigInteger("10" + hexStr, 16);
            byte[] bytes = bigInteger.toByteArray();
            byte[] byteArray = new byte[bytes.length - 1];

            for (int i = 0; i < byteArray.length; i++) {
                byteArray[i] = bytes[i + 1];
            }
            return byteArray;

        } catch (NumberFormatException e) {
            throw new LibMCryptException(ERR_CRY_BAD_TYPES_CONV, ERR_CRY_BAD_TYPES_CONV_MSG);
        }
    }

    /**
     * Convierte un array de bytes a cadena con caracteres ASCII.
     * @param msgByte Array de bytes.
     * @return Cadena con caracteres ASCII.
     */
    public static String bytes2String(byte[] msgByte) {
        StringBuffer data = new StringBuffer();
        for (int i = 0; i < msgByte.length; i++) {
            data.append((char) (msgByte[i] & 0xFF));
        }
        return data.toString();
    }

    /**
     * Convierte una cadena de caracteres ASCII a un array de bytes.
     * @param msgStr Cadena de caracteres ASCII.
     * @return Array de bytes.
     */
    public static byte[] string2Byte(String msgStr) {
        return msgStr.getBytes();
    }

    /**
     * Convierte una cadena de caracteres a su valor hexadecimal.
     * @param msgStr Cadena de caracteres.
     * @return Su valor hexadecimal.
     */
    public static String toHex(String msgStr) {
        return String.format("%040x", new BigInteger(1, msgStr.getBytes()));
    }

}
