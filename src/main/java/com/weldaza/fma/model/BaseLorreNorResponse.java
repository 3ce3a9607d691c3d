package com.weldaza.fma.model;

import com.weldaza.gethotyoga.R;

public class BaseLorreNorResponse {
	public static final String STATUS_SUCCESS = "Success";
	public static final String XML_DETAIL_BARE = "Bare";
	public static final String XML_DETAIL_BASIC = "Basic";
	public static final String XML_DETAIL_FULL = "Full";
	private int currentPageIndex;
	private String errorCode;
	private String message;
	private int resultCount;
	private String status;
	private int totalPageCount;
	private String xmlDetail;
	
	/**
	 * @return the currentPageIndex
	 */
	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}
	
	public int getHumanizedMessageResource(){
		return R.string.empty_message;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the resultCount
	 */
	public int getResultCount() {
		return resultCount;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the totalPageCount
	 */
	public int getTotalPageCount() {
		return totalPageCount;
	}

	/**
	 * @return the xmlDetail
	 */
	public String getXmlDetail() {
		return xmlDetail;
	}
	
	public boolean isSuccess() {
		return STATUS_SUCCESS.equalsIgnoreCase(status);
	}

	/**
	 * @param currentPageIndex the currentPageIndex to set
	 */
	public void setCurrentPageIndex(int currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param resultCount the resultCount to set
	 */
	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param totalPageCount the totalPageCount to set
	 */
	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	/**
	 * @param xmlDetail the xmlDetail to set
	 */
	public void setXmlDetail(String xmlDetail) {
		this.xmlDetail = xmlDetail;
	}	
	
	
}
