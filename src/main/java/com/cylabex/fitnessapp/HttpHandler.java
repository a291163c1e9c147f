package com.cylabex.fitnessapp;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads JSON from bundled assets under "Resource/"; no network access happens here.
 */
public class HttpHandler {

    public HttpHandler() {
    }

    /**
     * Returns the asset as UTF-8 text, or null if it cannot be opened or read. For example, "plan"
     * opens "Resource/plan.json".
     */
    public String makeServiceCall(String jsonFileName, Context context) {
        String json = null;

        try {
            InputStream is = context.getAssets().open("Resource/" + jsonFileName + ".json");

            // For an asset stream, available() returns the total size of the asset.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            Log.d("#Json Read Error", ex.toString());
            return null;
        }
        return json;
    }

}
