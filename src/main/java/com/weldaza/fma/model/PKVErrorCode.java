/*
 * Holds one error entry, made of a message and a code string, and maps the code to a PKVErrorCodes
 * value. The mapping is worked out on the first getCodeType call and cached in codeType.
 */
package com.weldaza.fma.model;

import java.io.Serializable;

public class PKVErrorCode implements Serializable {
    private static final long serialVersionUID = 4152549032749305639L;
    private String message, code;
    private PKVErrorCodes codeType;

    public PKVErrorCode() {
        super();
    }

    public String getCode() {
        return code;
    }

    /**
     * Any code not listed, including null, yields PKVUnknownError. For example, "E020" gives
     * PKVNotEnoughPointsError. The result is cached, so calling setCode after the first call
     * leaves the returned type unchanged.
     */
    public PKVErrorCodes getCodeType() {
        if (codeType == null) {
            codeType = PKVErrorCodes.PKVUnknownError;
            // equals is called on the literal, so a null code falls through to the unknown default
            // without an exception.
            if ("E010".equals(code)) {
                codeType = PKVErrorCodes.PKVInvalidEmailError;
            } else if ("E015".equals(code)) {
                codeType = PKVErrorCodes.PKVNoConnectionError;
            } else if ("E020".equals(code)) {
                codeType = PKVErrorCodes.PKVNotEnoughPointsError;
            } else if ("E024".equals(code)) {
                codeType = PKVErrorCodes.PKVEmailAlreadyUsedError;
            } else if ("E031".equals(code)) {
                codeType = PKVErrorCodes.PKVAlreadyACustomerError;
            }
        }

        return codeType;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PKVErrorCode[message=" + message + ", code=" + code + "]";
    }

    public enum PKVErrorCodes {
        PKVUnknownError,
        PKVInvalidEmailError,
        PKVNoConnectionError,
        PKVNotEnoughPointsError,
        PKVEmailAlreadyUsedError,
        PKVAlreadyACustomerError
    }
}
