/*
 * Turns alarm broadcasts into user notifications, choosing by intent action among review, geofence
 * visit and check-in alarms. Review and geofence alarms carry a JSON-serialized model in the
 * extras, which JsonHelper parses and NotificationFactory displays; a missing or unparseable
 * payload shows nothing. Check-in alarms show a notification only when a development flag, the
 * user's geofence preference and the gym's GPS sign-in setting all allow it.
 */
package com.weldaza.fma.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.flags.DevelopmentFlags;
import com.weldaza.fma.geofence.NotificationFactory;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.model.views.ReviewEvent;
import com.weldaza.gethotyoga.R;

import logging.Timber;

import json.JsonHelper;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_REVIEW = "com.weldaza.gethotyoga.REVIEW_NOTIFICATION_ALARM";
    public static final String ACTION_GEOFENCE = "com.weldaza.gethotyoga.GEOFENCE_ALARM";
    public static final String ACTION_CHECK_IN = "com.weldaza.gethotyoga.CHECK_IN_NOTIFICATION_ALARM";
    public static final String EXTRA_VISIT = "AlarmReceiver.VISIT";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Alarm received with Intent=%s", intent);
        Bundle bundle = intent.getExtras();
        // An intent with no extras is ignored whatever its action, since every branch reads its
        // payload from the extras.
        if (bundle != null) {
            if ("com.weldaza.gethotyoga.REVIEW_NOTIFICATION_ALARM".equals(intent.getAction())) {
                if (bundle.containsKey("ReviewEvent")) {
                    ReviewEvent event = JsonHelper.fromJson(bundle.getString("ReviewEvent"), ReviewEvent.class);
                    // A null parse result is skipped rather than handed to the notification
                    // factory.
                    if (event != null) {
                        NotificationFactory.showReviewNotification(context, event);
                    }
                }
            } else if ("com.weldaza.gethotyoga.GEOFENCE_ALARM".equals(intent.getAction())) {
                // This key equals EXTRA_VISIT; the parsed visit is shown as a NEW_CHECKIN
                // notification.
                if (bundle.containsKey("AlarmReceiver.VISIT")) {
                    Visit visit = JsonHelper.fromJson(bundle.getString("AlarmReceiver.VISIT"), Visit.class);
                    if (visit != null) {
                        NotificationFactory.showVisitNotification(context, visit, NotificationFactory.NotificationType.NEW_CHECKIN);
                    }
                }
            } else if ("com.weldaza.gethotyoga.CHECK_IN_NOTIFICATION_ALARM".equals(intent.getAction())) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // Defaults to true, so a user who never changed the setting counts as opted in.
                boolean geofenceEnabled = sharedPref.getBoolean(context.getString(R.string.preference_key_geofence), true);
                GymSettings gymSettings = Application.getInstance().getSettingsManager().getGymSettings();
                // GPS sign-in only counts as enabled when the gym explicitly has it not disabled
                boolean gymEnabled = gymSettings != null && Boolean.FALSE.equals(gymSettings.getDisableGpsSignIn());
                // All four conditions must hold; the parcelable under check_in_data is passed on
                // as is, unlike the JSON payloads above.
                if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled() && geofenceEnabled && gymEnabled && bundle.containsKey("check_in_data")) {
                    NotificationFactory.showCheckInNotification(context, bundle.getParcelable("check_in_data"));
                }
            }
        }
    }
}
