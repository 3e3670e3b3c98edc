/*
 * Shows a bottom dialog where the user moves tags from a flow of suggested tags into a horizontal
 * row of selected tags, then hands that row to a TagSelectListener. Callers may pass suggestions
 * and preselected tags through setLikeTags and setSelectedTags before or after the view exists.
 * The ready flags decide whether that data is only stored for onViewCreated or pushed straight
 * into the adapters. selectedTags is the shared state: a placeholder sits at index 0, and taps or
 * the add dialog insert new tags at index 1. Removing a selected tag ungreys any suggestion with
 * the same word.
 */
package com.albevo.player.v2.widget.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.dialog.BaseDialog;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;
import decoration.SpaceItemDecoration;
import app.util4.ScreenUtils;
import util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagSelectDialog extends BaseDialogFragment {

    /**
     * Limit on real tags. Checks use size() > maxTags, and size counts the placeholder, so with 5
     * an add is refused at size 6, which is 5 real tags.
     */
    private static final int DEFAULT_MAX_TAGS = 5;
    /**
     * Default type given to tags the user types in the add dialog; setCustomTagType replaces it.
     */
    private static final String SEARCH_WORD_TYPE = "search_word";
    /**
     * Default label of the start button, shown by initViews unless setTaoWorkText set another.
     */
    private static final String DEFAULT_TAO_TEXT = "淘相似歌曲";
    /**
     * Five background colors used for selected tags until setTagColors replaces the palette.
     */
    private final int[] defaultTagColors;
    private int maxTags = DEFAULT_MAX_TAGS;
    /**
     * Shifts the color index of selected tags; removals bump it, and an add resets it to 1 once it
     * reaches the palette length.
     */
    private int tagIndexOffset;
    /**
     * Pixel height forced on the content view in onCreateView, only when greater than zero.
     */
    private int contentViewHeight;
    private int[] selectedTagsBgColors;
    private String customTagType;
    private String taoWorkText;
    private RecyclerView selectedTagsView;
    private RecyclerView likeTagsView;
    private ImageView changeImageView;
    private TextView startTaoView;
    //自定义CustomTag类型
    private static final String CUSTOM_TAG_TYPE = "自定义";
    /**
     * When true, onStartTaoClick dismisses the dialog after notifying the listener.
     */
    protected boolean immediatelyCloseDialog = true;
    /**
     * 自定义标签
     */
    private TagModel customTagModel;
    private View rootView;
    /**
     * Kept so showAddTagDialog opens no second input dialog while one is showing, and so onConfirm
     * can dismiss the showing one.
     */
    private BaseDialog addTagDialog;
    /**
     * Built once by ensureLayoutAnimation and reused each time new suggestions arrive.
     */
    private LayoutAnimationController layoutAnimation;

    protected TagSelectListener listener;
    /**
     * Wraps the whole suggestion list as a single element, so the suggestion RecyclerView has one
     * item: one flow layout holding every suggestion.
     */
    private List<List<TagModel>> tagGroups;

    /**
     * Selected tags in display order, placeholder first; the start button passes this same list to
     * the listener.
     */
    protected final List<TagModel> selectedTags = new ArrayList<>();

    //点击监听防抖
    private final ThrottledClickListener changeClickListener = new ThrottledClickListener() {
        @Override
        protected void onIntervalClick(View v) {
            onChangeClick(v);
        }
    };

    /**
     * Set by initSelectedTags and cleared in onDestroy; setSelectedTags touches the adapter only
     * while it is true.
     */
    private boolean selectedTagsReady = false;
    /**
     * Each item is one selected tag inflated from item_tags.
     */
    private final SingleTypeAdapter<TagModel, SelectedTagViewHolder> selectedTagsAdapter = new SingleTypeAdapter<TagModel, SelectedTagViewHolder>(getContext()) {
        @NonNull
        @Override
        protected SelectedTagViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SelectedTagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tags, parent, false));
        }
    };

    /**
     * Set by initLikeTags and cleared in onDestroy; setLikeTags animates and pushes into the
     * adapter only while it is true.
     */
    private boolean likeTagsBound = false;
    private final SingleTypeAdapter<List<TagModel>, LikeTagsViewHolder> likeTagsAdapter = new SingleTypeAdapter<List<TagModel>, LikeTagsViewHolder>(getContext()) {
        @NonNull
        @Override
        protected LikeTagsViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder is a flow layout filling the item, 8dp between tags in a line, 12dp
            // between lines, capped at four lines.
            SimpleFlowLayout simpleFlowLayout = new SimpleFlowLayout(parent.getContext());
            simpleFlowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            simpleFlowLayout.setHorizontalSpacing(ScreenUtils.dpToPx(8.0F));
            simpleFlowLayout.setVerticalSpacing(ScreenUtils.dpToPx(12.0F));
            simpleFlowLayout.setMaxLines(4);
            return new LikeTagsViewHolder(simpleFlowLayout);

        }

        @Override
        public int getItemCount() {
            // Reports zero while no group list has been set, so the list can lay out before
            // setLikeTags is called.
            return getItems() == null ? 0 : getItems().size();
        }
    };

    public TagSelectDialog() {
        // Palette of five; the second color is read from a resource through AppContext2, the rest
        // are parsed literals.
        defaultTagColors = new int[]{
                Color.parseColor("#FA6C00"), AppContext2.getContext().getResources().getColor(R.color.color_FFFF2B3D),
                Color.parseColor("#FAAF01"), Color.parseColor("#FA46A0"), Color.parseColor("#8F51FC")};
        customTagModel = new TagModel(CUSTOM_TAG_TYPE);
        selectedTagsBgColors = defaultTagColors;
        customTagType = SEARCH_WORD_TYPE;
        taoWorkText = DEFAULT_TAO_TEXT;
        // The placeholder goes in first so it holds index 0 before any tag is added.
        selectedTags.add(customTagModel);
    }

    /**
     * Color index comes from list size minus position. Example with five colors and offset 0: in
     * [placeholder, B, A] B at 1 gets 2 and A at 2 gets 1; after C is inserted at 1, size 4 gives
     * C 3, B 2, A 1, so tags already shown keep their colors. Math.abs keeps the value
     * non-negative, and the modulo keeps it inside the palette.
     */
    private int getTagColorIndex(int index) {
        return Math.abs(selectedTags.size() - index + tagIndexOffset) % selectedTagsBgColors.length;
    }

    private void updateStartTaoBackground() {
        int color;
        // More than the placeholder means at least one real tag: solid red; otherwise the faded
        // red marks the button as inactive.
        if (selectedTags.size() > 1) {
            color = getResources().getColor(R.color.color_FFFF2B3D);
        } else {
            color = getResources().getColor(R.color.color_66FF2B3D);
        }
        startTaoView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setSolidColor(color).setCornerRadius(ScreenUtils.dpToPx(23.0F)).build());
    }

    /**
     * 确保创建了动画
     */
    private void ensureLayoutAnimation() {
        if (layoutAnimation == null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
            layoutAnimation = new LayoutAnimationController(animation);
            layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
            // The delay is a fraction of the animation's duration between one child's start and
            // the next.
            layoutAnimation.setDelay(0.2f);
        }
    }

    /**
     * 初始喜欢标签
     */
    private void initLikeTags(View rootView) {
        likeTagsView = rootView.findViewById(R.id.like_tags);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        // Horizontal list whose single item is the flow layout of suggestions.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        likeTagsView.setLayoutManager(linearLayoutManager);
        likeTagsView.addItemDecoration((new SpaceItemDecoration(rootView.getContext(), 2, ScreenUtils.dpToPx(8.0F), 0)).withPadding((ScreenUtils.dpToPx(8.0F)), ScreenUtils.dpToPx(12.0F)));
        likeTagsView.setAdapter(likeTagsAdapter);
        // tagGroups is still null if setLikeTags was never called; getItemCount reports zero in
        // that case.
        likeTagsAdapter.setItems(tagGroups);
        likeTagsBound = true;
    }

    /**
     * 初始选择标签
     */
    private void initSelectedTags(View rootView) {
        selectedTagsView = rootView.findViewById(R.id.selected_tags);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        // Reversed so position 0, the placeholder, sits at the layout's starting end and tags
        // inserted at index 1 appear right beside it.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedTagsView.setLayoutManager(linearLayoutManager);
        selectedTagsView.addItemDecoration(new SpaceItemDecoration(rootView.getContext(), 1, ScreenUtils.dpToPx(8.0F), 0));
        selectedTagsView.setAdapter(selectedTagsAdapter);
        // From here on setSelectedTags pushes into this adapter instead of only storing the list.
        selectedTagsAdapter.setItems(selectedTags);
        selectedTagsReady = true;
    }

    /**
     * 初始化view
     */
    private void initViews(View rootView) {
        startTaoView = rootView.findViewById(R.id.start_tao);
        // Runs after startTaoView is found, because updateStartTaoBackground draws on that view.
        startTaoView.setText(taoWorkText);

        updateStartTaoBackground();
        startTaoView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                // Nothing but the placeholder is selected, so the tap does nothing, matching the
                // faded background.
                if (selectedTags.size() <= 1) {
                    return;
                }
                onStartTaoClick(v, selectedTags);
            }
        });
        initSelectedTags(rootView);
        // Both change views share one throttled listener, which only reports a cancel.
        rootView.findViewById(R.id.change).setOnClickListener(changeClickListener);
        changeImageView = rootView.findViewById(R.id.iv_change);
        changeImageView.setOnClickListener(changeClickListener);
        // Bound last; any suggestions stored by an earlier setLikeTags are handed to the adapter
        // here.
        initLikeTags(rootView);
    }

    /**
     * 点击事件
     */
    private void onLikeTagClick(View view) {
        Context context = view.getContext();
        Object tag = view.getTag();
        if (tag instanceof TagModel) {
            TagModel tagModel = (TagModel) tag;
            if (tagModel.isChecked()) {
                return;
            }
            // Same cap as the add dialog; the placeholder counts in size(), so maxTags real tags
            // fit.
            if (selectedTags.size() > maxTags) {
                ToastUtils.show(context, String.format(context.getResources().getString(R.string.toast_tag_upper_limit_five), maxTags));
                return;
            }
            tagModel.setChecked(true);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // The model was just checked, so this always picks the grey color.
                int unselectedColor = ContextCompat.getColor(context, tagModel.isChecked() ? R.color.color_a6a6a6 : R.color.color_333333);
                textView.setTextColor(unselectedColor);
            }
            updateSelectedTags(new TagModel(tagModel.type, tagModel.word, true), true);
        }
    }

    /**
     * v is the close icon carrying the tag. Removal goes by equals, which compares words, then the
     * flag is cleared before updateLikeTagsState copies it onto suggestions with the same word.
     */
    private void onSelectedTagClick(View v, View view) {
        Object tag = v.getTag();
        if (tag instanceof TagModel) {
            TagModel tagModel = (TagModel) tag;
            updateSelectedTags(tagModel, false);
            tagModel.setChecked(false);
            updateLikeTagsState(tagModel);
        }
    }

    /**
     * 设置喜欢标签的布局动画
     */
    private void playLikeTagsAnimation() {
        // Attached before setLikeTags hands new items to the adapter.
        ensureLayoutAnimation();
        likeTagsView.setLayoutAnimation(layoutAnimation);
    }

    /**
     * Inserts at index 1 or removes by word, mirrors selectedTags into the adapter's list, and
     * redraws the start button only when the count crosses between one and more than one. Example:
     * size 1 growing to 2 turns wasMultiple false into isMultiple true, so the background becomes
     * solid. A null tag is ignored.
     */
    private void updateSelectedTags(TagModel tagModel, boolean addIt) {
        if (tagModel == null) {
            return;
        }
        //记录当前选项卡片数量
        int count = selectedTags.size();
        boolean wasMultiple = count > 1;
        if (addIt) {
            // Scrolls to the placeholder end so the tag inserted beside it is in view.
            selectedTagsView.scrollToPosition(0);
            selectedTags.add(1, tagModel);
            List<TagModel> selectedTags1 = selectedTagsAdapter.getItems();
            selectedTags1.clear();
            selectedTags1.addAll(selectedTags);
            selectedTagsAdapter.notifyItemInserted(1);
            // Keeps the offset small: with five colors, after five removals it is 5, and the next
            // add sets it to 1.
            if (tagIndexOffset >= selectedTagsBgColors.length) {
                tagIndexOffset = 1;
            }

        } else {
            // indexOf goes through equals, so any selected tag with the same word matches; -1 when
            // none does.
            int selectedIndex = selectedTags.indexOf(tagModel);
            if (selectedIndex >= 0 && selectedIndex < selectedTags.size()) {
                // Each removal shifts the color index of the tags left behind.
                tagIndexOffset++;
                selectedTags.remove(selectedIndex);
                List<TagModel> selectedTags1 = selectedTagsAdapter.getItems();
                selectedTags1.clear();
                selectedTags1.addAll(selectedTags);
                selectedTagsAdapter.notifyItemRemoved(selectedIndex);

            }
        }
        boolean isMultiple = selectedTags.size() > 1;
        if (wasMultiple != isMultiple) {
            updateStartTaoBackground();
        }
    }

    /*喜欢的标签集中有同名标签时，同步它的选中状态和颜色*/
    private void updateLikeTagsState(TagModel newModel) {
        RecyclerView.LayoutManager layoutManager = likeTagsView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Child 0 is the one flow layout, since tagGroups holds a single list.
        View view = layoutManager.getChildAt(0);
        if (!(view instanceof SimpleFlowLayout)) {
            return;
        }
        SimpleFlowLayout simpleFlowLayout = (SimpleFlowLayout) view;
        int count = simpleFlowLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child of the flow layout is a TextView built by buildTagView.
            TextView checkIt = (TextView) simpleFlowLayout.getChildAt(i);
            Object tag = checkIt.getTag();
            if (tag instanceof TagModel) {
                TagModel originModel = (TagModel) tag;
                // Matching is by word only, so every suggestion with that word takes the new
                // checked state and its color.
                if (StringUtils.isEqual(originModel.word, newModel.word)) {
                    originModel.setChecked(newModel.isChecked);
                    checkIt.setTextColor(ContextCompat.getColor(checkIt.getContext(), originModel.isChecked() ? R.color.color_a6a6a6 : R.color.color_333333));
                }
            }
        }
    }

    public void setLikeTags(List<TagModel> listModels) {
        // The group list is created even when the argument is null; a null list then leaves any
        // stored groups as they were.
        if (tagGroups == null) {
            tagGroups = new ArrayList<>();
        }
        if (listModels == null) {
            return;
        }
        tagGroups.clear();
        // Once views exist the new suggestions animate in; before that they are only stored for
        // initLikeTags.
        if (likeTagsBound) {
            tagGroups.add(listModels);
            playLikeTagsAnimation();
            likeTagsAdapter.setItems(tagGroups);
        } else {
            tagGroups.add(listModels);
        }
    }

    public void setSelectedTags(List<TagModel> selectedTags) {
        // Rebuilds the list with the placeholder at index 0 followed by the given tags in their
        // order.
        this.selectedTags.clear();
        this.selectedTags.add(customTagModel);
        if (selectedTags != null) {
            this.selectedTags.addAll(selectedTags);
        }
        // Before initSelectedTags runs, the rebuilt list is only kept and picked up when the view
        // is set up.
        if (selectedTagsReady) {
            selectedTagsAdapter.setItems(this.selectedTags);
            updateStartTaoBackground();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built early so the controller exists before any suggestions arrive.
        ensureLayoutAnimation();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses a view from the base class when it gives one, otherwise inflates the tag dialog
        // layout.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_bottom_tao_work, container, false);
        }

        View content = rootView.findViewById(com.kwad.sdk.R.id.content);
        // White with 20dp rounded top corners only.
        content.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setSolidColor(Color.WHITE).setCornerRadii(ScreenUtils.dpToPx(20.0F), ScreenUtils.dpToPx(20.0F), 0.0F, 0.0F).build());
        if (contentViewHeight > 0) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // A view without params gets RelativeLayout params; their 410dp height is replaced
            // right away by contentViewHeight.
            if (params == null) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(410.0F));
            }
            params.height = contentViewHeight;
            content.setLayoutParams(params);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so setters called after destruction only store data and leave the old adapters
        // alone.
        likeTagsBound = false;
        selectedTagsReady = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired only after the base class has handled the view.
        initViews(view);
    }

    /** Dialogs whose user may add tags of their own answer true; the add placeholder opens the input only then. */
    protected boolean isTagEditable() {
        return false;
    }

    /**
     * Called after a typed tag has been inserted and the add dialog dismissed.
     */
    protected void onTagAdded(String text) {
        //do nothing
    }

    /**
     * Called with the input text by AddTagDialog.onConfirm, which the dialog's cancel view
     * triggers.
     */
    protected void onCustomTagConfirmed(String text) {
        //do nothing
    }

    /**
     * Reached from both change views through onChangeClick.
     */
    protected void notifyCancel(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * The listener gets the live selectedTags, placeholder at index 0 included.
     */
    protected void onStartTaoClick(View v, List<TagModel> selectedTags) {
        if (listener != null) {
            listener.onTagsSelected(selectedTags);
        }
        if (immediatelyCloseDialog){
            dismissAllowingStateLoss();
        }
    }

    protected void showAddTagDialog(Context context) {
        // A new input dialog is made only when none exists or the last one has closed; it cannot
        // be cancelled by back or outside taps.
        if (addTagDialog == null || !addTagDialog.isShowing()) {
            addTagDialog = new AddTagDialog(context);
            addTagDialog.setCancelable(false);
            addTagDialog.show();

        }
    }

    private void onChangeClick(View view) {
        notifyCancel(view);
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    private int getTagColorAt(int index) {
        // getTagColorIndex keeps the index inside the palette through its modulo.
        return selectedTagsBgColors[getTagColorIndex(index)];
    }

    /**
     * Takes effect only if set before onCreateView runs.
     */
    public void setContentViewHeight(int height) {
        this.contentViewHeight = height;
    }

    /**
     * Counts real tags only; see DEFAULT_MAX_TAGS for how the placeholder affects the check.
     */
    public TagSelectDialog setMaxTags(int count) {
        this.maxTags = count;
        return this;
    }

    /**
     * Indexed modulo its length by getTagColorIndex.
     */
    public TagSelectDialog setTagColors(int[] colors) {
        this.selectedTagsBgColors = colors;
        return this;
    }

    /**
     * Type given to tags typed in the add dialog.
     */
    public TagSelectDialog setCustomTagType(String customTagType) {
        this.customTagType = customTagType;
        return this;
    }

    /**
     * Read once by initViews, so it must be set before the view is created.
     */
    public TagSelectDialog setTaoWorkText(String text) {
        this.taoWorkText = text;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setImmediatelyCloseDialog(boolean immediatelyCloseDialog) {
        this.immediatelyCloseDialog = immediatelyCloseDialog;
    }

    /**
     * Draws one selected tag: the placeholder gets a light background, red text and an add icon;
     * others take a palette color, white text and a close icon.
     */
    private class SelectedTagViewHolder extends SingleViewHolder<TagModel> {

        private final View itemView;
        private final TextView tagTextView;
        private final ImageView actionIV;

        public SelectedTagViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tagTextView = itemView.findViewById(R.id.tag);
            actionIV = itemView.findViewById(com.igexin.hwp.R.id.action);
        }

        @Override
        public void bindData(@NonNull TagModel tagModel) {
            // The placeholder is recognised by its word, not by position.
            boolean custom = StringUtils.isEqual(CUSTOM_TAG_TYPE, tagModel.word);
            // Found through equals, so this is the index of the first selected tag with this word.
            int position = selectedTagsAdapter.getItems().indexOf(tagModel);
            int backgroundColor = custom ? itemView.getContext()
                    .getResources().getColor(R.color.color_14FF2B3D) : getTagColorAt(position);
            itemView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setSolidColor(backgroundColor).setCornerRadius(ScreenUtils.dpToPx(16.0F)).build());
            tagTextView.setText(tagModel.word);
            int actionDrawableId = custom ? R.drawable.ic_add_small : R.drawable.ic_close_white;
            int tagColor = itemView.getContext()
                    .getResources().getColor(custom ? R.color.color_FFFF2B3D : R.color.color_FFFFFF);
            tagTextView.setTextColor(tagColor);
            actionIV.setImageResource(actionDrawableId);
            actionIV.setTag(tagModel);
            // Holders are recycled, so each branch resets the item's click listener: the
            // placeholder opens the input dialog from anywhere on it, other tags only from the
            // close icon.
            if (custom) {
                itemView.setOnClickListener(this::onAddTagClick);
                actionIV.setOnClickListener(this::onAddTagClick);
            } else {
                itemView.setOnClickListener(null);
                bindSelectedTagClick(actionIV);
            }
        }

        private void onAddTagClick(View view) {
            // Subclasses enable adding by overriding isTagEditable; otherwise taps on the
            // placeholder do nothing.
            if (!isTagEditable()) {
                return;
            }
            showAddTagDialog(view.getContext());
        }
    }

    /**
     * onTagsSelected is called by the start button with the selected list; onCancel is called by
     * the change views.
     */
    public interface TagSelectListener {

        void onTagsSelected(List<TagModel> result);

        void onCancel();
    }

    /**
     * A tag word with an optional type. Equality looks at the word alone, and the checked flag is
     * transient, so it is not serialized.
     */
    public static class TagModel implements Serializable {
        private String type;
        private String word;
        private transient boolean isChecked;
        public TagModel(String word) {
            this.word = word;
        }

        @Override
        public boolean equals(Object obj) {
            // Words alone decide equality, so contains and indexOf on selectedTags ignore type and
            // checked state.
            TagModel tagModel = (TagModel) obj;
            return StringUtils.isEqual(word, tagModel.word);
        }

        public TagModel(String type, String word) {
            this.type = type;
            this.word = word;
        }

        public TagModel(String type, String word, boolean isChecked) {
            this.type = type;
            this.word = word;
            this.isChecked = isChecked;
        }

        public String getType() {
            return type;
        }

        public String getWord() {
            return word;
        }

        /** A tag is known by its word, as equals says. */
        public String getId() {
            return word;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Binds the single suggestion group into its flow layout, one TextView per tag.
     */
    private class LikeTagsViewHolder extends SingleViewHolder<List<TagModel>> {
        private final SimpleFlowLayout simpleFlowLayout;

        public LikeTagsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.simpleFlowLayout = (SimpleFlowLayout) itemView;
        }

        @Override
        public void bindData(@NonNull List<TagModel> data) {
            Context context = simpleFlowLayout.getContext();
            LikeTagsViewHolder holder = this;
            // The flow layout calls this factory for each item; a suggestion whose word is already
            // selected is marked checked so it shows grey. The flag is only set here, never
            // cleared.
            simpleFlowLayout.setViewFactory((itemContext, item, position) -> {
                TagModel tv = (TagModel) item;
                //如果咱选择列表中有这项tag，说明要置灰色
                if (selectedTags.contains(tv)) {
                    tv.isChecked = true;
                }
                return holder.buildTagView(context, tv);
            }).setData(data);
        }

        private View buildTagView(Context context, TagModel tv) {
            TextView xTextView = new TextView(context);
            // Pill 32dp high with 16dp padding on each side and 16dp corners.
            xTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(32.0F)));
            xTextView.setGravity(Gravity.CENTER);
            xTextView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setSolidColor(context.getResources().getColor(R.color.color_F7F8FA)).setCornerRadius(ScreenUtils.dpToPx(16.0F)).build());
            xTextView.setTextColor(context.getResources().getColor(R.color.color_1A1A1A));
            xTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            xTextView.setPadding(ScreenUtils.dpToPx(16.0F), 0, ScreenUtils.dpToPx(16.0F), 0);
            xTextView.setText(tv.word);
            // Overrides the color set above: grey when checked, dark otherwise.
            xTextView.setTextColor(ContextCompat.getColor(context, tv.isChecked() ? R.color.color_a6a6a6 : R.color.color_333333));
            // The model rides on the view so onLikeTagClick and updateLikeTagsState can find it.
            xTextView.setTag(tv);
            xTextView.setOnClickListener(tagClickListener);
            return xTextView;
        }
    }

    /**
     * Shared by every suggestion view.
     */
    private final View.OnClickListener tagClickListener = v->{onLikeTagClick(v);};
    private void bindSelectedTagClick(View itemView) {
        // The close icon is passed as the first argument, since onSelectedTagClick reads the tag
        // from it.
        itemView.setOnClickListener(v->onSelectedTagClick(itemView, v));
    }

    /**
     * Input dialog for a typed tag, opened from the placeholder; its window animations are
     * replaced by the NullAnimationDialog style.
     */
    private class AddTagDialog extends BaseDialog {

        public AddTagDialog(@NonNull Context context) {
            this(context, R.style.AdjustPanStyleDialog);
        }

        public AddTagDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            Window window = getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.NullAnimationDialog);
            }
        }

        private void onConfirm(EditText editText, View v) {
            // Forwards the text to the hook, then dismisses the dialog held in addTagDialog.
            onCustomTagConfirmed(editText.getText().toString());
            addTagDialog.dismiss();
        }

        @Override
        public void applyWindowStyle() {
            Window window = getWindow();
            if (window != null) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The add button checks in order: empty text, the size cap, then a duplicate word;
            // only then does it insert the tag and close.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_add_tag);
            TextView cancel = findViewById(R.id.cancel);
            cancel.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setCornerRadius(ScreenUtils.dpToPxContext(context, 25.0F)).setSolidColor(context.getResources().getColor(R.color.color_F7F8FA)).build());
            EditText editText = findViewById(R.id.et_tag);
            editText.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setCornerRadius(ScreenUtils.dpToPxContext(context, 6.0F)).setSolidColor(context.getResources().getColor(R.color.color_F7F8FA)).build());
            TextView add = findViewById(com.kwad.sdk.R.id.add);
            add.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setCornerRadius(ScreenUtils.dpToPxContext(context, 25.0F)).setSolidColor(context.getResources().getColor(R.color.color_FFFF2B3D)).build());
            add.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    String text = editText.getText().toString();
                    if (StringUtils.isEmpty(text)) {
                        ToastUtils.show(context, context.getResources().getString(R.string.toast_unfilled_content));
                        return;
                    } else if (selectedTags.size() > maxTags) {
                        ToastUtils.show(context, String.format(context.getResources().getString(R.string.toast_tag_upper_limit_five), maxTags));
                        return;
                    }
                    // Typed tags get customTagType and start checked, like copies made from
                    // suggestions.
                    TagModel newModel = new TagModel(customTagType, text);
                    newModel.setChecked(true);
                    // contains compares words, so a word already selected is refused whatever its
                    // type.
                    if (selectedTags.contains(newModel)) {
                        ToastUtils.show(context, context.getResources().getString(R.string.toast_added_tag));
                        return;
                    }
                    updateSelectedTags(newModel, true);
                    // Greys any suggestion with the same word so it cannot be picked twice.
                    updateLikeTagsState(newModel);
                    dismiss();
                    onTagAdded(text);
                }
            });
            // The cancel view runs onConfirm, which hands the current text to onCustomTagConfirmed
            // and closes the dialog.
            cancel.setOnClickListener(v -> onConfirm(editText,v));
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // This dialog uses no presenters.
        return new MvpPresenter[0];
    }
}
