package com.weldaza.fma.model;

import java.io.Serializable;

public class ClientAlert implements Serializable {

	public enum ClientAlertType {
		MISSING_BILLING_INFO,
		UNKNOWN
	};
	
	private static final long serialVersionUID = -6266345502721943157L;
	private int id;
	private String name;
	private ClientAlertType type;
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	public ClientAlertType getType() {
		return type;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	


	/**
	 * A name is a predetermined string identifying the type of client alert we should show.
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
		
		if ("Missing Billing Info".equals(this.name)) {
			this.type = ClientAlertType.MISSING_BILLING_INFO;
		} else {
			this.type = ClientAlertType.UNKNOWN;
		}
	}
	
	/**
	 * @param type the type to set
	 */
	public void setType(ClientAlertType type) {
		this.type = type;
	}
	
	
	/* 
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ClientAlert[ id=" + this.id + ", name=" + this.name + " ]";
	}
	

}
