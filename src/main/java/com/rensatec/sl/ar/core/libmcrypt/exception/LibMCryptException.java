/*
 * Checked exception carrying a numeric code and a message, normally a pair taken from ErrorCodes.
 */
package com.rensatec.sl.ar.core.libmcrypt.exception;

/**
 * Excepción utilizada desde el crypto-tools.
 */

public class LibMCryptException extends Exception {

    private int errCode = ErrorCodes.ERR_UNDEFINED;
    private String errMsg = ErrorCodes.ERR_UNDEFINED_MSG;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public LibMCryptException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String getMessage() {
        // Prepends the code and adds the bracketed message only when it is non-null; for example,
        // code 203 gives "LibMCrypt_ERR [203]: [Incorrect length of the encrypted data]".
        return "LibMCrypt_ERR [" + this.errCode + "]"
                + ((super.getMessage() != null)? ": [" + super.getMessage() + "]" : "");
    }
}
