/*
 * Feeds a grid of reward options, where each item's type picks its cell: type 1 becomes a
 * fixed-amount button and any other type becomes the custom-amount cell with a number field and a
 * tip line. One selectedPosition is shared by both cell kinds. A click on either stores the new
 * index and rebinds every row, so only that cell shows the selected background. Text typed in the
 * custom field is kept in customAmount, and setTips overrides the tip shown under it. The dialog
 * reads the choice through getSelectedItem and getInputAmount when the user submits.
 */
package com.albevo.player.v2.ui.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.KeyboardUtils;

import user.wallet.CoinWallet;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter {

    private List<CoinWallet.CoinItem> items = new ArrayList<>();
    /**
     * Index into items of the chosen option; it is set by the constructor and by clicks without a
     * range check, so getSelectedItem does the bounds check.
     */
    private int selectedPosition;
    /**
     * Starts empty, so a submit before any typing makes Integer.valueOf fail in the dialog;
     * afterTextChanged turns cleared text into "0".
     */
    private String customAmount = "";
    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder relies on it being set by
     * then.
     */
    private Context context;
    private static final int ITEM_TYPE_REWARD = 1;
    /**
     * While empty, the tip is built from reward_tips and the item's minimum amount; setTips fills
     * it.
     */
    private String tipsText = "";
    private int tipsColor = Color.parseColor("#DDDDDD");


    public RewardAdapter(int selectPosition) {
        this.selectedPosition = selectPosition;
    }

    private void selectItem(int position, View v) {
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike selectItem, this rebinds even when the cell is already selected, then re-enables the
     * field that onInputFocusChange disabled on losing focus and limits it to digits.
     */
    private void selectLastItem(int position, LastItemViewHolder holder, View v) {
        selectedPosition = position;
        notifyDataSetChanged();
        holder.amountInput.setEnabled(true);
        holder.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        holder.amountInput.postDelayed(() -> hideKeyboard(holder), 300);
    }

    /**
     * Returns null when items is null or too short: three items with selectedPosition 1 give the
     * second item, but a single item gives null.
     */
    public CoinWallet.CoinItem getSelectedItem() {
        if (items == null) {
            return null;
        }
        if (items.size() <= selectedPosition) {
            return null;
        }
        return items.get(selectedPosition);
    }

    public void setItems(List<CoinWallet.CoinItem> datas) {
        this.items = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = items.get(position).getType();
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_REWARD) {
            RewardItemViewHolder viewHolder = (RewardItemViewHolder) holder;
            viewHolder.rewardButton.setText(items.get(position).getAmountTxt());
            if (position == selectedPosition) {
                viewHolder.rewardButton.setBackground(context.getDrawable(R.drawable.bg_btn_reward_item_select));
                viewHolder.rewardButton.setTextColor(context.getResources().getColor(R.color.txt_select));
            } else {
                viewHolder.rewardButton.setBackground(context.getDrawable(R.drawable.bg_btn_reward_normal));
                viewHolder.rewardButton.setTextColor(context.getResources().getColor(R.color.txt_normal));
            }
            viewHolder.rewardButton.setOnClickListener(v -> selectItem(position, v));
        } else {
            LastItemViewHolder viewHolder = (LastItemViewHolder) holder;
            if (position == selectedPosition) {
                viewHolder.wrapLayout.setBackground(context.getDrawable(R.drawable.bg_btn_reward_item_select));
            } else {
                viewHolder.wrapLayout.setBackground(context.getDrawable(R.drawable.bg_btn_reward_normal));
            }
            viewHolder.wrapLayout.setOnClickListener(v -> selectLastItem(position, viewHolder, v));
            // Losing focus disables the field until the wrap layout is tapped again.
            viewHolder.amountInput.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChange(viewHolder, v, hasFocus));
            if (StringUtils.isEmpty(tipsText)) {
                viewHolder.tipsText.setText(context.getResources().getString(R.string.reward_tips, items.get(position).getMinAmount()));
            } else {
                viewHolder.tipsText.setText(tipsText);
            }
            viewHolder.tipsText.setTextColor(tipsColor);
            // The previous watcher is kept in the view tag and removed first; otherwise a recycled
            // holder would keep every watcher added on earlier binds, and all of them would write
            // customAmount.
            Object oldWatcher = viewHolder.amountInput.getTag();
            if (oldWatcher instanceof TextWatcher) {
                viewHolder.amountInput.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @SuppressLint("DefaultLocale")
                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text becomes "0", so a cleared field parses as zero and then fails the
                    // minimum check when the minimum is above zero.
                    customAmount = s.toString();
                    if (StringUtils.isEmpty(customAmount)) {
                        customAmount = "0";
                    }
                    // Typing resets only this view to the default tip in gray; tipsText and
                    // tipsColor keep any setTips value, which the next rebind shows again.
                    viewHolder.tipsText.setText(context.getResources().getString(R.string.reward_tips, items.get(position).getMinAmount()));
                    viewHolder.tipsText.setTextColor(Color.parseColor("#DDDDDD"));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            };
            viewHolder.amountInput.addTextChangedListener(watcher);
            viewHolder.amountInput.setTag(watcher);
        }
    }

    private static void onInputFocusChange(LastItemViewHolder viewHolder, View v, boolean hasFocus) {
        if (!hasFocus) {
            viewHolder.amountInput.setEnabled(false);
        }
    }

    private static void hideKeyboard(LastItemViewHolder holder) {
        KeyboardUtils.showSoftInput(holder.amountInput);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        if (type == ITEM_TYPE_REWARD) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_item_reward, parent, false);
            holder = new RewardItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_item_reward_last, parent, false);
            holder = new LastItemViewHolder(view);
        }

        return holder;
    }

    public String getInputAmount() {
        return customAmount;
    }


    /**
     * Rebinding all rows lets the custom cell pick up the new text and color; the dialog calls
     * this with red to show the minimum after a too-small amount.
     */
    public void setTips(String des, int color) {
        this.tipsText = des;
        this.tipsColor = color;
        notifyDataSetChanged();
    }

}
