/*
 * Downloads JSON from a URL through HttpHandler and turns it into a VideoData on the calling
 * thread. In list mode the body must be a JSON array, and each element becomes one VideoWP. In
 * single-post mode it must be one JSON object, which is wrapped as a one-item list. A missing
 * response or a parse error is logged and yields null.
 */
package com.cylabex.fitnessapp.Models;

import android.content.Context;
import android.util.Log;

import com.cylabex.fitnessapp.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoFromCategoryAsyncTask {

    private VideoData vidData;
    private Context mContext;
    private String mUrl ="";
    /**
     * Chooses array parsing (false) or single-object parsing (true) in doInBackground.
     */
    private Boolean isSinglePost =false;
    private final String TAG ="#Video List Json Error";


    public GetVideoFromCategoryAsyncTask(String url,VideoData videoData, Boolean isSingle,Context context){
        mUrl =url;
        vidData =videoData;
        isSinglePost =isSingle;
        mContext =context;
    }

    /**
     * Returns null instead of throwing on failure. List mode also overwrites the vidData field
     * with the parsed result, while single-post mode leaves that field unchanged.
     */
    public VideoData doInBackground(Void... arg0) {

        VideoData data = null;
        HttpHandler sh = new HttpHandler();

        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(mUrl,mContext);

        if (jsonStr != null) {

            if (!isSinglePost) { //#CHECKING IS SINGLE POST REQUESTED
                try {
                    JSONArray arr = new JSONArray(jsonStr);
                    vidData = new VideoData(arr);
                    data = vidData;

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());

                }

            } else {

                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    VideoData singleData = new VideoData();
                    singleData.listVideo.add(new VideoWP(jsonObj));
                    data = singleData;

                } catch (final JSONException e) {

                    Log.e(TAG, "Json parsing error: " + e.getMessage());

                }
            }

        } else {

            Log.e(TAG, "Couldn't get json from server.");

        }

        return data;
    }
}
