// Stands in for com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType (the maker's sales SDK): what a pricing option pays for.
package com.mindbodyonline.android.api.sales.model.enums

enum class CServiceCategoryType { Class, Appointment, Enrollment }
