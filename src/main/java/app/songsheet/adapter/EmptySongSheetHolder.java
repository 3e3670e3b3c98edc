/*
 * Builds the placeholder row of a song sheet list and picks its text, button and spacing from an
 * integer role. EmptyItem wraps an EmptyRoleItem in a SourceSlot with position 2, the same value
 * as the factory's TYPE_EMPTY. A click on the confirm button goes to dispatchClick with the bound
 * item and its adapter position.
 */
package app.songsheet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.model.MultiValue;
import app.model.SourceSlot;
import app.util4.ScreenUtils;

public class EmptySongSheetHolder extends MultiTypeViewHolder<EmptySongSheetHolder.EmptyRoleItem> {
    private TextView tipView;
    private TextView sureButton;
    /**
     * Read once from the tip view, so each bind changes its top margin in place.
     */
    private final ConstraintLayout.LayoutParams layoutParams;

    public EmptySongSheetHolder(View itemView) {
        super(itemView);
        tipView = itemView.findViewById(R.id.tip);
        sureButton = itemView.findViewById(R.id.sure);
        layoutParams = (ConstraintLayout.LayoutParams)tipView.getLayoutParams();
    }

    @Override
    public void bindData(@NonNull EmptyRoleItem data) {
        // Role 1 hides the button and sets a 120dp top margin; every other role shows the button
        // with a 40dp margin. Both branches set text, visibility and margin, because a recycled
        // holder keeps whatever the last bind left.
        if (data.getRole() == 1){
            tipView.setText(itemView.getContext().getString(R.string.empty_other_song_sheet_title));
            sureButton.setVisibility(View.GONE);
            layoutParams.topMargin = ScreenUtils.dpToPx(120);
        }else {
            tipView.setText(itemView.getContext().getString(R.string.empty_song_sheet_title));
            sureButton.setVisibility(View.VISIBLE);
            layoutParams.topMargin = ScreenUtils.dpToPx(40);
        }
        // Set again on every bind, so the click carries the item bound now and not an earlier one.
        sureButton.setOnClickListener(v -> onSureClicked(data, v));
    }

    private void onSureClicked(EmptyRoleItem data, View v) {
        dispatchClick(v, data, getAdapterPosition());
    }

    public TextView getSureButton() {
        return sureButton;
    }

    public static class EmptyRoleItem implements MultiValue {
        private int role;
        public EmptyRoleItem(int role) {
            this.role = role;
        }
        public int getRole() {
            return role;
        }
    }

    public static class EmptyItem extends SourceSlot {
        public EmptyItem(int role) {
            setSource(new EmptyRoleItem(role));
            setPosition(2);
        }
    }
}
