/*
 * Shows the shared category list in a vertical RecyclerView and filters it from a toolbar search
 * box. onCreateView points categoryList at the list held by YouTubeShareClass and builds the first
 * adapter. Each search keystroke builds a fresh adapter over searchList, and submitting the search
 * restores the full list. When the fragment is reported visible, refreshRecyclerView swaps the
 * full list back in if the shown count differs, and it keeps the first visible position.
 */
package com.cylabex.fitnessapp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cylabex.fitnessapp.Models.CategoryList;

import java.util.ArrayList;
import java.util.List;

public class CollectionsFragment extends Fragment {

    private static String TAG = "#Json exception";
    private Boolean isLastPage = false;
    private RecyclerView rv;
    private Context mContext;
    private LinearLayoutManager layoutManager;
    private CollectionsAdapter mAdapter;
    public List<CategoryList> categoryList = new ArrayList<>();
    SearchView searchView;
    private List<CategoryList> searchList = new ArrayList<>();

    /**
     * Replaces the adapter rather than updating it, so each call starts the adapter over with the
     * given list. The RecyclerView is only touched once onCreateView has set rv.
     */
    private void initCardAdapter(List<CategoryList> post) {
        this.mAdapter = new CollectionsAdapter(post);
        this.mAdapter.mContext = this.mContext;

        mAdapter.isLastPage = this.isLastPage;

        if (rv != null) {
            this.rv.setAdapter(this.mAdapter);
        }
    }

    private void refreshRecyclerView() {

        if (layoutManager != null) {
            // Read before any adapter swap so the scroll position can be put back afterwards.
            int i = layoutManager.findFirstVisibleItemPosition();

            // A count mismatch means a filtered list is on screen. For example, 3 search hits out
            // of 10 categories gives 3 != 10, so the full shared list is shown again; equal counts
            // keep the current adapter.
            if (layoutManager.getItemCount() != categoryList.size()) {
                mAdapter = new CollectionsAdapter(YouTubeShareClass.getInstance().categoryList);
                mAdapter.mContext = this.mContext;
                mAdapter.isLastPage = this.isLastPage;
                if (rv != null) {
                    rv.setAdapter(mAdapter);
                }
            }
            layoutManager.scrollToPosition(i);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();


        if (searchView != null) {

                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextChange(String newText) {

                                // Empties the reused result list in place before refilling it for
                                // the new query.
                                searchList.removeAll(searchList);
                                for (CategoryList category: YouTubeShareClass.getInstance().categoryList   ) {

                                    // Case-insensitive substring match on the name, so "ab"
                                    // matches "Abs Workout". An empty query matches every
                                    // category, so clearing the box shows the full list.
                                    if(category.catName.toLowerCase().contains(newText.toLowerCase())) {
                                        searchList.add(category);
                                    }
                                }
                                initCardAdapter(searchList);
                            return true;
                        }
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            if (!searchView.isIconified()) {
                                searchView.setIconified(true);
                            }
                            // Closing the search view and loading the full list undoes any filter.
                            // Returning false leaves the default submit handling in place.
                            searchItem.collapseActionView();
                            initCardAdapter(YouTubeShareClass.getInstance().categoryList);
                            return false;
                        }
                    });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.collections_layout, null);

        // This context comes from the inflated view and is handed to every adapter built by
        // initCardAdapter.
        this.mContext = v.getContext();
        this.rv = ((RecyclerView) v.findViewById(R.id.rv_recycler_view_collection));
        this.rv.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        this.rv.setLayoutManager(this.layoutManager);
        categoryList = YouTubeShareClass.getInstance().categoryList;

        this.initCardAdapter(this.categoryList);
        // Without this, onCreateOptionsMenu is not called and the search box never appears.
        setHasOptionsMenu(true);
        return v;
    }

    /**
     * Left empty with no super call, so nothing is written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshRecyclerView();
        }
    }

}
