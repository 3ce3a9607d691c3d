/*
 * Carries a list of Time values alongside the inherited response status and paging fields, and
 * renders both through toString.
 */
package com.weldaza.fma.model;

import java.util.List;

public class GetActiveSessionTimesResponse extends BaseLorreNorResponse {
	/**
	 * Null until setTimes is called; the setter stores the given list reference and the getter
	 * returns that same reference.
	 */
	List<Time> times;

	public List<Time> getTimes() {
		return times;
	}

	/**
	 * @param times
	 *            the times to set
	 */
	public void setTimes(List<Time> times) {
		this.times = times;
	}

	@Override
	public String toString() {
		return "GetActiveSessionTimesResponse [times=" + times
				+ ", getStatus()=" + getStatus() + ", getMessage()="
				+ getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount()
				+ ", getCurrentPageIndex()=" + getCurrentPageIndex()
				+ ", getTotalPageCount()=" + getTotalPageCount() + "]";
	}
	
	
}
