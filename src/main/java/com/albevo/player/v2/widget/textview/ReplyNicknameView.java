package com.albevo.player.v2.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;

/**
 * The "nickname replies to nickname" line of a reply row: two name views (tvNickname and
 * tvReplyNickname) that share one width; when both do not fit, each gets half and is cut with an
 * ellipsis.
 */
public class ReplyNicknameView extends LinearLayout {

    public ReplyNicknameView(Context context) {
        super(context);
    }

    public ReplyNicknameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyNicknameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNicknames(String nickname, String replyNickname, int maxWidth) {
        TextView nicknameView = findViewById(R.id.tvNickname);
        TextView replyNicknameView = findViewById(R.id.tvReplyNickname);
        nicknameView.setText(nickname);
        replyNicknameView.setText(replyNickname);
        float nicknameWidth = nicknameView.getPaint().measureText(nickname == null ? "" : nickname);
        float replyWidth = replyNicknameView.getPaint().measureText(replyNickname == null ? "" : replyNickname);
        int half = Math.max(maxWidth, 0) / 2;
        boolean fits = nicknameWidth + replyWidth <= maxWidth;
        nicknameView.setMaxWidth(fits ? Integer.MAX_VALUE : half);
        replyNicknameView.setMaxWidth(fits ? Integer.MAX_VALUE : half);
        nicknameView.setSingleLine(true);
        replyNicknameView.setSingleLine(true);
        nicknameView.setEllipsize(TextUtils.TruncateAt.END);
        replyNicknameView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
