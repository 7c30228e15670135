package com.rensatec.sl.ar.core.libmcrypt;

import com.rensatec.sl.ar.core.libmcrypt.exception.LibMCryptException;

/**
 * Interface para cifrar/descifrar información enviada al Host.
 */
public interface LibMCrypt {

    /**
     * Genera el par de claves a utilizar durante el acuerdo de clave.
     * @param concentrador Concentrador.
     * @throws LibMCryptException En caso de errores se devuelve una {@code LibMCryptException} indicando el problema.
     * @return Devolverá el valor kPubValue y kPubCheck a enviar al Host.
     */
    KpubData generateKpub(String concentrador) throws LibMCryptException;

    /**
     * Decodifica el datoHost con la clave privada generada.
     * @param hostData Dato Host como array de bytes convertido en hexadecimal.
     * @throws LibMCryptException En caso de errores se devuelve una {@code LibMCryptException} indicando el problema.
     * @return Datos descifrados. En hexadecimal.
     */
    String decryptHostData(String hostData) throws LibMCryptException;

    /**
     * Genera un valor para el elemento Host.
     * @param concentrador Concentrador.
     * @param password     Contraseña en hexadecimal convertida.
     * @throws LibMCryptException En caso de errores se devuelve una {@code LibMCryptException} indicando el problema.
     * @return HostData.
     */
    HostData encryptHostData(String concentrador, String password) throws LibMCryptException;

    /**
     * Codifica la contraseña con la clave y genera un valor para el elemento Host con una cadena de bytes
     * específica. Además generará un valor para el elemento Check.
     * @param concentrador Concentrador.
     * @param password     Contraseña en hexadecimal convertida.
     * @param random       Número aleatorio generado como array de bytes y convertido en hexadecimal.
     * @throws LibMCryptException En caso de errores se devuelve una {@code LibMCryptException} indicando el problema.
     * @return Contenido del HostPasswordData, el dato a enviar en el datoHost y el datoCheck en
     * hexadecimal.
     */
    HostData encryptHostData(String concentrador, String password, String random) throws LibMCryptException;
    
}
