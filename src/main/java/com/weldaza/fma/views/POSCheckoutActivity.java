package com.weldaza.fma.views;

import json.JsonHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;
import com.mindbodyonline.domain.ClassTypeObject;

// The checkout screen's intent builders only, as the first commit's POSCheckoutActivity (pending/) writes them; the rest
// of the screen waits for POSCheckoutActivity (checkout), whose full file replaces this one.
public class POSCheckoutActivity extends BmaAppCompatActivity {

	public static Intent createItemIntent(Context context, CatalogItem catalogItem, ClassTypeObject classTypeObject, Appointment appointment, ClassSchedule classSchedule, String regionOrigin) {
		Intent intent = new Intent(context, POSCheckoutActivity.class);
		intent.putExtra(ARG_SERVICE, JsonHelper.toJson(catalogItem));
		return putCartExtras(intent, classTypeObject, appointment, classSchedule, regionOrigin);
	}

	public static Intent createPackageIntent(Context context, CatalogPackage catalogPackage, ClassTypeObject classTypeObject, Appointment appointment, ClassSchedule classSchedule, String regionOrigin) {
		Intent intent = new Intent(context, POSCheckoutActivity.class);
		intent.putExtra(ARG_PACKAGE, JsonHelper.toJson(catalogPackage));
		return putCartExtras(intent, classTypeObject, appointment, classSchedule, regionOrigin);
	}

	private static Intent putCartExtras(Intent intent, ClassTypeObject classTypeObject, Appointment appointment, ClassSchedule classSchedule, String regionOrigin) {
		intent.putExtra(ARG_CLASS, classTypeObject);
		intent.putExtra(ARG_APPOINTMENT, (Parcelable) appointment);
		intent.putExtra(ARG_ENROLLMENT, (Parcelable) classSchedule);
		intent.putExtra(ARG_REGION, regionOrigin);
		return intent;
	}

	private static final String ARG_SERVICE = "ShoppingCart.ARG_SERVICE";
	private static final String ARG_PACKAGE = "ShoppingCart.ARG_PACKAGE";
	private static final String ARG_CLASS = "ShoppingCart.ARG_CLASS";
	private static final String ARG_APPOINTMENT = "ShoppingCart.ARG_APPOINTMENT";
	private static final String ARG_ENROLLMENT = "ShoppingCart.ARG_ENROLLMENT";
	private static final String ARG_REGION = "ShoppingCart.ARG_REGION";
}
