// Stands in for com.mindbodyonline.pickaspot.ui.param.ClassConfigurationAndroid (Pick-a-Spot library): the spot map screen's argument.
package com.mindbodyonline.pickaspot.ui.param

import java.io.Serializable

data class ClassConfigurationAndroid(val classInstanceId: String, val classLocation: String) : Serializable
