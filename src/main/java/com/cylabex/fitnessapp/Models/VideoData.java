/*
 * Wraps a list of VideoWP entries that is either empty or built from a JSON array, where element i
 * becomes list item i so the array's order is kept.
 */
package com.cylabex.fitnessapp.Models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoData {
    public List<VideoWP> listVideo = new ArrayList<VideoWP>();

    public VideoData(){

    }

    public VideoData(JSONArray jsonArray){

        for (int i =0 ; i < jsonArray.length();i++){
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            listVideo.add(i,new VideoWP(jsonObject));
        }
    }
}
