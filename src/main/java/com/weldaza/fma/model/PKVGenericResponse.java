/*
 * Base reply holding a status string and a list of PKVErrorCode entries. Success and failure are
 * each tested case-insensitively against a fixed word.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.List;

public class PKVGenericResponse implements Serializable {
    private static final long serialVersionUID = 1344679150468735590L;
    private List<PKVErrorCode> errors;
    private String status;

    public PKVGenericResponse() {
        super();
    }

    public List<PKVErrorCode> getErrors() {
        return errors;
    }

    public String getStatus() {
        return status;
    }

    private static final String SUCCESS = "success";
    /**
     * Status is compared ignoring case, so "FAILURE" counts as failure. A null status, or any
     * other word, makes both isFailure and isSuccess return false.
     */
    public boolean isFailure() {
        return "failure".equalsIgnoreCase(status);
    }

    public boolean isSuccess() {
        return SUCCESS.equalsIgnoreCase(status);
    }

    public void setErrors(List<PKVErrorCode> errors) {
        this.errors = errors;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PKVAddClientResponse[status=" + status + ", errors=" + errors + "]";
    }
}
