/*
 * Lists a level's pendant rewards as icon-and-text cells, with a decorate badge on the last
 * pendant. The forDialog flag is fixed per adapter and handed to each holder. In dialog mode the
 * text is white and the badge is never shown. Item clicks reach the callback only for a last
 * pendant that is not yet decorated.
 */
package com.albevo.player.v2.ui.note.musician;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.business.note.model.MusicianPrivileges;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

public class PrivilegeAdapter
        extends SingleTypeAdapter<MusicianPrivileges.PendantItem, PrivilegeAdapter.PrivilegeHolder> {

    public interface PrivilegeClickListener {
        void onPrivilegeClick(MusicianPrivileges.PendantItem pendantItem);
    }

    private final PrivilegeClickListener callback;
    private final boolean forDialog;

    /**
     * Defaults forDialog to false, the in-page style that can show the badge.
     */
    public PrivilegeAdapter(Context context, PrivilegeClickListener callback) {
        this(context, callback, false);
    }

    public PrivilegeAdapter(Context context, PrivilegeClickListener callback, boolean forDialog) {
        super(context);
        this.callback = callback;
        this.forDialog = forDialog;
    }

    @Override
    protected void onItemClick(View v, MusicianPrivileges.PendantItem pendantItem, int position) {
        // Clicks on any other pendant, or on a last pendant already decorated, are dropped; the
        // callback may be null.
        if (callback != null && pendantItem.isLastPendant() && !pendantItem.isDecorated()) {
            callback.onPrivilegeClick(pendantItem);
        }
    }

    @Override
    protected PrivilegeHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_musician_gift_bag, parent, false);
        return new PrivilegeHolder(view, forDialog);
    }

    static class PrivilegeHolder extends SingleViewHolder<MusicianPrivileges.PendantItem> {

        private final boolean forDialog;
        private final ImageView iconView;
        private final TextView textView;
        private final TextView decorateView;

        PrivilegeHolder(@NonNull View itemView, boolean forDialog) {
            super(itemView);
            this.forDialog = forDialog;
            iconView = itemView.findViewById(com.kwad.sdk.R.id.icon);
            textView = itemView.findViewById(com.kwad.sdk.R.id.text);
            decorateView = itemView.findViewById(R.id.decorate);
            // The badge background is built once per holder: a two-color gradient with no stroke
            // and 14.25 dp rounded corners.
            decorateView.setBackground(new Shape.Builder(0)
                    .setGradientColors(new int[]{
                            Color.parseColor("#FFF87932"),
                            AppContext.getInstance().getResources().getColor(R.color.color_FFFF2B3D)
                    })
                    .setStrokeWidth(0.0f)
                    .setCornerRadius(ScreenUtils.dpToPx(14.25f))
                    .build());
            // Dialog mode only changes the text color here; badge visibility is decided in
            // bindData.
            if (forDialog) {
                textView.setTextColor(Color.WHITE);
            }
        }

        @Override
        public void bindData(@NonNull MusicianPrivileges.PendantItem pendantItem) {
            GlideImageHelper.loadAvatar(iconView, pendantItem.getIcon());
            textView.setText(pendantItem.getText());
            // Visibility, alpha and label are reset on every bind, so recycled holders never keep
            // another item's badge state. A decorated pendant shows its badge at 0.4 alpha with
            // the decorated label; any other pendant gets full opacity and the decorate label.
            decorateView.setVisibility(pendantItem.isLastPendant() && !forDialog ? View.VISIBLE : View.GONE);
            decorateView.setAlpha(pendantItem.isDecorated() ? 0.4f : 1);
            decorateView.setText(pendantItem.isDecorated() ? R.string.musician_grade_gift_bag_decorated : R.string.musician_grade_gift_bag_decorate);
        }
    }
}
