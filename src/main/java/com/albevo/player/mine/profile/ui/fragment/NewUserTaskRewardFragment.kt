/*
 * Shows the new-user task reward page and fills it from profile data. onCreateView inflates the
 * layout; onViewCreated binds the views, gives the feedback button a rounded white background,
 * attaches a TaskRewardAdapter to the list and only then asks the ProfilePresenter to load the
 * profile. The result arrives in onProfileLoaded, which writes into the lateinit views and the
 * adapter, so those must be assigned before loadProfile is called. Tapping feedback opens the
 * feedback fragment and records a tracking event.
 */
package com.albevo.player.mine.profile.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.mine.profile.business.model.ProfileEditInfo
import com.albevo.player.mine.profile.presenter.ProfilePresenter
import com.albevo.player.mine.profile.ui.adapter.TaskRewardAdapter
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.uicore.BaseFragment
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.toolkits.android.shape.Shape
import com.lanrenex.ui.app.mvp.MvpPresenter
import profile.ProfileLoadCallback
import res.ResUtils
import app.util4.ScreenUtils
import util.StringUtils

class NewUserTaskRewardFragment : BaseFragment(), ProfileLoadCallback {

    /**
     * Assigned in onViewCreated; onProfileLoaded reads these, and reading one before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TaskRewardAdapter
    private lateinit var tvActivityDescription: TextView
    private lateinit var ivHeader: ImageView
    private lateinit var tvHeaderHint: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `!!` makes a layout without this id fail here rather than at first use.
        tvActivityDescription = view.findViewById(R.id.tvActivityDescription)!!
        ivHeader = view.findViewById(R.id.ivHeader)!!
        tvHeaderHint = view.findViewById(R.id.tvHeaderHint)!!
        val tvFeedBack = view.findViewById<TextView>(R.id.tvFeedBack)!!
        // Corner radius is 18 dp converted to pixels, so the rounding looks the same across screen
        // densities.
        tvFeedBack.background = Shape.ShapeBuilder(0)
            .solidColor(Color.WHITE)
            .cornerRadius(ScreenUtils.dpToPx(18.toFloat()))
            .build()
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)!!
        view.findViewById<View>(R.id.back)!!.setOnClickListener { onBackClick(it) }
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter must exist before loadProfile below, because the load callback adds items to
        // it.
        adapter = TaskRewardAdapter(context)
        recyclerView.adapter = adapter
        getPresenter(ProfilePresenter::class.java).loadProfile()
        tvFeedBack.setOnClickListener {
            val fragment = NewUserTaskFeedbackFragment()
            fragment.show(context)
            // Records the tap under the feedback element name and reward page title, with an empty
            // third argument.
            TrackHelper.trackPageElement(
                ResUtils.getStringRes(R.string.track_element_name_new_user_feedback),
                ResUtils.getStringRes(R.string.track_page_title_new_user_reward),
                ""
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.new_user_task_reward_fragment, container, false)
    }

    /**
     * Finishes the whole host activity rather than popping just this fragment.
     */
    private fun onBackClick(v: View) {
        activity?.finish()
    }

    override fun createPresenters(): Array<MvpPresenter> {
        // Passes this fragment, as the ProfileLoadCallback, to the presenter that loadProfile is
        // later called on.
        return arrayOf(ProfilePresenter(this))
    }

    override fun onProfileLoaded(model: ProfileEditInfo?) {
        // A null model leaves the page as inflated; the header hint keeps its layout visibility.
        if (model == null) {
            return
        }
        tvHeaderHint.visibility = View.VISIBLE
        GlideImageHelper.loadWithDefaultRes(ivHeader, model.headerUrl, R.color.color_D8D8D8)
        adapter.addItems(model.taskItems)
        if (StringUtils.isNotEmpty(model.activityDescription)) {
            // The description is parsed as HTML markup; when empty, the layout's own text stays.
            tvActivityDescription.text = Html.fromHtml(model.activityDescription)
        }
    }

    /**
     * Load errors are ignored, so the page keeps whatever it already shows.
     */
    override fun onError(throwable: Throwable?) {
    }

}
