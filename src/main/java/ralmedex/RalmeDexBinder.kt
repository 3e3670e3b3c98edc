/*
 * Keeps the guide views created for a fragment and forwards each feed model to them.
 * attachTrackBundle must run before bindFeedModel, because bindFeedModel only reaches views
 * already in trackedViews. If the parent is not a ConstraintLayout, nothing is attached and later
 * bindings do nothing.
 */
package ralmedex

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.feedmodel.RalmeDexListener
import app.feedmodel.RalmeDexListener2
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackInfo

class RalmeDexBinder : RalmeDexListener2 {

    /**
     * Holds the guide views added in attachTrackBundle. Only views implementing RalmeDexListener
     * receive feed models.
     */
    private val trackedViews = ArrayList<View>()

    override fun attachTrackBundle(fragment: Fragment, parent: ViewGroup, trackBundle: TrackInfo) {
        if (parent is ConstraintLayout) {
            SlideUpGuideLayout.attachGuideIfNeeded(parent, trackedViews, trackBundle)
        }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        for (view in trackedViews) {
            if (view is RalmeDexListener) {
                view.onFeedModel(feedModelExtra)
            }
        }
    }
}
