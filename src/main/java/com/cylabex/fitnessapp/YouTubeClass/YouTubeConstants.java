/*
 * Holds a YouTube API key as a public static constant.
 */
package com.cylabex.fitnessapp.YouTubeClass;

public class YouTubeConstants {
    /**
     * Being final, it is fixed at compile time.
     */
    public static final String youtube_API_key = "YOUR_YOUTUBE_API_KEY";
}
