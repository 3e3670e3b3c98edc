// Stand-in for CityPicker (com.zaaach.citypicker): told what the user did in the picker.
package com.zaaach.citypicker.adapter;

import city.CityItem;

public interface d_2 {
    /** A city was picked. */
    void a(int position, CityItem city);

    /** The picker wants the current location. */
    void b();

    void onCancel();
}
