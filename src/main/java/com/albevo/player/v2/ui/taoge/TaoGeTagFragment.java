/*
 * Tag-picking dialog used to search for playlists by tags. On create it loads the tag list through
 * TaoGeSearchPresenter unless tags were supplied, and it forwards list and search results to an
 * optional songFormView. Each interaction records a tracking event titled by listType.
 * skipTrackOnDestroy suppresses the close event when a search result arrived or the dialog closed
 * immediately after starting.
 */
package com.albevo.player.v2.ui.taoge;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import app.playlist.model.SeekInfo;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.taoge.vp.TaoGeSearchPresenter;
import com.albevo.player.v2.ui.taoge.vp.TaoGeView;
import com.albevo.player.v2.ui.taoge.vp.TaoGeViewHelper;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.widget.common.TagSelectDialog;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class TaoGeTagFragment extends TagSelectDialog implements TaoGeView {

    /**
     * When listType equals this, events use the "my tao ge list" title; any other value uses the
     * "my tao ge" title.
     */
    public static final int TYPE_LIST = 1;

    /**
     * Optional second receiver that mirrors list and search callbacks; every forward is skipped
     * while it is null.
     */
    private TaoGeView songFormView;

    private List<TagModel> tagModels;
    /**
     * One-shot flag read and cleared in onDestroy.
     */
    private boolean skipTrackOnDestroy = false;


    private int listType;

    /**
     * Leaves listType at 0, so events use the "my tao ge" title.
     */
    public TaoGeTagFragment() {

    }

    public TaoGeTagFragment(int type) {
        listType = type;
    }


    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new TaoGeSearchPresenter(this),
        };
    }

    /**
     * Unchecks the current models in place, so a list passed in by the caller is changed too.
     */
    private void clearTagSelection() {
        if (tagModels != null) {
            for (int i = 0; i < tagModels.size(); i++) {
                tagModels.get(i).setChecked(false);
            }
        }
    }

    public String getTrackTitle() {
        return getResString(TYPE_LIST == listType ? R.string.track_title_my_tao_ge_list : R.string.track_title_my_tao_ge);
    }


    @Override
    protected boolean isTagEditable() {
        return true;
    }

    @Override
    protected void onTagAdded(String tag) {
        TrackHelper.trackPageElement(getResString(R.string.track_element_custom_tao_ge_tag_submit), getTrackTitle(), StringUtils.isEmpty(tag) ? "" : tag);
    }

    @Override
    protected void onCustomTagConfirmed(String tag) {
        TrackHelper.trackPageElement(getResString(R.string.track_element_custom_tao_ge_cancel), getTrackTitle(), StringUtils.isEmpty(tag) ? "" : tag);
    }

    @Override
    protected void showAddTagDialog(Context context) {
        super.showAddTagDialog(context);
        TrackHelper.trackPageElement(getResString(R.string.track_element_custom_tao_ge_tag), getTrackTitle(), "");
    }

    /**
     * Records the change event and reloads the tag list from the presenter.
     */
    @Override
    protected void notifyCancel(View view) {
        TrackHelper.trackPageElement(getResString(R.string.track_element_custom_tao_ge_tag_change), getTrackTitle(), "");
        /// refresh list when exchanged
        findPresenter(TaoGeSearchPresenter.class).loadList();
    }


    /**
     * The first model is left out of the submission. For example, four models submit the last
     * three. The JSON of that sublist is what the presenter searches with.
     */
    private void submitTags(List<TagModel> tagModels) {
        List<TagModel> submits = tagModels.subList(1, ListUtils.size(tagModels));
        String tags = JsonUtils.toJson(submits);
        TrackHelper.trackPageElement(getResString(R.string.track_element_custom_tao_ge_do), getTrackTitle(), joinTagNames(submits));
        findPresenter(TaoGeSearchPresenter.class).search(tags);
    }

    /**
     * Each word is followed by a comma, so ["a","b"] gives "a,b,". A null or empty list gives "".
     */
    private String joinTagNames(List<TagModel> models) {
        StringBuilder stringBuilder = new StringBuilder();
        if (models == null || models.size() < 1) {
            return "";
        }
        for (TagModel model : models) {
            stringBuilder.append(model.getWord()).append(",");
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onStartTaoClick(View view, List<TagModel> tagModels) {
        if (null == listener) {
            submitTags(tagModels);
        }
        this.skipTrackOnDestroy = immediatelyCloseDialog;
        super.onStartTaoClick(view, tagModels);
    }

    /**
     * A null list keeps the previous models and tags, but null is still forwarded to songFormView.
     */
    @Override
    public void showList(List<TagModel> tagModels) {
        if (tagModels != null) {
            this.tagModels = tagModels;
            setLikeTags(this.tagModels);
        }
        if (this.songFormView != null) {
            this.songFormView.showList(tagModels);
        }
    }

    @Override
    public void showListError(Throwable throwable) {
        TaoGeViewHelper.showListError(this, throwable);
    }

    @Override
    public void showSearchResult(SeekInfo seekInfo) {
        // A result means the dialog will close without needing its own close event, so the skip
        // flag is set before forwarding.
        this.skipTrackOnDestroy = true;
        if (this.songFormView != null) {
            this.songFormView.showSearchResult(seekInfo);
        }
    }

    /**
     * Uses the application context, so it works even when the fragment is detached, and returns ""
     * if resources are null.
     */
    public String getResString(int id) {
        Resources resources = AppContext2.getContext().getResources();
        if (resources == null) {
            return "";
        }
        return resources.getString(id);
    }

    @Override
    public void showSearchError(Throwable throwable) {
        if (this.songFormView != null) {
            this.songFormView.showSearchError(throwable);
        }
        // A toast is shown only for a non-null error, even when songFormView already received it.
        if (throwable != null) {
            ToastUtils.show(getContext(), throwable.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Gravity is set before super.onCreate so the dialog is created already positioned at the
        // top.
        setDialogGravity(Gravity.TOP);
        super.onCreate(savedInstanceState);
        // Tags passed through showWithTags skip this load; show passes null, which triggers the
        // load.
        if (this.tagModels == null) {
            findPresenter(TaoGeSearchPresenter.class).loadList();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared on use, so one skipped close does not silence the next one.
        if (this.skipTrackOnDestroy) {
            this.skipTrackOnDestroy = false;
            return;
        }
        TrackHelper.trackPageElement(getResString(R.string.track_element_custom_tao_ge_close), getTrackTitle(), "");

    }

    public void show(Activity activity) {
        showWithTags(activity, null);
    }

    /**
     * Resets state before showing: the supplied models are unchecked in place, set as the liked
     * tags, and the selected tags are cleared.
     */
    public void showWithTags(Activity activity, List<TagModel> tagModels) {
        this.tagModels = tagModels;
        clearTagSelection();
        setLikeTags(this.tagModels);
        setSelectedTags(null);
        showDialog(activity);
    }

    public TaoGeTagFragment setSongFormView(TaoGeView songFormView) {
        this.songFormView = songFormView;
        return this;
    }
}
