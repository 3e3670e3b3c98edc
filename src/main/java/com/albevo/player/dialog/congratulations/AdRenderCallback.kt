/*
 * Connects an ad load's task events to the congratulations dialog's ad slot. A render result
 * either shows the dialog's flAd container and passes the adapter to renderAd, or hides the
 * container. The listener works only on the adapter and dialog it was built with. Only onProgress
 * and onResumed change anything; onCompleted only calls logTag, and every other event is a no-op.
 */
package com.albevo.player.dialog.congratulations

import android.view.View
import app.task.callback.TaskEventListener
import ad.nativead2.BaseNativeAdapter
import elralin.AdEntry
import com.albevo.player.services.base.Logger

class AdRenderCallback(
    private val ad: BaseNativeAdapter<*>,
    private val dialog: CongratulationsDialog
) : TaskEventListener {

    override fun onPending(combineAd: AdEntry<*>?) {

    }

    /**
     * This is the error path: the ad slot is collapsed and the error text is logged.
     */
    override fun onProgress(result: AdEntry<*>?, error: String) {
        dialog.flAd?.visibility = View.GONE
        Logger.log(CongratulationsDialog.logTag(), "onAdRenderError" + error)
    }

    override fun onResumed(iCombineAd: AdEntry<*>) {
        // The ad is shown only when the adapter is ready for the dialog's activity and its
        // material has an adType other than 0 or 1. Every other case falls through to the
        // hide-and-destroy path below. requireActivity needs the dialog to be attached.
        if (ad.isReady(dialog.requireActivity())) {
            val material = ad.material
            if (material != null && material.adType != 0 && material.adType != 1) {
                CongratulationsDialog.logTag()
                // Summary text is evaluated but not logged
                "load: 渲染完成...：${dialog.model.count}, ${ad.material?.title},${ad.material?.description}"

                dialog.flAd?.visibility = View.VISIBLE
                dialog.renderAd(ad)
                return
            }
        }
        Logger.log(
            CongratulationsDialog.logTag(),
            "onAdRenderSucceed but material type is ${ad.material?.adType}"
        )

        dialog.flAd?.visibility = View.GONE
        // The adapter is released once it will not be shown, so renderAd is never reached for it.
        ad.onDestroy()
    }

    override fun onCompleted(wrapper: AdEntry<*>) {
        CongratulationsDialog.logTag()
    }

    override fun onCancelled(entry: AdEntry<*>?) {}

    override fun onFailed(entry: AdEntry<*>?, message: String?) {}

    override fun onPaused(entry: AdEntry<*>?) {}

    override fun onStarted(entry: AdEntry<*>?) {}

    override fun onRetrying(entry: AdEntry<*>?) {}

    override fun onSkipped(entry: AdEntry<*>?) {}

    override fun onRemoved(entry: AdEntry<*>?) {}
}
