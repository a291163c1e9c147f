/*
 * Receives Firebase Cloud Messaging token refreshes and registers the new token with CleverTap for
 * push messages. The token is read fresh from FirebaseInstanceId and passed straight to
 * sendRegistrationToServer.
 */
package com.cylabex.fitnessapp;

import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {

        try {
            // Both CleverTap setup exceptions are caught and dropped, so a failed registration
            // leaves the service running with no token registered.
            CleverTapAPI clevertapDefaultInstance = CleverTapAPI.getInstance(this);
            clevertapDefaultInstance.data.pushFcmRegistrationId(token, true);
        } catch (CleverTapMetaDataNotFoundException e) {
            // Handle Exception. App ID and Account ID not set
        } catch (CleverTapPermissionsNotSatisfied e) {
            // Handle Exception. <receiver> or permission not set correctly.
        }
    }
}
