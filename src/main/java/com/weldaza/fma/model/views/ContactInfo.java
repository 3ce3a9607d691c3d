package com.weldaza.fma.model.views;

import android.view.View;

public class ContactInfo {

	public enum ContactInfoType
	{
		ContactNormal,
		ContactButton,
        ContactHours,
        ContactLogo,
        ContactEmail,
        ContactPhone
	}

	public interface ContactItemActionClickListener {
		public void onContactItemActionClick(View view, ContactInfo contactInfo);
	}
	
	private ContactInfoType type;
	
	private String title;
	private String info;
	
	private ContactItemActionClickListener actionListener;
	
	
	/**
	 * @return the actionListener
	 */
	public ContactItemActionClickListener getActionListener() {
		return actionListener;
	}
	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @return the type
	 */
	public ContactInfoType getType() {
		return type;
	}
	/**
	 * @param actionListener the actionListener to set
	 */
	public void setActionListener(ContactItemActionClickListener actionListener) {
		this.actionListener = actionListener;
	}
	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(ContactInfoType type) {
		this.type = type;
	}
}
