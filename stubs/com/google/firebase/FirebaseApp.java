// Stand-in for Firebase's FirebaseApp (Central serves only later, AndroidX Firebase): nothing to set up for the stand-ins.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {

    public static void initializeApp(Context context) {
        Log.d("FirebaseApp", "initializeApp " + context.getPackageName());
    }
}
