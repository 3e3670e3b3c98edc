/*
 * Shows a user's musical note figures in a white rounded card: the received note value, the note
 * balance, an optional gain for today, and a hint line whose text depends on the profile. setData
 * stores the profile and fills the texts. Tapping the value area then uses the stored profile to
 * choose a destination, following the same branches as the hint text. One of those branches uses
 * the link set through setExchangeRuleLink. A separate listener for the note area can be attached
 * with setMusicalNoteClick.
 */
package com.albevo.player.v2.ui.note.view;

import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.navigation.UrlRouter;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.MusicianProfile;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.note.MusicalNoteValueDetailActivity;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

public class MusicalNoteValueAreaView extends LinearLayout {
    private TextView valueText;
    private TextView noteText;
    private TextView increaseText;
    private TextView descText;
    private MusicianProfile userInfo;
    private View clickArea;

    /**
     * Web page opened for users who have works but no received notes or records. When this is null
     * or empty, that tap does nothing.
     */
    private String exchangeRuleUrl;

    public MusicalNoteValueAreaView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Shared by all three constructors. Inflates the layout and attaches it to this view, then
     * adds 16dp top and bottom padding and a white background with 6dp corners.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_musical_note_value_area, this, true);
        view.setPadding(0, ScreenUtils.dpToPxContext(context, 16.0F), 0, ScreenUtils.dpToPxContext(context, 16.0F));

        view.setBackground(new ShapeBuilder.Builder(0)
                .cornerRadius(ScreenUtils.dpToPxContext(context, 6.0F))
                .solidColor(Color.WHITE)
                .build());
        valueText = view.findViewById(R.id.tv_musical_note_value);
        noteText = view.findViewById(R.id.tv_musical_note);
        increaseText = view.findViewById(R.id.tv_musical_note_increase);
        descText = view.findViewById(R.id.tv_musical_note_value_des);

        view.findViewById(R.id.rl_musical_note_value).setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                // Taps are ignored until setData has stored a non-null profile, so
                // onValueAreaClick can read userInfo without a null check.
                MusicianProfile userInfo = MusicalNoteValueAreaView.this.userInfo;
                if (userInfo == null) {
                    return;
                }
                onValueAreaClick(context);
            }
        });
        // Kept so that setMusicalNoteClick can attach a listener later; it is null only if the
        // layout lacks that id.
        clickArea = view.findViewById(R.id.rl_musical_note);
    }

    public MusicalNoteValueAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicalNoteValueAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setData(MusicianProfile userInfo) {
        // The field keeps the value as given, including null. The local variable falls back to an
        // empty profile so the texts can still be filled.
        this.userInfo = userInfo;
        if (userInfo == null) {
            userInfo = new MusicianProfile();
        }
        int receivedMusicalNoteNum = userInfo.getReceivedMusicalNoteNum();
        boolean hasNoteValueRecords = userInfo.isHasNoteValueRecords();
        String value = "";
        // Hint choice: any received notes or existing value records give exchange_and_detail;
        // otherwise no works gives publish_get_note; otherwise see_get_musical_note_value.
        // Example: 0 received, no records and 3 works give see_get_musical_note_value.
        if (receivedMusicalNoteNum > 0) {
            value = getResources().getString(R.string.exchange_and_detail);
        } else if (hasNoteValueRecords) {
            value = getResources().getString(R.string.exchange_and_detail);
        } else {
            if (userInfo.getWorksNum() <= 0) {
                value = getResources().getString(R.string.publish_get_note);
            } else {
                value = getResources().getString(R.string.see_get_musical_note_value);
            }
        }
        // Missing count strings are shown as "0".
        valueText.setText(StringUtils.orDefault(userInfo.getReceivedMusicalNoteNumStr(), "0"));
        noteText.setText(StringUtils.orDefault(userInfo.getMusicalNoteBalanceStr(), "0"));
        descText.setText(value);
        // Example: 5 notes today show the line with 5 formatted into add_num. Zero or less hides
        // the line with GONE, so it takes no space.
        if (userInfo.getTodayGotNoteNum() > 0) {
            increaseText.setVisibility(VISIBLE);
            int increaseNum = userInfo.getTodayGotNoteNum();
            increaseText.setText(String.format(getResources().getString(R.string.add_num), increaseNum));
        } else {
            increaseText.setVisibility(GONE);
        }
    }

    public void setMusicalNoteClick(OnClickListener listener) {
        if (clickArea != null) {
            clickArea.setOnClickListener(listener);
        }
    }

    private void onValueAreaClick(Context context) {
        TrackHelper.trackPageElement(getResources().getString(R.string.track_element_musical_note_value),
                getResources().getString(R.string.track_element_musical_note_center_page), userInfo.getReceivedMusicalNoteNumStr());
        // Same test as the hint text in setData, so the tap goes where the hint points. With no
        // works it opens the tools dialog route. With works but no rule link it does nothing; with
        // a link it opens the rule page in the web route. Users with notes or records open the
        // detail screen with their received count.
        if (userInfo.getReceivedMusicalNoteNum() <= 0 && !userInfo.isHasNoteValueRecords()) {
            if (userInfo.getWorksNum() <= 0) {
                UrlRouter.route(new RouteBuilder(getContext(), "/dialog/tools"));
            } else if (StringUtils.isNotEmpty(exchangeRuleUrl)) {
                UrlRouter.route(
                        new RouteBuilder(context, "/web")
                                .withParam("url", exchangeRuleUrl)
                );
            }
        } else {
            MusicalNoteValueDetailActivity.start(context, userInfo.getReceivedMusicalNoteNum());
        }
    }

    public void setExchangeRuleLink(String exchangeRuleUrl) {
        this.exchangeRuleUrl = exchangeRuleUrl;
    }
}
