/*
 * Callbacks DanmuPresenter uses to report results of follow, like, report, delete and voice upload
 * to the UI.
 */
package app.danmu.presenter;

import com.albevo.player.v2.widget.bullet.VoiceBullet;

public interface DanmuView {
    void refreshView();
    void showError(Throwable throwable);
    void showDeleteError(Throwable throwable);
    void onReportSuccess();
    void onDelete();
    void onLikeToggled();
    void showBullet(VoiceBullet bullet);
}
