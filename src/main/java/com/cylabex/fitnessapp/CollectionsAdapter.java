/*
 * Feeds a RecyclerView with category cards, each showing a name and a YouTube thumbnail built from
 * the item's video id. The constructor copies the given list, and onCreateViewHolder inflates a
 * card and attaches one click listener per holder. onBindViewHolder fills the card and stores its
 * position in the holder, so that listener opens CollectionDetailsActivity for the right category
 * and logs a click event. The caller sets mContext, which both callbacks read for Picasso, fonts
 * and analytics.
 */
package com.cylabex.fitnessapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylabex.fitnessapp.Models.CategoryList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Must be set by the owner before rows are created; it is read without a null check for the
     * font, image loading and click events.
     */
    public Context mContext;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    private List<CategoryList> mDataset = new ArrayList<>();
    public Boolean isLastPage = true;

    public static class CollectionViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public TextView mTextView;
        public ImageView mImageThumbnail;
        /**
         * Set on every bind, so the listener made once in onCreateViewHolder reads whichever item
         * the recycled holder currently shows.
         */
        public int currentItemPosition;

        public CollectionViewHolder(View v) {
            super(v);
            mCardView = (CardView) v.findViewById(R.id.collection_card_view);
            mTextView = (TextView) v.findViewById(R.id.collection_title_text);
            mImageThumbnail = (ImageView) v.findViewById(R.id.img_thumbnail_list);
        }
    }

    //constructor
    public CollectionsAdapter(List<CategoryList> myDataset) {
        // Items are copied into this adapter's own list, so later adds or removals on the caller's
        // list are not seen here.
        this.mDataset.clear();
        this.mDataset.addAll(myDataset);
        this.notifyDataSetChanged();
        Log.d("#category", mDataset.toString());
    }

    /**
     * Animates only positions beyond lastPosition. After rows 0 to 5 have shown, rebinding row 3
     * on a scroll back does nothing, while row 6 slides in and becomes the new mark.
     */
    private void setAnimation(View viewToAnimate, int position, Context context) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Uses the same lastPosition mark as setAnimation, so whichever of the two runs first for a
     * position stops the other from animating it.
     */
    private void setScaleAnimation(View view, int position) {
        if (position > lastPosition) {
            ScaleAnimation anim = new ScaleAnimation(
                    0.80f, 1.0f,             // Start and end values for the X axis scaling
                    0.80f, 1.0f,             // Start and end values for the Y axis scaling
                    Animation.RELATIVE_TO_SELF, 0.5f,       // Pivot point of X scaling
                    Animation.RELATIVE_TO_SELF, 0.5f);      // Pivot point of Y scaling
            anim.setDuration(300);
            view.startAnimation(anim);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // An empty dataset reports zero rows. Otherwise the row count is the list size.
        return ((mDataset.size() < 1) ? 0 : mDataset.size());
    }

    /**
     * Every position reports TYPE_ITEM, so onCreateViewHolder inflates a collection card for each
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderView, final int position) {
        //Card Holder View
        if (holderView instanceof CollectionViewHolder) {
            final CollectionViewHolder holder = (CollectionViewHolder) holderView;
            holder.currentItemPosition = position;
            holder.mTextView.setText(mDataset.get(position).catName);
            Log.d("#category",mDataset.get(position).catId);
            String videoCategoryImageUrl = mDataset.get(position).videoUrl;
            // With no video id, no thumbnail load is started for this row, and a recycled row's
            // thumbnail gives way to the placeholder.
            if(videoCategoryImageUrl!=null)
            {
                // The stored value is used as a YouTube video id inside the medium-quality
                // thumbnail path, and the placeholder shows while the image loads.
                String videoImageUrl = "https://img.youtube.com/vi/"+videoCategoryImageUrl+"/mqdefault.jpg";
                Picasso.with(mContext).load(videoImageUrl).placeholder(R.drawable.ic_placeholder_new).into(holder.mImageThumbnail);
            } else {
                Picasso.with(mContext).cancelRequest(holder.mImageThumbnail);
                holder.mImageThumbnail.setImageResource(R.drawable.ic_placeholder_new);
            }
        } else if (holderView instanceof VideoAdapter.FooterViewHolder) {
            //nothing needs to be done here.
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.collection_item_card_layout, parent, false);
            // Replaces the inflated root's layout params with wrap-content in both directions, so
            // the size given to the card's root in the layout file is not used.
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            //On Click the whole list of items

            final CollectionViewHolder viewHolder = new CollectionViewHolder(v);
            vh = viewHolder;
            viewHolder.mTextView.setTypeface(YouTubeShareClass.getInstance().getFontCondensed(mContext));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //pass clicked item data to activity
                    Intent catDetailsIntent = new Intent(v.getContext(), CollectionDetailsActivity.class);
                    String playlistTitle = mDataset.get(viewHolder.currentItemPosition).catName;
                    String playlistID = mDataset.get(viewHolder.currentItemPosition).catId;
                    String videoCategoryImageUrl = mDataset.get(viewHolder.currentItemPosition).videoUrl;
                    catDetailsIntent.putExtra("playlistID", playlistID);
                    catDetailsIntent.putExtra("title", playlistTitle);
                    // The category id is placed in a posts query, so id 7 gives
                    // "posts?categories=7".
                    String videoListUrl = "posts?categories="+playlistID+"";
                    catDetailsIntent.putExtra("videoListUrl", videoListUrl);
                    Log.d("#put",videoListUrl);
                    // The activity starts before the "Category Click" event is pushed, and the
                    // event carries the same id and title as the extras.
                    v.getContext().startActivity(catDetailsIntent);
                    //clever tap click list of data
                    HashMap<String, Object> categoryClick = new HashMap<String, Object>();
                    categoryClick.put("Category Id", playlistID);
                    categoryClick.put("Category Title", playlistTitle);
                    YouTubeShareClass.getInstance().pushCleverTapEvents("Category Click", categoryClick, mContext);
                }
            });
        } else {
            // Any other view type gets the footer card, wrapped in VideoAdapter's footer holder.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_item_card_layout, parent, false);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            VideoAdapter.FooterViewHolder viewHolder = new VideoAdapter.FooterViewHolder(v);
            vh = viewHolder;
        }
        return vh;
    }
}
