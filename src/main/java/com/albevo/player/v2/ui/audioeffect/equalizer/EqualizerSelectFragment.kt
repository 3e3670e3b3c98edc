/*
 * Runs the equalizer screen: a group of band seek bars above a list of equalizer presets drawn
 * from EqualizerHelper. While building the view it listens for "currentAudioEffectChanged" posts
 * and syncs the bands to the current equalizer. After the view exists it asks the presenter for
 * configs, and the presenter's setupRecyclerView callback attaches the adapter and scrolls to the
 * current preset. Moving a band saves the values as the custom equalizer, switches to the custom
 * equalizer if needed, and sends the values to the player.
 */
package com.albevo.player.v2.ui.audioeffect.equalizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.exceptions.ApiException
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager
import com.albevo.player.v2.uicore.BaseFragment
import com.albevo.player.v2.widget.equalizer.EqualizerSeekBar
import com.albevo.player.v2.widget.equalizer.EqualizerSeekGroup
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import equalizer.EqualizerSelectPresenter
import equalizer.EqualizerView
import util.StringUtils
import java.util.Arrays

class EqualizerSelectFragment : BaseFragment(), EqualizerView, EqualizerSeekBar.OnEqualizerChangeListener {
    companion object {
        private const val TAG = "EqualizerSelectFragment"
        /**
         * Shared by every instance for the life of the process, so only the first onViewCreated
         * passes true to requestConfigs; it is then set to false for good.
         */
        private var firstEnterDuringApplication = true
    }

    private lateinit var equalizerSeekGroup: EqualizerSeekGroup
    private lateinit var recyclerView: RecyclerView

    private var equalizerSelectAdapter: EqualizerSelectAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_equalizer_select, container, false)
        equalizerSeekGroup = view.findViewById(R.id.equalizerSeekGroup)
        equalizerSeekGroup.setOnEqualizerChangeListener(this)
        recyclerView = view.findViewById(R.id.recyclerView)
        // This fragment is passed as the observer owner; each post redraws the preset list and
        // resyncs the bands.
        LiveMirror.getInstance().observe(this, "currentAudioEffectChanged", String::class.java) {
            onCurrentAudioEffectChanged(it)
        }
        refreshEqualizerSeekGroup()
        return view
    }

    private fun onCurrentAudioEffectChanged(audioEffectId: String) {
        equalizerSelectAdapter?.notifyDataSetChanged()
        refreshEqualizerSeekGroup()
    }

    private fun refreshEqualizerSeekGroup() {
        // The bands show stored values only when a current equalizer is set and it is not the
        // default; an empty or default equalizer resets them. The third argument tells the group
        // whether the current equalizer is the custom one.
        if (StringUtils.isNotEmpty(EqualizerHelper.currentEqualizer()) && !StringUtils.equals(
                EqualizerHelper.currentEqualizer(),
                AudioEffectManager.defaultEqualizer()
            )
        ) {
            equalizerSeekGroup.applyEqualizer(
                EqualizerHelper.currentEqualizer(),
                EqualizerHelper.customValues(),
                StringUtils.equals(EqualizerHelper.currentEqualizer(), EqualizerHelper.customEqualizer())
            )
        } else {
            equalizerSeekGroup.reset()
        }
    }

    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            ToastUtils.show(context, throwable.message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findPresenter(EqualizerSelectPresenter::class.java).requestConfigs(firstEnterDuringApplication)
        firstEnterDuringApplication = false
    }

    override fun setupRecyclerView() {
        // If the fragment has no context, no adapter is created and no scroll happens.
        val context = context ?: return
        equalizerSelectAdapter = EqualizerSelectAdapter(context)
        recyclerView.adapter = equalizerSelectAdapter

        // forEachIndexed is inline, so the return inside it leaves setupRecyclerView itself; if
        // the current equalizer is at index 3, the list scrolls to 3 and stops. Position 0 is used
        // only when no item's equalizerName matches.
        run {
            EqualizerHelper.equalizers().forEachIndexed { index, item ->
                if (StringUtils.equals(EqualizerHelper.currentEqualizer(), item.equalizerName())) {
                    recyclerView.scrollToPosition(index)
                    return
                }
            }
            recyclerView.scrollToPosition(0)
        }
    }


    /**
     * Called by the seek group when a band moves. The values are saved before the custom equalizer
     * is applied, so the custom equalizer holds the new values when it becomes current.
     */
    override fun onEqualizerChanged() {
        val v = equalizerSeekGroup.bandValues()
        EqualizerHelper.saveCustomValues(v)
        if (!StringUtils.equals(EqualizerHelper.currentEqualizer(), EqualizerHelper.customEqualizer())) {
            AudioEffectManager.applyEffect(EqualizerHelper.customEqualizer())
        }
        PlayerFacade.getInstance().setEffect(v)
        "onEqualizerChange: ${Arrays.toString(v)}"
        // The group is refreshed with the same array that was saved and sent to the player.
        equalizerSeekGroup.updateBands(v)
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(EqualizerSelectPresenter(this))
    }

}
