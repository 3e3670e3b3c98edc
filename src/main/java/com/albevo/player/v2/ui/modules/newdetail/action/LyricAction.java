/*
 * Shows the lyric bottom sheet for a music item, sending a tracking event with page title and
 * channel first. onLyricClick supplies the default element name, while showLyricDialog lets a
 * caller pass its own.
 */
package com.albevo.player.v2.ui.modules.newdetail.action;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.dialog.SongWordBottomSheet;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;

import java.util.HashMap;

public class LyricAction {
    
    
    public void onLyricClick(View view, MusicItem item, TrackInfo trackBundle) {
        String elementName = view.getContext().getResources().getString(R.string.track_element_lrc_click);
        showLyricDialog(view, item, trackBundle, elementName);
    }
    
    public void showLyricDialog(View view, MusicItem item, TrackInfo trackBundle, String elementName) {
        Context context = view.getContext();
        
        // When the view's context is not a FragmentActivity or the item has no lyrics, nothing
        // happens, not even tracking. The cast below relies on this check.
        if (context instanceof FragmentActivity && item.isHasLrc()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("page_title", trackBundle.getPageTitle());
            params.put("channel", trackBundle.getChannel());
            TrackHelper.trackElementWithParams(elementName, params);
            
            SongWordBottomSheet bottomSheet = new SongWordBottomSheet((FragmentActivity) context, item, 94, false);
            bottomSheet.showSheet();
        }
    }
}
