/*
 * Adapts an AdResourceExtraAlt model to NativeAd2 so it can be shown as a native feed ad.
 * bindAdView checks exposure first, then routes the container's click reports through
 * onContainerClick. The exposed and clicked flags make the exposure report and the click report
 * fire at most once per instance, while listener onClick and handleClick run on every click.
 */
package ad.feed2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import ad.download.AdClickHandler;
import ad.download.ClickReport;
import ad.loader.ResIds;
import ad.report2.AdReportFacade;
import app.ad.callback2.AdListener2;
import app.ad.model.AdInfo;
import app.ad.model.AdResourceExtraAlt;
import app.ads4.NativeAd2;

import com.albevo.combine.utils.ViewAdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NativeFeedAd extends AdClickHandler<AdResourceExtraAlt> implements NativeAd2 {
    public boolean exposed;
    public boolean clicked;
    public final int imageMode;
    /**
     * Holds only the model's resource URL, added in the constructor; getImageList hands out this
     * same list object.
     */
    public final List<String> imageList = new ArrayList<>();

    public NativeFeedAd(AdResourceExtraAlt model) {
        super(model);
        this.imageMode = 1;
        this.imageList.add(model.getResourceUrl());
    }

    @Override
    public AdInfo getAdInfo() {
        return model;
    }

    @Override
    public String getTitle() {
        return model.getResourceTitle();
    }

    @Override
    public String getDescription() {
        return model.getResourceDesc();
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getIcon() {
        return model.getIconUrl();
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public List<String> getImageList() {
        return imageList;
    }

    @Override
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    @Override
    public int getPlatform() {
        return model.getPrice();
    }

    @Override
    public int getTemplateType() {
        return model.getAdvTemplate();
    }

    @Override
    public void bindAdView(ViewGroup container, AdListener2 listener) {
        checkExposure(container, listener);
        ViewAdUtil.setTouchHandler(container,  report -> onContainerClick(container, listener, report));
    }

    /**
     * Reports exposure once getLocalVisibleRect finds part of the container visible; until then it
     * re-runs on each layout change of the container.
     */
    public final void checkExposure(ViewGroup container, AdListener2 listener) {
        if (exposed) {
            return;
        }
        Rect rect = new Rect();
        if (container.getLocalVisibleRect(rect)) {
            // Set before the listener and the report run, so any later call returns at once.
            exposed = true;
            if (listener != null) {
                listener.onShow();
            }
            AdReportFacade.reportExposure(model, container);
        } else {
            // not visible yet: retry on the next layout pass
            if (container.getTag(ResIds.StringRes2.layoutListenerTag) instanceof View.OnLayoutChangeListener) {
                // Removes a retry listener left by an earlier failed check, so the tag keeps at
                // most one attached per container.
                container.removeOnLayoutChangeListener((View.OnLayoutChangeListener) container.getTag(ResIds.StringRes2.layoutListenerTag));
            }
            View.OnLayoutChangeListener listenerWrapper = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing itself and clearing the tag before retrying means each layout pass
                    // triggers one check; a new listener is added only if the container is still
                    // not visible.
                    container.removeOnLayoutChangeListener(this);
                    container.setTag(ResIds.StringRes2.layoutListenerTag, null);
                    checkExposure(container, listener);
                }
            };
            container.addOnLayoutChangeListener(listenerWrapper);
            container.setTag(ResIds.StringRes2.layoutListenerTag, listenerWrapper);
        }
    }

    private Boolean onContainerClick(ViewGroup container, AdListener2 listener, ClickReport clickReport) {
        if (!clicked) {
            clicked = true;
            AdReportFacade.reportClick(model, container, clickReport);
        }
        if (listener != null) {
            listener.onClick();
        }
        handleClick(container, clickReport);
        // Always returns true to the touch handler.
        return true;
    }

}
