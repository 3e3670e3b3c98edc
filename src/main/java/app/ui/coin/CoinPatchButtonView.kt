/*
 * A compound button that inflates its own layout into this LinearLayout. It then fills the
 * play-count text and the patch image from the CoinPatchButtonView styled attributes set in XML.
 */
package app.ui.coin

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.albevo.fm.R

class CoinPatchButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val patchImage: ImageView
    private val playCountText: TextView

    init {

        LayoutInflater.from(context).inflate(R.layout.view_coin_patch_button, this)

        patchImage = findViewById(R.id.ivPatch)
        playCountText = findViewById(R.id.tvPlayCount)

        // If the text attribute is missing, the label gets null text; if the image attribute is
        // missing, it falls back to icon_patch_seven_days.
        val typedArray =
            context.obtainStyledAttributes(attrs, com.albevo.player.R.styleable.CoinPatchButtonView)

        // 索引 0：文字，索引 1：图片资源
        playCountText.text = typedArray.getString(0)
        // The resource is decoded into a bitmap, so it must be a bitmap image; decodeResource
        // returns null for types it cannot decode, such as vector XML.
        patchImage.setImageBitmap(
            BitmapFactory.decodeResource(
                context.resources,
                typedArray.getResourceId(
                    1,
                    R.drawable.icon_patch_seven_days
                )
            )
        )
        // Recycled once both values are read; the typed array must not be used after this.
        typedArray.recycle()
    }
}
