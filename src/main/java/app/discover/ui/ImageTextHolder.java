/*
 * Binds an image and a title from a LoginRequiredItem into a recycled row. The size comes from the
 * layout, and no placeholder background is set.
 */
package app.discover.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import home.model.LoginRequiredItem;

public class ImageTextHolder extends MultiTypeViewHolder<LoginRequiredItem> {

    private ImageView cover;

    private TextView title;

    public ImageTextHolder(@NonNull View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv);
        title = itemView.findViewById(R.id.tv);
    }

    @Override
    public void bindData(@NonNull LoginRequiredItem multiModel) {

        // Unlike the cover holders, no background is set first, so a recycled view shows nothing
        // behind the loading image.
        GlideImageHelper.loadAvatar(cover, multiModel.getImgUrl());

        title.setText(multiModel.getTitle());
    }
}
