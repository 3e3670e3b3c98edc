/*
 * Shows a floating pet window above other apps and keeps one view of it across showing, hiding and
 * reloading. toggleVisible and scheduleRequest lead into requestData. requestData loads the pet
 * model on a worker and, if its timestamp still matches lastRequestTimestamp, drops the old view
 * and attaches a new one through showPet and attachPetView. The object's fields hold the shared
 * state: the model, the view, the layout params and the in-flight flag. When the view is removed,
 * wmParams keeps its last layout so the next attach reuses that position, and a successful dismiss
 * also hides the floating player.
 */
package com.albevo.player.v2.ui.pet.manager

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.view.inspector.WindowInspector
import app.color.dpToPxInt
import com.albevo.player.mine.profile.business.model.MinePetModel
import com.albevo.player.services.base.AnonymityIdManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.ui.pet.GlobalPetFloatingView
import com.albevo.player.v2.ui.pet.PetLayoutConfig
import com.albevo.player.v2.ui.pet.menu.PetMenu
import com.albevo.player.v2.utils.MainHandler
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager

object DesktopPetManager {
    private const val SOURCE_WEB = "web"
    private val windowManager: WindowManager =
        AppContext2.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var minePetModel: MinePetModel? = null
    private var petView: GlobalPetFloatingView? = null
    /**
     * Replaced by the view's own params on attach, dismiss and getWmParams, so changes made to the
     * view's params carry over when it is added again.
     */
    private var wmParams: WindowManager.LayoutParams = createLayoutParams()
    private var source: String? = null
    /**
     * True while a load runs. It stops toggleVisible from starting a second load and makes
     * scheduleRequest ignore delays under 10 ms; any finishing request clears it, even a stale
     * one.
     */
    private var isRequestData = false
    /**
     * Each new request stamps this value, and a result whose stamp no longer matches is dropped.
     */
    private var lastRequestTimestamp = 0L
    /**
     * Read once when the object is first used, so later changes to the stored value are not seen
     * here. It gates isPetRuleOn and canShowPet.
     */
    private var kyDesktopPetV1 = PersistentManager.getInstance().get(AppConfigPersistent::class.java)
    .getDesktopPetV2()
    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        params.format = PixelFormat.TRANSPARENT
        params.gravity = Gravity.TOP or Gravity.LEFT
        // Both branches keep FLAG_NOT_TOUCH_MODAL, so touches outside the pet pass to the apps
        // below. Only the non-legacy branch also keeps the window from taking focus.
        params.flags = if (ScreenMetrics.useLegacyFlags()) WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL else WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A negative x, together with FLAG_LAYOUT_NO_LIMITS, lets the window sit past the left
        // edge by the inset.
        params.x = -PetLayoutConfig.edgeInset.value()
        // The pet starts near the vertical middle of the screen, raised by 80 dp.
        params.y = ScreenMetrics.getScreenH() / 2 - 80.0f.dpToPxInt()
        return params
    }

    /**
     * Returns at once when there is no model. An existing view is reused, so a new model only
     * shows after petView is cleared, as requestData does.
     */
    private fun attachPetView() {
        if (minePetModel == null) return
        // Skip if the view is still attached to a window
        if (petView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (WindowInspector.getGlobalWindowViews().contains(petView)) {
                return
            }
            if (petView!!.isAttachedToWindow || petView!!.parent != null) {
                return
            }
        }
        if (petView?.layoutParams is WindowManager.LayoutParams) {
            wmParams = petView!!.layoutParams as WindowManager.LayoutParams
        }
        if (petView == null) {
            petView = GlobalPetFloatingView(AppContext2.getAppContext(), minePetModel!!)
        }
        try {
            // The flag is cleared before addView, so it stays cleared even if the add fails.
            PersistentManager.getInstance().get(AppConfigPersistent::class.java)
                .setCatPetOpenFirst(false)
            windowManager.addView(petView, wmParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When either gate fails, nothing is stored, so the previous model and source stay as they
     * were.
     */
    private fun showPet(model: MinePetModel?, source: String? = null) {
        if (!canShowPet()) return
        if (!ScreenMetrics.canDrawOverlays()) return
        minePetModel = model
        this.source = source
        attachPetView()
    }

    fun toggleVisible(isOpen: Boolean): Boolean {
        if (isOpen) {
            if (!canShowPet()) return false
            if (!ScreenMetrics.canDrawOverlays()) return false
            // With no model and no load running, any scheduled load is cancelled and one starts
            // now; the pet appears only when it succeeds. If a load is running while the model is
            // still null, showPet gets null and attachPetView does nothing. In every case the
            // method reports true.
            if (minePetModel == null && !isRequestData) {
                MainHandler.mainHandler.removeCallbacks(requestDataRunnable)
                lastRequestTimestamp = System.currentTimeMillis()
                requestData(lastRequestTimestamp, SOURCE_WEB)
            } else {
                showPet(minePetModel, SOURCE_WEB)
            }
            return true
        }
        return dismiss()
    }

    /**
     * Example: a load starts with stamp 1000, then scheduleRequest sets the stamp to 1300. When
     * the first load returns, 1000 does not equal 1300, so its result is ignored.
     */
    private fun requestData(timestamp: Long, source: String? = null) {
        isRequestData = true
        WorkPoolAgent.getInstance().supply {
            loadMinePetModel()
        }.success { result ->
            isRequestData = false
            // Ignore responses from outdated requests
            if (timestamp != lastRequestTimestamp) return@success
            // The old view is removed and cleared so that attachPetView builds a new one from the
            // new model. An invalid result leaves nothing on screen.
            dismiss()
            petView = null
            if (result.isValid) {
                showPet(result, source)
            }
        }.error {
            isRequestData = false
            false
        }.apply()
    }

    fun getPetView(): GlobalPetFloatingView? {
        return petView
    }

    fun isWebSource(): Boolean {
        return source == SOURCE_WEB
    }

    fun getWmParams(): WindowManager.LayoutParams {
        if (petView?.layoutParams is WindowManager.LayoutParams) {
            wmParams = petView!!.layoutParams as WindowManager.LayoutParams
        }
        return wmParams
    }

    fun dismiss(): Boolean {
        if (petView == null) {
            return false
        }
        try {
            windowManager.removeViewImmediate(petView)
            if (petView?.layoutParams is WindowManager.LayoutParams) {
                wmParams = petView!!.layoutParams as WindowManager.LayoutParams
            }
            FloatingPlayerManager.hide()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun scheduleRequest(delay: Long) {
        // While a load runs, only delays of 10 ms or more reschedule, and the new stamp makes the
        // running load stale. A 5 ms request is ignored, and a 10 ms request replaces the running
        // one.
        if (canShowPet() && (!isRequestData || delay >= 10L)) {
            val handler = MainHandler.mainHandler
            handler.removeCallbacks(requestDataRunnable)
            lastRequestTimestamp = System.currentTimeMillis()
            handler.postDelayed(requestDataRunnable, delay)
        }
    }

    /**
     * Clamps y between half the menu height and the screen height minus 112 dp minus half the menu
     * height. With a 2000 px screen, a 200 px menu and 112 dp at 336 px, the range is 100 to 1564,
     * so a y of 1700 becomes 1564.
     */
    fun updatePosition(wmParams: WindowManager.LayoutParams) {
        var y = wmParams.y
        val size = PetMenu.state
        val minY = size.height / 2
        val maxY = ScreenMetrics.getScreenH() - 112.0f.dpToPxInt() - size.height / 2
        if (y < minY) {
            y = minY
        } else if (y > maxY) {
            y = maxY
        }
        wmParams.y = y
        windowManager.updateViewLayout(petView, wmParams)
    }

    private val requestDataRunnable = Runnable {
        requestLatestData()
    }

    /**
     * Reuses the current stamp, so this run counts unless a newer request stamps first. No source
     * is passed, so isWebSource is false afterwards.
     */
    private fun requestLatestData() {
        requestData(lastRequestTimestamp)
    }

    private fun loadMinePetModel(): MinePetModel {
        return DomainFacade.getInstance().repository.profile.minePetModel
    }

    fun isPetRuleOn(): Boolean {
        return kyDesktopPetV1 == "rule_a"
    }

    fun canShowPet(): Boolean {
        // Same rule as isPetRuleOn, but also off while anonymity mode is enabled.
        return kyDesktopPetV1 == "rule_a" && !AnonymityIdManager.getInstance().isEnabled
    }
}
