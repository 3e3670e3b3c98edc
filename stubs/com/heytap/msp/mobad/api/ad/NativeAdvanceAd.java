// Stand-in for the OPPO/HeyTap mobile ad SDK (com.heytap.msp): plain placeholder ads, no network traffic.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import adstub.StandInAds;

import java.util.Collections;
import java.util.List;

public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (HtAds.noFill()) listener.onAdFailed(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
            else listener.onAdSuccess(Collections.singletonList(new Data(posId)));
        });
    }

    /** Nothing is held beyond the listener; a stand-in load has no SDK resources to free. */
    public void destroyAd() {
    }

    /** A self-rendered ad: the app lays out its title (network) and text (slot id); no images. */
    private static final class Data implements INativeAdvanceData {
        private final String posId;
        private INativeAdvanceInteractListener listener;
        private boolean valid = true;

        Data(String posId) {
            this.posId = posId;
        }

        @Override
        public String getTitle() {
            return HtAds.NETWORK + " ad";
        }

        @Override
        public String getDesc() {
            return posId;
        }

        /** 3: a single image (none here), so the title and text carry the ad. */
        @Override
        public int getCreativeType() {
            return 3;
        }

        @Override
        public INativeAdFile getLogoFile() {
            return null;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return Collections.emptyList();
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.emptyList();
        }

        @Override
        public boolean isAdValid() {
            return valid;
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener l) {
            listener = l;
        }

        @Override
        public void bindToView(Activity activity, NativeAdvanceContainer container, List<View> clickViews) {
            StandInAds.onShown(container, () -> {
                if (listener != null) listener.onShow();
            });
            for (View v : clickViews) {
                StandInAds.onClick(v, () -> {
                    if (listener != null) listener.onClick();
                });
            }
        }

        @Override
        public void release() {
            valid = false;
            listener = null;
        }
    }
}
