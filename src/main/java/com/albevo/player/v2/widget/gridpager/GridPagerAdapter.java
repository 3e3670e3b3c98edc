/*
 * Binds one RecyclerView item per page of a menu grid, filling each page's FlexboxLayout with
 * newly built GridPagerItemView children for that page's slice of the list. The caller supplies
 * the page count, column count and page size, and the adapter assumes they agree with the list
 * length. Styling values arrive through chained setters and are copied onto every item view at
 * bind time, so they must be set before binding. Item clicks are routed to the current
 * GridPagerItemViewListener with the tapped MenuModel.
 */
package com.albevo.player.v2.widget.gridpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.MenuModel;
import util.ListUtils;

import java.util.List;

public class GridPagerAdapter extends RecyclerView.Adapter<GridPagerViewHolder> {

    private int totalPage;//->总页数
    private int pageSize;//->每页显示的资源数
    private int dataSize;//->总数
    private RelativeLayout.LayoutParams itemLayoutParams;
    private int screenWidth;
    private int columnCount;
    private Context context;
    private List<MenuModel> datas;
    private int verticalSpacing;
    private GridPagerItemViewListener listener;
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

    public GridPagerAdapter(Context context, List<MenuModel> datas, int totalPage, int columnCount, int pageSize) {
        this.context = context;
        this.datas = datas;
        // The size is taken once here; later changes to the list length are not seen by
        // onBindViewHolder.
        this.dataSize = ListUtils.size(datas);
        this.pageSize = pageSize;
        this.totalPage = totalPage;
        this.columnCount = columnCount;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Each cell gets an equal share of the screen width, e.g. 1080 px over 5 columns gives 216
        // px; the parent's own width is not used.
        itemLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth / columnCount, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onBindViewHolder(@NonNull GridPagerViewHolder viewHolder, int position) {
        // Pages rebuild all their cells on every bind rather than reusing the old children.
        viewHolder.flexLayout.removeAllViews();
        int size = pageSize;
        if (position == getItemCount() - 1) {
            // Only the last page can be partial: 23 items with pageSize 10 leave 3 cells there,
            // while 20 items leave a full 10.
            size = dataSize % pageSize > 0 ? dataSize % pageSize : pageSize;
        }
        for (int i = 0; i < size; i++) {
            final GridPagerItemView itemView = new GridPagerItemView(context);
            itemView.setImageHeight(imageHeight)
                    .setImageWidth(imageWidth)
                    .setShowSubTxt(showSubTxt)
                    .setSubTextColor(subTextColor)
                    .setSubTextMargin(subTextMargin)
                    .setSubTextSize(subTextSize)
                    .setTextColor(textColor)
                    .setTextImgMargin(textImgMargin)
                    .setTextBold(textBold)
                    .setTextSize(textSize);
            // Cell i of page position maps to list index pageSize * position + i, so page 2 with
            // pageSize 10 starts at item 20.
            final MenuModel menuModel = datas.get(i + pageSize * position);
            itemView.setData(menuModel);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    if (listener != null) {
                        listener.onItemClick(menuModel);
                    }
                }
            });
            // Integer division gives the row; every row after the first gets verticalSpacing above
            // it, e.g. with 5 columns cells 5 to 9 form row 1.
            if (i / columnCount > 0) {
                itemLayoutParams.topMargin = verticalSpacing;
            } else {
                itemLayoutParams.topMargin = ScreenUtils.dpToPx(0.0f);
            }
            itemView.setLayoutParams(itemLayoutParams);
            viewHolder.flexLayout.addView(itemView);
        }
    }

    @NonNull
    @Override
    public GridPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.gridpager_item_layout, parent, false);
        return new GridPagerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Returns the page count fixed at construction, not a value derived from the list.
        return totalPage;
    }

    public void setListener(GridPagerItemViewListener listener) {
        this.listener = listener;
    }

    public GridPagerAdapter setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public GridPagerAdapter setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public GridPagerAdapter setShowSubTxt(boolean showSubTxt) {
        this.showSubTxt = showSubTxt;
        return this;
    }

    public GridPagerAdapter setSubTextColor(int subTextColor) {
        this.subTextColor = subTextColor;
        return this;
    }

    public GridPagerAdapter setSubTextMargin(int subTextMargin) {
        this.subTextMargin = subTextMargin;
        return this;
    }

    public GridPagerAdapter setSubTextSize(int subTextSize) {
        this.subTextSize = subTextSize;
        return this;
    }

    public GridPagerAdapter setTextBold(boolean textBold) {
        this.textBold = textBold;
        return this;
    }

    public GridPagerAdapter setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public GridPagerAdapter setTextImgMargin(int textImgMargin) {
        this.textImgMargin = textImgMargin;
        return this;
    }

    public GridPagerAdapter setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public GridPagerAdapter setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        return this;
    }

}
