package com.albevo.player.v2.ui.modules.newdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;

import util.StringUtils;

/**
 * Function bar of the detail page under the content: reward, like, collect, share, download and
 * more. Clicks go to one FunctionViewListener; like and download follow the bound item.
 */
public class DetailFunctionView extends ConstraintLayout implements View.OnClickListener {
    private FunctionViewListener functionViewListener;
    private TextView praiseView;
    private TextView downloadView;
    private MusicItem feedModel;

    public DetailFunctionView(@NonNull Context context) {
        this(context, null);
    }

    public DetailFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailFunctionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_new_detail_function, this);
        praiseView = findViewById(R.id.vPraise);
        downloadView = findViewById(R.id.vDownload);
        findViewById(R.id.vAction).setOnClickListener(this);
        praiseView.setOnClickListener(this);
        findViewById(R.id.vCollect).setOnClickListener(this);
        findViewById(R.id.vShare).setOnClickListener(this);
        downloadView.setOnClickListener(this);
        findViewById(R.id.vMore).setOnClickListener(this);
    }

    public void setDetailFunctionViewListener(FunctionViewListener functionViewListener) {
        this.functionViewListener = functionViewListener;
    }

    public void setFeedModel(MusicItem feedModel) {
        this.feedModel = feedModel;
        praiseView.setSelected(feedModel.isLiked());
        praiseView.setText(feedModel.getLikeCount());
        downloadView.setSelected(feedModel.isDownloaded());
    }

    /**
     * Changes of other items than the bound one are ignored.
     */
    public void onLikeChanged(boolean like, MusicItem model) {
        if (feedModel != null && model != null && StringUtils.equals(feedModel.getCode(), model.getCode())) {
            praiseView.setSelected(like);
            praiseView.setText(model.getLikeCount());
        }
    }

    public void onDownloadChanged(boolean download, MusicItem model) {
        if (feedModel != null && model != null && StringUtils.equals(feedModel.getCode(), model.getCode())) {
            downloadView.setSelected(download);
        }
    }

    @Override
    public void onClick(View v) {
        if (functionViewListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.vAction) {
            functionViewListener.onActionClick(v);
        } else if (id == R.id.vPraise) {
            functionViewListener.onPraiseClick(v);
        } else if (id == R.id.vCollect) {
            functionViewListener.onCommentClick(v);
        } else if (id == R.id.vShare) {
            functionViewListener.onShareClick(v);
        } else if (id == R.id.vDownload) {
            functionViewListener.onVideoClick(v);
        } else if (id == R.id.vMore) {
            functionViewListener.onMoreClick(v);
        }
    }

    public interface FunctionViewListener {
        void onActionClick(View v);

        void onPraiseClick(View v);

        /**
         * The collect button.
         */
        void onCommentClick(View v);

        void onShareClick(View v);

        /**
         * The download button.
         */
        void onVideoClick(View v);

        void onMoreClick(View v);
    }
}
