// Stand-in for the OPPO/HeyTap mobile ad SDK (com.heytap.msp): plain placeholder ads, no network traffic.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The app's own skip view of a splash: the count-down callback gets the seconds left. */
public class SplashSkipView extends FrameLayout {
    private SkipCountDownCallBack callBack;

    public SplashSkipView(Context context) {
        super(context);
    }

    public SplashSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SkipCountDownCallBack {
        void onCountDown(int secondsLeft);
    }

    public void setSkipCountDownCallBack(SkipCountDownCallBack callBack) {
        this.callBack = callBack;
    }

    /** Counts the given time down by the second, telling the callback the seconds left. */
    public void startCountDown(long millis) {
        for (long left = millis; left > 0; left -= 1000) {
            int s = (int) (left / 1000);
            adstub.StandInAds.postDelayed(() -> {
                if (callBack != null) callBack.onCountDown(s);
            }, millis - left);
        }
    }
}
