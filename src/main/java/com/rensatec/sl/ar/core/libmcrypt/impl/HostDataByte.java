package com.rensatec.sl.ar.core.libmcrypt.impl;

import com.rensatec.sl.ar.core.libmcrypt.exception.LibMCryptException;
import com.rensatec.sl.ar.core.libmcrypt.tools.VarTools;

/**
 * Clase modelo que permite almacenar en formato array de bytes las secciones del mensaje Host
 * descompuesto por la clase {@code HostDataSplitter}. Estas secciones pueden ser obtenidas de la
 * siguiente forma:
 * <ul>
 * <li>indice: Identifica la clave utilizada.</li>
 * <li>version: Versión del protocolo utilizada.</li>
 * <li>segmento1: Datos cifrados por la clave pública.</li>
 * <li>segmento2: Datos cifrados por la clave aleatoria.</li>
 * </ul>
 */
public class HostDataByte {
	private byte[] indice;
	private byte[] version;
	private byte[] segmento1;
	private byte[] segmento2;

	public HostDataByte(String hostData) throws LibMCryptException {
        HostDataSplitter hostDataSplitter = new HostDataSplitter(hostData);
        indice = VarTools.hexStr2Bytes(hostDataSplitter.getIndice());
        version = VarTools.hexStr2Bytes(hostDataSplitter.getVersion());
        segmento1 = VarTools.hexStr2Bytes(hostDataSplitter.getSegmento1());
        segmento2 = VarTools.hexStr2Bytes(hostDataSplitter.getSegmento2());
	}

    /**
     * Obtiene el valor de indice.
     * @return Valor de indice.
     */
	public byte[] getIndice() {
		return indice;
	}

	/**
	 * Obtiene la versión del protocolo utilizada.
     * @return Versión del protocolo utilizada.
	 */
	public byte[] getVersion() {
		return version;
	}

    /**
     * Obtiene los datos cifrados por la clave pública.
     * @return Datos cifrados por la clave pública.
     */
	public byte[] getSegmento1() {
		return segmento1;
	}

	/**
	 * Obtiene los datos cifrados por la clave aleatoria.
     * @return Datos cifrados por la clave aleatoria.
	 */
	public byte[] getSegmento2() {
		return segmento2;
	}

	/**
	 * Recibirá el valor de indice.
	 * @param indice Nuevo valor de indice.
	 */
	public void setIndice(byte[] indice) {
		this.indice = indice;
	}

	/**
	 * Recibirá la versión del protocolo a utilizar.
	 * @param version Nueva versión del protocolo.
	 */
	public void setVersion(byte[] version) {
		this.version = version;
	}

	/**
	 * Recibirá los datos cifrados por la clave pública.
	 * @param segmento1 Nuevos datos cifrados por la clave pública.
	 */
	public void setSegmento1(byte[] segmento1) {
		this.segmento1 = segmento1;
	}

	/**
	 * Recibirá los datos cifrados por la clave aleatoria.
	 * @param segmento2 Nuevos datos cifrados por la clave aleatoria.
	 */
	public void setSegmento2(byte[] segmento2) {
		this.segmento2 = segmento2;
	}

}
