/*
 * Coin-styled version of the Lottie red packet UI. It reuses the base class's wait, fall, progress
 * and background animations and picks its own two animation assets. On top of that it adds an
 * amount label and an AccelerateUIHelper. Most callbacks run the base logic first and then add
 * their own work. onStateChanged is the exception: it updates the label before delegating.
 */
package com.albevo.player.v2.widget.redpacket.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.albevo.fm.R;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;
import com.albevo.player.v2.widget.redpacket.utils.AccelerateListener;
import com.albevo.player.v2.widget.redpacket.utils.AccelerateUIHelper;
import com.albevo.player.widget.GradientTextView;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import app.reward.GlobalTaskState;
import com.albevo.player.services.base.AppContext2;

import app.annotation.NonNull2;

public class CoinRedPacketUi extends LottieRedPacketUi {

    private GradientTextView amountView;
    /**
     * Drives the acceleration visuals. It is bound to the same views and click listener as the
     * base UI, and only a non-mirror instance feeds it progress.
     */
    private final AccelerateUIHelper coinHelper = new AccelerateUIHelper();

    public CoinRedPacketUi(RedPacketCombineView redPacket) {
        super(redPacket);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_red_packet_ui_ab_coin;
    }

    @Override
    public void bind(ViewGroup redPacketRootView, ViewGroup inflate, DebouncedClickListener redPacketSingleClickListener) {
        // The base bind must run first. It finds the inner and progress views, sets the click
        // target and starts the asynchronous Lottie loads.
        super.bind(redPacketRootView, inflate, redPacketSingleClickListener);
        amountView = inflate.findViewById(R.id.increaseView);
        ShapeBuilder.Builder shapeBuilder = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE);
        // The amount label's text fill is a vertical linear gradient (angle 270) from white to a
        // second parsed colour, with no stroke.
        amountView.setGradientDrawable(shapeBuilder.gradientType(GradientDrawable.LINEAR_GRADIENT)
                .stroke(0, 0)
                .gradientColors(new int[]{
                        Color.WHITE, Color.parseColor("#FFFDDC76")
                }).gradientRadius(0).angle(270).build());
        coinHelper.bindViews(redPacketRootView, inflate, redPacketSingleClickListener);
    }

    @Override
    public void onAccelerate(float progress, AccelerateListener.AccelerateState accelerateState) {
        super.onAccelerate(progress, accelerateState);
        // A mirror copy still lets the base class react, but skips the helper, so only the primary
        // red packet drives the acceleration effect.
        if (redPacket.isMirror()) {
            return;
        }
        coinHelper.onProgressChanged(progress, accelerateState);
    }

    @Override
    public void onStateChanged(RedPacketCombineView.RedPacketState state, GlobalTaskState redPacketModel, int lastCoins) {
        // Visibility is decided before the switch. In FALLING with a null model, the label stays
        // visible but keeps whatever text it last showed.
        amountView.setVisibility(state == RedPacketCombineView.RedPacketState.FALLING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case FALLING:
                if (redPacketModel == null) {

                } else {
                    amountView.setVisibility(View.VISIBLE);
                    amountView.setText(AppContext2.getContext().getString(R.string.redpacket_add_money,
                            lastCoins));
                }
                break;
            default:
                amountView.setVisibility(View.INVISIBLE);
                break;
        }
        // Delegating last means the base class swaps in and starts the fall animation only after
        // the label text is set.
        super.onStateChanged(state, redPacketModel, lastCoins);
    }

    @NonNull2
    @Override
    protected String getFallJsonPath() {
        return "redpacket/falling_coin.json";
    }

    @NonNull2
    @Override
    protected String getWaitJsonPath() {
        return "redpacket/waiting_move.json";
    }
}
