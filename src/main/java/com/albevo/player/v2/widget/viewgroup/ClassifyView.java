/*
 * A RelativeLayout that inflates a label layout holding an optional image and a text view. The
 * image stays hidden until loadImage receives a usable URL, and setText writes straight to the
 * text view.
 */
package com.albevo.player.v2.widget.viewgroup;

import util.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideUtils;

public class ClassifyView extends RelativeLayout {

    public ClassifyView(Context context) {
        this(context, null);
    }

    public ClassifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private Context context;
    private ImageView imageView;
    private TextView textView;

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly to it, so the
        // findViewById calls below search those children.
        LayoutInflater.from(context).inflate(R.layout.w_view_classify, this);
        imageView = findViewById(R.id.hot);
        imageView.setVisibility(GONE);
        textView = findViewById(com.kwad.sdk.R.id.text);
    }
    /**
     * When StringUtils.isNotEmpty rejects the URL, the image is hidden. Otherwise the image is
     * made visible at once, and its bitmap is replaced only when Glide delivers the decoded image,
     * so any earlier bitmap stays on screen until then.
     */
    public void loadImage(String url) {
        if (StringUtils.isNotEmpty(url)) {
            imageView.setVisibility(VISIBLE);
            GlideUtils.withView(imageView)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }
                    });
        }else {
            imageView.setVisibility(GONE);
        }
    }

    public void setText(String text) {
        this.textView.setText(text);
    }
}
