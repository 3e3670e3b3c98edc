/*
 * Binds an official-style comment row: the expandable HTML body from the parent plus a nickname,
 * author or official tag, musician level badge and worn medal. Binding an official comment posts a
 * show_official event on "commentEvents" with the child id. Tapping the medal or the level badge
 * opens its own screen. The body is narrowed by 72 dp, less than the 106 dp used by the plain and
 * reply holders.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.event.EventNames;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.ui.activity.MedalCenterActivity;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.ui.note.musician.MusicianGradeActivity;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import app.color.ResourceUtilsKt;
import app.comment2.ReplyComment;
import app.util4.ScreenUtils;
import util.StringUtils;

public class CommentOfficialHolder extends CommentExpandableHolder<ReplyComment> {
    private TextView nicknameView;
    private TextView authorTagView;
    private TextView officialTagView;
    private TextView medalView;
    private ImageView levelView;

    public CommentOfficialHolder(@NonNull View itemView, int screenWidth) {
        super(itemView, screenWidth);
        nicknameView = itemView.findViewById(R.id.tvNickname);
        authorTagView = itemView.findViewById(R.id.tvIsAuthor);
        officialTagView = itemView.findViewById(R.id.tvIsOfficial);
        medalView = itemView.findViewById(R.id.userMedal);
        levelView = itemView.findViewById(R.id.userLevel);

        medalView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                // The user id comes from the tag set in bindData; a missing or non-String tag
                // opens nothing.
                Object userId = view.getTag();
                if (userId instanceof String) {
                    MedalCenterActivity.startActivity(view.getContext(), (String) userId, ResourceUtilsKt.getStringRes(R.string.track_element_comment));
                }
            }
        });

        levelView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                MusicianGradeActivity.start(view.getContext(), ResourceUtilsKt.getStringRes(R.string.track_element_comment));
            }
        });

        ViewUtils2.setCornerRadius(authorTagView, 2F);
        ViewUtils2.setCornerRadius(officialTagView, 2F);
        // Nickname taps use this class's own onContentClick, not the parent's private one, so they
        // dispatch whether or not the body is expanded.
        nicknameView.setOnClickListener(this::onContentClick);

        int corner = ResourceUtilsKt.dpToPxInt(7F);
        ShapeBuilder.Builder builder = new ShapeBuilder.Builder(0).setStroke(ResourceUtilsKt.dpToPxInt(1F), Color.parseColor("#FF713B"), 0, 0);
        // A 1 dp stroke with 7 dp radii, the last of the four radii at 0.
        medalView.setBackground(builder.setCornerRadii(corner, corner, corner, 0F).build());
    }

    @Override
    public void bindData(@NonNull ReplyComment data) {
        super.bindData(data);
        nicknameView.setText(data.getNickname());
        // Official wins: an author who is also official shows only the official tag.
        authorTagView.setVisibility(data.isAuthor() && !data.isOfficial() ? View.VISIBLE : View.GONE);
        officialTagView.setVisibility(data.isOfficial() ? View.VISIBLE : View.GONE);

        // Posted on every bind of an official comment, so a row scrolled back into view reports
        // again.
        if (data.isOfficial()) {
            LiveMirror.getInstance().post(
                    "commentEvents",
                    new EventNames.CodeRemark(R.string.track_element_comment_show_official, data.getChildId())
            );
        }

        //等级
        String levelUrl = data.getMusicianLevelUrl();
        // Hidden on an empty URL, so a recycled row does not keep the previous badge.
        if (StringUtils.isNotEmpty(levelUrl)) {
            levelView.setVisibility(View.VISIBLE);
            GlideImageHelper.loadAvatar(levelView, levelUrl);
        } else {
            levelView.setVisibility(View.GONE);
        }

        //佩戴的勋章
        String userMedalUrl = data.getUserMedalUrl();
        // Refreshed even when the medal is hidden, keeping medal taps pointed at this row's user.
        medalView.setTag(data.getUserId());
        if (StringUtils.isNotEmpty(userMedalUrl)) {
            medalView.setVisibility(View.VISIBLE);
            medalView.setText(userMedalUrl);
        } else {
            medalView.setVisibility(View.GONE);
        }
    }

    private void onContentClick(View view) {
        dispatchClick(nicknameView, model, getAdapterPosition());
    }

    @Override
    protected int getContentMaxWidth() {
        // Example: if dpToPx(72) returns 216 on a 1080 px screen, the body may be 864 px wide.
        return screenWidth - ScreenUtils.dpToPx(14 + 40 + 12 + 6);
    }
}
