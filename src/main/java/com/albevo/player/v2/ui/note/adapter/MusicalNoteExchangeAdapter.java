/*
 * Binds exchangeable goods to rows and handles the exchange button. It first checks stock, the
 * balance, the level range from a JSON condition and any pending request, then either opens a
 * GoodsExchangeDialog or asks NoteCenterPresenter to buy the goods. The balance and level are
 * pushed in through setUserBalance. The processing flag on each goods blocks repeated requests
 * until onExchangeSuccess clears it and reloads user info through the presenter.
 */
package com.albevo.player.v2.ui.note.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.albevo.fm.R;
import com.albevo.player.dialog.GoodsExchangeDialog;
import com.albevo.player.dialog.NoteDialogKt;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.note.model.ExchangeGoods;
import com.albevo.player.v2.business.note.model.PurchaseOrder;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.note.presenter.NoteCenterPresenter;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;
import app.util4.ScreenUtils;
import util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * describe：音符兑换适配器
 */
public class MusicalNoteExchangeAdapter extends SingleTypeAdapter<ExchangeGoods, MusicalNoteExchangeAdapter.ExchangeHolder> {

    /**
     * Keys of the exchangeCond JSON. A missing min key reads as 0; a missing max key means no upper limit.
     */
    private static final String MIN_LEVEL_KEY = "min_lv";
    private static final String MAX_LEVEL_KEY = "max_lv";

    /**
     * gradientBackground is built from gradientColors and marks in-stock rows; grayBackground is
     * built from the colorCCCCCC resource and marks sold-out rows.
     */
    private Drawable gradientBackground;
    private Drawable grayBackground;

    private NoteCenterPresenter presenter;

    /**
     * Both start at 0 until setUserBalance is called, so before then any goods that costs notes is
     * refused as unaffordable.
     */
    private int userBalance;
    private int userLevel;
    /**
     * Field initializers run before the constructor body, so these colors are ready when
     * gradientBackground is built.
     */
    private int[] gradientColors = {Color.parseColor("#FFF87932"), AppContext2.getAppContext().getResources().getColor(R.color.color_FFFF2B3D)};
    private String pageTitle;
    private String channel = "";
    private GoodsExchangeDialog dialog;

    public MusicalNoteExchangeAdapter(Context context, NoteCenterPresenter presenter) {
        super(context);
        this.presenter = presenter;
        this.gradientBackground = new ShapeBuilder.Builder(0)
                .c(ScreenUtils.dpToPxContext(context, 15))
                .h(0)
                .f(gradientColors)
                .a();
        this.grayBackground = new ShapeBuilder.Builder(0)
                .c(ScreenUtils.dpToPxContext(context, 15))
                .j(context.getResources().getColor(R.color.colorCCCCCC))
                .a();
    }

