/*
 * Shows video cards from a VideoData playlist and, while more pages may follow, one footer card
 * after the last video. getItemCount and getItemViewType agree on the footer: the count grows by
 * one only when isLastPage is false, and the footer sits at the position equal to the video count.
 * Binding fills a card with title, duration and thumbnail, sets tap handlers that open or share
 * the video, and records analytics events through the YouTubeShareClass singleton. The owner sets
 * videoCategory, isLastPage and isAnimatedView directly; they take effect on the next count or
 * bind.
 */
package com.cylabex.fitnessapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylabex.fitnessapp.Models.VideoData;
import com.cylabex.fitnessapp.Models.VideoWP;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class VideoAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Kept by reference, not copied, so later changes to listVideo are what the adapter counts and
     * binds.
     */
    private final VideoData mPlaylistVideos;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Sent as the Category property of the wrong-id and viewed events.
     */
    public String videoCategory = "";
    /**
     * Starts true, so no footer row appears until the owner sets it to false.
     */
    public Boolean isLastPage = true;
    public Boolean isAnimatedView = false;

    /**
     * Highest position animated so far; -1 means none yet, so position 0 is the first to animate.
     */
    private int lastPosition = -1;
    /**
     * Computed once at construction from the WindowWidth held then. With the starting width of
     * 320, (int)(320 × 0.562) = 179, and adding 110 gives 289 px.
     */
    private int cardHeight = (int)(YouTubeShareClass.getInstance().WindowWidth *0.562) + 110;


    public VideoAdapter(VideoData listItems) {
        this.mPlaylistVideos = listItems;
    }

    /**
     * With 10 videos the footer is position 10, one past the last video index 9.
     */
    private boolean isPositionFooter (int position) {
        return position == mPlaylistVideos.listVideo.size();
    }

    /**
     * Animates only positions past any already animated, so cards grow in while scrolling down and
     * do not replay when scrolling back up. Each animation scales from 0.8 to 1.0 around the
     * card's centre over 300 ms.
     */
    private void setScaleAnimation(View view, int position) {
        if(position > lastPosition)
        {
            ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Shows the alert only if the network is still unavailable at the moment of the call.
     */
    private void showNoInternetConnection(Context context){
        if(!YouTubeShareClass.getInstance().isNetworkAvailable(context)) {
            new AlertDialog.Builder(context)
                    .setTitle("No Internet Connection")
                    .setMessage("Please check Internet Connection.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    public int getItemCount() {
        // A missing playlist or missing list gives an empty adapter instead of a null dereference.
        if(mPlaylistVideos == null
                || mPlaylistVideos.listVideo == null) return 0;
        Log.d("Video Adapter", Integer.toString(mPlaylistVideos.listVideo.size()));
        if(mPlaylistVideos.listVideo.size() < 1) return 0;
        // Example: 10 videos with isLastPage false give 11 rows; with isLastPage true they give
        // 10. An empty list returns 0 above and so never gets a footer.
        return mPlaylistVideos.listVideo.size() + (!isLastPage ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int currentItemPosition) {
        // Footer holders fail the ItemViewHolder check below and are left unbound.
        if(mPlaylistVideos.listVideo.size() == 0) return;
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Captured as final so the click listeners act on this row's video. The listeners are
            // replaced on every bind, so a recycled card never opens its previous video.
            final VideoWP video = mPlaylistVideos.listVideo.get(currentItemPosition);
            itemHolder.currentItemPosition = currentItemPosition;
            itemHolder.mTextView.setText(video.vidTitle);

            Log.d("#duration", video.duration);
            itemHolder.mDurationView.setText(video.duration);
            // video.url is used as the YouTube video id, both here and in the watch and share
            // links.
            String DEFAULT_IMAGE_URL = "https://img.youtube.com/vi/" + video.url + "/mqdefault.jpg";

            // Any id whose length is not 11 is reported with its id, category and title. The card
            // is still bound and the thumbnail still requested.
            if(video.url.length() != 11){
                HashMap<String, Object> map = new HashMap<>();
                map.put("Id", video.url);
                map.put("Category", videoCategory);
                map.put("Title", video.vidTitle);
                YouTubeShareClass.getInstance().pushCleverTapEvents("UTube Video Id Wrong",
                        map, itemHolder.mContext);
            }

            Picasso.with(itemHolder.mContext).load(DEFAULT_IMAGE_URL).placeholder(R.drawable.ic_placeholder_new).into(itemHolder.mImageView);
            itemHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a network, an installed YouTube app opens the in-app player with the id
                    // and title. Otherwise a view intent for the watch link starts only if some
                    // activity can resolve it. The Video Viewed event is pushed in both branches,
                    // even when no activity was started.
                    if(YouTubeShareClass.getInstance().isNetworkAvailable(itemHolder.mContext)) {
                        if (YouTubeShareClass.isAppInstalled(itemHolder.mContext, "com.google.android.youtube")) {
                            Intent youtubeVideo = new Intent(itemHolder.mContext, YoutubePlayerActivity.class);
                            youtubeVideo.putExtra("videoID", video.url);
                            youtubeVideo.putExtra("videoName", video.vidTitle);
                            itemHolder.mContext.startActivity(youtubeVideo);
                        } else {
                            Intent Yintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + video.url));
                            if (YouTubeShareClass.getInstance().resolveStartActivity(Yintent, itemHolder.mContext)) {
                                itemHolder.mContext.startActivity(Yintent);
                            }
                        }
                        HashMap<String, Object> viewedMap = new HashMap<>();
                        viewedMap.put("Id", video.url);
                        viewedMap.put("Category", videoCategory);
                        viewedMap.put("Title", video.vidTitle);
                        YouTubeShareClass.getInstance().pushCleverTapEvents("Video Viewed", viewedMap, itemHolder.mContext);
                    }else{
                        showNoInternetConnection(itemHolder.mContext);
                    }
                }
            });

            itemHolder.mShareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String vidUrl = "http://www.youtube.com/watch?v=" + video.url;
                    // Builds the shared text as the title, the watch link and the store link,
                    // separated by blank lines.
                    String textToBeSent = video.vidTitle + "\n\n" + vidUrl
                        + "\n\n" + "Download the app - \n"
                        + YouTubeShareClass.getInstance().PlayStoreUrl;
                    YouTubeShareClass.getInstance().shareVideo(itemHolder.mContext, textToBeSent, "Share Video");
                }
            });

            // Runs only when the owner has turned on isAnimatedView.
            if(isAnimatedView) setScaleAnimation(holder.itemView, currentItemPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Video cards get a fixed size of the stored window width by cardHeight; the footer card
        // wraps its content.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_card_layout, parent, false);
            RecyclerView.LayoutParams layoutParams =
                    new RecyclerView.LayoutParams(
                            YouTubeShareClass.getInstance().WindowWidth,
                            cardHeight
                    );
            view.setLayoutParams(layoutParams);
            ItemViewHolder vh = new ItemViewHolder(view);
            vh.mTextView.setTypeface(YouTubeShareClass.getInstance().getFontCondensed(vh.mContext));
            vh.mTextView.setMaxLines(2);
            viewHolder = vh;

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_item_card_layout, parent, false);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            );
            view.setLayoutParams(layoutParams);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Holds the footer card; onBindViewHolder never writes into it.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public CardView mCardView;
        public View View;

        public FooterViewHolder(View v) {
            super(v);
            View = v;
            mCardView = (CardView) v.findViewById(R.id.card_view_footer);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public CardView mCardView;
        public TextView mTextView;
        public ImageView mImageView;
        public int currentItemPosition;
        /**
         * Taken from the inflated view, so it is the parent RecyclerView's context. It is used for
         * image loading, starting activities and analytics.
         */
        public final Context mContext;
        public TextView mDurationView;
        public ImageView mShareImageView;

        public ItemViewHolder(View v) {
            super(v);
            mContext = v.getContext();
            mCardView = (CardView) v.findViewById(R.id.card_view);
            mTextView = (TextView) v.findViewById(R.id.description_vid_text);
            mDurationView = (TextView) v.findViewById(R.id.duration_text);
            mImageView = (ImageView) v.findViewById(R.id.iv_image);
            mShareImageView = (ImageView) v.findViewById(R.id.img_shareImg);
        }
    }
}
