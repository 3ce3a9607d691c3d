/*
 * Holds one field of an account-creation form: integer label and hint values, the entered text,
 * and the parameter name that names its XML element.
 */
package com.weldaza.fma.model.views;

import java.io.Serializable;

import app.lorrenor.soap.SoapRequestBuilder;

public class CreateAccountFieldInfo implements Serializable {
	
	private static final long serialVersionUID = -7782448047419204203L;
	private String parameterName;  //used as the tag name in toFieldString
	private int label;
	private int hint;
	private String value;
	
	public int getHint() {
		return hint;
	}
	public int getLabel() {
		return label;
	}
	public String getParameterName() {
		return parameterName;
	}
	public String getValue() {
		return value;
	}
	public void setHint(int hint) {
		this.hint = hint;
	}
	public void setLabel(int label) {
		this.label = label;
	}
	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Wraps the value, passed through SoapRequestBuilder.escapeXml, in an element named by
	 * parameterName and ends with a newline; the name itself is inserted as is.
	 */
	public String toFieldString() {
		return String.format("<%s>%s</%s>\n", parameterName, SoapRequestBuilder.escapeXml(value), parameterName);
	}
}
