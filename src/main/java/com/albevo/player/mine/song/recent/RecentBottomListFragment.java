/*
 * Bottom-sheet dialog with two actions, cancel and clear. Before showing it, the host registers a
 * RecentBottomListListener through setListener. Clear calls that listener's onClear and then
 * dismisses; cancel only dismisses. Views are bound in onViewCreated, after onCreateView has
 * produced rootView.
 */
package com.albevo.player.mine.song.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class RecentBottomListFragment extends BaseDialogFragment implements View.OnClickListener {

    private View rootView;

    private TextView cancelView;
    private TextView clearView;

    RecentBottomListListener listener;

    public static RecentBottomListFragment newInstance() {
        Bundle args = new Bundle();
        RecentBottomListFragment fragment = new RecentBottomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the base class's view when it provides one; otherwise inflates the dialog's own
        // layout.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_recent_bottom_list, container, false);
        }
        return rootView;
    }

    private void bindViews() {
        // Without a context nothing is bound, and the buttons are left without click handlers.
        if (getContext() == null) {
            return;
        }
        cancelView = rootView.findViewById(R.id.cancel);
        clearView = rootView.findViewById(R.id.clear);

        cancelView.setOnClickListener(this);
        clearView.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    protected boolean isBottomDialog() {
        return true;
    }

    @Override
    protected String getDialogTag() {
        return "RecentBottomListFragment";
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel) {
            // dismissAllowingStateLoss lets a click dismiss the dialog without throwing even after
            // its state has been saved.
            dismissAllowingStateLoss();

        } else if (i == R.id.clear) {
            // With no listener set, clear behaves like cancel.
            if (listener != null) {
                listener.onClear();
            }
            dismissAllowingStateLoss();

        }
    }

    public void setListener(RecentBottomListFragment.RecentBottomListListener recentBottomListFragmentListener) {
        this.listener = recentBottomListFragmentListener;
    }

    @Override
    protected MvpPresenter[] onCreatePresenters() {
        // The dialog has no presenters.
        return null;
    }

    public interface RecentBottomListListener {

        void onClear();

    }
}