    /**
     * Bound to each row's state button. The goods comes from the view tag that bindData sets, so a
     * view without a tag is ignored.
     */
    private final View.OnClickListener clickListener = new ThrottledClickListener() {
        @Override
        protected void onIntervalClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            ExchangeGoods goods = (ExchangeGoods) tag;
            if (!checkExchangeable(goods)) {
                return;
            }
            // A second exchange dialog is not opened while one is still showing.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // Falls back to the note-center page name when no page title has been set.
            if (StringUtils.isEmpty(pageTitle)) {
                pageTitle = getStringRes(R.string.track_element_musical_note_center_page);
            }
            TrackHelper.trackElementClickFull(getStringRes(R.string.track_element_exchange_success), pageTitle, channel, goods.getGoodsId());
            // Type-one goods are exchanged inside GoodsExchangeDialog. Other goods are marked as
            // processing first and then bought through the presenter.
            if (goods.isGoodsTypeOne()) {
                dialog = new GoodsExchangeDialog(getContext(), goods, new GoodsExchangeDialog.ExchangeListener() {
                    @Override
                    public void onExchanged(PurchaseOrder model) {
                        onExchangeSuccess(goods, model.getGoodsBalance());
                    }

                    @Override
                    public void onRetry() {
                        NoteDialogKt.onNoteHidden(this);
                    }

                    @Override
                    public void onDismissed() {
                        NoteDialogKt.onNoteShown(this);
                    }
                });
                dialog.show();
            } else {
                goods.setProcessing(true);
                presenter.purchaseGoods(goods);
            }
        }
    };

    /**
     * Checks run in order, and each failure shows its own error toast. Stock is checked first,
     * then the balance against the note price, then the level range, then a pending request.
     */
    private boolean checkExchangeable(ExchangeGoods dto) {
        if (dto.getNumber() <= 0) {
            ToastUtils.showErrorToast(getContext(), getStringRes(R.string.replenishment));
            return false;
        }
        if (userBalance < dto.getNeedNoteNum()) {
            ToastUtils.showErrorToast(getContext(), getStringRes(R.string.exchange_musical_note_insufficient));
            return false;
        }
        String exchangeCond = dto.getExchangeCond();
        if (StringUtils.isNotEmpty(exchangeCond)) {
            JSONObject object = null;
            try {
                // Malformed JSON is read as an empty object, so its level limits default and the
                // goods passes the level check.
                object = new JSONObject(exchangeCond);
            } catch (JSONException e) {
                e.printStackTrace();
                object = new JSONObject();
            }
            int minLevel = object.optInt(MIN_LEVEL_KEY);
            int maxLevel = object.optInt(MAX_LEVEL_KEY, Integer.MAX_VALUE);
            // For example, min_lv 3 with user level 2 fails here, and the toast shows the required
            // level 3.
            if (userLevel < minLevel) {
                ToastUtils.showErrorToast(getContext(), String.format(getStringRes(R.string.musical_note_level_min), minLevel));
                return false;
            }
            if (userLevel > maxLevel) {
                ToastUtils.showErrorToast(getContext(), getStringRes(R.string.musical_note_level_max));
                return false;
            }
        }
        if (dto.isProcessing()) {
            ToastUtils.showErrorToast(getContext(), getStringRes(R.string.exchange_processing));
            return false;
        }
        return true;
    }

    /**
     * Stores the remaining stock and redraws that row only if the goods is still in the list,
     * since indexOf returns -1 otherwise. It then clears the processing flag and asks the
     * presenter to reload user info.
     */
    private void onExchangeSuccess(ExchangeGoods goods, int remain) {
        List<ExchangeGoods> items = getItems();
        int index = items.indexOf(goods);
        goods.setNumber(remain);
        if (index >= 0 && index < items.size()) {
            notifyItemChanged(index);
        }
        goods.setProcessing(false);
        notifyPresenterUpdate();
    }

    private void notifyPresenterUpdate() {
        if (presenter != null) {
            presenter.loadUserInfo();
        }
    }

    /**
     * Applies the purchase result first, then shows the exchange dialog with the order's pendant
     * and order ids. Closing that dialog reloads user info.
     */
    public void showExchangeDialog(PurchaseOrder model, ExchangeGoods goods) {
        onExchangeSuccess(goods, model.getGoodsBalance());
        dialog = new GoodsExchangeDialog(getContext(), goods, new GoodsExchangeDialog.ExchangeOrderInfo(model.getPendantId(), model.getOrderId()), new GoodsExchangeDialog.ExchangeListener() {
            @Override
            public void onExchanged(PurchaseOrder model) {
                NoteDialogKt.bindNoteModel(this, model);
            }

            @Override
            public void onRetry() {
                NoteDialogKt.onNoteHidden(this);
            }

            @Override
            public void onDismissed() {
                notifyPresenterUpdate();
            }
        });
        dialog.show();
    }

    /**
     * Sets the values that checkExchangeable compares against.
     */
    public void setUserBalance(int balance, int level) {
        this.userBalance = balance;
        this.userLevel = level;
    }

    @Override
    protected ExchangeHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_musical_note_value_exchange, parent, false));
    }

    private String getStringRes(@StringRes int res) {
        return getContext().getResources().getString(res);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    class ExchangeHolder extends SingleViewHolder<ExchangeGoods> {

        ImageView iconView;
        TextView titleView;
        TextView descView;
        TextView priceView;
        TextView stateView;

        public ExchangeHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_trademark);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            priceView = itemView.findViewById(R.id.tv_price);
            stateView = itemView.findViewById(R.id.iv_commodity_state);
            iconView.setBackground(new ShapeBuilder.Builder(0)
                    .c(ScreenUtils.dpToPxContext(itemView.getContext(), 55))
                    .j(itemView.getContext().getResources().getColor(R.color.color_fff5f5f5))
                    .a()
            );
        }

        @Override
        public void bindData(@NonNull ExchangeGoods listDTO) {
            GlideImageHelper.loadWithoutBorder(iconView, listDTO.getImg());
            titleView.setText(listDTO.getGoodsName());
            descView.setText(listDTO.getGoodsDesc());
            priceView.setText(listDTO.getExchangeCondDesc());
            if (listDTO.getNumber() <= 0) {
                stateView.setBackground(grayBackground);
                stateView.setText(getStringRes(R.string.replenishment));
            } else {
                stateView.setBackground(gradientBackground);
                stateView.setText(getStringRes(R.string.exchange));
            }
            stateView.setTag(listDTO);
            stateView.setOnClickListener(clickListener);
        }
    }
}
