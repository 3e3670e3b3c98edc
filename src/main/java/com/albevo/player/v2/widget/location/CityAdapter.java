/*
 * Lists CityModel rows in a RecyclerView and filters them by a typed query. It keeps the full
 * source list and a current list that the Filter replaces; item count, binding, scrolling and
 * getCurrentList all use the current list. Row clicks go to the listener set through setListener,
 * and scrollToLetter scrolls through the layout manager set through setLayoutManager. Both setters
 * must be called before these features respond.
 */
package com.albevo.player.v2.widget.location;

import util.StringUtils;
import util.ListUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.config.model.CityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityBaseViewHolder> implements Filterable {

    private List<CityModel> currentCities;
    private List<CityModel> sourceCities;
    private LinearLayoutManager layoutManager;
    private CityPickListener cityPickedListener;

    public CityAdapter(List<CityModel> cities) {
        // Both fields start as the same list reference, so the unfiltered view shows the caller's
        // list itself.
        this.currentCities = sourceCities = cities;
    }

    @NonNull
    @Override
    public CityBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_city, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(currentCities);
    }

    @Override
    public void onBindViewHolder(@NonNull CityBaseViewHolder holder, int position) {
        if (holder instanceof CityViewHolder) {
            // The position is captured once for the click listener. Because the city comes from
            // the current list, pos is an index into the filtered list after filtering.
            final int pos = holder.getAdapterPosition();
            final CityModel city = currentCities.get(pos);
            // A null entry returns early, leaving the recycled row's earlier text and listener in
            // place.
            if (city == null) {
                return;
            }
            CityViewHolder viewHolder = (CityViewHolder) holder;
            // Province-level entries show the province name; all other entries show the city name.
            viewHolder.nameText.setText(StringUtils.isEqual(city.getLevel(), "province") ? city.getProvince() : city.getCity());
            viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityPickedListener != null) {
                        cityPickedListener.onCityClick(pos, city);
                    }
                }
            });
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a worker thread; publishResults then applies the result on the main
                // thread.
                String input = constraint.toString();
                List<CityModel> newList;
                if (input.isEmpty()) {
                    // An empty query restores the source list itself, not a copy.
                    newList = sourceCities;
                } else {
                    newList = new ArrayList<>();
                    // case-insensitive "contains" match on the literal input
                    String regex = "(?i).*" + Pattern.quote(input) + ".*";
                    for (CityModel model : sourceCities) {
                        // A row matches on its city name or its pinyin. For example, the query
                        // "bei" keeps an entry whose pinyin contains "Bei", because (?i) ignores
                        // case.
                        boolean match = Pattern.matches(regex, model.getCity()) || Pattern.matches(regex, model.getCityPinYin());
                        if (match) {
                            newList.add(model);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = newList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                currentCities = (List<CityModel>) results.values;
                // Swapping the list and calling notifyDataSetChanged redraws every row.
                notifyDataSetChanged();
            }
        };
    }

    public void setListener(CityPickListener listener) {
        this.cityPickedListener = listener;
    }

    /**
     * Scrolls the first entry whose index letter starts with the same character as letter to the
     * top, at offset 0. For example, "S" stops at the first entry indexed under S. Each entry
     * needs a non-empty index letter, and without a layout manager nothing scrolls.
     */
    public void scrollToLetter(String letter) {
        if (ListUtils.isEmpty(currentCities)) {
            return;
        }
        if (TextUtils.isEmpty(letter)) {
            return;
        }

        final int tmpSize = ListUtils.size(currentCities);
        for (int i = 0; i < tmpSize; i++) {
            String firstLetter = letter.substring(0, 1);
            String indexLetter = currentCities.get(i).getIndexLetter().substring(0, 1);
            if (StringUtils.isEqual(firstLetter, indexLetter)) {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }


    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public static class CityViewHolder extends CityBaseViewHolder {
        TextView nameText;

        CityViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.cp_list_item_name);
        }
    }

    /**
     * The base type the adapter is declared over. onCreateViewHolder only creates CityViewHolder,
     * which is the type the bind step checks for.
     */
    static class CityBaseViewHolder extends RecyclerView.ViewHolder {

        CityBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the live current list, which a later filter run may replace.
     */
    public List<CityModel> getCurrentList() {
        return currentCities;
    }
}
