package com.rensatec.sl.ar.core.libmcrypt.impl;

import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_RSA_DATA_LEN;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_BAD_RSA_DATA_LEN_MSG;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.IND_HEX_INDICE;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.IND_HEX_SEGMENTO1;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.IND_HEX_SEGMENTO2;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.IND_HEX_VERSION;

import com.rensatec.sl.ar.core.libmcrypt.exception.LibMCryptException;

/**
 * Permite descomponer un mensaje Host en sus secciones hexadecimales para su futuro descifrado.
 * Este mensaje estará compuesto de las siguientes secciones:
 * <ul>
 * <li>indice: Identifica la clave utilizada.</li>
 * <li>version: Versión del protocolo utilizada.</li>
 * <li>segmento1: Datos cifrados por la clave pública.</li>
 * <li>segmento2: Datos cifrados por la clave aleatoria.</li>
 * </ul>
 */
public final class HostDataSplitter {

	private String indice;
	private String version;
	private String segmento1;
	private String segmento2;

	/**
	 * Constructor que recibirá el mensaje del Host y lo descompondrá en subelementos almacenándolos como
	 * cadenas hexadecimales.
	 * @param hostData Mensaje Host.
	 * @throws LibMCryptException Se devuelve una {@code LibMCryptException} si la longitud del mensaje es
	 * incorrecta.
	 */
	public HostDataSplitter(String hostData) throws LibMCryptException {
		try {
			indice = hostData.substring(IND_HEX_INDICE, IND_HEX_VERSION);
			version = hostData.substring(IND_HEX_VERSION, IND_HEX_SEGMENTO1);
			segmento1 = hostData.substring(IND_HEX_SEGMENTO1, IND_HEX_SEGMENTO2);
			segmento2 = hostData.substring(IND_HEX_SEGMENTO2);
		} catch (IndexOutOfBoundsException e) {
			throw new LibMCryptException(ERR_CRY_BAD_RSA_DATA_LEN, ERR_CRY_BAD_RSA_DATA_LEN_MSG);
		}
	}

	/**
	 * Obtiene el valor de indice.
	 * @return Valor de indice.
	 */
	public final String getIndice() {
		return indice;
	}

	/**
	 * Obtiene el valor de version.
	 * @return Valor de version.
	 */
	public final String getVersion() {
		return version;
	}

	/**
	 * Obtiene el valor de segmento1.
	 * @return Valor de segmento1.
	 */
	public final String getSegmento1() {
		return segmento1;
	}

	/**
	 * Obtiene el valor de segmento2.
	 * @return Valor de segmento2.
	 */
	public final String getSegmento2() {
		return segmento2;
	}

}
