/*
 * Shows background-music entries as list rows and reports a tapped row to a listener. Each row
 * shows the cover, title, optional description, author, heat count and at most one tag chip. A row
 * click goes through onItemClick to OnBgmClickListener with the row's model.
 */
package com.albevo.player.main.sing.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.iconlabel.IconLabel;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import app.annotation.NonNull2;
import app.util4.ScreenUtils;
import util.StringUtils;

/**
 * 背景音乐适配器
 */
public class AcapellaBgmAdapter extends SingleTypeAdapter<BgmModel, AcapellaBgmAdapter.BgmViewHolder> {

    public interface OnBgmClickListener {
        void onBgmSelected(BgmModel model);
    }

    /**
     * May be null. In that case row clicks are ignored.
     */
    private final OnBgmClickListener listener;

    public AcapellaBgmAdapter(Context context, OnBgmClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected BgmViewHolder createContentViewHolder(@NonNull @NonNull2  ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, so the RecyclerView can attach the row itself.
        View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.item_acapella_bgm, viewGroup, false);
        return new BgmViewHolder(itemView);
    }

    @Override
    protected void onItemClick(View view, BgmModel data, int position) {
        // Null-checked because the constructor accepts a null listener.
        if (listener != null) {
            listener.onBgmSelected(data);
        }
    }

    /**
     * Caches the row's child views once, then fills them in bindData each time the holder is bound
     * to a new item.
     */
    static class BgmViewHolder extends SingleViewHolder<BgmModel> {
        ImageView icon;
        TextView title, description;
        LinearLayout tagsLayout;
        IconLabel author;
        IconLabel hot;

        BgmViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.v_icon);
            title = itemView.findViewById(R.id.v_title);
            description = itemView.findViewById(R.id.v_description);
            tagsLayout = itemView.findViewById(R.id.v_tags);
            author = itemView.findViewById(R.id.v_author);
            hot = itemView.findViewById(R.id.v_hot);
        }

        /**
         * Builds the tag chip in code and not from the layout.
         */
        private void addTags(BgmModel data) {
            Context context = itemView.getContext();
            // Held views are reused for other items, so the previous item's chip must be removed
            // first. Otherwise chips would pile up or an untagged item would show a stale tag.
            tagsLayout.removeAllViews();
            // A null model, a null tag list or an empty tag list leaves the container empty.
            if (data != null && data.getTags() != null && data.getTags().size() > 0) {
                // Turns 6dp into pixels for the chip's side padding. For example, at a display
                // density of 2.0 it becomes 12px.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());

                // 只显示一个tag
                String tag = data.getTags().get(0);

                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                textView.setTextColor(Color.parseColor("#ff2f2b8c"));
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.header_tag));
                textView.setPadding(padding, 0, padding, 0);
                textView.setText(tag);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Keeps an 8dp gap to the chip's right.
                lp.rightMargin = ScreenUtils.dpToPx(8.0f);
                textView.setLayoutParams(lp);
                tagsLayout.addView(textView);
            }
        }

        @Override
        public void bindData(@NonNull @NonNull2  BgmModel data) {
            GlideImageHelper.loadRoundedSmall(icon, data.getCover());
            title.setText(data.getTitle());
            description.setText(data.getDescription());
            // A null or empty description hides the view entirely with GONE, so it takes no space
            // in the row.
            description.setVisibility(StringUtils.isEmpty(data.getDescription()) ? View.GONE : View.VISIBLE);
            author.setText(data.getNickname());
            hot.setText(data.getHeatCount());

            // Called last, so the tag container is rebuilt after the text fields are filled.
            addTags(data);
        }
    }
}
