/*
 * Builds one video entry from a post JSON object: id and date as strings, the title with HTML
 * decoded, and url, duration and description from the decoded "content.rendered" text.
 */
package com.cylabex.fitnessapp.Models;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public  class VideoWP {

    public String vidId;
    public String date;
    public String vidTitle;
    public String descriptionText;
    public String url;
    public String duration;

    public VideoWP(JSONObject jsonObject){

        String rendered;

        try {
            vidId = jsonObject.optString("id");
            date =jsonObject.optString("date");

            JSONObject objTitle = jsonObject.optJSONObject("title");
            if (objTitle !=null){
                rendered = objTitle.optString("rendered");
                if (rendered !=null){
                    vidTitle= Html.fromHtml(rendered).toString();

                }
            }

            // getJSONObject throws when "content" is missing; the catch then leaves url, duration
            // and descriptionText null, while id, date and title are already set.
            JSONObject objContent =jsonObject.getJSONObject("content");
            if (objContent !=null){
                rendered = objContent.optString("rendered");
                Spanned spStr = Html.fromHtml(rendered);
                // Decoded content is read by line: "link\nabout\n10:30" gives url "link" and
                // duration "10:30", and with fewer than three lines duration stays null.
                String [] slices = spStr.toString().split("\n");
                Log.d("##duration",Integer.toString(slices.length));

                if (slices.length > 0){
                    url = slices[0];
                }

                if (slices.length > 2){
                    duration = slices[2];
                }

                descriptionText= spStr.toString();

            }

        }catch (JSONException e){
            Log.d("#Json Exception",e.toString());
        }
    }
}
