// Stand-in for the CleverTap analytics SDK (Central serves only its later, AndroidX SDK, and its service can't be reached):
// each event and each registration is written as one log line under the tag "CleverTap".
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.Map;

public class CleverTapAPI {

    private static final String TAG = "CleverTap";
    private static final CleverTapAPI instance = new CleverTapAPI();
    public final EventHandler event = new EventHandler();
    public final DataHandler data = new DataHandler();

    public static CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        return instance;
    }

    public static class EventHandler {

        public void push(String eventName, Map<String, Object> properties) {
            Log.i(TAG, "event " + eventName + " " + properties);
        }

        public void pushNotificationEvent(Bundle extras) {
            Log.i(TAG, "notification clicked " + extras);
        }
    }

    public static class DataHandler {

        public void pushFcmRegistrationId(String token, boolean register) {
            Log.i(TAG, "FCM registration id " + token + " register=" + register);
        }
    }
}
