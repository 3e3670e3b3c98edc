/*
 * Opens a screen that shows the search recommendation container fragment. The static start method
 * puts the keyword and its source into the launch intent under private keys. onCreate reads them
 * back and passes them to the fragment, along with two title strings and a fixed origin tag.
 */
package com.albevo.player.main.search.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.albevo.fm.R
import com.albevo.player.main.search.ui.fragment.SearchRecommendContainerFragment
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.ui.app.mvp.MvpPresenter

class RecommendActivity : BaseActivity() {
    override fun createPresenters(): Array<MvpPresenter> {
        return emptyArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend)
        // 初始化控件
        findViewById<View>(R.id.back)!!.setOnClickListener {
            finish()
        }
        val keyWord = intent.getStringExtra(KEY_KEY_WORD)
        val keyWordSource = intent.getStringExtra(KEY_KEY_WORD_SOURCE)
        val transaction = supportFragmentManager.beginTransaction()
        // replace, rather than add, swaps out any fragment already in the container, so recreating
        // the activity does not stack a second copy.
        transaction.replace(R.id.fragmentContainer, SearchRecommendContainerFragment.newInstance(
            getString(R.string.new_detail_recommend_page_title),
            getString(R.string.new_detail_recommend_title),
            keyWord,
            keyWordSource,
            "recommendActivity"))
        // Committing now places the fragment before onCreate returns, and allowing state loss
        // avoids an exception if state was already saved.
        transaction.commitNowAllowingStateLoss()
    }

    companion object {
        private const val KEY_KEY_WORD = "keyWord"
        private const val KEY_KEY_WORD_SOURCE = "keyWordSource"

        @JvmStatic
        fun start(context: Context?, keyWord: String?, keyWordSource: String?) {
            // A null context makes the call do nothing, so callers need not check it themselves.
            if (context == null) {
                return
            }
            val intent = Intent(context, RecommendActivity::class.java)
            intent.putExtra(KEY_KEY_WORD, keyWord)
            intent.putExtra(KEY_KEY_WORD_SOURCE, keyWordSource)
            context.startActivity(intent)
        }
    }
}
