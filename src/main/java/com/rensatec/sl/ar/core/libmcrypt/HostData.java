package com.rensatec.sl.ar.core.libmcrypt;

/**
 * Permite almacenar los dos valores, datoHost y datoCheck, devueltos por el proceso de encriptación de la
 * contraseña en claro para el envío al Host.
 */
public class HostData {
    
    private String hostData;
    private String dataCheck;
    
    public HostData(String hostData, String dataCheck) {
        this.hostData = hostData;
        this.dataCheck = dataCheck;
    }
    
    /**
     * Devuelve datoHost que se envía al host.
     * @return valor de datoHost.
     */
	public String getHostData() {
		return hostData;
	}

	/**
	 * Devuelve datoCheck.
	 * @return valor de datoCheck.
	 */
	public String getDataCheck() {
		return dataCheck;
	}
	
	/**
	 * Recibirá datoHost que se enviará al host.
	 * @param hostData nuevo valor de hostData.
	 */
	public void setHostData(String hostData) {
		this.hostData = hostData;
	}

	/**
	 * Recibirá datoCheck.
	 * @param dataCheck nuevo valor de dataCheck.
	 */
	public void setDataCheck(String dataCheck) {
		this.dataCheck = dataCheck;
	}

}
