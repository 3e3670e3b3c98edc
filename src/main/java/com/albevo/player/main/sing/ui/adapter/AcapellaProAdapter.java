/*
 * Adapter for the acapella singing screen: it creates one AcapellaItemHolder per BgmModel and
 * gives every holder the same AcapellaProCallback, so recording events from any row reach one
 * receiver. A partial rebind carrying PAYLOAD_LYRIC refreshes only the row's lyrics instead of
 * binding the whole row again.
 */
package com.albevo.player.main.sing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.ui.holder.AcapellaItemHolder;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

import java.util.List;

import app.annotation.NonNull2;
import util.ListUtils;
import util.StringUtils;

/**
 * 清唱页面适配器
 */
public class AcapellaProAdapter extends SingleTypeAdapter<BgmModel, AcapellaItemHolder> {
    /**
     * Payload key for notifyItemChanged. A rebind carrying it only refreshes the lyrics.
     */
    public static final String PAYLOAD_LYRIC = "lyc";

    /**
     * Recording events reported by the item holders. A single instance is shared by all rows.
     */
    public interface AcapellaProCallback {
        void onRecordStart();

        void onRecordProgress(float value, float total);

        void onRecordEnd();

        void onRecordPause();

        void onRecordReset();
    }

    private final AcapellaProCallback callback;
    /**
     * The context passed to the constructor, used here to inflate rows.
     */
    private final Context context2;

    public AcapellaProAdapter(Context context, AcapellaProCallback callback) {
        super(context);
        this.context2 = context;
        this.callback = callback;
    }

    @Override
    protected void bindContentViewHolderWithPayloads(@NonNull @NonNull2  AcapellaItemHolder holder, int position, @NonNull  @NonNull2 List<Object> payloads) {
        super.bindContentViewHolderWithPayloads(holder, position, payloads);
        // With no payloads the row is fully rebound. With payloads, only PAYLOAD_LYRIC has an
        // effect and any other payload is ignored.
        if (ListUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            for (Object object : payloads) {
                // Checks the type before casting, so payloads of other types are skipped without
                // an error.
                if (object instanceof String && StringUtils.equals((String) object, PAYLOAD_LYRIC)) {
                    holder.refreshLrc();
                }
            }
        }
    }

    @Override
    protected AcapellaItemHolder createContentViewHolder(@NonNull @NonNull2 ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context2).inflate(R.layout.item_acapella_pro, viewGroup, false);
        // Each new holder receives the adapter's single callback.
        return new AcapellaItemHolder(view, callback);
    }
}
