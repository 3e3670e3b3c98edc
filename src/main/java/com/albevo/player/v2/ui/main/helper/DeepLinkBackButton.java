/*
 * Shows a floating back button in a RelativeLayout when a scheme URL carries a "backurl" query
 * parameter whose decoded value starts with one of the registered app schemes. The static list of
 * DeepLinkApp entries supplies each scheme with its label, tracking text, not-installed message
 * and a styling flag. showBackButton parses and decodes the URL, takes the first matching entry,
 * builds the button and keeps it in a static weak reference, so a later call or a successful click
 * can remove it. A click logs a tracking event, then either opens the back URL and removes the
 * button, or shows the not-installed toast.
 */
package com.albevo.player.v2.ui.main.helper;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.AdHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.util4.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class DeepLinkBackButton {
    /**
     * Query parameter of the incoming scheme URL that holds the URL to return to.
     */
    private static final String KEY_BACK_URL = "backurl";

    /**
     * Static, so it tracks at most one button across every root layout; being weak, it does not
     * keep the view alive once its layout is discarded.
     */
    private static WeakReference<TextView> backButtonRef;
    /**
     * Order matters: showBackButton stops at the first entry whose scheme prefixes the back URL.
     */
    private static final List<DeepLinkApp> deepLinkApps = new ArrayList<>();

    static {
        // Each constructor call resolves its string resources right away through AppContext2, so
        // that context must be available when this class is first loaded. The last two entries
        // share all their texts and differ only in scheme.
        deepLinkApps.add(new DeepLinkApp(
                "snssdk1128://",
                R.string.back_to_douyin,
                R.string.back_to_douyin_track,
                R.string.not_install_douyin,
                true));
        deepLinkApps.add(new DeepLinkApp(
                "kwai://",
                R.string.back_to_kuaishou,
                R.string.back_to_kuaishou_track,
                R.string.not_install_kuaishou,
                false));
        deepLinkApps.add(new DeepLinkApp(
                "ksnebula://",
                R.string.back_to_kuaishou,
                R.string.back_to_kuaishou_track,
                R.string.not_install_kuaishou,
                false));
    }

    public static void showBackButton(RelativeLayout root, String schemeUrl) {
        if (StringUtils.isEmpty(schemeUrl)) {
            return;
        }
        Uri uri = Uri.parse(schemeUrl);
        String backUrl = uri.getQueryParameter(KEY_BACK_URL);
        if (StringUtils.isEmpty(backUrl)) {
            return;
        }

        try {
            // getQueryParameter has already decoded the value once, and this decodes it a second
            // time; URLDecoder also turns '+' into a space. "utf-8" is a charset every Java
            // platform supports; a malformed escape leaves the value as decoded once.
            backUrl = URLDecoder.decode(backUrl, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // This context is captured by the click listener and used both to launch the back URL and
        // to show the toast.
        Context context = root.getContext();
        for (DeepLinkApp deepLinkApp : deepLinkApps) {
            if (StringUtils.isNotEmpty(backUrl) && backUrl.startsWith(DeepLinkApp.getSchema(deepLinkApp))) {
                // Removes the previously tracked button before adding the new one, so repeated
                // calls do not stack buttons in the same root.
                removeBackButton(root);
                TextView backButton = createBackButton(context, deepLinkApp);
                // An effectively final copy is needed because backUrl is reassigned above and a
                // lambda can only capture effectively final locals.
                String finalBackUrl = backUrl;
                backButton.setOnClickListener(v -> onBackButtonClicked(deepLinkApp, context, finalBackUrl, root, v));
                root.addView(backButton);

                if (backButtonRef != null) {
                    backButtonRef.clear();
                }
                backButtonRef = new WeakReference<>(backButton);
                // Only the first matching entry gets a button.
                break;
            }
        }
    }

    /**
     * Builds a 27dp-high label anchored to the parent's bottom-start corner, 120dp above the
     * bottom, with two corners rounded to 50dp. The styling flag picks a translucent black fill
     * with the back icon on the left, or an opaque orange fill with the app icon on the right,
     * each with its own padding.
     */
    @NonNull
    private static TextView createBackButton(Context context, DeepLinkApp deepLinkApp) {
        TextView backButton = new TextView(context);
        backButton.setText(DeepLinkApp.getButtonText(deepLinkApp));
        backButton.setTextColor(Color.WHITE);
        // setTextSize(float) takes scaled pixels, so this follows the user's font scale.
        backButton.setTextSize(13);
        backButton.setGravity(Gravity.CENTER_VERTICAL);
        backButton.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .corners(0, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(50), 0)
                .solid(Color.parseColor(DeepLinkApp.isDouyinApp(deepLinkApp) ? "#BF000000" : "#FFFE672E"))
                .build());
        if (DeepLinkApp.isDouyinApp(deepLinkApp)) {
            backButton.setPadding(ScreenUtils.dpToPx(5), 0, ScreenUtils.dpToPx(9), 0);
            Drawable drawable = context.getDrawable(R.drawable.ic_deep_link_back);
            // setCompoundDrawables draws nothing without bounds, unlike the WithIntrinsicBounds
            // variant, so the intrinsic size is set first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            backButton.setCompoundDrawables(drawable, null, null, null);
            backButton.setCompoundDrawablePadding(ScreenUtils.dpToPx(1f));
        } else {
            backButton.setPadding(ScreenUtils.dpToPx(17), 0, ScreenUtils.dpToPx(3), 0);
            Drawable drawable = context.getDrawable(R.drawable.ic_kuaishou);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            backButton.setCompoundDrawables(null, null, drawable, null);
            backButton.setCompoundDrawablePadding(ScreenUtils.dpToPx(4));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dpToPx(27));
        // ALIGN_PARENT_START follows layout direction: the left edge in left-to-right layouts, the
        // right edge in right-to-left ones.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = ScreenUtils.dpToPx(120);
        backButton.setLayoutParams(layoutParams);
        return backButton;
    }

    /**
     * Records the click under the home page title, then asks the PackageManager whether any
     * activity can handle an ACTION_VIEW intent for the back URL. If one can, it is launched and
     * the button removed; if none can, the button stays and the not-installed toast appears.
     */
    private static void onBackButtonClicked(
            DeepLinkApp deepLinkApp,
            Context context,
            String backUrl,
            RelativeLayout root, View v) {
        String text = DeepLinkApp.getTrackText(deepLinkApp);
        TrackHelper.trackPageElement(text, context.getString(R.string.track_home_page_title), "");
        Uri uri = Uri.parse(backUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<?> act = AdHelper.PackageQueryUtils.queryIntentActivities(context.getPackageManager(), intent, 0);
        if (!act.isEmpty()) {
            context.startActivity(intent);
            removeBackButton(root);
        } else {
            ToastUtils.show(context, DeepLinkApp.getNotInstallText(deepLinkApp));
        }
    }

    /**
     * Does nothing when no button is tracked or the view has already been collected; otherwise
     * removes it from root and drops the reference, so the next showBackButton starts fresh.
     */
    private static void removeBackButton(RelativeLayout root) {
        if (backButtonRef != null && backButtonRef.get() != null) {
            root.removeView(backButtonRef.get());
            backButtonRef.clear();
            backButtonRef = null;
        }
    }

    /**
     * Immutable description of one app to return to; the text fields hold strings already resolved
     * from resource ids.
     */
    private static class DeepLinkApp {
        private final String schema;
        private final String buttonText;
        private final String trackText;
        private final String notInstallText;
        private final boolean isDouyin;

        /**
         * The three int parameters are string resource ids, looked up once here.
         */
        private DeepLinkApp(String schema, int buttonText, int trackText, int notInstallText, boolean isDouyin) {
            this.schema = schema;
            this.buttonText = AppContext2.getContext().getString(buttonText);
            this.trackText = AppContext2.getContext().getString(trackText);
            this.notInstallText = AppContext2.getContext().getString(notInstallText);
            this.isDouyin = isDouyin;
        }

        static String getButtonText(DeepLinkApp deepLinkApp) {
            return deepLinkApp.buttonText;
        }

        static boolean isDouyinApp(DeepLinkApp deepLinkApp) {
            return deepLinkApp.isDouyin;
        }

        static String getNotInstallText(DeepLinkApp deepLinkApp) {
            return deepLinkApp.notInstallText;
        }

        static String getSchema(DeepLinkApp deepLinkApp) {
            return deepLinkApp.schema;
        }

        static String getTrackText(DeepLinkApp deepLinkApp) {
            return deepLinkApp.trackText;
        }
    }
}
