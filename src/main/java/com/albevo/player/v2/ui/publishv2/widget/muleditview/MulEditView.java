package com.albevo.player.v2.ui.publishv2.widget.muleditview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.ui.publish.model.PostMediaInfo;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.widget.publish.PostTypeViewLayout;
import com.albevo.player.v2.widget.wave.MusicSinWaveView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The list of works published together: one row per PublishMediaMulModel with its editable title,
 * play control, total time, channels and delete button. The list given to setEditMediaInfos is
 * used as is, so removeItem also removes the work from the caller's list.
 */
public class MulEditView extends RecyclerView {

    public interface OnItemActionListener {
        void onDeleteClick(View view, int position);

        void onControlClick(View view, int position);

        void onPreviewClick(View view, int position);
    }

    private final ItemAdapter adapter = new ItemAdapter();
    private OnItemActionListener listener;
    private List<PublishMediaMulModel> items = new ArrayList<>();
    private int playingIndex = -1;
    private boolean playing;

    public MulEditView(@NonNull Context context) {
        this(context, null);
    }

    public MulEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setPublishMulItemListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setEditMediaInfos(List<PublishMediaMulModel> models) {
        items = models;
        adapter.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        if (playingIndex == position) {
            playingIndex = -1;
            playing = false;
        } else if (position < playingIndex) {
            playingIndex--;
        }
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** Redraws the row of the work whose media info was edited. */
    public void updateEditInfo(int index, EditMediaInfo info) {
        adapter.notifyItemChanged(index);
    }

    public void setPlayingUI(int index) {
        playingIndex = index;
        playing = true;
        adapter.notifyDataSetChanged();
    }

    public void setPauseUI(int index) {
        playingIndex = index;
        playing = false;
        adapter.notifyDataSetChanged();
    }

    public void setCompleteUI(int index) {
        playingIndex = -1;
        playing = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Every work gets its own copies of the channels, so a selection in one row stays in that row.
     */
    public void setPostTypeDatas(List<PostChannelModel> postTypeDatas) {
        for (PublishMediaMulModel model : items) {
            List<PostChannelModel> copies = new ArrayList<>();
            if (postTypeDatas != null) {
                for (PostChannelModel channel : postTypeDatas) {
                    copies.add(channel.clone());
                }
            }
            model.setPostChannelModels(copies);
        }
        adapter.notifyDataSetChanged();
    }

    /** Milliseconds as mm:ss, e.g. "125000" gives "02:05". */
    private static String formatDuration(String durationMillis) {
        long totalSeconds = PostMediaInfo.parseDuration(durationMillis) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RelativeLayout row = new RelativeLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(parent.getContext()).inflate(R.layout.view_post_item_mul, row, true);
            return new ItemHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder implements TextWatcher {
        private final EditText contentEdit;
        private final ImageView playButton;
        private final MusicSinWaveView waveView;
        private final TextView totalTimeView;
        private final PostTypeViewLayout postTypeView;
        private PublishMediaMulModel model;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            contentEdit = itemView.findViewById(R.id.et_content);
            playButton = itemView.findViewById(R.id.iv_play);
            waveView = itemView.findViewById(R.id.music_wave_view);
            totalTimeView = itemView.findViewById(R.id.tv_total_time);
            postTypeView = itemView.findViewById(R.id.post_type_view);
            itemView.findViewById(R.id.rl_control).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onControlClick(v, getAdapterPosition());
                }
            });
            itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeleteClick(v, getAdapterPosition());
                }
            });
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPreviewClick(v, getAdapterPosition());
                }
            });
        }

        void bind(PublishMediaMulModel model, int position) {
            // The model is cleared first so setting the text does not write it back.
            this.model = null;
            contentEdit.removeTextChangedListener(this);
            contentEdit.setText(model.getEditTitle());
            contentEdit.addTextChangedListener(this);
            this.model = model;
            totalTimeView.setText(formatDuration(model.getMediaInfo().getDuration()));
            postTypeView.setDatas(model.getPostChannelModels());
            if (position == playingIndex && playing) {
                playButton.setImageResource(R.drawable.icon_post_work_pause);
                waveView.startWave();
            } else {
                playButton.setImageResource(R.drawable.icon_post_work_play);
                waveView.stopWave();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (model != null) {
                model.setEditTitle(s.toString().trim());
            }
        }
    }
}
