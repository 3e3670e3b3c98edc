/*
 * Hosts a page that stacks two child fragments, a musician grade page and a musical note page, and
 * passes both the same page and tab titles. onCreate resolves the titles from the arguments built
 * by newInstance, falling back to string resources. createContentView then attaches the children.
 * The page creates no presenters.
 */
package com.albevo.player.mine.profile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.color.getStringRes
import com.albevo.fm.R
import com.albevo.player.v2.ui.note.musician.frag.MusicalNoteExchangeFragment as MusicalNoteSimpleFragment
import com.albevo.player.v2.ui.note.musician.frag.MusicianGradeFragment
import com.albevo.player.v2.uicore.BaseStateFragment
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * 创作者等级
 */
class CreatorCenterFragment : BaseStateFragment() {

    /**
     * Both titles are set in onCreate, which runs before createContentView reads them through
     * initViews.
     */
    private lateinit var pageTitle: String
    private lateinit var tabTitle: String

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val inflate = inflater.inflate(R.layout.fragment_creator_center_level, null)
        // Children are added here only after onCreate has filled in the titles they receive.
        initViews()
        return inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageTitle = R.string.creator_center.getStringRes()
        tabTitle = R.string.level_privilege.getStringRes()

        arguments?.let {
            // Bundle.getString with a default also returns the default when the stored value is
            // null, so newInstance(null, null) yields the resource strings.
            pageTitle = it.getString(PAGE_TITLE, R.string.creator_center.getStringRes())
            tabTitle = it.getString(TAB_TITLE, R.string.level_privilege.getStringRes())
        }

        showState(64)
    }

    private fun initViews() {
        // 装载创作者等级页面
        val musicianGradeFragment = MusicianGradeFragment.newInstance(
            "0",
            false,
            pageTitle,
            tabTitle
        )
        // After recreation the child manager restores existing children, so this check stops a
        // second copy from being added to the same container.
        if (childFragmentManager.findFragmentById(R.id.musicianGradeFragment) == null) {
            childFragmentManager.beginTransaction().add(R.id.musicianGradeFragment, musicianGradeFragment)
                .commitAllowingStateLoss()
        }

        // 装载音符页面
        val musicalNoteSimpleFragment = MusicalNoteSimpleFragment.newInstance(pageTitle, tabTitle)
        if (childFragmentManager.findFragmentById(R.id.musicalNoteSimpleFragment) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.musicalNoteSimpleFragment, musicalNoteSimpleFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * The loading state is not shown on the first load.
     */
    override fun showLoadingOnFirstLoad() = false

    override fun createPresenters() = arrayOf<MvpPresenter>()

    companion object {
        private const val PAGE_TITLE = "PAGE_TITLE"
        private const val TAB_TITLE = "TAB_TITLE"

        @JvmStatic
        fun newInstance(pageTitle: String?, tabTitle: String?): CreatorCenterFragment {
            val args = Bundle()
            args.putString(PAGE_TITLE, pageTitle)
            args.putString(TAB_TITLE, tabTitle)
            val fragment = CreatorCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
