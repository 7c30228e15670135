package com.rensatec.sl.ar.core.libmcrypt;

/**
 * Permite almacenar los dos valores, kPubValue y kPubCheck, devueltos por el proceso de generación del par
 * de claves para el envío al Host.
 */
public class KpubData {
    
    private String kPubValue;
    private String kPubCheck;
    
    public KpubData(String kPubValue, String kPubCheck) {
        this.kPubValue = kPubValue;
        this.kPubCheck = kPubCheck;
    }
    
    /**
     * Devuelve kPubValue.
     * @return valor de kPubValue.
     */
	public String getKPubValue() {
		return kPubValue;
	}

	/**
	 * Devuelve kPubCheck.
	 * @return valor de kPubCheck.
	 */
	public String getKPubCheck() {
		return kPubCheck;
	}
	
	/**
	 * Establecerá el valor kPubValue.
	 * @param kPubValue nuevo valor de kPubValue.
	 */	
	public void setKPubValue(String kPubValue) {
		this.kPubValue = kPubValue;
	}

	/**
	 * Establecerá el valor kPubCheck.
	 * @param kPubCheck nuevo valor de kPubCheck.
	 */	
	public void setKPubCheck(String kPubCheck) {
		this.kPubCheck = kPubCheck;
	}
    
}
