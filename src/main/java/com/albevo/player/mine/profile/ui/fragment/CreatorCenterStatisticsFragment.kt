/*
 * Shows a creator-center statistics page. Its layout and task lists are set up when the view is
 * created, and then it loads the user's profile model once through workerCompat. When the load
 * succeeds, onDataLoaded chooses one of two ViewStub sections. If the model has no statistics, it
 * shows a new-user award block; otherwise it shows a work-statistics block. It then adjusts the
 * header height and re-anchors the task list below whichever section appeared. pageTitle and
 * tabTitle are filled in onCreate before any adapter reads them. The scroll listener and
 * music-level runnable are only picked up if they are set before the view is built or before the
 * data arrives.
 */
package com.albevo.player.mine.profile.ui.fragment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.mine.profile.business.model.ProfileAchievementModel as CreatorCenterUserDataModel
import com.albevo.player.mine.profile.ui.adapter.MakeMoneyAdapter
import com.albevo.player.mine.profile.ui.adapter.PrizeAdapter
import com.albevo.player.mine.profile.ui.adapter.ProfileCenterAdapter
import com.albevo.player.mine.profile.ui.adapter.TaskAdapter
import com.albevo.player.services.base.AppContext
import com.albevo.player.v2.bindphone.findView
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.note.musician.widget.KyNestedScrollView
import com.albevo.player.v2.uicore.BaseStateFragment
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.color.dpToPx
import app.color.dpToPxInt
import app.color.getStringRes
import app.navigation.UrlRouter
import decoration.SpaceItemDecoration
import app.player.exceptions.ApiException
import app.util4.ScreenUtils

class CreatorCenterStatisticsFragment : BaseStateFragment() {
    private lateinit var ivHeaderBg: ImageView
    private lateinit var scrollView: KyNestedScrollView
    private lateinit var newUserTaskRl: RecyclerView
    private lateinit var moneyMakingActivitiesRl: RecyclerView
    private lateinit var newUserTaskAdapter: TaskAdapter
    private lateinit var moneyMakingActivitiesAdapter: MakeMoneyAdapter
    /**
     * Read only when the new-user award section is built, so it must be set before a successful
     * load to reach PrizeAdapter.
     */
    private var jumMusicLevelRunnable: Runnable? = null
    /**
     * Attached to the scroll view once, inside createContentView, so setting it afterwards does
     * not reach the view.
     */
    private var scrollListener: NestedScrollView.OnScrollChangeListener? = null
    /**
     * Set in onCreate, which runs before createContentView, so the adapters built there always see
     * a value.
     */
    private lateinit var pageTitle: String
    private lateinit var tabTitle: String

    /**
     * Shared white card background with 10dp corners; -0x1 as an ARGB int is opaque white. Each
     * call builds a new drawable, so views never share one instance.
     */
    private fun createRoundedBackground(): Drawable {
        return ShapeBuilder.Builder(0)
            .corner(10.0f.dpToPx())
            .solid(-0x1)
            .build()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_creator_center_statistics, null)
        ivHeaderBg = view.findViewById(R.id.iv_header_bg)!!
        // The views must be bound before fetchData, because the load callbacks read ivHeaderBg,
        // newUserTaskRl and both adapters.
        scrollView = view.rootView.initScrollView()
        newUserTaskRl = view.initNewUserTask()
        moneyMakingActivitiesRl = view.initMoneyMakingActivities()
        fetchData()
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageTitle = R.string.creator_center.getStringRes()
        tabTitle = R.string.creator_inspiration.getStringRes()

