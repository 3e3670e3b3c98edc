/*
 * Bottom dialog that offers four actions on one song sheet and reports the tapped action to a host
 * listener. `newInstance` stores the model in the fragment arguments. `onViewCreated` reads it
 * back; if it is missing, the dialog shows a toast and closes, otherwise `initViews` wires the
 * buttons. Every tap calls the listener, if one was set, with the same model and then dismisses
 * the dialog. The listener is held only in a field set through `setListener`, so it is null until
 * the host calls that method.
 */
package com.albevo.player.mine.song.songsheet.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class SongSheetDetailBottomFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set in `onCreateView` and used by `initViews` to find the buttons, so it must be assigned
     * before `onViewCreated` runs.
     */
    private View rootView;

    private TextView cancelButton;
    private TextView updateButton;
    private TextView visibleButton;
    private TextView deleteButton;

    private static final String MODEL_KEY = "model";
    /**
     * Null until `onViewCreated` restores it from the arguments; `initViews` and every click
     * branch pass or dereference it without a null check.
     */
    private SongSheetModel model;

    /**
     * The model travels as a Parcelable in the arguments Bundle rather than as a field, so the
     * framework can hand it back when it recreates the fragment.
     */
    public static SongSheetDetailBottomFragment newInstance(SongSheetModel model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MODEL_KEY, model);
        SongSheetDetailBottomFragment fragment = new SongSheetDetailBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs `rootView` and a non-null model. Without a Context it returns early, leaving every
     * button unbound so taps do nothing.
     */
    private void initViews() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        cancelButton = rootView.findViewById(R.id.cancel);
        updateButton = rootView.findViewById(R.id.update);
        visibleButton = rootView.findViewById(R.id.visible);
        deleteButton = rootView.findViewById(R.id.delete);
        // The label shows the opposite of the current state: a visible sheet gets the
        // private-title string, a hidden one gets the publish-title string.
        visibleButton.setText(context.getString(model.isVisible() ? R.string.dialog_song_sheet_private_title : R.string.dialog_song_sheet_publish_title));
        cancelButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        visibleButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch notifies first and dismisses second, so the listener still sees the model
        // before the dialog goes away. `dismissAllowingStateLoss` avoids an exception if the tap
        // arrives after the host has saved its state.
        switch (v.getId()) {
            case R.id.cancel: {
                if (listener != null) {
                    listener.onCancelClick(model);
                }
                dismissAllowingStateLoss();
                break;
            }
            case R.id.update: {
                if (listener != null) {
                    listener.onUpdateClick(model);
                }
                dismissAllowingStateLoss();
                break;
            }
            case R.id.visible: {
                if (listener != null) {
                    listener.onVisibleClick(model);
                }
                dismissAllowingStateLoss();
                break;
            }
            case R.id.delete: {
                if (listener != null) {
                    listener.onDeleteClick(model);
                }
                dismissAllowingStateLoss();
                break;
            }
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class may already supply a view; this layout is inflated only when it returns
        // null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_song_sheet_detail_bottom, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            model = bundle.getParcelable(MODEL_KEY);
        }

        // Covers both absent arguments and a Bundle without the model. The dialog closes before
        // `initViews`, which would otherwise dereference the null model.
        if (model == null) {
            ToastUtils.showToast(getContext(), "数据错误");
            dismissAllowingStateLoss();
            return;
        }
        initViews();
    }

    @Override
    protected MvpPresenter[] getPresenters() {
        // This dialog attaches no presenters.
        return null;
    }

    @Override
    protected boolean shouldTrackPage() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "SongSheetDetailBottomFragment";
    }

    /**
     * Optional; every click branch checks it for null, so with no listener a tap only closes the
     * dialog.
     */
    private SongSheetDetailBottomFragmentListener listener;

    public void setListener(SongSheetDetailBottomFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the exact model the dialog was opened with, and cancel is reported as
     * well as the three real actions.
     */
    public interface SongSheetDetailBottomFragmentListener {
        void onVisibleClick(SongSheetModel model);

        void onUpdateClick(SongSheetModel model);

        void onDeleteClick(SongSheetModel model);

        void onCancelClick(SongSheetModel model);
    }
}
