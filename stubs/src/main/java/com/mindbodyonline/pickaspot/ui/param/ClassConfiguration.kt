// Stands in for com.mindbodyonline.pickaspot.ui.param.ClassConfiguration (Pick-a-Spot library): the class a spot map is for.
package com.mindbodyonline.pickaspot.ui.param

data class ClassConfiguration(val classInstanceId: String, val classLocation: String)
