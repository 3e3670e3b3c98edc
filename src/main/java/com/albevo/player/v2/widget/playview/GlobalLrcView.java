package com.albevo.player.v2.widget.playview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.albevo.player.v2.business.lyrics.model.LyricLine;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import java.util.Collections;
import java.util.List;

import util.StringUtils;

/**
 * One line of lyrics on the floating player card: the lyrics of the set song are loaded in the
 * background, and the line for the play position is shown.
 */
public class GlobalLrcView extends AppCompatTextView {

    private final WorkPoolAgent worker = WorkPoolAgent.create();
    private List<LyricLine> lines = Collections.emptyList();
    private String lrcUrl;

    public GlobalLrcView(Context context) {
        this(context, null);
    }

    public GlobalLrcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMusic(MusicItem model) {
        String url = model == null ? null : model.getLrcUrl();
        if (!StringUtils.isEmpty(url) && StringUtils.equals(url, lrcUrl)) {
            return;
        }
        lrcUrl = url;
        lines = Collections.emptyList();
        setText(model == null ? "" : model.getTitle());
        if (StringUtils.isEmpty(url)) {
            return;
        }
        worker.task(() -> DomainFacade.getInstance().getBusinessManager().getLyricsBusiness().getLyrics(url))
                .onSuccess(result -> {
                    if (StringUtils.equals(url, lrcUrl) && result != null && result.getLines() != null) {
                        lines = result.getLines();
                    }
                })
                .onError(throwable -> false)
                .apply();
    }

    public void setByDuration(long position) {
        LyricLine current = null;
        for (LyricLine line : lines) {
            if (line.getTimeMillis() > position) {
                break;
            }
            current = line;
        }
        if (current != null) {
            setText(current.getText());
        }
    }
}
