package com.albevo.player.main.message.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * Hosts a MessageListFragment of the given type plus a send button. The button's visibility
 * follows the sticky "remindUpdateSendVisibility" event.
 */
public class RemindUpdateFragment extends BaseFragment {

    private static final String TYPE_KEY = "type";
    private int type;

    private TextView sendView;

    public static RemindUpdateFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        RemindUpdateFragment fragment = new RemindUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate. Without arguments type stays 0; arguments without the key
        // give 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(TYPE_KEY, 1);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment_remind_update, container, false);

    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[0];
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inner list is replaced each time the view is created. commitAllowingStateLoss avoids
        // an IllegalStateException if state was already saved, but the transaction may then be
        // lost on restore.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container, MessageListFragment.newInstance(type))
                .commitAllowingStateLoss();
        sendView = view.findViewById(R.id.tvSend);
        sendView.setOnClickListener(this::onShareClick);
        // A sticky observer also gets the last posted value, so the button matches even when the
        // event was posted before this fragment existed.
        LiveMirror.getInstance().observeSticky(this, "remindUpdateSendVisibility", Boolean.class, this::updateSendVisibility);
    }

    private void updateSendVisibility(Boolean visible) {
        sendView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onShareClick(View view) {
        // Clicks are ignored while the fragment is detached or the page is not ready.
        if (getContext() != null && isViewReady()) {
            UrlRouter.route(new RouteBuilder(getContext(), "/dialog/tools"));
            TrackHelper.trackPageElement(getString(R.string.track_element_synthesis_share_publish),
                    getString(R.string.track_element_name_remind_update), "");
        }

    }
}
