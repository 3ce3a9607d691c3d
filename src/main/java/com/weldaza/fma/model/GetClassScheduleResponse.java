/*
 * Carries one ClassSchedule alongside the inherited response status and paging fields; the
 * no-argument constructor leaves it null until setClassSchedule runs, and toString prints it with
 * those fields.
 */
package com.weldaza.fma.model;

public class GetClassScheduleResponse extends BaseLorreNorResponse {

	private ClassSchedule classSchedule;
	
	public GetClassScheduleResponse() { }
	
	/**
	 * @return the classSchedule
	 */
	public ClassSchedule getClassSchedule() {
		return classSchedule;
	}
	
	/**
	 * @param classSchedule the classSchedule to set
	 */
	public void setClassSchedule(ClassSchedule classSchedule) {
		this.classSchedule = classSchedule;
	}

	@Override
	public String toString() {
		// Also appends isSuccess(), so the string ends with the inherited success flag after the
		// paging values.
		return "GetClassScheduleResponse [classSchedule=" + classSchedule
				+ ", getStatus()=" + getStatus() + ", getMessage()="
				+ getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount()
				+ ", getCurrentPageIndex()=" + getCurrentPageIndex()
				+ ", getTotalPageCount()=" + getTotalPageCount()
				+ ", isSuccess()=" + isSuccess() + "]";
	}
	
	
}
