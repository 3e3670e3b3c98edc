package timer;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Skip countdown of an ad dialog: shows the seconds left in the skip pill and closes the dialog,
 * the same way a skip click does, when the time is up.
 */
public class AdCountDownTimer extends CountDownTimer {
    public final Dialog dialog;
    public final TextView skipText;

    public AdCountDownTimer(Dialog dialog, long millisInFuture, long countDownInterval, TextView skipText) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
        this.skipText = skipText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        skipText.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        dialog.cancel();
    }
}
