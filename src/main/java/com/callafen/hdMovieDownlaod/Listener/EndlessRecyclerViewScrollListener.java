package com.callafen.hdMovieDownlaod.Listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page once the grid shows one of its last items. It asks once per list size,
 * so the same end of the list does not ask again until a page has been added.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many items before the end the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 4;

    private final StaggeredGridLayoutManager layoutManager;
    private int currentPage = 1;
    private int askedAtItemCount = 0;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A shorter list was loaded afresh, so paging starts over.
        if (totalItemCount < askedAtItemCount) {
            currentPage = 1;
            askedAtItemCount = 0;
        }
        int lastVisibleItem = -1;
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisibleItem = Math.max(lastVisibleItem, position);
        }
        if (totalItemCount > askedAtItemCount && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount) {
            askedAtItemCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
