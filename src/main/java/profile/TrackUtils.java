package profile;

import com.albevo.player.mine.profile.business.model.ReportReasonModel;

/**
 * The report screen as ReportPresenter fills it: the report reasons, and the default ones.
 */
public interface TrackUtils {
    void showReportReasons(ReportReasonModel model);

    void showDefaultReportReasons(ReportReasonModel model);
}
