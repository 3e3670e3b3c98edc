/*
 * Shows a goods redemption dialog whose layout and behaviour depend on the goods type. Type 2
 * offers to apply an avatar pendant. Type 1 collects a name, phone and address for delivery. Every
 * other type shows a customer-service panel with a phone field. The constructor creates a
 * WorkPoolAgent bound to this dialog as its WorkerCallback, inflates the layout for the type, then
 * creates the matching inner binder. Each binder runs its network call on that shared agent and
 * handles the result or error in callbacks. Outcomes reach an optional ExchangeListener through
 * the fire helpers, which do nothing when no listener was supplied.
 */
package com.albevo.player.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.AdHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.note.model.ExchangeGoods;
import com.albevo.player.v2.business.note.model.PurchaseOrder;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.utils.RegexValidator;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.web.WebActionHelper;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import watcher.SimpleTextWatcher;
import util.StringUtils;
import app.player.exceptions.ApiException;

public class GoodsExchangeDialog extends BaseDialog implements WorkerCallback {

    /**
     * Goods type that selects the address form layout and PhoneExchangeView.
     */
    public static final int TYPE_ONE = 1;
    /**
     * Goods type that selects the avatar pendant layout and AvatarExchangeView.
     */
    public static final int TYPE_TWO = 2;

    /**
     * Order and pendant ids used by the avatar and customer-service binders. The shorter
     * constructors pass a fresh ExchangeOrderInfo, whose orderId is null and pendantId is 0, so
     * the null checks in those binders only stop an explicitly passed null.
     */
    private ExchangeOrderInfo otherInfoModel;
    private ExchangeGoods exchangeModel;
    /**
     * Single agent shared by every binder, so all submit tasks of one dialog run through the same
     * pool and the same WorkerCallback.
     */
    private WorkPoolAgent taskRunner;
    private ExchangeListener callback;

    /**
     * Without a listener, fireRetry, fireDismissed and fireExchanged all return without doing
     * anything.
     */
    public GoodsExchangeDialog(Context context, ExchangeGoods exchangeModel) {
        this(context, exchangeModel, null);
    }

    public GoodsExchangeDialog(Context context, ExchangeGoods exchangeModel, ExchangeListener callback) {
        this(context, exchangeModel, new ExchangeOrderInfo(), callback);
    }

    /**
     * The agent is created and bound before initLayout, so it already exists when the binder
     * created there wires its click handlers. A null model leaves the dialog with no content view
     * and no binder.
     */
    public GoodsExchangeDialog(Context context, ExchangeGoods model, ExchangeOrderInfo otherInfoModel, ExchangeListener callback) {
        super(context);
        exchangeModel = model;
        this.otherInfoModel = otherInfoModel;
        this.callback = callback;
        taskRunner = WorkPoolAgent.create();
        taskRunner.bind(this);
        initLayout();
    }

    /**
     * Binder for the address form of TYPE_ONE goods. Three text watchers keep hasName, hasPhone
     * and hasAddress current, and updateSubmitState restyles the button from them. The click
     * handler validates the fields again on its own, so the button reacts to taps even while it is
     * styled as inactive.
     */
    private class PhoneExchangeView implements ExchangeViewBinder {

        // 提交按钮是否可用
        private boolean submitEnabled;
        // 是否填写完姓名
        private boolean hasName;
        // 是否填写好手机
        private boolean hasPhone;
        // 是否填写好地址
        private boolean hasAddress;
        // 输入框背景
        private Drawable inputBackground;
        private Context context;
        private TextView submitButton;
        /**
         * Kept so that showSuccessDialog can refuse to open a second success popup while one is
         * still showing.
         */
        private BaseDialog successDialog;

        PhoneExchangeView(Context context) {
            this.context = context;
            // One 6dp rounded light-grey drawable is built here and set as the background of all
            // three input fields in bindViews.
            this.inputBackground = new ShapeBuilder
                    .Builder(0)
                    .setCornerRadius(ScreenUtils.dpToPxContext(context, 6.0F))
                    .setSolidColor(context.getResources().getColor(R.color.color_F7F8FA))
                    .build();
        }

