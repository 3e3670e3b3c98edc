/*
 * Multi-type musician adapter that only forwards its context and factory to MultiTypeAdapter, so
 * its row holders come from the factory passed in.
 */
package app.musician.list;

import android.content.Context;

import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class MusicianAdapter extends MultiTypeAdapter {
    public MusicianAdapter(Context context, ViewHolderFactory factory) {
        super(context, factory);
    }
}
