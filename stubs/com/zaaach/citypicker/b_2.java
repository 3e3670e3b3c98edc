// Stand-in for CityPicker (com.zaaach.citypicker): a list dialog of the located city and the hot cities.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import city.CityItem;
import city.LocationCity;

public class b_2 {
    /** Location result states. */
    public static final int LOCATE_SUCCESS = 132;
    public static final int LOCATE_FAILURE = 321;

    private static final Map<FragmentActivity, b_2> PICKERS = new WeakHashMap<>();

    private final FragmentActivity activity;
    private boolean animate;
    private List<? extends CityItem> hotCities;
    private LocationCity located;
    private d_2 listener;
    private AlertDialog dialog;
    private ArrayAdapter<String> adapter;
    private final List<CityItem> rows = new ArrayList<>();

    private b_2(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The picker of this screen. */
    public static b_2 c(FragmentActivity activity) {
        synchronized (PICKERS) {
            b_2 picker = PICKERS.get(activity);
            if (picker == null) {
                picker = new b_2(activity);
                PICKERS.put(activity, picker);
            }
            return picker;
        }
    }

    /** Animates the dialog. */
    public b_2 a(boolean animate) {
        this.animate = animate;
        return this;
    }

    /** Cities offered below the located one. */
    public b_2 g(List<? extends CityItem> hotCities) {
        this.hotCities = hotCities;
        return this;
    }

    /** The located city to show first. */
    public b_2 f(LocationCity located) {
        this.located = located;
        return this;
    }

    public b_2 h(d_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the picker and asks the listener for the location. */
    public void i() {
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        dialog = new AlertDialog.Builder(activity)
                .setAdapter(adapter, (d, which) -> {
                    if (listener != null) {
                        listener.a(which, rows.get(which));
                    }
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        if (animate && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        fill();
        dialog.show();
        if (listener != null && located == null) {
            listener.b();
        }
    }

    /** The location finished; a failure leaves the located row out. */
    public void d(LocationCity city, int state) {
        located = state == LOCATE_SUCCESS ? city : null;
        fill();
    }

    private void fill() {
        rows.clear();
        if (located != null && located.getName() != null && !located.getName().isEmpty()) {
            rows.add(located);
        }
        if (hotCities != null) {
            rows.addAll(hotCities);
        }
        if (adapter != null) {
            adapter.clear();
            for (CityItem city : rows) {
                adapter.add(city.getName());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
