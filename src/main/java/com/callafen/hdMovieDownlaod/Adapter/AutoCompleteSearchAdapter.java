/*
 * Supplies search suggestions for an auto-complete field, each row showing a movie title and a
 * poster. The constructor keeps its own copy of the results, and searchFilter always matches
 * against that copy. publishResults then replaces the adapter's current items with the matches and
 * refreshes the list. convertResultToString turns a chosen suggestion back into the title text.
 */
package com.callafen.hdMovieDownlaod.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.callafen.hdMovieDownlaod.Model.GetSearchAutoComplateResult;
import com.callafen.hdMovieDownlaod.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AutoCompleteSearchAdapter extends ArrayAdapter<GetSearchAutoComplateResult.ResultsBean> {

    private Context context;
    /**
     * A copy taken in the constructor. publishResults clears the adapter's items, and filtering
     * from this copy means later searches can still find entries that an earlier filter removed.
     */
    private List<GetSearchAutoComplateResult.ResultsBean> searchResult;
    private Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {

            FilterResults results = new FilterResults();
            List<GetSearchAutoComplateResult.ResultsBean> filteredMovies = new ArrayList<>();

            // A null or empty constraint returns every stored entry.
            if (constraint == null || constraint.length() == 0) {
                // No filter text: return a copy of the whole list
                filteredMovies.addAll(searchResult);
            } else {
                // Keep the entries whose title contains the filter text
                String filterText = constraint.toString().toLowerCase().trim();
                for (GetSearchAutoComplateResult.ResultsBean p : searchResult) {
                    if (p.getTitle().toLowerCase().contains(filterText))
                        filteredMovies.add(p);
                }
            }
            results.values = filteredMovies;
            results.count = filteredMovies.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Now we have to inform the adapter about the new list filtered
            clear();
            addAll((List<GetSearchAutoComplateResult.ResultsBean>) results.values);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The returned title is the text placed in the field when a suggestion is chosen.
            GetSearchAutoComplateResult.ResultsBean movieBean = (GetSearchAutoComplateResult.ResultsBean) resultValue;
            return movieBean.getTitle();
        }
    };

    public AutoCompleteSearchAdapter(Context context, List<GetSearchAutoComplateResult.ResultsBean> resultsBeanList) {
        super(context, 0, resultsBeanList);
        this.context = context;
        searchResult = new ArrayList<>(resultsBeanList);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused; only a missing row is inflated.
        if (convertView == null)
            convertView = LayoutInflater.from(this.context).inflate(R.layout.autocomplete_movie_row_holder, parent, false);

        TextView name = convertView.findViewById(R.id.autoCompleteRowTextView);
        ImageView movieImage = convertView.findViewById(R.id.autoCompleteRowImageView);
        GetSearchAutoComplateResult.ResultsBean movieBean = getItem(position);
        if (movieBean != null) {
            name.setText(movieBean.getTitle());
            // The poster path is appended to a fixed image base URL. The placeholder shows until
            // the bitmap arrives.
            Glide.with(context)
                    .load("https://image.tmdb.org/t/p//w200" + movieBean.getPoster_path())
                    .asBitmap()
                    .skipMemoryCache(false)
                    .thumbnail(.1f)
                    .placeholder(R.drawable.ic_placholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(movieImage);
        }

        return convertView;
    }
}
