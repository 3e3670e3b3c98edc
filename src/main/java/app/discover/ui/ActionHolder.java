/*
 * Binds a row showing a title and a clickable "next" label to a NextTextItem. The label's
 * outlined, rounded background is built once per holder. Each bind sets the texts and a click
 * listener that hands the click to the adapter's dispatch together with the item and the current
 * position.
 */
package app.discover.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.util4.ScreenUtils;
import home.model.NextTextItem;

public class ActionHolder extends MultiTypeViewHolder<NextTextItem> {

    private TextView title;

    private TextView nextButton;

    public ActionHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tvTitle);
        nextButton = itemView.findViewById(R.id.tvNext);
        // Outline is 0.5dp wide in #333333 with 12dp corners, sized in pixels for the device
        // density.
        nextButton.setBackground(new ShapeBuilder.Builder(0)
                .stroke(ScreenUtils.dpToPx(0.5f),
                        Color.parseColor("#333333"),
                        0,
                        0)
                .corner(ScreenUtils.dpToPx(12))
                .build());
    }

    @Override
    public void bindData(@NonNull NextTextItem multiModel) {
        title.setText(multiModel.getTitle());
        nextButton.setText(multiModel.getNextText());
        // Replaced on every bind, so a recycled holder's listener always refers to the item bound
        // most recently.
        nextButton.setOnClickListener(v -> onNextClicked(multiModel, v));
    }

    private void onNextClicked(NextTextItem item, View v) {
        // The position is read at click time rather than at bind time, so it follows later moves.
        // It can be RecyclerView's NO_POSITION (-1) if the row is being removed.
        dispatchClick(nextButton, item, getAdapterPosition());
    }
}
