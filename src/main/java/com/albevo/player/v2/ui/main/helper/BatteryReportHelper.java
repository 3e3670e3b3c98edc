/*
 * Reports the device battery state as a tracking event tied to the bottom tab currently shown.
 * reportBatteryAsync queues runReportTask on a work pool. reportBatteryStatus then looks up the
 * tab's display name in TabManager and, only when one is found, sends an "element_click" event
 * whose remarks carry the string built by getBatteryInfo. getBatteryInfoSafe gives callers the
 * same string, or an empty one when reading it throws.
 */
package com.albevo.player.v2.ui.main.helper;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.albevo.fm.R;
import com.albevo.player.base.manager.TabManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.track.SensorsTracker;
import com.lanrenex.base.worker.WorkPoolAgent;
import ui.tab.TabItem;
import util.ListUtils;
import util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryReportHelper {

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED intent by registering a null receiver. A full
     * battery counts as charging too. Example: level 45 and scale 100 give 4500 / 100f = 45.0,
     * returned as "45.0;" followed by one of two charging-state labels.
     */
    private static String getBatteryInfo() {
        Intent batteryStatus = AppContext2.getContext().registerReceiver(
                null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float batteryPct = level * 100 / (float) scale;
        return String.valueOf(batteryPct).concat(";").concat(isCharging ? "充电中" : "未充电中");
    }

    public static void reportBatteryAsync(String currentTab) {
        WorkPoolAgent.create()
                .task(() -> runReportTask(currentTab))
                .error(BatteryReportHelper::ignoreError)
                .apply();
    }

    /**
     * Only JSONException is caught here; anything else thrown reaches the work-pool task and its
     * ignoreError handler.
     */
    private static void reportBatteryStatus(String currentTab) {
        try {
            List<TabItem> tabItemList = TabManager.getInstance().getTabModels();
            if (ListUtils.isEmpty(tabItemList)) {
                return;
            }
            String title = "";
            // The first tab whose module equals currentTab supplies the title. An empty tab list,
            // no match or an empty name ends without tracking anything.
            for (TabItem item : tabItemList) {
                if (StringUtils.equals(currentTab, item.getModule())) {
                    title = item.getName();
                    break;
                }
            }
            if (StringUtils.isEmpty(title)) {
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_title", title);
            jsonObject.put("remarks", getBatteryInfo());
            jsonObject.put("element_name", AppContext2.getContext().getString(R.string.track_phone_battery));
            SensorsTracker.trackEvent("element_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getBatteryInfoSafe() {
        try {
            return getBatteryInfo();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Wraps the void report in the value-returning task shape the work pool expects, returning
     * null.
     */
    private static Object runReportTask(String currentTab) {
        reportBatteryStatus(currentTab);
        return null;
    }

    /**
     * Error hook of the work-pool task: returns false without using the throwable.
     */
    private static boolean ignoreError(Throwable e) {
        return false;
    }
}
