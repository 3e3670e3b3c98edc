package com.albevo.player.dialog;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.albevo.player.v2.business.lyrics.model.LyricLine;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.MainHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrenex.domain.DomainFacade;

import app.util4.ScreenUtils;
import util.StringUtils;

/**
 * Bottom sheet with the whole lyrics of a song: its title, then every lyric line. The sheet
 * leaves topOffsetDp of the screen free above it. The lyrics file is fetched off the main thread;
 * until it arrives, or when the song has none, the song's plain lyric text is shown. The feed
 * list passes fromFeed = true; the sheet looks the same either way.
 */
public class SongWordBottomSheet extends BottomSheetDialog {

    private final MusicItem musicItem;
    private final TextView lyricsView;

    public SongWordBottomSheet(FragmentActivity activity, MusicItem musicItem, int topOffsetDp, boolean fromFeed) {
        super(activity);
        this.musicItem = musicItem;
        int padding = ScreenUtils.dpToPx(20);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setText(musicItem == null ? "" : musicItem.getTitle());
        content.addView(titleView);
        lyricsView = new TextView(activity);
        lyricsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        lyricsView.setGravity(Gravity.CENTER_HORIZONTAL);
        lyricsView.setLineSpacing(ScreenUtils.dpToPx(8), 1f);
        lyricsView.setPadding(0, padding, 0, 0);
        lyricsView.setText(musicItem == null ? "" : musicItem.getLrcWord());
        content.addView(lyricsView);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);
        int height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.dpToPx(topOffsetDp);
        setContentView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        getBehavior().setPeekHeight(height);
        loadLyrics();
    }

    public void showDialog() {
        show();
    }

    public void showSheet() {
        show();
    }

    private void loadLyrics() {
        final String lrcUrl = musicItem == null ? null : musicItem.getLrcUrl();
        if (StringUtils.isEmpty(lrcUrl)) {
            return;
        }
        new Thread(() -> {
            LyricsResult result;
            try {
                result = DomainFacade.getInstance().getBusinessManager().getLyricsBusiness().getLyrics(lrcUrl);
            } catch (Exception e) {
                return;
            }
            if (result == null || result.getLines() == null || result.getLines().isEmpty()) {
                return;
            }
            StringBuilder text = new StringBuilder();
            for (LyricLine line : result.getLines()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line.getText());
            }
            MainHandler.HANDLER.post(() -> lyricsView.setText(text));
        }).start();
    }
}
