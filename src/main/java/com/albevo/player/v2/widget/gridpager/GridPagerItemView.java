/*
 * Renders one grid cell: an image with a title and an optional subtitle below it, inflated from a
 * layout into this RelativeLayout. The chained setters only store style values; setData stores the
 * MenuModel and then applies every stored value together with the model's icon, title and subtitle
 * in one pass, so all setters must be called before setData. Sizes and margins are treated as
 * pixels, and text sizes are set in pixel units.
 */
package com.albevo.player.v2.widget.gridpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

/**
 * GridPager中的一条item，即显示一个图片，图片下面显示文字
 */
public class GridPagerItemView extends RelativeLayout {

    private ImageView imageView;
    private TextView titleView;
    private TextView subTextView;
    private Context context;
    private MenuModel data;
    private LinearLayout.LayoutParams imageLayoutParams;
    private LinearLayout.LayoutParams titleLayoutParams;
    private LinearLayout.LayoutParams subTextLayoutParams;
    private int imageWidth;
    private int imageHeight;
    private int textColor;
    private int textSize;
    private int textImgMargin;
    private int subTextColor;
    private int subTextSize;
    private int subTextMargin;
    private boolean showSubTxt;
    private boolean textBold;

    public GridPagerItemView(Context context) {
        this(context, null);
    }

    public GridPagerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.gridpager_item, this);
        imageView = findViewById(R.id.item_image);
        titleView = findViewById(R.id.item_text);
        subTextView = findViewById(R.id.item_num);
        // These casts require the three views' parent in the inflated layout to be a LinearLayout;
        // the params are kept so bindData can edit them in place.
        imageLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        subTextLayoutParams = (LinearLayout.LayoutParams) subTextView.getLayoutParams();
    }

    private void bindData() {
        // The params object is edited in place, so the new sizes and margins apply at the next
        // layout pass.
        imageLayoutParams.height = imageHeight;
        imageLayoutParams.width = imageWidth;
        titleLayoutParams.topMargin = textImgMargin;
        subTextLayoutParams.topMargin = subTextMargin;
        titleView.setTextColor(textColor);
        // COMPLEX_UNIT_PX keeps the value as pixels, matching the pixel sizes GridPagerView
        // resolves from its attributes.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        subTextView.setTextColor(subTextColor);
        // GONE rather than INVISIBLE, so a hidden subtitle takes no space below the title.
        if (showSubTxt){
            subTextView.setVisibility(View.VISIBLE);
        }else{
            subTextView.setVisibility(View.GONE);
        }
        // Fake bold thickens the strokes on the title's paint instead of switching typeface.
        titleView.getPaint().setFakeBoldText(textBold);
        // data must be non-null here; the icon goes through the app's Glide helper into imageView.
        GlideImageHelper.loadAvatar(imageView, data.getIcon());
        titleView.setText(data.getTitle());
        subTextView.setText(data.getSubTitle());
    }

    /**
     * The only call that triggers binding; calling it again re-applies the current style values
     * along with the new model.
     */
    public void setData(MenuModel data) {
        this.data = data;
        bindData();
    }

    public GridPagerItemView setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public GridPagerItemView setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public GridPagerItemView setShowSubTxt(boolean showSubTxt) {
        this.showSubTxt = showSubTxt;
        return this;
    }

    public GridPagerItemView setSubTextColor(int subTextColor) {
        this.subTextColor = subTextColor;
        return this;
    }

    public GridPagerItemView setSubTextMargin(int subTextMargin) {
        this.subTextMargin = subTextMargin;
        return this;
    }

    public GridPagerItemView setSubTextSize(int subTextSize) {
        this.subTextSize = subTextSize;
        return this;
    }

    public GridPagerItemView setTextBold(boolean isTextBold){
        this.textBold = isTextBold;
        return this;
    }

    public GridPagerItemView setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public GridPagerItemView setTextImgMargin(int textImgMargin) {
        this.textImgMargin = textImgMargin;
        return this;
    }

    public GridPagerItemView setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

}
