/*
 * Shows a dialog where a recorded vocal is lined up against an accompaniment, previewed, and mixed
 * into one file. start() puts a MusicItem in the arguments. onViewCreated reads it, binds the
 * views and asks AudioSyncPresent to prepare the two files cached under cacheDir/followSing. The
 * presenter calls back through the SingAudioControl methods to push duration, position and playing
 * state, and it reads volumes, seek position and vocal offset from the seek bars and the scale
 * view. Generating builds an AudioMixer session that writes final_max.m4a; on completion it posts
 * a PublishEvent under "onFollowSingPublish", and this fragment observes that same key to dismiss
 * itself.
 */
package com.albevo.player.main.sing.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.hpmusic.media.base.AudioMixer
import com.hpmusic.media.recorder.RecorderConstants
import com.albevo.fm.R
import com.albevo.player.dialog.AgreementDialog2
import com.albevo.player.dialog.LoadingDialog
import com.albevo.player.main.sing.business.model.PublishEvent
import com.albevo.player.main.sing.presenter.AudioSyncPresent
import com.albevo.player.services.base.AppContext2
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.DateTimeUtils
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.albevo.player.v2.utils.helper.HeadsetHelper
import com.albevo.player.v2.widget.acapella.FollowSingAvatarView
import com.albevo.player.v2.widget.acapella.FollowSingScaleView
import com.albevo.player.v2.widget.lrc.LrcViewGroup
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter as BasePresenter
import app.view.SingAudioControl
import app.util4.ScreenUtils
import util.StringUtils
import java.util.concurrent.atomic.AtomicBoolean

