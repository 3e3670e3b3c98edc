package com.albevo.player.main.message.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.message.model.AssistantMessage;
import app.navigation.UrlRouter;
import util.StringUtils;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

/**
 * The assistant chat: messages from the assistant on the left under its title, the user's own on
 * the right with their upload state. Tapping a failed message sends it again; tapping an assistant
 * message with a link opens it. isLoading and isHasMore guard the load of older messages.
 */
public class AssistantMessageAdapter extends SingleTypeAdapter<AssistantMessage, SingleViewHolder<AssistantMessage>> {

    private static final int TYPE_RECEIVED = 1;
    private static final int TYPE_SENT = 2;

    public interface ResendListener {
        void onResend(AssistantMessage message);
    }

    private final String title;
    private final ResendListener resendListener;
    private boolean loading;
    private boolean hasMore;

    public AssistantMessageAdapter(Context context, String title, ResendListener resendListener) {
        super(context);
        this.title = title;
        this.resendListener = resendListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getContentItemViewType(int position) {
        // from is true for messages the assistant sent.
        return getItems().get(position).isFrom() ? TYPE_RECEIVED : TYPE_SENT;
    }

    @Override
    protected SingleViewHolder<AssistantMessage> createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getContext4());
        if (viewType == TYPE_RECEIVED) {
            return new ReceivedViewHolder(inflater.inflate(R.layout.message_item_assistant_received, viewGroup, false), title);
        }
        return new UploadingViewHolder(inflater.inflate(R.layout.message_item_assistant_sent, viewGroup, false));
    }

    @Override
    protected void onItemClick(View itemView, AssistantMessage message, int position) {
        if (message.isFrom()) {
            if (StringUtils.isNotEmpty(message.getLink())) {
                UrlRouter.open(itemView.getContext(), message.getLink());
            }
        } else if (message.isUploadError() && resendListener != null) {
            resendListener.onResend(message);
        }
    }

    /** Time label, content text or image; a null time hides the label. */
    static void bindMessage(TextView timeView, TextView contentView, ImageView imageView, AssistantMessage message) {
        timeView.setVisibility(StringUtils.isEmpty(message.getTime()) ? View.GONE : View.VISIBLE);
        timeView.setText(message.getTime());
        boolean isImage = StringUtils.isEmpty(message.getContent()) && StringUtils.isNotEmpty(message.getImgUrl());
        contentView.setVisibility(isImage ? View.GONE : View.VISIBLE);
        contentView.setText(message.getContent());
        imageView.setVisibility(isImage ? View.VISIBLE : View.GONE);
        if (isImage) {
            GlideImageHelper.loadWithDefaultPlaceholder(imageView, message.getImgUrl());
        }
    }

    static class ReceivedViewHolder extends SingleViewHolder<AssistantMessage> {
        private final ImageView avatar;
        private final TextView name;
        private final TextView time;
        private final TextView content;
        private final ImageView image;

        ReceivedViewHolder(@NonNull View itemView, String title) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            name = itemView.findViewById(R.id.tvTitle);
            time = itemView.findViewById(R.id.tvTime);
            content = itemView.findViewById(R.id.tvContent);
            image = itemView.findViewById(R.id.iv_image);
            name.setText(title);
        }

        @Override
        public void bindData(@NonNull AssistantMessage message) {
            GlideImageHelper.loadAvatarWithColor(avatar, message.getAvatar());
            bindMessage(time, content, image, message);
        }
    }

    public static class UploadingViewHolder extends SingleViewHolder<AssistantMessage> {
        private final ImageView avatar;
        private final TextView time;
        private final TextView content;
        private final ImageView image;
        private final View progress;
        private final View errorState;

        UploadingViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            time = itemView.findViewById(R.id.tvTime);
            content = itemView.findViewById(R.id.tvContent);
            image = itemView.findViewById(R.id.iv_image);
            progress = itemView.findViewById(R.id.progressBar);
            errorState = itemView.findViewById(R.id.iv_state);
        }

        @Override
        public void bindData(@NonNull AssistantMessage message) {
            GlideImageHelper.loadAvatarWithColor(avatar, message.getAvatar());
            bindMessage(time, content, image, message);
            updateUploadState(message);
        }

        /** Shows the spinner while uploading and the error mark after a failed upload. */
        public void updateUploadState(AssistantMessage message) {
            progress.setVisibility(message.isUploading() ? View.VISIBLE : View.GONE);
            errorState.setVisibility(message.isUploadError() ? View.VISIBLE : View.GONE);
        }
    }
}
