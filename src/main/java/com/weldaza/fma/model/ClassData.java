/*
 * Holds one scheduled class: its schedule, capacity and booking counts, flags and linked objects,
 * and lets it travel between Android components as a Parcelable as well as by Java serialization.
 * writeToParcel and the Parcel constructor must move the same fields in the same order.
 * getClassState turns the current time, the flags and the capacity counts into one ClassRowState.
 * Several Boolean getters store false in place of null the first time they run, so a read can
 * change what toString and writeToParcel later show. Equality and hashing rest on id alone.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClassData implements Serializable, Parcelable {

	private static final long serialVersionUID = -3137321161256689040L;
	/**
	 * The order of checks in getClassState, not the order of these constants, decides which state
	 * wins when several could apply.
	 */
	public enum ClassRowState {
		NOT_AVAILABLE, RESERVED, WAITLISTED, HAS_WAITLIST, 
		FULL, NOT_BOOKABLE, CANCELED, AVAILABLE
	};
	public static String ACTION_CODE_ADDED = "Added";
	public static String ACTION_CODE_FAILED = "Failed";
	public static String ACTION_CODE_NONE = "None";
	public static String ACTION_CODE_UPDATED = "Updated";
	private Integer classScheduleId;
	private List<String> messages;
	private List<Visit> visits;
	private List<Client> clients;
	private Location location;
	/**
	 * The four capacity fields stay null when not supplied, and getClassState compares them only
	 * after hasCapacityInfo has checked all four, so unboxing a null there cannot happen.
	 */
	private Integer maxCapacity;
	private Integer webCapacity;
	private Integer totalBooked;
	private Integer webBooked;
	/**
	 * Read through getTotalBookedWaitlist, which gives 0 for null, so the FULL check can compare
	 * it without a null test.
	 */
	private Integer totalBookedWaitlist;
	private Integer semesterId;
	private Boolean isCanceled;
	private String action;
	private Integer id;
	private Boolean isAvailable;
	private Boolean isWaitlistAvailable;
	private Boolean active;
	private Boolean isEnrolled;
	private Boolean hideCancel;
	private Boolean substitute;
	private Date startDateTime;
	private Date endDateTime;
	private ClassDescription classDescription;
	private Staff staff;
	private Resource resource;
	private WaitlistEntry waitlistEntry;
	
	public ClassData() { }
	
	@Override
	public int describeContents() {
		// Zero because the parcel carries no file descriptors.
		return 0;
	}
	
	@Override
	public boolean equals(Object another) {
		// Same reference is equal even when id is null; two different objects with null ids are
		// never equal, which keeps this consistent with hashCode returning 0 for them.
		if (this == another) {
			return true;
		}
		if (!(another instanceof ClassData)) {
			return false;
		}
		final ClassData data = (ClassData)another;
		return id != null && id.equals(data.getId());
	}
	
	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}
	
	/**
	 * field: Action
	 * @return the action
	 */
	public String getAction() {
		return action;
	}
	
	/**
	 * Replaces a null flag with false and keeps it, so later reads, toString and writeToParcel see
	 * false instead of null; getHideCancel, getIsAvailable, getIsCanceled, getIsEnrolled,
	 * getIsWaitlistAvailable and getSubstitute work the same way.
	 */
	public Boolean getActive() {
		if (active == null) {
			active = false;
		}
		return active;
	}

	/**
	 * @return the classDescription
	 */
	public ClassDescription getClassDescription() {
		return classDescription;
	}

	/**
	 * @return the classScheduleId
	 */
	public Integer getClassScheduleId() {
		return classScheduleId;
	}
	
	public ClassRowState getClassState() {
		// Assumes future booking is allowed, so an available upcoming class shows AVAILABLE here
		// rather than NOT_BOOKABLE.
		return  getClassState(true);
	}

	/**
	 * @return the clients
	 */
	public List<Client> getClients() {
		return clients;
	}

	public Date getEndDateTime() {
		return endDateTime;
	}
	
	public Boolean getHideCancel() {
		if (hideCancel == null) {
			hideCancel = false;
		}
		return hideCancel;
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @return the isAvailable
	 */
	public Boolean getIsAvailable() {
		if (isAvailable == null) {
			isAvailable = false;
		}
		return isAvailable;
	}

	/**
	 * @return the isCanceled
	 */
	public Boolean getIsCanceled() {
		if (isCanceled == null) {
			isCanceled = false;
		}
		return isCanceled;
	}

	/**
	 * @return the isEnrolled
	 */
	public Boolean getIsEnrolled() {
		if (isEnrolled == null) {
			isEnrolled = false;
		}
		return isEnrolled;
	}

	/**
	 * @return the isWaitlistAvailable
	 */
	public Boolean getIsWaitlistAvailable() {
		if (isWaitlistAvailable == null) {
			isWaitlistAvailable = false;
		}
		return isWaitlistAvailable;
	}

	/**
	 * @return the location
	 */
	public Location getLocation() {
		return location;
	}

	/**
	 * @return the maxCapacity
	 */
	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	/**
	 * @return a merged list of messages from the class data and class clients
	 */
	public List<String> getMergedMessages() {
		// Builds a new list each call: class-level messages first, then each client's messages in
		// list order, keeping duplicates; it is empty, never null, when nothing has messages.
		List<String> msgs = new ArrayList<String>();
		
		if (getMessages() != null) {
			msgs.addAll(getMessages());
		}
		
		
		if (clients != null && clients.size() > 0) {
			for (Client client : clients ) {
				if (client.getMessages() != null) {
					msgs.addAll(client.getMessages());
				}
			}
		}
		
		return msgs;
	}
	
	
	/**
	 * @return the messages
	 */
	public List<String> getMessages() {
		return messages;
	}

	/**
	 * @return the resource
	 */
	public Resource getResource() {
		return resource;
	}
	
	/**
	 * @return the semesterId
	 */
	public Integer getSemesterId() {
		return semesterId;
	}

	/**
	 * @return the staff
	 */
	public Staff getStaff() {
		return staff;
	}

	/**
	 * @return the startDateTime
	 */
	public Date getStartDateTime() {
		return startDateTime;
	}
	
	public Boolean getSubstitute() {
		if (substitute == null) {
			substitute = false;
		}
		return substitute;
	}

	/**
	 * @return the totalBooked
	 */
	public Integer getTotalBooked() {
		return totalBooked;
	}

	/**
	 * @return the totalBookedWaitlist
	 */
	public Integer getTotalBookedWaitlist() {
		// Unlike the Boolean getters, this returns 0 for null without storing it, so the field
		// itself stays null.
		return totalBookedWaitlist != null ? totalBookedWaitlist : 0;
	}

	/**
	 * @return the visits
	 */
	public List<Visit> getVisits() {
		return visits;
	}
		
	/**
	 * @return the waitlistEntry
	 */
	public WaitlistEntry getWaitlistEntry() {
		return waitlistEntry;
	}

	/**
	 * @return the webBooked
	 */
	public Integer getWebBooked() {
		return webBooked;
	}

	/**
	 * @return the webCapacity
	 */
	public Integer getWebCapacity() {
		return webCapacity;
	}

	/**
	 * All four counts must be present; a class missing any one of them can never be reported FULL.
	 */
	public boolean hasCapacityInfo() {
		return maxCapacity != null 
				&& webCapacity != null 
				&& totalBooked != null
				&& webBooked != null;
	}
	
	/**
	 * True as soon as any client reports a failed action; otherwise any class-level message at
	 * all, not only an error, makes the result true.
	 */
	public boolean hasFailedAction() {
		if (clients != null) {
			for (Client client : clients) {
				if (client.isActionFailed()) {
					return true;
				}
			}
		}
		
		return (messages != null
				&& messages.size() > 0);
	}

	/**
	 * field: Action
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}
	
	public void setActive(Boolean active) {
		this.active = active;
	}
	
	/**
	 * Writes the same field as setIsAvailable, so either setter name sets it; setCanceled,
	 * setEnrolled and setWaitlistAvailable likewise share fields with their setIs counterparts.
	 */
	public void setAvailable(Boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	public void setCanceled(Boolean isCanceled) {
		this.isCanceled = isCanceled;
	}

	/**
	 * @param classDescription
	 *            the classDescription to set
	 */
	public void setClassDescription(ClassDescription classDescription) {
		this.classDescription = classDescription;
	}

	/**
	 * @param classScheduleId
	 *            the classScheduleId to set
	 */
	public void setClassScheduleId(Integer classScheduleId) {
		this.classScheduleId = classScheduleId;
	}

	/**
	 * @param clients
	 *            the clients to set
	 */
	public void setClients(List<Client> clients) {
		this.clients = clients;
	}
	
	public void setEnrolled(Boolean isEnrolled) {
		this.isEnrolled = isEnrolled;
	}

	public void setEndDateTime(Date endDateTime) {
		this.endDateTime = endDateTime;
	}

	public void setHideCancel(Boolean hideCancel) {
		this.hideCancel = hideCancel;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @param isAvailable
	 *            the isAvailable to set
	 */
	public void setIsAvailable(Boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	/**
	 * @param isCanceled
	 *            the isCanceled to set
	 */
	public void setIsCanceled(Boolean isCanceled) {
		this.isCanceled = isCanceled;
	}

	/**
	 * @param isEnrolled
	 *            the isEnrolled to set
	 */
	public void setIsEnrolled(Boolean isEnrolled) {
		this.isEnrolled = isEnrolled;
	}

	/**
	 * @param isWaitlistAvailable
	 *            the isWaitlistAvailable to set
	 */
	public void setIsWaitlistAvailable(Boolean isWaitlistAvailable) {
		this.isWaitlistAvailable = isWaitlistAvailable;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(Location location) {
		this.location = location;
	}
	

	/**
	 * @param maxCapacity
	 *            the maxCapacity to set
	 */
	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}
	
	/**
	 * @param messages
	 *            the messages to set
	 */
	public void setMessages(List<String> messages) {
		this.messages = messages;
	}

	/**
	 * @param resource the resource to set
	 */
	public void setResource(Resource resource) {
		this.resource = resource;
	}
	
	/**
	 * @param semesterId
	 *            the semesterId to set
	 */
	public void setSemesterId(Integer semesterId) {
		this.semesterId = semesterId;
	}
	
	/**
	 * @param staff
	 *            the staff to set
	 */
	public void setStaff(Staff staff) {
		this.staff = staff;
	}
	/**
	 * @param startDateTime
	 *            the startDateTime to set
	 */
	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}
	
	/**
	 * Substitute: whether if the staff member is a substitute 
	 * @param substitute
	 */
	public void setSubstitute(Boolean substitute) {
		this.substitute = substitute;
	}
	
	/**
	 * @param totalBooked
	 *            the totalBooked to set
	 */
	public void setTotalBooked(Integer totalBooked) {
		this.totalBooked = totalBooked;
	}
	
	/**
	 * @param totalBookedWaitlist
	 *            the totalBookedWaitlist to set
	 */
	public void setTotalBookedWaitlist(Integer totalBookedWaitlist) {
		this.totalBookedWaitlist = totalBookedWaitlist;
	}

	/**
	 * @param visits
	 *            the visits to set
	 */
	public void setVisits(List<Visit> visits) {
		this.visits = visits;
	}
			
	public void setWaitlistAvailable(Boolean isWaitlistAvailable) {
		this.isWaitlistAvailable = isWaitlistAvailable;
	}
	
	/**
	 * @param waitlistEntry
	 *            the waitlistEntry to set
	 */
	public void setWaitlistEntry(WaitlistEntry waitlistEntry) {
		this.waitlistEntry = waitlistEntry;
	}
	
	/**
	 * @param webBooked
	 *            the webBooked to set
	 */
	public void setWebBooked(Integer webBooked) {
		this.webBooked = webBooked;
	}
	/**
	 * @param webCapacity
	 *            the webCapacity to set
	 */
	public void setWebCapacity(Integer webCapacity) {
		this.webCapacity = webCapacity;
	}

	@Override
	public String toString() {
		// Reads fields directly, so it shows null for flags no getter has touched yet; isEnrolled,
		// hideCancel, substitute and waitlistEntry are not included.
		return "ClassData [classScheduleId=" + classScheduleId + ", visits="
				+ visits + ", clients=" + clients + ", location=" + location
				+ ", maxCapacity=" + maxCapacity + ", webCapacity="
				+ webCapacity + ", totalBooked=" + totalBooked + ", webBooked="
				+ webBooked + ", totalBookedWaitlist=" + totalBookedWaitlist
				+ ", semesterId=" + semesterId + ", isCanceled=" + isCanceled
				+ ", action=" + action + ", id=" + id + ", isAvailable="
				+ isAvailable + ", isWaitlistAvailable=" + isWaitlistAvailable
				+ ", active=" + active + ", startDateTime=" + startDateTime
				+ ", endDateTime=" + endDateTime + ", classDescription="
				+ classDescription + ", staff=" + staff + ", messages="
				+ messages + ", resource=" + resource + " ]";
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each write here has a matching read at the same position in the Parcel constructor;
		// adding, removing or reordering a field on one side only shifts every later read.
		dest.writeValue(classScheduleId);
		// writeStringList is paired with createStringArrayList on the reading side.
		dest.writeStringList(messages);
		dest.writeList(visits);
		dest.writeList(clients);
		dest.writeSerializable(location);
		dest.writeValue(maxCapacity);
		dest.writeValue(webCapacity);
		dest.writeValue(totalBooked);
		dest.writeValue(totalBookedWaitlist);
		dest.writeValue(webBooked);
		dest.writeValue(semesterId);
		dest.writeValue(isCanceled);
		dest.writeString(action);
		dest.writeValue(id);
		dest.writeValue(isAvailable);
		dest.writeValue(isWaitlistAvailable);
		dest.writeValue(active);
		dest.writeValue(isEnrolled);
		dest.writeValue(hideCancel);
		dest.writeValue(substitute);
		// Dates travel as epoch milliseconds, with -1 standing for null; a Date at exactly -1 ms
		// would therefore come back as null.
		dest.writeLong(startDateTime != null ? startDateTime.getTime() : -1);
		dest.writeLong(endDateTime != null ? endDateTime.getTime() : -1);
		// These linked objects go through Java serialization, so their classes must stay
		// Serializable for parceling to work.
		dest.writeSerializable(classDescription);
		dest.writeSerializable(staff);
		dest.writeSerializable(resource);
		dest.writeSerializable(waitlistEntry);
	}
	
	/**
     * Used to regenerate original object from parcel. Must be named "CREATOR".
     */
    public static final Parcelable.Creator<ClassData> CREATOR = new Parcelable.Creator<ClassData>() {
        @Override
        public ClassData createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor so the read order lives in one place.
            return new ClassData(in);
        }

        @Override
        public ClassData[] newArray(int size) {
        	return new ClassData[size];
        }
    };
	
	/**
     * Used to regenerate object from parcel.
     */
    @SuppressWarnings("unchecked")
    protected ClassData(Parcel in) {
    	// readValue with the Integer or Boolean class loader returns null when null was written,
    	// so the wrapper fields keep their null versus value distinction.
    	this.classScheduleId = (Integer)in.readValue(Integer.class.getClassLoader());
    	this.messages = in.createStringArrayList();
    	// visits and clients are always assigned fresh ArrayLists before reading, so after
    	// unparceling they are non-null lists.
    	in.readList(this.visits = new ArrayList<Visit>(), Visit.class.getClassLoader());
    	in.readList(this.clients = new ArrayList<Client>(), Client.class.getClassLoader());
    	this.location = (Location)in.readSerializable();
    	this.maxCapacity = (Integer)in.readValue(Integer.class.getClassLoader());
    	this.webCapacity = (Integer)in.readValue(Integer.class.getClassLoader());
    	this.totalBooked = (Integer)in.readValue(Integer.class.getClassLoader());
    	this.totalBookedWaitlist = (Integer)in.readValue(Integer.class.getClassLoader());
    	this.webBooked = (Integer)in.readValue(Integer.class.getClassLoader());
    	this.semesterId = (Integer)in.readValue(Integer.class.getClassLoader());
    	this.isCanceled = (Boolean)in.readValue(Boolean.class.getClassLoader());
    	this.action = in.readString();
    	this.id = (Integer)in.readValue(Integer.class.getClassLoader());
    	this.isAvailable = (Boolean)in.readValue(Boolean.class.getClassLoader());
    	this.isWaitlistAvailable = (Boolean)in.readValue(Boolean.class.getClassLoader());
    	this.active = (Boolean)in.readValue(Boolean.class.getClassLoader());
    	this.isEnrolled = (Boolean)in.readValue(Boolean.class.getClassLoader());
    	this.hideCancel = (Boolean)in.readValue(Boolean.class.getClassLoader());
    	this.substitute = (Boolean)in.readValue(Boolean.class.getClassLoader());
    	final long startMillis = in.readLong();
    	// Maps the -1 written by writeToParcel back to a null Date; any other value, including 0,
    	// becomes a real Date.
    	this.startDateTime = (startMillis != -1) ? new Date(startMillis) : null;
    	final long endMillis = in.readLong();
    	this.endDateTime = (endMillis != -1) ? new Date(endMillis) : null;
    	this.classDescription = (ClassDescription)in.readSerializable();
    	this.staff = (Staff)in.readSerializable();
    	this.resource = (Resource)in.readSerializable();
    	this.waitlistEntry = (WaitlistEntry)in.readSerializable();
    }
    
    /**
     * Checks run in a fixed priority: a class already started is decided only by time and
     * enrollment; then canceled, enrolled, waitlist entry, waitlist available, full, and finally
     * available. Example: maxCapacity 20, totalBooked 20, not enrolled, no waitlist entry or
     * waitlist flag gives FULL; with totalBooked 15 and isAvailable true it gives AVAILABLE, or
     * NOT_BOOKABLE when canBookFuture is false. startDateTime must be non-null, and endDateTime
     * too when an enrolled class has started.
     */
    public ClassRowState getClassState(boolean canBookFuture) {
		// Date comparisons use absolute instants, so the Calendar's time zone does not change the
		// outcome.
		final Date now = Calendar.getInstance().getTime();

		// A start equal to now is not before now, so that class goes through the upcoming-class
		// checks instead.
		if (getStartDateTime().before(now)) {
			// An enrolled class still running stays RESERVED; once it ends, or if never enrolled,
			// it is NOT_AVAILABLE.
			if (getIsEnrolled() && getEndDateTime().after(now)) {
				return ClassRowState.RESERVED;
			} else {
				return ClassRowState.NOT_AVAILABLE;
			}
		}

		if (getIsCanceled()) {
			return ClassRowState.CANCELED;
		}
		
		if (getIsEnrolled()) {
			return ClassRowState.RESERVED;
		}
		
		if (getWaitlistEntry() != null) {
			return ClassRowState.WAITLISTED;
		}

		if (getIsWaitlistAvailable()) {
			return ClassRowState.HAS_WAITLIST;
		}

		// With maxCapacity 0 the first test never fires, so FULL then needs isAvailable false and
		// a waitlist count above zero, e.g. maxCapacity 0, isAvailable false, totalBookedWaitlist
		// 3 gives FULL.
		if (hasCapacityInfo() 
				&&
				((maxCapacity > 0 && totalBooked >= maxCapacity)
						|| (!(getIsAvailable()) && getTotalBookedWaitlist() > 0))) {
				
			return ClassRowState.FULL;
		}

		if (getIsAvailable() && canBookFuture) {
			return ClassRowState.AVAILABLE;
		} else {
			return ClassRowState.NOT_BOOKABLE;
		}
	}
}