        @Override
        public void bindViews() {
            EditText nameView = findViewById(R.id.et_name);
            EditText phoneView = findViewById(R.id.et_phone);
            EditText addressView = findViewById(R.id.et_address);
            nameView.setBackground(inputBackground);
            phoneView.setBackground(inputBackground);
            addressView.setBackground(inputBackground);
            // The button starts in the inactive grey style, which matches submitEnabled starting
            // as false.
            submitButton = findViewById(R.id.submit);
            // 按钮背景
            submitButton.setBackground(new ShapeBuilder
                    .Builder(0)
                    .setCornerRadius(ScreenUtils.dpToPxContext(context, 25.0F))
                    .setSolidColor(context.getResources().getColor(R.color.color_F7F8FA))
                    .build());

            // 提交
            submitButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    // Checks stop at the first failing field, in the order name, phone, address.
                    // Name and address only need to be non-empty, while the phone must pass
                    // RegexValidator.
                    String name = nameView.getText().toString();
                    String phone = phoneView.getText().toString();
                    String address = addressView.getText().toString();
                    if (StringUtils.isEmpty(name)) {
                        Toast.makeText(context, getString2(R.string.fill_all_info), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!RegexValidator.isValidPhone(phone)) {
                        showToastMessage(GoodsExchangeDialog.this, getString2(R.string.fill_correct_phone));
                        return;
                    }
                    if (StringUtils.isEmpty(address)) {
                        showToastMessage(GoodsExchangeDialog.this, getString2(R.string.fill_all_info));
                        return;
                    }

                    // submitAddress runs on the worker with the goods id and the three texts. On
                    // success the click is tracked, the listener receives the PurchaseOrder, this
                    // dialog closes and a separate success dialog shows the goods name.
                    taskRunner
                            .task(() -> DomainFacade.getInstance().getBusinessProvider().noteBusiness().submitAddress(getModel(GoodsExchangeDialog.this).getGoodsId(), name, phone, address))
                            .result(purchaseOrder -> {
                                TrackHelper.trackPageElement(getString2(R.string.track_element_submit), getString2(R.string.track_element_submit_info), getModel(GoodsExchangeDialog.this).getGoodsId());
                                exchangeCallback(GoodsExchangeDialog.this, purchaseOrder);
                                // The exchange dialog is dismissed before the success dialog is
                                // built, so only the success popup remains on screen.
                                dismiss();
                                showSuccessDialog(getModel(GoodsExchangeDialog.this).getGoodsName());
                            }).error(throwable -> {
                        // A failure tells the listener to retry, tracks the failure and toasts the
                        // exception message. The form stays open so the user can submit again.
                        retryCallback(GoodsExchangeDialog.this);
                        // The tracked value is the goods id and the error message joined by a
                        // semicolon. For example, goods id "12" and message "timeout" give
                        // "12;timeout".
                        TrackHelper.trackPageElement(getString2(R.string.etrack_element_xchange_fail), getString2(R.string.track_element_musical_note_center_page), getModel(GoodsExchangeDialog.this).getGoodsId() + ";" + throwable.getMessage());
                        showToastMessage(GoodsExchangeDialog.this, throwable.getMessage());
                        return false;
                    }).apply();
                }
            });

