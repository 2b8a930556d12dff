/*
 * Shows movie cover images in a RecyclerView and reports taps to an OnRecyclerItemClickListener.
 * Each tap passes the row position, the movie id as text, the tapped view and a fixed 0.
 * updateMovieListItems replaces the data through a DiffUtil comparison, so only changed rows are
 * animated and rebound. The movie list is the caller's own list object, and updates modify it in
 * place.
 */
package com.callafen.hdMovieDownlaod.Adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.callafen.hdMovieDownlaod.Listener.OnRecyclerItemClickListener;
import com.callafen.hdMovieDownlaod.Model.LatestMovieModel;
import com.callafen.hdMovieDownlaod.R;
import com.callafen.hdMovieDownlaod.Utils.MovieDiffCallback;
import com.callafen.hdMovieDownlaod.Utils.Utils;

import java.util.List;

public class LatestMovieAdapter extends RecyclerView.Adapter<LatestMovieAdapter.LatestMovieViewHolder> {
    private Context context;
    private List<LatestMovieModel.DataBean.MoviesBean> moviesBeanList;
    /**
     * Receives every cover tap: the row position, the movie id as a string, the tapped view and
     * the fixed value 0.
     */
    private OnRecyclerItemClickListener listener;

    public LatestMovieAdapter(Context context, List<LatestMovieModel.DataBean.MoviesBean> moviesBeanList, OnRecyclerItemClickListener listener) {
        this.context = context;
        this.moviesBeanList = moviesBeanList;
        this.listener = listener;
    }

    @Override
    public LatestMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(context).inflate(R.layout.latest_movie_row_holder, parent, false);
        return new LatestMovieViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(final LatestMovieViewHolder holder, final int position) {
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk.
        Glide.with(context)
                .load(moviesBeanList.get(position).getMedium_cover_image())
                .asBitmap()
                .skipMemoryCache(false)
                .thumbnail(.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .into(holder.imgMovie);

        // A new listener is set on every bind. It reads the row's position at the tap, because
        // updateMovieListItems can move a row without binding it again.
        holder.imgMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A row that an update removed has no position left.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The id becomes text by string concatenation; an id of 1234 is passed as "1234".
                // Utils.preventDoubleClick runs only after the listener returns.
                listener.ItemClick(position, moviesBeanList.get(position).getId() + "", v, 0);
                Utils.preventDoubleClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return moviesBeanList != null ? moviesBeanList.size() : 0;
    }


    public class LatestMovieViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgMovie;
        private RelativeLayout relativeParent;

        public LatestMovieViewHolder(View itemView) {
            super(itemView);
            imgMovie = itemView.findViewById(R.id.imgMovie);
            relativeParent = itemView.findViewById(R.id.relativeParent);
        }
    }

    /**
     * Replaces the shown movies with modelList and animates only the rows that differ.
     */
    public void updateMovieListItems(List<LatestMovieModel.DataBean.MoviesBean> modelList) {
        // The diff is computed before the current list is changed, because the callback reads the
        // same list object that is cleared on the next lines.
        final MovieDiffCallback diffCallback = new MovieDiffCallback(this.moviesBeanList, modelList);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        // The list is cleared and refilled in place, so the list object handed to the constructor
        // changes as well.
        this.moviesBeanList.clear();
        this.moviesBeanList.addAll(modelList);
        diffResult.dispatchUpdatesTo(this);
    }
}
