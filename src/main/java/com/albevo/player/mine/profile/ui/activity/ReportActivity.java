package com.albevo.player.mine.profile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.ReportReasonModel;
import com.albevo.player.mine.profile.helper.ReportDialogRoute;
import com.albevo.player.mine.profile.presenter.ReportPresenter;
import com.albevo.player.v2.business.ugc.UgcRepository;
import com.albevo.player.v2.repository.report.ReportReason;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import profile.TrackUtils;

/**
 * Reports a user, a work or another item ("/dialog/report"): lists the reasons for the report
 * type and sends the chosen one with the reported code (a user to /ReportV1/User, a comment to
 * /ReportV1/Comment, anything else to /ReportV1/report).
 */
public class ReportActivity extends BaseActivity implements TrackUtils {

    private final List<ReportReason.ReportReasonItem> reasons = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private int reportType;
    private String reportCode;

    public static void start(Context context, int reportType, String reportCode) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(ReportDialogRoute.KEY_REPORT_TYPE, reportType);
        intent.putExtra(ReportDialogRoute.KEY_REPORT_CODE, reportCode);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new ReportPresenter(this)};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportType = getIntent().getIntExtra(ReportDialogRoute.KEY_REPORT_TYPE, 0);
        reportCode = getIntent().getStringExtra(ReportDialogRoute.KEY_REPORT_CODE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button submit = new Button(this);
        submit.setText(R.string.confirm);
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
        setContentView(root);
        findPresenter(ReportPresenter.class).loadReportReasons();
        findPresenter(ReportPresenter.class).loadDefaultReportReasons();
    }

    @Override
    public void showReportReasons(ReportReasonModel model) {
        showReasons(model);
    }

    @Override
    public void showDefaultReportReasons(ReportReasonModel model) {
        showReasons(model);
    }

    private void showReasons(ReportReasonModel model) {
        List<ReportReason.ReportReasonItem> items = reasonsOf(model);
        if (items == null || items.isEmpty()) {
            return;
        }
        reasons.clear();
        reasons.addAll(items);
        adapter.clear();
        for (ReportReason.ReportReasonItem item : items) {
            adapter.add(item.getText());
        }
    }

    /**
     * The callers' types: 1 a user (profile), 2 a comment, 4 a song, 5 a video (share sheet,
     * video detail), 6 a danmu. No caller passes 3 or 7; they read the playlists' reasons.
     */
    private List<ReportReason.ReportReasonItem> reasonsOf(ReportReasonModel model) {
        switch (reportType) {
            case ReportDialogRoute.TYPE_A:
                return model.getUser();
            case ReportDialogRoute.TYPE_B:
                return model.getWorkerComment();
            case ReportDialogRoute.TYPE_E:
                return model.getUserPlaylist();
            case ReportDialogRoute.TYPE_D:
                return model.getMusic();
            case ReportDialogRoute.TYPE_C:
                return model.getVideo();
            case ReportDialogRoute.TYPE_G:
                return model.getDanmu();
            case ReportDialogRoute.TYPE_F:
                return model.getOfficialPlaylist();
            default:
                return model.getListenRoom();
        }
    }

    private void submit() {
        int position = listView.getCheckedItemPosition();
        if (position < 0 || position >= reasons.size()) {
            return;
        }
        ReportReason.ReportReasonItem item = reasons.get(position);
        WorkPoolAgent.getInstance().submit(() -> {
            UgcRepository ugc = DomainFacade.getInstance().getBusinessManager().getUgcBusiness();
            if (reportType == ReportDialogRoute.TYPE_A) {
                ugc.updateUserContent(reportCode, item.getType(), item.getText());
            } else if (reportType == ReportDialogRoute.TYPE_B) {
                ugc.submitReport(reportCode, item.getType(), item.getText());
            } else {
                // any other item: its code as outer_id, the route's type as report_type, the reason's as type
                ugc.submitFeedback(reportCode, item.getType(), null, null, String.valueOf(reportType),
                        item.getText(), null, null, null);
            }
            return null;
        }).onSuccess(result -> {
            ToastUtils.show(this, R.string.report_success);
            finish();
        }).apply();
    }
}
