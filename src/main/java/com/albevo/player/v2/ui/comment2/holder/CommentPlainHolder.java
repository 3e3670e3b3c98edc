/*
 * Binds a regular comment row: the expandable HTML body from the parent plus a nickname, author or
 * official tag, musician level badge and worn medal. The medal opens the user's medal center and
 * the level badge opens the grade screen. Unlike the official holder, it posts no show event when
 * binding.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.ui.activity.MedalCenterActivity;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.ui.note.musician.MusicianGradeActivity;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import app.color.ResourceUtilsKt;
import app.comment2.ReplyComment;
import app.util4.ScreenUtils;
import util.StringUtils;

public class CommentPlainHolder extends CommentExpandableHolder<ReplyComment> {
    private TextView nicknameView;
    private TextView authorTagView;
    private TextView officialTagView;
    private TextView medalView;
    private ImageView levelView;

    public CommentPlainHolder(@NonNull View itemView, int screenWidth) {
        super(itemView, screenWidth);
        nicknameView = itemView.findViewById(R.id.tvNickname);
        authorTagView = itemView.findViewById(R.id.tvIsAuthor);
        officialTagView = itemView.findViewById(R.id.tvIsOfficial);
        medalView = itemView.findViewById(R.id.userMedal);
        levelView = itemView.findViewById(R.id.userLevel);
        ViewUtils2.setCornerRadius(authorTagView, 2F);
        ViewUtils2.setCornerRadius(officialTagView, 2F);
        // Nickname taps use this class's onContentClick, which dispatches the nickname view
        // whether or not the body is expanded.
        nicknameView.setOnClickListener(this::onContentClick);

        int corner = ResourceUtilsKt.dpToPxInt(7F);
        ShapeBuilder.Builder builder = new ShapeBuilder.Builder(0).setStroke(ResourceUtilsKt.dpToPxInt(1F), Color.parseColor("#FF713B"), 0, 0);
        // A 1 dp stroke with 7 dp radii, the last radius at 0.
        medalView.setBackground(builder.setCornerRadii(corner, corner, corner, 0F).build());
        medalView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                Object userId = view.getTag();
                // Only a String tag, set from the comment's user id in bindData, opens the medal
                // center; before any bind the tap does nothing.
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
    }

    @Override
    public void bindData(@NonNull ReplyComment data) {
        super.bindData(data);
        nicknameView.setText(data.getNickname());
        // The author tag hides for official comments, so at most one of the two tags shows.
        authorTagView.setVisibility(data.isAuthor() && !data.isOfficial() ? View.VISIBLE : View.GONE);
        officialTagView.setVisibility(data.isOfficial() ? View.VISIBLE : View.GONE);
        //等级
        String levelUrl = data.getMusicianLevelUrl();
        // Hidden on an empty URL, so recycled rows drop the previous badge.
        if (StringUtils.isNotEmpty(levelUrl)) {
            levelView.setVisibility(View.VISIBLE);
            GlideImageHelper.loadAvatar(levelView, levelUrl);
        } else {
            levelView.setVisibility(View.GONE);
        }

        //佩戴的勋章
        String userMedalUrl = data.getUserMedalUrl();
        // Written even when the medal is hidden, so the tag never points at a previous row's user.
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
        // Reserves 106 dp; e.g. on a 1080 px screen where dpToPx(106) is 318, the body gets 762
        // px.
        return screenWidth - ScreenUtils.dpToPx(14 + 40 + 12 + 40);
    }
}
