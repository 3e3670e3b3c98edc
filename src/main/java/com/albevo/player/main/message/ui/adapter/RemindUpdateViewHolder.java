/*
 * Fills one remind row from a PagedModel.UserItem: avatar, nickname, a gender-coloured age pill,
 * city, signature and creation time. Views are looked up once in the constructor and refilled on
 * every bind, and empty fields either hide their view or fall back to a placeholder text.
 */
package com.albevo.player.main.message.ui.adapter;

import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

public class RemindUpdateViewHolder extends SingleViewHolder<PagedModel.UserItem> {

    private final Context context;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView genderAgeView;
    private final TextView positionView;
    private final TextView autographView;
    private final TextView timeView;

    public RemindUpdateViewHolder(@NonNull View itemView) {
        super(itemView);
        // Kept from the item view for drawable and string lookups in bindData.
        this.context = itemView.getContext();
        this.avatarView = itemView.findViewById(R.id.avatar);
        this.nameView = itemView.findViewById(R.id.name);
        this.genderAgeView = itemView.findViewById(R.id.genderAge);
        this.positionView = itemView.findViewById(R.id.position);
        this.autographView = itemView.findViewById(R.id.autograph);
        this.timeView = itemView.findViewById(com.kwad.sdk.R.id.time);
        // Both pills get 7f rounded corners once here. bindData only changes their content and
        // visibility.
        ViewUtils2.setRoundCorner(genderAgeView, 7f);
        ViewUtils2.setRoundCorner(positionView, 7f);
    }

    @Override
    public void bindData(@NonNull PagedModel.UserItem item) {
        GlideImageHelper.loadAvatarWithColor(avatarView, item.getAvatarSmall());
        nameView.setText(item.getNickname());
        int age = item.getAge();
        // An age of zero or less hides the whole pill, so the gender is not shown either, even
        // when it is known.
        if (age <= 0) {
            genderAgeView.setVisibility(View.GONE);
        } else {
            genderAgeView.setVisibility(View.VISIBLE);
            int colorRes;
            Drawable drawable;
            // Gender arrives as a string. "1" and "2" get their own icon and colour, and every
            // other value uses the third pair.
            switch (item.getGender()) {
                case "1":
                    colorRes = Color.parseColor("#FF1EC2FF");
                    drawable = context.getDrawable(R.drawable.ic_seat_detail_male);
                    break;
                case "2":
                    colorRes = Color.parseColor("#FFFF5233");
                    drawable = context.getDrawable(R.drawable.ic_seat_detail_female);
                    break;
                default:
                    colorRes = Color.parseColor("#FFAA7FFF");
                    drawable = context.getDrawable(R.drawable.ic_seat_detail_gender);
                    break;
            }
            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // intrinsic size is applied first. Without it the icon has zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            genderAgeView.setCompoundDrawables(drawable, null, null, null);
            // colorRes holds the parsed colour value itself, which is passed straight to
            // setBackgroundColor.
            genderAgeView.setBackgroundColor(colorRes);
            genderAgeView.setText(String.valueOf(age));
        }

        String location = item.getCity();
        // An empty city hides the location pill, so a reused row does not show the previous user's
        // city.
        if (StringUtils.isEmpty(location)) {
            positionView.setVisibility(View.GONE);
        } else {
            positionView.setVisibility(View.VISIBLE);
            positionView.setText(location);
        }

        CharSequence autograph = item.getSignature();
        // An empty signature falls back to a placeholder string from resources.
        autographView.setText(StringUtils.isEmpty(autograph) ? context.getText(R.string.profile_signature_null_title) : autograph);
        timeView.setText(item.getCreateTime());
    }

}
