package com.callafen.hdMovieDownlaod.Utils;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.callafen.hdMovieDownlaod.Model.LatestMovieModel;

import java.util.List;

/**
 * Movies are the same item when their ids match. A row shows only the cover, so its contents are
 * the same when the cover is.
 */
public class MovieDiffCallback extends DiffUtil.Callback {

    private final List<LatestMovieModel.DataBean.MoviesBean> oldList;
    private final List<LatestMovieModel.DataBean.MoviesBean> newList;

    public MovieDiffCallback(List<LatestMovieModel.DataBean.MoviesBean> oldList, List<LatestMovieModel.DataBean.MoviesBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(oldList.get(oldItemPosition).getMedium_cover_image(),
                newList.get(newItemPosition).getMedium_cover_image());
    }
}
