package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.List;

public class GetBalanceResponse implements Serializable {

	private static final long serialVersionUID = 1344679150468735590L;
	private static final String FAILURE = "failure";
	private static final String SUCCESS = "success";
	
	private PKVEntity entity;
	private List<PKVErrorCode> errors;
	private List<String> links;
	private String status;
	
	/**
	 * @return the entity
	 */
	public PKVEntity getEntity() {
		return entity;
	}
	
	/**
	 * @return the errors
	 */
	public List<PKVErrorCode> getErrors() {
		return errors;
	}
	/**
	 * @return the links
	 */
	public List<String> getLinks() {
		return links;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	
	public boolean isFailure() {
		return FAILURE.equalsIgnoreCase(status);
	}

	public boolean isSuccess() {
		return SUCCESS.equalsIgnoreCase(status);
	}
	
	/**
	 * @param entity
	 *            the entity to set
	 */
	public void setEntity(PKVEntity entity) {
		this.entity = entity;
	}

	/**
	 * @param errors the errors to set
	 */
	public void setErrors(List<PKVErrorCode> errors) {
		this.errors = errors;
	}

	
	/**
	 * @param links the links to set
	 */
	public void setLinks(List<String> links) {
		this.links = links;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	@Override	
	public String toString() {
		return "GetBalanceResponse[status=" + status + ", links=" + links + ", entity="
				+ entity + ", errors=" + errors + "]";
	}
	
}
