/*
 * Turns a module key into the fragment for that tab, and reads or sets the selected channel of the
 * recommend tab held in a caller's map under the same key.
 */
package com.albevo.player.v2.ui.modules.music

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.color.getStringRes
import com.albevo.fm.R
import com.albevo.player.v2.ui.followlisten.frag.FollowListenFragment
import com.albevo.player.v2.ui.modules.music.frag.MusicRecommendFragment as SimpleMusicFragment
import com.albevo.player.v2.ui.musiclibrary.MusicLibraryFragment

class MusicFragmentFactory {
    companion object {

        /**
         * 推荐页面
         */
        const val KEY_RECOMMEND = "recommend"
        /**
         * 分类页面
         */
        const val KEY_CATEGORY = "category"
        /**
         * 关注听页面
         */
        const val KEY_FOLLOW_LISTEN = "follow"


        @JvmStatic
        fun createModuleFragment(module: String?, bundle: Bundle?): Fragment {
            return when(module){
                KEY_RECOMMEND ->{
                    // A missing bundle or missing flag counts as not the first start.
                    SimpleMusicFragment.newInstance(bundle?.getBoolean("firstStart") ?: false);
                }
                KEY_CATEGORY ->{
                    MusicLibraryFragment.newInstance("/melvanix/category")
                }
                KEY_FOLLOW_LISTEN ->{
                    FollowListenFragment.newInstance("",getStringRes(R.string.track_home_page_title))
                }
                else ->{
                    // Any other key, null included, yields a blank Fragment.
                    Fragment()
                }
            }
        }

        @JvmStatic
        fun getRecommendParam(map: HashMap<String, Fragment>?) : String{
            // Returns an empty string when the map is null, has no recommend entry, holds another
            // fragment type, or that fragment has no current channel name.
            return map?.get(KEY_RECOMMEND)?.let {
                if(it is SimpleMusicFragment){
                    it.currentChannelName ?: ""
                } else {
                    ""
                }
            } ?: ""
        }

        @JvmStatic
        fun setRecommendParam(map: HashMap<String, Fragment>?, param: String?) {
            (map?.get(KEY_RECOMMEND)?.let {
                // Does nothing unless the recommend entry exists and is a SimpleMusicFragment;
                // param is passed on as given, null included.
                if(it is SimpleMusicFragment) {
                    it.selectChannel(param)
                }
            })
        }
    }
}
