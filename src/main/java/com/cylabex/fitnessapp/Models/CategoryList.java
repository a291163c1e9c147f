package com.cylabex.fitnessapp.Models;

import android.text.Html;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryList{
    public String catId;
    public String catName;
    public String catDescription = "";
    public String description;
    public String count;
    public String videoUrl;

    public CategoryList(){

    }

    /**
     * optString gives "" for missing keys, so these fields end up empty rather than null. The name
     * is HTML-decoded, e.g. "&amp;" becomes "&". videoUrl stays null when "wp:post_type" is empty.
     */
    public CategoryList(JSONObject json) {
        catId =json.optString("id");
        count =json.optString("count");
        description =json.optString("description");
        String catNm =json.optString("name");

        if (catNm !=null){
            catName =Html.fromHtml(catNm).toString();
        }

        JSONObject postJson = json.optJSONObject("_links");
        JSONArray postTypeJsonArray = postJson.optJSONArray("wp:post_type");
        Log.d("#post",postTypeJsonArray.toString());

        if (postTypeJsonArray.length() > 0){
            JSONObject postObj = postTypeJsonArray.optJSONObject(0);
            videoUrl = postObj.optString("href");
        }

    }
}