        // Bundle.getString returns the default both when the key is missing and when it holds
        // null, so newInstance(null, null) still yields the string-resource titles.
        arguments?.let {
            pageTitle =
                it.getString(PAGE_TITLE, R.string.creator_center.getStringRes())
            tabTitle =
                it.getString(TAB_TITLE, R.string.creator_inspiration.getStringRes())
        }
    }

    override fun showLoadingOnFirstLoad(): Boolean {
        return false
    }

    override fun onRetry() {
        fetchData()
    }

    private fun fetchData() {
        // Success goes to onDataLoaded and failure to onDataError; both receive this fragment
        // explicitly because they live in the companion object.
        workerCompat.work {
                fetchUserDataModel()
            }.onSuccess {
                onDataLoaded(this, it)
            }.onError {
                onDataError(this, it)
            }.apply()
    }

    /**
     * Fills the two lists built in createContentView with the loaded model; both adapters must
     * already exist, so this runs only after the view is created.
     */
    private fun bindTaskLists(model: CreatorCenterUserDataModel) {
        newUserTaskAdapter.items = model.newUserTasks
        moneyMakingActivitiesAdapter.items = model.activities
    }

    private fun View.initMoneyMakingActivities(): RecyclerView {
        return findViewById<RecyclerView>(R.id.rl_money_task)!!.apply {
            background = createRoundedBackground()
            // The adapter is kept in a field through apply so bindTaskLists can set its items
            // later without casting the RecyclerView's adapter.
            adapter = MakeMoneyAdapter(context, pageTitle, tabTitle).apply {
                moneyMakingActivitiesAdapter = this
            }

            // Adds a 9.5dp spacing decoration, converted to pixels, between the money-making
            // activity items.
            addItemDecoration(SpaceItemDecoration(context, 0, ScreenUtils.dpToPx(9.5f), 0))
        }
    }

    private fun View.initNewUserTask(): RecyclerView {
        return findViewById<RecyclerView>(R.id.rl_task)!!.apply {
            background = createRoundedBackground()
            adapter = TaskAdapter(context, pageTitle, tabTitle, workerCompat).apply {
                newUserTaskAdapter = this
            }
        }
    }

    private fun initNewUserAward(model: CreatorCenterUserDataModel) {
        // A ViewStub can only be inflated once, so this section is built a single time per
        // successful load.
        val stub =
            findView<ViewStub>(R.id.vs_new_user_award)
                .inflate()
        val colorRes =
            Color.parseColor("#FFFFE2E2")
        // Draws the avatar inside a 2dp light-pink ring, with the default avatar icon used as the
        // placeholder.
        val width = 2.0f.dpToPx()

        GlideImageHelper.loadBorderedCircle(
            stub.findViewById<ImageView>(R.id.iv_avatar),
            AccountManager.getInstance().avatar,
            R.drawable.icon_avatar_default,
            width,
            colorRes
        )
        stub.findViewById<View>(R.id.v_award_bg)!!.background = createRoundedBackground()
        stub.findViewById<TextView>(R.id.tv_name)!!.text = AccountManager.getInstance().nickname
        stub.findViewById<TextView>(R.id.tv_des)!!.text =
            R.string.invite_your_become_music_creator.getStringRes()
        stub.findViewById<TextView>(R.id.tv_publish).apply {
            background = ShapeBuilder.Builder(0)
                .corner(18.5f.dpToPx())
                .solid(
                    AppContext.getInstance().resources.getColor(
                        R.color.color_FFFA3123
                    )
                )
                .build()
            text = model.publishButtonText
            // The throttled listener drops rapid repeat taps, so one burst of clicks opens the
            // tools route and logs the tracking event once.
            setOnClickListener(object : ThrottledClickListener() {
                override fun onIntervalClick(v: View) {
                    UrlRouter.route(
                        RouteBuilder(
                            v.context,
                            "/dialog/tools"
                        )
                    )
                    TrackHelper.trackElementClickFull(
                        R.string.track_immediately_publish_to_musician.getStringRes(),
                        pageTitle,
                        tabTitle,
                        ""
                    )
                }
            })
        }
        stub.findViewById<RecyclerView>(R.id.rl_award).apply {
            background = createRoundedBackground()
            // Three-column grid, so for example 5 prizes fill two rows: 3 items, then 2.
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            adapter = PrizeAdapter(context).apply {
                items = model.prizes
                // Passes whatever runnable was set through setMusicLevelRunnable, possibly null,
                // to the prize list.
                setMusicLevelCallback(jumMusicLevelRunnable)
                setFirstPublishRewardDesc(model.firstPublishRewardDesc)
            }
        }
        ivHeaderBg.apply {
            // The taller 213dp header goes with the award block, while the statistics block uses
            // 162dp.
            layoutParams = layoutParams.apply { height = 213.0f.dpToPxInt() }
        }
        newUserTaskRl.apply {
            // Re-anchors the task list below the inserted award header so it does not overlap the
            // newly inflated section.
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = R.id.cl_new_user_reward_header
            }
        }
    }

    private fun initUserWorkStatistics(model: CreatorCenterUserDataModel) {
        val stub =
            findView<ViewStub>(R.id.vs_user_work_statistics)
                .inflate()
        stub.apply {
            background = createRoundedBackground()
            findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.core_data_overview)
            findViewById<TextView>(R.id.tv_right).apply {
                // Clears the compound drawables on all four sides so the right-hand header text
                // appears on its own.
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                text = model.headerRightText
            }
            // Reuses the rl_award id inside this stub's layout, but fills it with statistics
            // through ProfileCenterAdapter in a three-column grid.
            findViewById<RecyclerView>(R.id.rl_award).apply {
                layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                adapter = ProfileCenterAdapter(context).apply {
                    items = model.statistics
                }
            }
        }
        ivHeaderBg.apply {
            layoutParams = layoutParams.apply { height = 162.0f.dpToPxInt() }
        }
        newUserTaskRl.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Moves the task list below the statistics block, mirroring the re-anchoring done
                // in the award path.
                topToBottom = R.id.clUserDataStatistics
            }
        }
    }

    private fun View.initScrollView(): KyNestedScrollView {
        return findViewById<KyNestedScrollView>(com.kwad.sdk.R.id.scrollView)!!.apply {
            setChangeListener(scrollListener)
        }
    }

    /**
     * Must be called before the data finishes loading, because the runnable is handed to
     * PrizeAdapter only at that moment.
     */
    fun setMusicLevelRunnable(musicLevelRunnable: Runnable?) {
        this.jumMusicLevelRunnable = musicLevelRunnable
    }

    /**
     * Must be called before the view is created, because initScrollView reads the listener only
     * once.
     */
    fun setScrollListener(scrollListener: NestedScrollView.OnScrollChangeListener?) {
        this.scrollListener = scrollListener
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return emptyArray()
    }

    companion object {
        private const val PAGE_TITLE = "PAGE_TITLE"
        private const val TAB_TITLE = "TAB_TITLE"

        @JvmStatic
        fun newInstance(
            pageTitle: String?,
            tabTitle: String?
        ): CreatorCenterStatisticsFragment {
            return CreatorCenterStatisticsFragment().apply {
                arguments = Bundle().apply {
                    putString(PAGE_TITLE, pageTitle)
                    putString(TAB_TITLE, tabTitle)
                }
            }
        }

        /**
         * Casts the profile business result to the statistics model; a result of any other type
         * fails the cast with a ClassCastException.
         */
        private fun fetchUserDataModel(): CreatorCenterUserDataModel {
            return DomainFacade
                .getInstance()
                .getBusinessManager()
                .getProfileBusiness()
                .getProfileInfo() as CreatorCenterUserDataModel
        }

        private fun onDataLoaded(
            thiz: CreatorCenterStatisticsFragment,
            model: CreatorCenterUserDataModel
        ) {
            // Users without work statistics see the new-user award section instead
            var isNewUser = model.statistics.isNullOrEmpty()
            if (isNewUser) {
                thiz.initNewUserAward(model)
            } else {
                thiz.initUserWorkStatistics(model)
            }
            // Task lists are bound in both branches, after the section-specific layout changes.
            thiz.bindTaskLists(model)
            thiz.setState(64)
        }

        private fun onDataError(thiz: CreatorCenterStatisticsFragment, throwable: Throwable): Boolean {
            // Only ApiException messages are shown to the user; any other throwable just switches
            // the state without a toast.
            if (throwable is ApiException) {
                ToastUtils.show(thiz.context, throwable.message)
            }
            thiz.setState(32)
            return false
        }
    }
}
