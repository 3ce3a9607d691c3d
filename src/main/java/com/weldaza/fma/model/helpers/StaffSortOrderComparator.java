/*
 * Orders staff by name with String.compareTo, so upper-case letters sort before lower-case.
 */
package com.weldaza.fma.model.helpers;

import com.weldaza.fma.model.Staff;

import java.util.Comparator;

public class StaffSortOrderComparator implements Comparator<Staff> {

	@Override
	public int compare(Staff object1, Staff object2) {
		return object1.getName().compareTo(object2.getName());
	}

}
