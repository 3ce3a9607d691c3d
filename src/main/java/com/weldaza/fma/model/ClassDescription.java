package com.weldaza.fma.model;

import android.text.Html;

import java.io.Serializable;
import java.util.Date;

public class ClassDescription implements Serializable {
	private static final long serialVersionUID = 8715226361845124870L;
	private String description;
	private Integer id;
	private Date lastUpdated;
	private String name;
	private String notes;
	private String prereq;
	private Program program;
	private SessionType sessionType;
	
	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
	
	/**
	 * @return the lastUpdated
	 */
	public Date getLastUpdated() {
		return lastUpdated;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}
	
	/**
	 * @return the prereq
	 */
	public String getPrereq() {
		return prereq;
	}
	
	/**
	 * @return the program
	 */
	public Program getProgram() {
		return program;
	}
	
	/**
	 * @return the sessionType
	 */
	public SessionType getSessionType() {
		return sessionType;
	}
	
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * @param lastUpdated the lastUpdated to set
	 */
	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = Html.fromHtml(name).toString();
	}
	
	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	/**
	 * @param prereq the prereq to set
	 */
	public void setPrereq(String prereq) {
		this.prereq = prereq;
	}
	
	/**
	 * @param program the program to set
	 */
	public void setProgram(Program program) {
		this.program = program;
	}
	
	/**
	 * @param sessionType the sessionType to set
	 */
	public void setSessionType(SessionType sessionType) {
		this.sessionType = sessionType;
	}


	@Override
	public String toString() {
		return "ClassDescription [id=" + id + ", name=" + name
				+ ", description=" + description + ", prereq=" + prereq
				+ ", notes=" + notes + ", lastUpdated=" + lastUpdated
				+ ", program=" + program + ", sessionType=" + sessionType
				+ "]";
	}
	
	
	
	

}
