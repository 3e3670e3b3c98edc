// Stand-in for BGATransformersTip (cn.bingoogolapple.transformerstip): a tip that shows one text.
package cn.bingoogolapple.transformerstip;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class SimpleTextTip extends e_2 {
    private final TextView textView;

    public SimpleTextTip(View anchorView) {
        super(anchorView);
        textView = new TextView(anchorView.getContext());
        setTipContent(textView);
    }

    public SimpleTextTip setTextContent(CharSequence text) {
        textView.setText(text);
        return this;
    }

    public SimpleTextTip setTextPaddingDp(int padding) {
        int px = (int) (padding * density);
        textView.setPadding(px, px, px, px);
        return this;
    }

    public SimpleTextTip setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public SimpleTextTip setTextSizeSp(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public SimpleTextTip setTextGravity(int gravity) {
        textView.setGravity(gravity);
        return this;
    }

    public SimpleTextTip setLineSpacingExtraDp(int extra) {
        textView.setLineSpacing(extra * density, 1f);
        return this;
    }
}
