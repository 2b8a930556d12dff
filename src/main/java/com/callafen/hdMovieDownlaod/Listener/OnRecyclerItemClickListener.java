package com.callafen.hdMovieDownlaod.Listener;

import android.view.View;

/**
 * Reports a tap on a list row: its position, the id of its item, the tapped view and what the tap
 * was for.
 */
public interface OnRecyclerItemClickListener {
    void ItemClick(int position, String id, View view, int clickFor);
}
