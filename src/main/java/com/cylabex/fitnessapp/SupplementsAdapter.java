/*
 * Supplies a fixed list of supplement cards to a RecyclerView. The constructor fills an in-memory
 * list of header and description pairs, onCreateViewHolder inflates a card and applies the
 * condensed font, and onBindViewHolder copies the entry at the bound position into the card's two
 * text views. The owner must assign mContext before the RecyclerView creates any view holder,
 * because font loading reads assets through it; SupplementActivity does this right after
 * construction. Only the private createDatasource, run from the constructor, touches the list, so
 * count and order stay the same for the adapter's life.
 */
package com.cylabex.fitnessapp;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylabex.fitnessapp.Models.SupplementsData;

import java.util.ArrayList;
import java.util.List;

public class SupplementsAdapter
        extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * Holds the five entries in display order; RecyclerView position i shows mDataset.get(i).
     */
    private List<SupplementsData> mDataset = new ArrayList<>();
    /**
     * Public and left unset by the constructor; if still null when onCreateViewHolder runs, the
     * font lookup calls getAssets on null and throws.
     */
    public Context mContext;

    public SupplementsAdapter(){
        createDatasource();
    }

    /**
     * Clears the list before adding, so a second call rebuilds the same five entries instead of
     * appending duplicates.
     */
    private void createDatasource(){
        mDataset.removeAll(mDataset);
        // Each entry is a header and a description; the newline characters in a description show
        // as line breaks in its TextView.
        mDataset.add(new SupplementsData(
                "Protein"
                ,
                "The Institute of Medicine recommends that adults get a minimum of 0.8 grams of protein for every kilogram of body weight per day.\n" +
                "\n" +
                "The first and most obvious step to getting enough daily protein is through food - preferably through animal sources, complete proteins. This can be time-consuming and expensive.\n" +
                "\n" +
                "Eating every 2-to-3 hours isn't possible for some people, while others just don't want to eat that frequently. That's where protein supplementation factors in.\n" +
                "\n" +
                "Protein supplements act fast and enable you to comfortably and affordably meet your daily protein goals, even when you're busy at work. At certain times, especially after a workout, protein supplements may even be more beneficial than food. Because whey protein is digested quickly and easily, it's the ideal post-workout protein source.\n" +
                "\n" +
                "Here's a quick list to guide you into protein supplementation.\n" +
                "\n" +
                "- Whey Protein\n" +
                "- Casein Protein\n" +
                "- Soy Protein\n" +
                "- Egg Protein\n" +
                "- Plant Protein"
        ));

        mDataset.add(new SupplementsData(
                "Creatine"
                ,
                "Creatine is one of the most-well-studied supplements on the market. It has been shown to improve sprint times and boost the performance of athletes engaged in high-intensity activity, such as weightlifting and strength training.\n" +
                "\n" +
                "Creatine can boost maximal strength and energy output during exercise, allowing you to lift heavier, longer. It also acts as a \"cell volumizer,\" making muscles fuller.\n" +
                "\n" +
                "While there are multiple forms of creatine available, creatine monohydrate has been around longest and is the best-tested."
        ));

        mDataset.add(new SupplementsData(
                "Fish Oil"
                ,
                "Fish oil's numerous benefits come from its high levels of omega-3 fatty acids, particularly EPA and DHA. Omega-3s are considered \"essential fatty acids,\" which means they're necessary for human health, but aren't made by the body.\n" +
                "\n" +
                "Omega-3 fats are found most abundantly in oily fish, eggs, grass-fed beef and wild animals (deer, elk, etc.).\n" +
                "Because of their rich EPA and DHA content, fish oil supplements are an ideal omega-3 source. Fish oil is an essential supplement, whether you're trying to build muscle, burn fat, or boost overall health.\n" +
                "\n" +
                "Fish oil supports:\n" +
                "\n" +
                "Cognitive function\n" +
                "Normal, healthy immune system function\n" +
                "Heart health\n" +
                "Healthy skin\n" +
                "Vision\n" +
                "Joint health\n" +
                "And more!"
        ));

        mDataset.add(new SupplementsData(
                "BCAA"
                ,
                "The branched chain amino acids are leucine, isoleucine and valine. When taken during training, BCAAs can improve prolonged performance and promote recovery. BCAAs may also reduce muscle breakdown (catabolism), potentially leading to more total muscle growth.BCAAs may:\n" +
                "\n" +
                "- Increase energy\n" +
                "- Enhance protein synthesis\n" +
                "- Boost strength and power\n" +
                "- Improve muscle-building potential"
        ));

        mDataset.add(new SupplementsData(
                "Glutamine"
                ,
                "Glutamine is an adaptogenic amino acid found in protein. It's the most abundant amino acid in skeletal muscle, and also plays a vital role in immune system health and the wellbeing of the entire body.\n" +
                "\n" +
                "In supplement form, glutamine can yield additional benefits to help build muscle mass.\n" +
                "\n" +
                "Glutamine supports:\n" +
                "\n" +
                "- Muscle growth\n" +
                "- Reduced muscle catabolism\n" +
                "- Normal, healthy immune system function\n" +
                "- Gut health"
        ));
    }

    /**
     * Caches the card's views once, so binding a recycled row does not repeat findViewById.
     */
    public static class SupplementViewHolder
            extends RecyclerView.ViewHolder {

        public CardView mCardView;
        public TextView mTextViewHeader;
        public TextView mTextViewDescription;
        public int currentItemPosition;

        public SupplementViewHolder(View v) {
            super(v);
            mCardView = (CardView) v.findViewById(R.id.supplements_card_view);
            mTextViewHeader = (TextView) v.findViewById(R.id.supplements_header_text);
            mTextViewDescription = (TextView) v.findViewById(R.id.supplements_description_text);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size; the under-one branch only covers an empty list, which gives 0
        // either way.
        if (mDataset.size() < 1) return 0;
        else
            return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Every holder this adapter creates is a SupplementViewHolder, so the check only guards
        // against a holder of another type.
        if (holder instanceof SupplementViewHolder) {
            final SupplementViewHolder supplementViewHolder = (SupplementViewHolder) holder;
            // Both text views are overwritten on each bind, so a recycled card never keeps text
            // from its previous position.
            supplementViewHolder.currentItemPosition = i;
            supplementViewHolder.mTextViewHeader.setText(mDataset.get(i).header);
            supplementViewHolder.mTextViewDescription.setText(mDataset.get(i).description);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent so layout attributes resolve, but without attaching; the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.supplements_item_card, parent, false);
        // Replaces the inflated layout params so the card wraps its content in both width and
        // height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(layoutParams);
        SupplementViewHolder vh = new SupplementViewHolder(view);
        // The typeface is set once per holder rather than on every bind, since a recycled holder
        // keeps its font.
        vh.mTextViewHeader.setTypeface(YouTubeShareClass.getInstance().getFontCondensed(mContext));
        vh.mTextViewDescription.setTypeface(YouTubeShareClass.getInstance().getFontCondensed(mContext));
        return vh;
    }
}
