// Stands in for com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType (the maker's sales SDK): what a
// catalog feed is looked up for.
package com.mindbodyonline.android.api.sales.model.enums;

public enum CServiceCategoryType { Class, Appointment, Enrollment }
