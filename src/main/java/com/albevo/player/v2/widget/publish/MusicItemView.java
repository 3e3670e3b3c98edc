/*
 * Builds one editable row for an audio clip on the publish screen, with a title field, a play
 * control, a wave animation, current and total time labels, a delete button and a channel
 * selector. bind stores the AudioMedia and its index, fills the title through TitleFilter, and
 * fills the total time by reading the clip's duration string as milliseconds. The owner drives
 * playback display through showPlaying, showStopped and updateCurrentTime. Taps on the control
 * area or the delete button are reported to a MusicItemListener along with the stored index.
 * getContentText, getChannelIdsJson and getAudioDuration read back the user's input for
 * publishing.
 */
package com.albevo.player.v2.widget.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.google.gson.Gson;
import com.albevo.fm.R;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.utils.TitleFilter;
import com.albevo.player.v2.widget.wave.MusicSinWaveView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusicItemView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    /**
     * This is the index the listener receives. It must be kept in step with the row's position in
     * its parent; MusicListView renumbers it after a removal.
     */
    private int index;
    private AudioMedia audio;
    private EditText contentEdit;
    private ImageView playButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private MusicSinWaveView waveView;
    MusicItemListener listener;

    public interface MusicItemListener {
        void onControlClick(View v, int index);

        void onDeleteClick(View v, int index);
    }

    private PostTypeViewLayout postTypeView;
    private ImageView deleteButton;
    private RelativeLayout controlLayout;

    public MusicItemView(Context context) {
        this(context, null);
    }

    public MusicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Formats milliseconds as mm:ss and folds any hours into the minutes, so no hour field is
     * shown. For example, 3,725,000 ms is 3725 s, which gives seconds 5, minutes 2 and hours 1,
     * and the result is "62:05". Zero or negative input gives "00:00".
     */
    private String formatDuration(long durationMillis) {
        if (durationMillis <= 0) {
            return String.format(Locale.US, "%02d:%02d", 0, 0);
        }

        long totalSeconds = durationMillis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d",
                    (hours * 60) + minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Reads audio.s() as a millisecond count. An unparsable string yields "0:00", which has one
     * fewer digit than the "00:00" that formatDuration returns for zero. audio must already be
     * set, which bind does just before calling this.
     */
    private String getDurationText() {
        try {
            long durationMillis = Long.parseLong(audio.s());
            return formatDuration(durationMillis);
        } catch (NumberFormatException e) {
            return "0:00";
        }
    }

    /**
     * The layout is inflated with this view as its parent, so its views become children here and
     * findViewById can locate them. Only the control area and the delete button are routed to
     * onClick, and the play icon starts in its stopped state.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_post_item_mul, this);

        contentEdit = findViewById(R.id.et_content);
        playButton = findViewById(R.id.iv_play);
        waveView = findViewById(R.id.music_wave_view);
        currentTimeView = findViewById(R.id.tv_current_time);
        totalTimeView = findViewById(R.id.tv_total_time);
        postTypeView = findViewById(R.id.post_type_view);
        controlLayout = findViewById(R.id.rl_control);

        controlLayout.setOnClickListener(this);
        deleteButton = findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);

        playButton.setImageResource(R.drawable.icon_post_work_play);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public AudioMedia getAudio() {
        return audio;
    }

    /**
     * Collects the ids of the chips the user selected and serializes them as a JSON array. For
     * example, selected ids 3 and 7 give "[3,7]", and no selection gives "[]".
     */
    public String getChannelIdsJson() {
        List<PostChannelModel> channelModels = postTypeView.getSelectedChannels();
        List<Integer> channelIds = new ArrayList<Integer>();
        for (PostChannelModel channelModel : channelModels) {
            channelIds.add(channelModel.getChannelId());
        }
        return new Gson().toJson(channelIds);
    }

    public String getContentText() {
        return contentEdit.getText().toString().trim();
    }

    /**
     * Uses the same parse as getDurationText but returns the raw milliseconds, or 0 when the
     * string is not a number.
     */
    public long getAudioDuration() {
        try {
            return Long.parseLong(audio.s());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Must run before getAudio, getAudioDuration or anything else that reads audio. The title
     * shown in the editable field is audio.v() after TitleFilter has processed it.
     */
    public void bind(AudioMedia data, int index) {
        audio = data;
        this.index = index;
        String titleText = TitleFilter.filterTitle(getContext(), audio.v());

        contentEdit.setText(titleText);
        totalTimeView.setText(getDurationText());
    }

    public void showStopped() {
        playButton.setImageResource(R.drawable.icon_post_work_play);
        waveView.stopWave();
    }

    public void showPlaying() {
        playButton.setImageResource(R.drawable.icon_post_work_pause);
        waveView.startWave();
    }

    /**
     * The value is treated as milliseconds. For example, 65,000 shows "01:05".
     */
    public void updateCurrentTime(int time) {
        currentTimeView.setText(formatDuration(time));
    }


    /**
     * Dispatches on the view id. Both branches report the index stored by bind or setIndex, and
     * taps are ignored when no listener is set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_delete) {
            if (null != listener) {
                listener.onDeleteClick(v, index);
            }
        } else if (id == R.id.rl_control) {
            if (null != listener) {
                listener.onControlClick(v, index);
            }
        }
    }

    public void setPostMulItemViewListener(MusicItemListener postMulItemViewListener) {
        this.listener = postMulItemViewListener;
    }

    /**
     * Hands the channel list to the selector, which hides itself when the list is null or empty.
     */
    public void setPostTypeDatas(List<PostChannelModel> postTypeDatas) {
        postTypeView.setDatas(postTypeDatas);
    }

}