class FollowSingGenerateFragment : BaseDialogFragment(), SingAudioControl,
    View.OnClickListener, FollowSingScaleView.OnProgressListener {

    companion object {

        /**
         * Bundle key that start() writes the serialized MusicItem under and loadArguments reads it
         * back from.
         */
        private const val KEY_DATA = "data"

        /**
         * Builds the dialog with the item in its arguments, then shows it; the item goes through
         * putSerializable, so it travels as a Serializable.
         */
        fun start(
            context: Context,
            feedModel: MusicItem
        ) {
            val dialog = FollowSingGenerateFragment()
            dialog.setArguments(Bundle().also { it.putSerializable(KEY_DATA, feedModel) })
            dialog.showDialog(context)
        }
    }

    private lateinit var ivBackground: ImageView
    private lateinit var lrcGroup: LrcViewGroup
    private lateinit var ivCover: FollowSingAvatarView
    private lateinit var ivPlay: ImageView
    private lateinit var tvTimeStart: TextView
    private lateinit var tvTimeEnd: TextView
    private lateinit var skTime: SeekBar
    private lateinit var skVolume: SeekBar
    private lateinit var skVoice: SeekBar
    private lateinit var scaleView: FollowSingScaleView
    private lateinit var tvTips: TextView
    private lateinit var tvGenerate: TextView
    private lateinit var tvClose: TextView

    /**
     * Passed to AudioMixer.mix in generateMix and set to true in onDestroy; nothing resets it, so
     * it only ever goes from false to true for one fragment instance.
     */
    private val isMixExitRequested: AtomicBoolean = AtomicBoolean(false)

    private var feedModel: MusicItem? = null

    /**
     * Extra multiplier on the voice track's mix volume; it stays 1.0 unless setVoiceVolume
     * replaces it.
     */
    private var singVolumeScaleRatio: Float = 1.0f

    /**
     * Track length reported through setAccompanyOffset; publishMix divides it by 1000 to get
     * seconds. Until it is set it is 0, so applyPosition divides a float by zero: position 0 gives
     * NaN, which toInt turns into 0, and a positive position gives Infinity, which toInt turns
     * into Int.MAX_VALUE before SeekBar clamps it to its max.
     */
    private var duration: Int = 0

    private var loadingDialog: LoadingDialog? = null

    /**
     * The only presenter; every findPresenter(AudioSyncPresent::class.java) call below depends on
     * it being created here.
     */
    override fun createPresenters(): Array<BasePresenter> {
        return arrayOf(AudioSyncPresent(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_follow_sing_generate, container, false)
    }

    /**
     * Arguments are read first so initViews can use feedModel, and views are bound before
     * initViews touches them. When the item is missing, a dismiss is requested but the remaining
     * setup still runs. The headset exclusion added here is removed again in onDestroy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments
        loadArguments(arguments)
        findViews(view)
        initViews()
        HeadsetHelper.getInstance().addExcludedPage(this::class.java.name)
    }

    private fun loadArguments(bundle: Bundle?) {
        // A missing bundle or key gives null; a value of another type would make the cast throw.
        val feed = bundle?.getSerializable(KEY_DATA) as MusicItem?
        feedModel = feed

        if (feedModel == null) {
            ToastUtils.show(requireContext(), getString(R.string.user_id_is_empty))
            dismissAllowingStateLoss()
        }
    }

    private fun findViews(view: View) {
        tvClose = view.findViewById<TextView>(R.id.tv_close)!!
        tvTips = view.findViewById<TextView>(R.id.tv_tips)!!
        tvGenerate = view.findViewById<TextView>(R.id.tv_generate)!!
        ivCover = view.findViewById<FollowSingAvatarView>(R.id.iv_cover)!!
        scaleView = view.findViewById<FollowSingScaleView>(R.id.scale_view)!!
        skVoice = view.findViewById<SeekBar>(R.id.sk_voice)!!
        skVolume = view.findViewById<SeekBar>(R.id.sk_volume)!!
        skTime = view.findViewById<SeekBar>(R.id.sk_time)!!
        tvTimeStart = view.findViewById<TextView>(R.id.tv_time_start)!!
        tvTimeEnd = view.findViewById<TextView>(R.id.tv_time_end)!!
        ivPlay = view.findViewById<ImageView>(R.id.iv_play)!!
        lrcGroup = view.findViewById<LrcViewGroup>(R.id.lrc_group)!!
        ivBackground = view.findViewById<ImageView>(R.id.iv_background)!!
        val ivPre = view.findViewById<View>(R.id.iv_pre)!!
        val ivNext = view.findViewById<View>(R.id.iv_next)!!
        ivPre.setOnClickListener(this)
        ivNext.setOnClickListener(this)
        tvClose.setOnClickListener(this)
        ivPlay.setOnClickListener(this)
        tvGenerate.setOnClickListener(this)
        scaleView.setOnProgress(this)
        view.findViewById<View>(R.id.volume)!!
            .setBackground(ColorDrawable(Color.TRANSPARENT))
        // Semi-transparent black panel with only the top two corners rounded, at 17dp.
        view.findViewById<View>(R.id.view_background)!!.setBackground(
            ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(17f).toFloat(), ScreenUtils.dpToPx(17f).toFloat(), 0f, 0f)
                .solidColor(Color.parseColor("#80000000")).build()
        )
        ivBackground.setBackground(
            ShapeBuilder.Builder(0).radius(
                ScreenUtils.dpToPx(20f).toFloat(), ScreenUtils.dpToPx(20f).toFloat(), 0f,
                0f
            ).solidColor(Color.WHITE).build()
        )
        tvGenerate.background = ShapeBuilder.Builder(0).solidColor(Color.parseColor("#FA4123")).cornerRadius(
            ScreenUtils.dpToPx(25f).toFloat()
        ).build()
        tvClose.setBackground(
            ShapeBuilder.Builder(1)
                .solidColor(Color.parseColor("#80000000")).build()
        )

        // skVoice sets the accompaniment level (see getAccompanyVolume). That is why a drag calls
        // seekBackTrack and the tracking event carries the accompaniment remark.
        skVoice.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags are forwarded; progress set from code does not reach the
                // presenter.
                if (fromUser) {
                    findPresenter(AudioSyncPresent::class.java).seekBackTrack()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                trackEvent(R.string.track_element_follow_sing_voice, R.string.track_remarks_follow_sing_accompaniment)
            }
        })
        // skVolume sets the vocal level that getVoiceVolume reads, so a drag calls seekFrontTrack.
        skVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    findPresenter(AudioSyncPresent::class.java).seekFrontTrack()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                trackEvent(R.string.track_element_follow_sing_voice, R.string.track_remarks_follow_sing_sound)
            }
        })

        // The time bar is treated as a percentage of duration by applyPosition and getPitchShift.
        // applyPosition updates it with fromUser false, so playback updates do not loop back into
        // seekToStart.
        skTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    findPresenter(AudioSyncPresent::class.java).seekToStart()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        val dialog = dialog
        // Only the key-up of Back is consumed and opens the confirmation, which replaces the
        // dialog's default Back handling; any other key returns false.
        dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    showExitDialog()
                    return@setOnKeyListener true
                }
            }
            false
        }

        // Listens on the same key that publishMix posts, so a finished mix closes this dialog; any
        // other post on that key closes it too.
        LiveMirror.instance()
            .observe(this, "onFollowSingPublish", PublishEvent::class.java) { event ->
                dismissOnPublish(event)
            }
    }

    override fun onClick(v: View) {
        val id: Int = v.getId()
        if (id == R.id.tv_close) {
            showExitDialog()
        } else if (id == R.id.iv_play) {
            findPresenter(AudioSyncPresent::class.java).togglePlay()
        } else if (id == R.id.tv_generate) {
            trackEvent(R.string.track_element_follow_sing_publish, 0)
            generateMix()
        } else if (id == R.id.iv_pre) {
            // Steps the vocal offset one notch; each notch is worth 50 in getReverbLevel and in
            // the tip text.
            scaleView.setProgress(scaleView.getProgress() - 1)
        } else if (id == R.id.iv_next) {
            scaleView.setProgress(scaleView.getProgress() + 1)
        }
    }

    /**
     * Only the confirm button dismisses this fragment; the cancel button runs the empty
     * onBackCancel.
     */
    fun showExitDialog() {
        val dialog = AgreementDialog2(
            requireContext(),
            { view ->
                onBackCancel(view)
            },
            { view ->
                // 退出弹窗
                onBackConfirm(view)
            })

        dialog.setContentCenter(true)
        dialog.setTexts(
            getString(R.string.follow_sing_generate_back_title),
            getString(R.string.follow_sing_generate_back_content),
            getString(R.string.follow_sing_generate_back_cancel),
            getString(R.string.follow_sing_generate_back_sure)
        )
        dialog.show()
    }

    private fun onBackCancel(view: View) {
    }

    private fun onBackConfirm(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Lyrics load from lrcUrl when it is non-empty, otherwise from lrcWord. The blurred background
     * uses the video cover for video items, or the feed cover when galleryUrls is empty; otherwise
     * nothing is loaded. The files are prepared even when feedModel is null.
     */
    private fun initViews() {
        val feed = feedModel
        if (feed != null) {
            ivCover.setFeedModel(feed)
            lrcGroup.setLrcStyle(3)
            lrcGroup.resetAndLoad(
                requireContext(),
                if (StringUtils.isEmpty(feed.lrcUrl)) feed.lrcWord else feed.lrcUrl
            )
            if (feed.hasVideoUrl()) {
                GlideImageHelper.loadBlurWithCorners(
                    ivBackground,
                    feed.videoCover,
                    ScreenUtils.dpToPx(21f).toFloat(),
                    true,
                    true,
                    false,
                    false
                )
            } else if (StringUtils.isEmpty(feed.galleryUrls)) {
                GlideImageHelper.loadBlurWithCorners(
                    ivBackground,
                    feed.feedCover,
                    ScreenUtils.dpToPx(21f).toFloat(),
                    true,
                    true,
                    false,
                    false
                )
            }
        }
        // These are the same two paths that generateMix later feeds to the mixer as the back and
        // front tracks.
        saveMixFiles(
            requireActivity().cacheDir.toString() + "/followSing/accompaniment.mp3",
            requireActivity().cacheDir.toString() + "/followSing/record.wav"
        )
    }

    private fun saveMixFiles(back: String, front: String) {
        // Posted to the view's queue, so prepare runs after onViewCreated has returned instead of
        // during it.
        tvTips.post(Runnable {
            val present =
                findPresenter(AudioSyncPresent::class.java)
            present.prepare(back, front)
        })
    }

    /**
     * Wrapped in runOnUiThread so callers on any thread can update the views; the value becomes
     * duration and the end-time label.
     */
    override fun setAccompanyOffset(duration: Int) {
        activity?.runOnUiThread {
            applyDuration(duration)
        }
    }

    private fun applyDuration(offset: Int) {
        duration = offset
        tvTimeEnd.text = DateTimeUtils.minuteSecondFormat.format(offset)
    }

    /**
     * Maps the bar to a gain assuming a maximum of 100: progress 80 gives 0.8.
     */
    override fun getAccompanyVolume(): Float {
        return skVoice.progress.toFloat() / 100f
    }

    override fun getVoiceVolume(): Float {
        return skVolume.progress.toFloat() / 100
    }

    /**
     * Receives the play position, which moves the start-time label and the time bar.
     */
    override fun setPitchShift(position: Int) {
        // 播放进度
        activity?.runOnUiThread {
            applyPosition(position)
        }
    }

    private fun applyPosition(pitch: Int) {
        tvTimeStart.text = DateTimeUtils.minuteSecondFormat.format(pitch)
        // Example: position 30000 with duration 120000 gives progress 25.
        skTime.progress = (pitch.toFloat() * 100f / duration).toInt()
    }

    override fun getPitchShift(): Int {
        // The inverse of applyPosition: progress 25 with duration 120000 gives 30000.
        return (skTime.progress.toFloat() / 100f * duration).toInt()
    }

    /**
     * Receives the playing state; it updates both the avatar animation state and the play/pause
     * icon.
     */
    override fun setMonitorEnabled(playing: Boolean) {
        activity?.runOnUiThread {
            ivCover.setPlaying(playing)
            applyPlayIcon(playing)
        }
    }

    private fun applyPlayIcon(playing: Boolean) {
        ivPlay.setImageResource(if (playing) R.drawable.icon_follow_sing_pause else R.drawable.icon_follow_sing_play)
    }

    override fun setVoiceVolume(volumeScaleRatio: Float) {
        this.singVolumeScaleRatio = volumeScaleRatio
    }

    /**
     * Receives the playback position and moves the lyrics to it.
     */
    override fun setReverbLevel(position: Int) {
        // 播放位置
        activity?.runOnUiThread {
            applyLrcProgress(position)
        }
    }

    override fun getReverbLevel(): Int {
        // Offset in scale steps times 50: step -2 gives -100, step 3 gives 150. The same factor is
        // used in the tip text in onProgress.
        return 50 * scaleView.getProgress()
    }

    override fun isDraggable(): Boolean {
        return false
    }

    override fun getContentHeight(): Int {
        // Real screen height minus 113dp.
        return ScreenUtils.getRealHeight(requireContext()) - ScreenUtils.dpToPx(113f).toInt()
    }

    private fun applyLrcProgress(levelIndex: Int) {
        lrcGroup.setPosition(levelIndex)
    }

    /**
     * The volumes and the offset are read from the controls at the moment Generate is pressed. A
     * false return from mix() is handled the same way as onError.
     */
    private fun generateMix() {
        showLoading(true, false)
        val mix = AudioMixer()
        val session = mix.createSession()
        val back = mix.addTrack(
            session,
            requireActivity().cacheDir.toString() + "/followSing/accompaniment.mp3"
        )
        val front: Int = mix.addTrack(
            session, requireActivity().cacheDir.toString() + "/followSing/" + "record.wav"
        )
        mix.setOption(session, RecorderConstants.KEY_BITRATE, 192000)
        val audioInfo: AudioMixer.AudioInfo? = AudioMixer.loadAudioInfo(
            requireActivity().cacheDir.toString() + "/followSing/" + "record.wav"
        )
        // Extra lead-in given to the accompaniment; it stays 0 unless the vocal offset is
        // positive.
        var delay: Long = 0
        // Without readable info or with a zero duration, no trimming is applied and both tracks
        // mix whole. Example: step 2 gives 100 * 1000 = 100000, so the voice is trimmed from
        // 100000 to 100000 + duration, delay becomes 100000, and the accompaniment is trimmed from
        // 0 to 100000 + duration. Step -2 gives -100000, so the voice gets setRange from 100000
        // over its duration, and the accompaniment is trimmed to that duration alone.
        if (audioInfo != null && audioInfo.duration > 0) {
            val frontStartTime = getReverbLevel().toLong() * 1000L
            if (frontStartTime < 0) {
                mix.setRange(
                    session, front, -frontStartTime, audioInfo.duration
                )
            } else {
                mix.setTrim(session, front, frontStartTime, frontStartTime + audioInfo.duration)
            }
            // the accompaniment is extended only by a positive voice offset
            if (frontStartTime > 0) {
                delay = frontStartTime
            }
            mix.setTrim(session, back, 0, delay + audioInfo.duration)
        }
        mix.setVolume(session, back, getAccompanyVolume())
        // The voice gain is scaled again by singVolumeScaleRatio: bar 50 and ratio 1.2 give 0.6.
        mix.setVolume(session, front, getVoiceVolume() * singVolumeScaleRatio)
        val result = mix.mix(
            session, activity?.cacheDir.toString() + "/followSing/" + "final_max.m4a",
            isMixExitRequested, object : AudioMixer.MixListener {
                override fun onPrepared(session: Int) {

                }

                override fun onStart(session: Int) {

                }

                override fun onProgress(outputFilePath: String, position: Long, progress: Int) {

                }

                override fun onCancel(outputFilePath: String) {

                }

                // Hides the loading dialog, then publishes the event that also dismisses this
                // fragment through the observer.
                override fun onComplete(outputFilePath: String, duration: Long) {
                    showLoading(false, false)
                    // 通知发布页面融音完成
                    publishMix()
                }

                override fun onError(outputFilePath: String) {
                    showLoading(false, true)
                }
            })
        if (!result) {
            showLoading(false, true)
        }
    }

    /**
     * Called from mixer callbacks too, so the work moves to the UI thread; when the activity is
     * gone, nothing is shown.
     */
    private fun showLoading(show: Boolean, showFail: Boolean) {
        activity?.runOnUiThread {
            applyMixState(show, showFail)
        }
    }

    /**
     * The loading dialog is created once and reused: it is hidden here and only dismissed in
     * onDestroy. The failure toast depends only on showFail.
     */
    private fun applyMixState(show: Boolean, showFail: Boolean) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(requireContext())
            }
            loadingDialog?.setLoadingText(getString(R.string.follow_sing_generate_mix))
            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }

        if (showFail) {
            ToastUtils.show(requireContext(), getString(R.string.follow_sing_generate_mix_fail))
            return
        }
    }

    /**
     * Times are in seconds with the whole track kept, unclipped: duration 120000 gives 120.0 as
     * both the duration and the end time. The audio path and the original path both point to the
     * mixed output.
     */
    private fun publishMix() {
        val event = PublishEvent()
        event.setDuration(duration / 1000f)
        event.setAudioPath(
            requireActivity().cacheDir.toString() + "/followSing/" + "final_max.m4a"
        )
        event.setClipped(false)
        event.setStartTime(0f)
        event.setEndTime(duration / 1000f)
        event.setOriginalPath(
            requireActivity().cacheDir.toString() + "/followSing/" + "final_max.m4a"
        )
        LiveMirror.instance().post("onFollowSingPublish", event)
    }

    private fun dismissOnPublish(event: PublishEvent) {
        dismissAllowingStateLoss()
    }

    /**
     * The flag handed to the mixer is raised after the loading dialog is dismissed and before
     * super.onDestroy runs.
     */
    override fun onDestroy() {
        HeadsetHelper.getInstance().removeExcludedPage(this::class.java.name)
        loadingDialog?.dismiss()
        loadingDialog = null
        isMixExitRequested.getAndSet(true)
        super.onDestroy()
    }

    /**
     * Sends nothing without feedModel. Null or empty code, abTest and userID become empty strings,
     * and remarks 0 means no remarks entry. music_id takes abTest as written.
     */
    fun trackEvent(@StringRes element: Int, @StringRes remarks: Int) {
        // 融音数据打点
        val model = feedModel
        if (model != null) {
            val params: HashMap<String, Any> = HashMap()
            params["page_title"] =
                AppContext2.getAppContext().getString(R.string.track_title_follow_sing_publish_window)
            params["music_code"] = if (model.code.isNullOrEmpty()) "" else model.code
            params["music_id"] = if (model.abTest.isNullOrEmpty()) "" else model.abTest
            params["music_user_id"] = if (model.userID.isNullOrEmpty()) "" else model.userID
            if (remarks != 0) {
                params["remarks"] = AppContext2.getAppContext().getString(remarks)
            }

            TrackHelper.trackElementWithParams(getString(element), params)
        }
    }

    /**
     * Called when the scale view's step changes. Step 0 shows the base tip; step 3 fills the
     * "next" tip with 150, and step -2 fills the "pre" tip with 100. Each change is then logged,
     * and the presenter's seekToStart is called.
     */
    override fun onProgress(index: Int) {
        if (index == 0) {
            tvTips.setText(R.string.follow_sing_generate_tips)
        } else if (index > 0) {
            tvTips.text = String.format(
                getString(R.string.follow_sing_generate_tips_next),
                index * 50
            )
        } else {
            tvTips.text = String.format(
                getString(R.string.follow_sing_generate_tips_pre),
                Math.abs(index) * 50
            )
        }
        trackEvent(R.string.track_element_follow_sing_clip, 0)
        findPresenter(AudioSyncPresent::class.java).seekToStart()
    }
}
