/*
 * Provides a horizontally scrolling channel picker in which several chips can be selected at once.
 * The constructor reads optional background and text-colour resource ids from XML attributes, then
 * builds a RecyclerView whose ChannelAdapter passes those ids on to every ChannelViewHolder.
 * setDatas stores the list; a non-empty list makes the view visible and is handed to the adapter,
 * while a null or empty list hides the view. Tapping a chip flips the selected flag on its
 * PostChannelModel itself, so getSelectedChannels simply reads the flags back from the adapter's
 * channel objects. On touch-down the view asks its parent not to intercept, so the parent does not
 * take over the horizontal swipe.
 */
package com.albevo.player.v2.widget.publish;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.AppAttrs;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.utils.publish.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.util4.ScreenUtils;

public class PostTypeViewLayout extends RelativeLayout {

    private Context context;
    private RecyclerView recyclerView;
    private List<PostChannelModel> datas;
    private ChannelAdapter adapter;
    ChannelViewHolder.OnChannelSelectedListener holderListener;
    /**
     * -1 means no custom resource. The holders apply a resource only when its id is greater than
     * 0.
     */
    private int bgResId = -1;
    private int textResId = -1;

    public PostTypeViewLayout(Context context) {
        this(context, null);
    }

    public PostTypeViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostTypeViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // readAttributes must run before initView, because the adapter copies bgResId and
        // textResId when it is constructed; values read afterwards would never reach it.
        readAttributes(attrs);
        initView();
    }

    private void readAttributes(AttributeSet attrs) {
        // Indexes 0 and 1 are positions within the styleable array, so the order of attributes in
        // that array decides which one is the background and which is the text colour.
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppAttrs.BannerStyleables.PostTypeViewLayout, 0, 0);
        try {
            bgResId = a.getResourceId(0, -1);
            textResId = a.getResourceId(1, -1);

        } finally {
            // Runs in finally so the TypedArray is recycled even if a lookup throws.
            a.recycle();
        }

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_post_type_layout, this);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Chips are separated by a 10 dp gap, and the two flags turn off the decoration's
        // edge-side and start padding options.
        PaddingItemDecoration decoration = new PaddingItemDecoration(ScreenUtils.dpToPx(10.0F));
        decoration.setPaddingEdgeSide(false);
        decoration.setPaddingStart(false);
        recyclerView.addItemDecoration(decoration);
        adapter = new ChannelAdapter(bgResId, textResId);
        recyclerView.setAdapter(adapter);
    }

    /**
     * When the data is empty the view is hidden but the adapter is not cleared, so it keeps
     * whatever channels it showed before.
     */
    private void refreshVisibility() {
        if (datas != null && datas.size() >= 1) {
            setVisibility(VISIBLE);
            adapter.setChannels(datas);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Returns true for a null list as well as an empty one.
     */
    public boolean isEmpty() {
        if (datas == null || datas.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads from the adapter's list rather than datas, and keeps the chips in list order. Before
     * any data is set the adapter's list is empty, so the result is empty.
     */
    public List<PostChannelModel> getSelectedChannels() {
        List<PostChannelModel> selectedChannels = new ArrayList<PostChannelModel>();
        for (PostChannelModel channel : adapter.channels) {
            if (channel.isSelected()) {
                selectedChannels.add(channel);
            }
        }
        return selectedChannels;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The adapter stores this same list object, so the selection flags set by taps end up on the
     * caller's models.
     */
    public void setDatas(List<PostChannelModel> datas) {
        this.datas = datas;
        refreshVisibility();
    }

    /**
     * The adapter only passes the listener to a holder when it binds it, so holders already on
     * screen keep their previous listener until they are rebound.
     */
    public void setPostTypeViewHolderListener(ChannelViewHolder.OnChannelSelectedListener postTypeViewHolderListener) {
        this.holderListener = postTypeViewHolderListener;
        this.adapter.setPostTypeViewHolderListener(postTypeViewHolderListener);
    }


    static class ChannelAdapter extends RecyclerView.Adapter<ChannelViewHolder> {
        /**
         * Starts as an empty list so getSelectedChannels works before any data is set.
         */
        protected List<PostChannelModel> channels = new ArrayList<PostChannelModel>();
        ChannelViewHolder.OnChannelSelectedListener holderListener;
        private int bgResId = -1;
        private int textResId = -1;

        public ChannelAdapter(int bgResId, int textResId) {
            this.bgResId = bgResId;
            this.textResId = textResId;
        }

        @NonNull
        @Override
        public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_post_type, parent, false);
            return new ChannelViewHolder(view, bgResId, textResId);
        }

        @Override
        public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
            // The listener is assigned on every bind so that recycled holders always carry the
            // adapter's current listener.
            holder.setHolderListener(this.holderListener);
            holder.bind(channels.get(position));
        }

        @Override
        public int getItemCount() {
            // setChannels accepts any list, including null, so a null list is counted as zero
            // items here.
            return channels == null ? 0 : channels.size();
        }

        public void setChannels(List<PostChannelModel> data) {
            this.channels = data;
            // Triggers a full rebind because the whole list has been replaced.
            notifyDataSetChanged();
        }

        public void setPostTypeViewHolderListener(ChannelViewHolder.OnChannelSelectedListener postTypeViewHolderListener) {
            this.holderListener = postTypeViewHolderListener;
        }
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout layoutRoot;
        TextView titleView;
        OnChannelSelectedListener holderListener;

        private PostChannelModel channel;

        interface OnChannelSelectedListener {
            void onChannelSelected(int position, PostChannelModel channel);
        }

        public ChannelViewHolder(View itemView, int bgResId, int textResId) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_type);
            layoutRoot = itemView.findViewById(R.id.cl_root);
            // The greater-than-zero test skips the default of -1, leaving the background from the
            // layout in place.
            if (bgResId > 0) {
                layoutRoot.setBackground(ContextCompat.getDrawable(itemView.getContext(), bgResId));
            }
            if (textResId > 0) {
                titleView.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), textResId));
            }

            // A tap flips the bound model's selected flag, copies the new state to both the title
            // and the root so their selectors update, and then reports the holder's adapter
            // position together with the model.
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getChannel(ChannelViewHolder.this).setSelected(!getChannel(ChannelViewHolder.this).isSelected());
                    titleView.setSelected(getChannel(ChannelViewHolder.this).isSelected());
                    layoutRoot.setSelected(getChannel(ChannelViewHolder.this).isSelected());
                    if (holderListener != null) {
                        holderListener.onChannelSelected(ChannelViewHolder.this.getAdapterPosition(), getChannel(ChannelViewHolder.this));
                    }
                }
            });
        }

        /**
         * bind sets the selected state of the root only; the title's selected state changes only
         * in the click handler.
         */
        void bind(PostChannelModel postChannel) {
            channel = postChannel;
            titleView.setText(postChannel.getTitle());
            layoutRoot.setSelected(channel.isSelected());
        }

        /**
         * Returns whichever channel the holder was last bound to. Before the first bind this is
         * null.
         */
        static PostChannelModel getChannel(ChannelViewHolder holder) {
            return holder.channel;
        }

        public void setHolderListener(OnChannelSelectedListener holderListener) {
            this.holderListener = holderListener;
        }
    }
}