            // 取消
            GoodsExchangeDialog.this.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);

            // Each watcher recomputes its own flag on every edit and then lets updateSubmitState
            // decide whether the button style must change.
            phoneView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (RegexValidator.isValidPhone(s.toString())) {
                        hasPhone = true;
                    } else {
                        hasPhone = false;
                    }
                    updateSubmitState();
                }
            });
            nameView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (StringUtils.isNotEmpty(s.toString())) {
                        hasName = true;
                    } else {
                        hasName = false;
                    }
                    updateSubmitState();
                }
            });
            addressView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (StringUtils.isNotEmpty(s.toString())) {
                        hasAddress = true;
                    } else {
                        hasAddress = false;
                    }
                    updateSubmitState();
                }
            });

        }

        /**
         * 处理按钮样式
         */
        public void updateSubmitState() {
            // The early return skips rebuilding the drawable when the combined state is unchanged.
            // For example, with name and address already filled, typing the last phone digit that
            // makes the number valid turns canSubmit true. That differs from the stored false, so
            // the button switches to white text on red.
            boolean canSubmit = hasName && hasPhone && hasAddress;
            if (submitEnabled == canSubmit) {
                return;
            }
            submitEnabled = canSubmit;
            if (canSubmit) {
                submitButton.setTextColor(Color.WHITE);
                submitButton.setBackground(new ShapeBuilder
                        .Builder(0)
                        .setCornerRadius(ScreenUtils.dpToPxContext(context, 25.0F))
                        .setSolidColor(context.getResources().getColor(R.color.color_FFFF2B3D))
                        .build());
            } else {
                submitButton.setTextColor(getColor2(R.color.color_a6a6a6));
                submitButton.setBackground(new ShapeBuilder
                        .Builder(0)
                        .setCornerRadius(ScreenUtils.dpToPxContext(context, 25.0F))
                        .setSolidColor(context.getResources().getColor(R.color.color_F7F8FA))
                        .build());
            }
        }

        /**
         * 兑换成功弹窗
         */
        private void showSuccessDialog(String goodsName) {
             // Repeated successes cannot stack popups: a success dialog that is still visible is
             // left as is.
             if (successDialog != null && successDialog.isShowing()) {
                 return;
             }
             (successDialog = new BaseDialog(context) {
                 @Override
                 protected void onCreate(Bundle savedInstanceState) {
                     super.onCreate(savedInstanceState);
                     setContentView(R.layout.dialog_exchange_success);
                     findViewById(R.id.tv_know).setOnClickListener(this::onKnowClick);
                     ((TextView) findViewById(R.id.tv_goods_des)).setText(String.format(getString2(R.string.congratulations_you_get), goodsName));
                     findViewById(R.id.tv_know)
                             .setBackground(new ShapeBuilder
                                     .Builder(0)
                                     .setCornerRadius(ScreenUtils.dpToPxContext(context, 25.0F))
                                     .setSolidColor(context.getResources().getColor(R.color.color_FFFF2B3D))
                                     .build());
                 }

                 private void onKnowClick(View view) {
                     successDialog.dismiss();
                 }
             }).setCancelable(false);
             successDialog.show();
        }

        /**
         * Cancelling closes the form without calling any listener method.
         */
        private void onCancelClick(View view) {
            dismiss();
        }
    }

    /**
     * Binder for TYPE_TWO goods. It shows the pendant image and name, and offers a button that
     * applies the pendant to the user's avatar. The other button only confirms the item was
     * stored.
     */
    private class AvatarExchangeView implements ExchangeViewBinder {

        private Context context;
        private boolean submitting = false;

        AvatarExchangeView(Context context) {
            this.context = context;
        }

        @Override
        public void bindViews() {
            ImageView iconView = findViewById(R.id.iv_avatar);
            GlideImageHelper.loadAvatar(iconView, getModel(GoodsExchangeDialog.this).getImg());
            TextView descView = findViewById(R.id.tv_desc);
            TextView titleView = findViewById(R.id.tv_title);
            // Reads the format string through AppContext2 rather than the dialog, and fills in the
            // goods name.
            descView.setText(String.format(AppContext2.get().getResources().getString(R.string.get_avatar_pendant), getModel(GoodsExchangeDialog.this).getGoodsName()));

            TextView cancelView = findViewById(R.id.cancel);
            TextView changeAvatarView = findViewById(R.id.change_avatar_frame);
            RelativeLayout rootLayout = findViewById(R.id.goods_avatar_exchange_root);
            cancelView.setBackground(new ShapeBuilder
                    .Builder(0)
                    .setCornerRadius(ScreenUtils.dpToPxContext(context, 25.0F))
                    .setSolidColor(context.getResources().getColor(R.color.color_F7F8FA))
                    .build());
            changeAvatarView.setBackground(new ShapeBuilder
                    .Builder(0)
                    .setCornerRadius(ScreenUtils.dpToPxContext(context, 25.0F))
                    .setSolidColor(context.getResources().getColor(R.color.color_FFFF2B3D))
                    .build());

            // The view with id cancel is wired to onConfirmClick, which toasts the stored message
            // and dismisses.
            cancelView.setOnClickListener(this::onConfirmClick);

            changeAvatarView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    // Only a null order info is rejected here. The default instance passes with a
                    // null order id and pendant id 0.
                    if (getOtherInfoModel(GoodsExchangeDialog.this) == null) {
                        return;
                    }

                    TrackHelper.trackPageElement(getString2(R.string.track_element_change), getString2(R.string.track_element_success_exchange_avatar), getModel(GoodsExchangeDialog.this).getGoodsId());
                    // changeAvatarPendant receives the pendant id as text, the order id and the
                    // string "1". The task returns null because it only needs to complete.
                    taskRunner.task(() -> {
                        // 领取成功更换
                        DomainFacade.getInstance().getBusinessProvider().noteBusiness().changeAvatarPendant(String.valueOf(ExchangeOrderInfo.getPendantId(getOtherInfoModel(GoodsExchangeDialog.this))), ExchangeOrderInfo.getOrderId(getOtherInfoModel(GoodsExchangeDialog.this)), String.valueOf(1));
                        return null;
                    }).result(o -> {
                        // 通知头像挂件已更新
                        LiveMirror.getInstance().post("avatar_pendant_updated", getModel(GoodsExchangeDialog.this).getImg());
                        showToastMessage(GoodsExchangeDialog.this, getString2(R.string.dress_up_success));
                        // The dismissed callback fires only on this success path. On error the
                        // message is toasted and the dialog stays open.
                        dismissCallback(GoodsExchangeDialog.this);
                        dismiss();
                    }).error(throwable -> {
                        showToastMessage(GoodsExchangeDialog.this, throwable.getMessage());
                        return false;
                    }).apply();
                }
            });

        }

        private void onConfirmClick(View view) {
            showToastMessage(GoodsExchangeDialog.this, getString2(R.string.store_success));
            dismiss();
        }
    }

    /**
     * Binder for goods of any type other than 1 or 2. It collects a phone number for the order and
     * offers customer-service contacts: the QQ button opens the customer-service page, and a long
     * press on the WeChat button copies its id.
     */
    private class CustomerServiceView implements ExchangeViewBinder {

        private Context context;
        /**
         * Red 6dp shape, built once, that the phone watcher sets as the submit button's background
         * when the number is valid.
         */
        private Drawable copyBackground;

        CustomerServiceView(Context context) {
            this.context = context;
            this.copyBackground = new ShapeBuilder
                    .Builder(0)
                    .setCornerRadius(ScreenUtils.dpToPxContext(context, 6.0F))
                    .setSolidColor(context.getResources().getColor(R.color.color_FFFF2B3D))
                    .build();
        }

        @Override
        public void bindViews() {
            // 提示文字
            TextView descView = findViewById(R.id.tv_desc);
            descView.setText(String.format("%s%s", getString2(R.string.open_treasure_box_get), getModel(GoodsExchangeDialog.this).getGoodsName()));

            // 输入手机号
            EditText phoneView = findViewById(R.id.et_phone);
            // createBackground builds a new drawable on each call, so these four views do not
            // share one instance.
            phoneView.setBackground(createBackground(R.color.color_F7F8FA));
            // 提交按钮
            TextView submitButton = findViewById(R.id.submit);
            submitButton.setBackground(createBackground(R.color.color_F7F8FA));
            // 联系QQ
            TextView qqCustomerServiceView = findViewById(R.id.bn_qq_customer_service);
            qqCustomerServiceView.setBackground(createBackground(R.color.color_1bc1fa));
            // 联系微信
            TextView wxCustomerServiceView = findViewById(R.id.bn_wx_customer_service);
            wxCustomerServiceView.setBackground(createBackground(R.color.color_0ccf65));
            // 分割线
            View lineView = findViewById(R.id.v_line);
            lineView.setBackground(new ShapeBuilder
                    .Builder(2)
                    .stroke(ScreenUtils.dpToPxContext(getContext(), 1.0F), context.getResources().getColor(R.color.color_F7F8FA), ScreenUtils.dpToPxContext(getContext(), 4.0F), ScreenUtils.dpToPxContext(getContext(), 4.0F))
                    .build());

            // 关闭按钮
            findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
            // Only the WeChat button gets a long-press handler. The QQ button is handled by a
            // normal click further down.
            wxCustomerServiceView.setOnLongClickListener(view -> onCopyLongClick(wxCustomerServiceView, view));


            // Only restyles the button. Clicks are validated separately in the submit handler, so
            // an invalid number still reaches it and gets a toast.
            phoneView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (RegexValidator.isValidPhone(s.toString())) {
                        submitButton.setBackground(copyBackground);
                        submitButton.setTextColor(Color.WHITE);
                    } else {
                        submitButton.setBackground(new ShapeBuilder
                                .Builder(0)
                                .setCornerRadius(ScreenUtils.dpToPxContext(context, 6.0F))
                                .setSolidColor(context.getResources().getColor(R.color.color_F7F8FA))
                                .build());
                        submitButton.setTextColor(getContext().getResources().getColor(R.color.color_a6a6a6));
                    }
                }
            });
            submitButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    // Focus is cleared and the soft keyboard hidden before validation, so the
                    // keyboard closes on every tap, valid number or not.
                    if (getOtherInfoModel(GoodsExchangeDialog.this) == null) {
                        return;
                    }
                    String phone = phoneView.getText().toString();
                    phoneView.clearFocus();
                    KeyboardUtils.hideSoftInput(submitButton);
                    if (RegexValidator.isValidPhone(phone)) {
                        taskRunner.task(() -> {
                            // The order id is passed through String.valueOf, so for the default
                            // order info, whose orderId is null, the text "null" is sent.
                            DomainFacade.getInstance().getBusinessProvider().noteBusiness().submitPhone(String.valueOf(ExchangeOrderInfo.getOrderId(getOtherInfoModel(GoodsExchangeDialog.this))), phone);
                            return null;
                        }).result(o -> {
                            TrackHelper.trackPageElement(getString2(R.string.track_element_submit), getString2(R.string.track_element_submit_info), getModel(GoodsExchangeDialog.this).getGoodsId());
                            showToastMessage(GoodsExchangeDialog.this, getString2(R.string.submit_success));
                        }).error(throwable -> {
                            // Only ApiException messages are toasted. Any other failure is silent,
                            // and on success the dialog stays open after the toast.
                            if (throwable instanceof ApiException) {
                                showToastMessage(GoodsExchangeDialog.this, throwable.getMessage());
                            }
                            return false;
                        }).apply();
                    } else {
                        showToastMessage(GoodsExchangeDialog.this, getString2(R.string.fill_correct_phone));
                    }
                }
            });

            qqCustomerServiceView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    // Opens the customer-service page using the dialog's context.
                    WebActionHelper.openCustomerService(getContext());
                }
            });
        }

        private void onCloseClick(View view) {
            dismiss();
        }

        /**
         * 创建背景
         */
        private Drawable createBackground(@ColorRes int ids) {
            return new ShapeBuilder
                    .Builder(0)
                    .setCornerRadius(ScreenUtils.dpToPxContext(context, 6.0F))
                    .setSolidColor(context.getResources().getColor(ids))
                    .build();
        }

        /**
         * 长按复制
         */
        private boolean onCopyLongClick(TextView wxView, View view) {
            ClipboardManager clipboard = (ClipboardManager) AppContext2.get().getSystemService(Context.CLIPBOARD_SERVICE);
            // The button label must contain a colon: only the part after the first colon is
            // copied, and a label without one has no index 1, so this line throws. For example,
            // "WX:abc123" copies "abc123", and for "WX:abc:1" only "abc" is copied.
            String message = wxView.getText().toString().split(":")[1];
            ClipData clip = ClipData.newPlainText(message, message);
            AdHelper.PackageQueryUtils.setPrimaryClip(clipboard, clip);
            showToastMessage(GoodsExchangeDialog.this, getString2(R.string.copy_success));
            // Returning true consumes the long press, so no click is delivered afterwards.
            return true;
        }
    }

    private void fireRetry() {
        if (callback != null) {
            callback.onRetry();
        }
    }

    private void fireDismissed() {
        if (callback != null) {
            callback.onDismissed();
        }
    }

    /**
     * Forwards the order from a successful address submission. Only PhoneExchangeView calls this.
     */
    private void fireExchanged(PurchaseOrder purchaseOrder) {
        if (callback != null) {
            callback.onExchanged(purchaseOrder);
        }
    }

    /**
     * Types 1 and 2 cannot be cancelled by back or by an outside touch, so they close only through
     * their own buttons. Every other type closes on either.
     */
    private void initLayout() {
        if (exchangeModel == null) {
            return;
        }
        // 初始化View
        int layoutId = 0;
        int type = exchangeModel.getGoodsType();

        if (TYPE_TWO == type) {
            setCancelable(false);
            layoutId = R.layout.dialog_exchange_avatar;
        } else if (TYPE_ONE == type) {
            setCancelable(false);
            layoutId = R.layout.dialog_exchange_exist;
        } else {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            layoutId = R.layout.dialog_exchange_other;
        }
        // Must run before bindStateView, because the binders find their views in this inflated
        // layout.
        setContentView(layoutId);
        // 绑定后续操作
        bindStateView();
    }

    /**
     * Reads the goods type again and creates the binder that matches the layout chosen in
     * initLayout. Both methods use the same type tests, so the view ids always belong to the
     * inflated layout.
     */
    private void bindStateView() {
        int type = exchangeModel.getGoodsType();
        if (TYPE_TWO == type) {
            new AvatarExchangeView(getContext()).bindViews();
        } else if (TYPE_ONE == type) {
            new PhoneExchangeView(getContext()).bindViews();
        } else {
            new CustomerServiceView(getContext()).bindViews();
        }
    }

    /**
     * True only while the dialog is showing and still has a context.
     */
    public boolean isAvailable() {
        return isShowing() && getContext() != null;
    }

    /**
     * These helpers take the dialog as a parameter. The inner binders always pass
     * GoodsExchangeDialog.this.
     */
    private ExchangeOrderInfo getOtherInfoModel(GoodsExchangeDialog goodsExchangeDialog) {
        return goodsExchangeDialog.otherInfoModel;
    }

    private ExchangeGoods getModel(GoodsExchangeDialog goodsExchangeDialog) {
        return goodsExchangeDialog.exchangeModel;
    }

    private void retryCallback(GoodsExchangeDialog dialog) {
        dialog.fireRetry();
    }

    private void showToastMessage(GoodsExchangeDialog dialog, String message) {
        dialog.showToast(message);
    }

    private void dismissCallback(GoodsExchangeDialog dialog) {
        dialog.fireDismissed();
    }

    private void exchangeCallback(GoodsExchangeDialog dialog, PurchaseOrder purchaseOrder) {
        dialog.fireExchanged(purchaseOrder);
    }

    /**
     * Shows the message through ToastUtils with the dialog's context.
     */
    private void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    /**
     * WorkerCallback hook. It returns true once the dialog is hidden or dismissed, because
     * isAvailable then returns false.
     */
    @Override
    public boolean isDestroyed() {
        return !isAvailable();
    }

    /**
     * Implemented by the three inner binders. bindViews must be called after setContentView.
     */
    private interface ExchangeViewBinder {
        // 绑定后续操作
        void bindViews();
    }

    /**
     * Holds the order id and pendant id for an exchange. The no-argument form leaves orderId null
     * and pendantId 0.
     */
    public static class ExchangeOrderInfo {
        // 订单ID
        private String orderId;
        // 挂件ID
        private int pendantId;

        public ExchangeOrderInfo() {
        }

        public ExchangeOrderInfo(int pendantId, String orderId) {
            this.pendantId = pendantId;
            this.orderId = orderId;
        }

        /**
         * Static accessors take the instance and read its fields directly, so a null model throws.
         * The binders check for null before calling them.
         */
        static String getOrderId(ExchangeOrderInfo model) {
            return model.orderId;
        }

        static int getPendantId(ExchangeOrderInfo model) {
            return model.pendantId;
        }
    }


    /**
     * 主要回调信息
     */
    public interface ExchangeListener {
        // 重试
        void onRetry();

        // 消失
        void onDismissed();

        // 兑换成功
        void onExchanged(PurchaseOrder purchaseOrder);
    }
}
