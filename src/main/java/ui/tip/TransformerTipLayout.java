/*
 * A RelativeLayout whose background is an a_2 drawable built from its context and XML attributes;
 * the constructor passes this layout to the drawable's b method before setting it. The
 * two-argument constructor uses a defStyleAttr of 0.
 */
package ui.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.bingoogolapple.transformerstip.a_2;

public class TransformerTipLayout extends RelativeLayout {

    public TransformerTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformerTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a_2 tipDrawable = new a_2(context, attrs);
        tipDrawable.b(this);
        setBackground(tipDrawable);
    }
}
