/*
 * Inflates a small constraint layout holding a time label and fills the label from a string
 * resource formatted with the current time and the duration. The context passed in is kept for
 * inflation and string lookup.
 */
package com.albevo.player.v2.widget.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;

public class NewDetailSeekBarTopView extends ConstraintLayout {
    private TextView timeView;
    private Context context;

    public NewDetailSeekBarTopView(@NonNull Context context) {
        this(context, null);
    }

    public NewDetailSeekBarTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewDetailSeekBarTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.pop_seek_bar_top, this);
        // The id is resolved from another package's R class, not the app's, so renaming the id in
        // the app's layout does not change this lookup.
        timeView = findViewById(com.kwad.sdk.R.id.time);
    }

    public void setTimeText(String currentTime, String duration) {
        // The two strings are passed as format arguments in order, current time first, then
        // duration.
        timeView.setText(context.getString(R.string.new_detail_new_seek, currentTime, duration));
    }


}
