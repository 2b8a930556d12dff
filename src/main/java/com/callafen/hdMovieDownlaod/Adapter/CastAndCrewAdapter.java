/*
 * Binds a list of cast members to RecyclerView rows, each showing a profile photo, the person's
 * name and the character played. The adapter keeps the caller's list itself, not a copy. Each row
 * holder looks up its three views once, and onBindViewHolder fills them for the entry at the bound
 * position.
 */
package com.callafen.hdMovieDownlaod.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.callafen.hdMovieDownlaod.Model.MovieCastModel;
import com.callafen.hdMovieDownlaod.R;

import java.util.List;

public class CastAndCrewAdapter extends RecyclerView.Adapter<CastAndCrewAdapter.CastAndCrewRowHolder> {
    private Context context;
    private List<MovieCastModel.CastBean> castBeanList;

    public CastAndCrewAdapter(Context context, List<MovieCastModel.CastBean> castBeanList) {
        this.context = context;
        this.castBeanList = castBeanList;
    }

    @Override
    public CastAndCrewRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.cast_crew_row_holder, parent, false);
        return new CastAndCrewRowHolder(rowView);
    }

    @Override
    public void onBindViewHolder(CastAndCrewRowHolder holder, int position) {
        // The profile path is appended to a fixed image base URL. The actor placeholder shows
        // while the image loads.
        String profileImageUrl = "https://image.tmdb.org/t/p/w200/" + castBeanList.get(position).getProfile_path();
        Glide.with(context)
                .load(profileImageUrl)
                .asBitmap()
                .skipMemoryCache(false)
                .thumbnail(.1f)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.ic_actor)
                .into(holder.imgProfilePath);

        holder.txtName.setText(castBeanList.get(position).getName());
        holder.txtCharacter.setText(castBeanList.get(position).getCharacter());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any cast data exists.
        return castBeanList != null ? castBeanList.size() : 0;
    }


    /**
     * Caches the row's view lookups once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public class CastAndCrewRowHolder extends RecyclerView.ViewHolder {

        private ImageView imgProfilePath;
        private TextView txtName, txtCharacter;

        public CastAndCrewRowHolder(View itemView) {
            super(itemView);
            imgProfilePath = itemView.findViewById(R.id.imgProfilePath);
            txtName = itemView.findViewById(R.id.txtName);
            txtCharacter = itemView.findViewById(R.id.txtCharacter);
        }
    }
}
