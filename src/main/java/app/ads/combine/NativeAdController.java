/*
 * Builds an ad card from the model's resource fields and shows it at once as a dialog: an action
 * dialog when the model's template is 2, a native dialog otherwise. When the dialog binds its
 * views, the controller reports exposure once the container is on screen, then attaches touch
 * handlers that report the first click and forward every click. The shown and clicked flags limit
 * exposure and click reporting to once per controller. Dialog callbacks read adListener when they
 * fire, so setCallback supplies the listener they use.
 */
package app.ads.combine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import java.util.ArrayList;
import java.util.List;

import ad.card.AdCardInfo;
import ad.dialog.ActionAdDialog;
import ad.dialog.NativeAdDialog;
import ad.download.AdClickHandler;
import ad.download.ClickReport;
import ad.loader.ResIds;
import ad.report2.AdReportFacade;

import app.ad.callback2.InterstitialAdListener;
import app.ad.model.AdInfo;
import app.ad.model.AdResourceExtra;

import plugin.Plugin;
import util.StringUtils;

/**
 * 原生封装
 */
public final class NativeAdController extends AdClickHandler<AdResourceExtra> implements Plugin {

    /**
     * Set once exposure has been reported; later visibility checks return at once.
     */
    public boolean shown;
    /**
     * Set on the first click so that reportClick runs once, while the listener and handleClick
     * still run on every click.
     */
    public boolean clicked;
    public Dialog dialog;
    public InterstitialAdListener adListener;

    public NativeAdController(AdResourceExtra model) {
        super(model);
        new ArrayList<>().add(model.getResourceUrl());
    }

    /**
     * Touch handler for a single child view under template 2; always returns true to the touch
     * helper.
     */
    private Boolean onViewClick(View view, InterstitialAdListener adListener, ClickReport clickReport) {
        if (!clicked) {
            clicked = true;
            AdReportFacade.reportClick(model, view, clickReport);
        }
        if (adListener != null) {
            adListener.onClick();
        }
        handleClick(view, clickReport);
        return true;
    }

    /**
     * Same flow as onViewClick, but for the whole container, which is the click target for every
     * template other than 2.
     */
    private Boolean onGroupClick(ViewGroup group, InterstitialAdListener adListener, ClickReport clickReport) {
        if (!clicked) {
            clicked = true;
            AdReportFacade.reportClick(model, group, clickReport);
        }
        if (adListener != null) {
            adListener.onClick();
        }
        handleClick(group, clickReport);
        return true;
    }

    @Override
    public void init(Context context) {
        // The card takes its text, icon, tag and image from the model; the resource URL fills both
        // the action text and the image.
        AdCardInfo info = new AdCardInfo();
        info.actionText = model.getResourceUrl();
        info.duration = 2;
        info.title = model.getResourceTitle();
        info.description = model.getResourceDesc();
        // the string is looked up but its value is not used
        AppContext2.getContext().getString(ResIds.StringRes2.iconText);
        info.icon = null;
        info.iconUrl = model.getIconUrl();
        info.tag = model.getAdvertiserCode();
        info.imageUrl = model.getResourceUrl();
        // A video URL is set only when the resource type equals "video"; otherwise the card gets
        // null.
        info.videoUrl = StringUtils.equals(model.getResourceType(), "video") ? model.getResourceUrl() : null;
        if (model.getAdvTemplate() == 2) {
            dialog = new ActionAdDialog(context, info, new ActionAdDialog.ActionCallback() {
                @Override
                public void onBind(@NonNull ViewGroup container, @NonNull List<View> views) {
                    bindClickViews(container, adListener, views);
                }

                @Override
                public void onClose() {
                    adListener.onAdClose();
                }
            });
        } else {
            dialog = new NativeAdDialog(context, info, new NativeAdDialog.NativeCallback() {
                @Override
                public void onBind(@NonNull ViewGroup container, @NonNull List<View> views) {
                    bindClickViews(container, adListener, views);
                }

                @Override
                public void onClose() {
                    adListener.onAdClose();
                }
            });
        }
        dialog.show();
    }

    /**
     * getLocalVisibleRect returns true when any part of the group is visible in its parent chain,
     * so even partial visibility counts as exposure.
     */
    public final void checkVisibleAndReport(ViewGroup viewGroup, InterstitialAdListener adListener) {
        if (shown) {
            return;
        }
        final Rect childOffset = new Rect();
        boolean cv = viewGroup.getLocalVisibleRect(childOffset);
        if (cv) {
            shown = true;
            if (adListener != null) {
                adListener.onShow();
            }
            AdReportFacade.reportExposure(model, viewGroup);
        } else {
            int tagKey = ResIds.StringRes2.layoutListenerTag;
            int listenerKey = ResIds.StringRes2.layoutListenerKey;
            // The pending listener is kept in a view tag, so a repeat call replaces it and at most
            // one retry stays attached to the group.
            if (viewGroup.getTag(tagKey) instanceof View.OnLayoutChangeListener) {
                View.OnLayoutChangeListener oldListener = (View.OnLayoutChangeListener) viewGroup.getTag(tagKey);
                viewGroup.removeOnLayoutChangeListener(oldListener);
            }
            // retry once the layout changes, until the view becomes visible
            View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself and clears the tag before it re-checks, so each
                    // layout pass triggers one check and may install a fresh listener.
                    viewGroup.removeOnLayoutChangeListener(this);
                    viewGroup.setTag(tagKey, null);
                    checkVisibleAndReport(viewGroup, adListener);
                }
            };
            viewGroup.addOnLayoutChangeListener(layoutChangeListener);
            viewGroup.setTag(tagKey, layoutChangeListener);
        }
    }

    public void bindClickViews(ViewGroup container, InterstitialAdListener adListener, List<View> views) {
        // Exposure is checked as soon as the dialog binds its views, before any click handler
        // exists.
        checkVisibleAndReport(container, adListener);
        // Template 2 makes each listed view clickable, and an empty list leaves nothing clickable;
        // other templates make the whole container the click area.
        if (model.getAdvTemplate() == 2) {
            if (!views.isEmpty()) {
                for (View view : views) {
                    ViewAdUtil.setTouchHandler(view, clickReport -> onViewClick(view, adListener, clickReport));
                }
            }
        } else {
            ViewAdUtil.setTouchHandler(container, clickReport -> onGroupClick(container, adListener, clickReport));
        }
    }

    @Override
    public int getVersion() {
        // Returns the model's price as the plugin version.
        return model.getPrice();
    }

    @Override
    public AdInfo getConfig() {
        return model;
    }

    @Override
    public void setCallback(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }
}
