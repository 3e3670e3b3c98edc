/*
 * Singleton that creates one red packet view and controller per host RelativeLayout, keyed by the
 * layout's hashCode. The home page's controller becomes the main one. Detail pages create mirror
 * views, attach them to the main controller, and are not kept when no home page is registered.
 * Each view is tagged with its parent's hashCode so a later schedule or release can find and
 * remove it. Saved side and vertical offset come from RedPacketSpPersistent, with a default offset
 * computed once after the first layout.
 */
package com.albevo.player.v2.widget.redpacket;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.albevo.player.v2.persistent.sp.RedPacketSpPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import app.util4.ScreenUtils;

public enum RedPacketScheduler {
    INSTANCE;

    /**
     * Page types passed to scheduleRedPacket; any other value makes view creation throw
     * IllegalArgumentException.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_DETAIL = 1;
    public static final int PAGE_DETAIL_MINI = 2;
    public static final int PAGE_LIVE = 3;


    private static final String TAG = "RedPacketScheduler";
    private final SparseArray<RedPacketController> redPacketWidgets = new SparseArray<>();
    /**
     * hashCode of the home page's layout, used to look up the main controller.
     */
    private int mainRedPacketKey;


    /**
     * Removes the tagged view and the controller entry for this layout.
     */
    public void releaseRedPacket(RelativeLayout relativeLayout) {
        if (relativeLayout == null) return;
        // message built but not output
        new StringBuilder().append("releaseRedPacket: ").append(relativeLayout.hashCode());
        // The tag is a boxed Integer and the lookup compares with equals, so the parent's hashCode
        // matches the tag set at creation.
        View view = relativeLayout.findViewWithTag(relativeLayout.hashCode());
        if (view != null) {
            new StringBuilder().append("releaseRedPacket: success: index:").append(relativeLayout.indexOfChild(view))
                    .append(",").append(relativeLayout.hashCode()).append(", ").append(view);
            relativeLayout.removeView(view);
        }

        redPacketWidgets.remove(relativeLayout.hashCode());
    }

    public void scheduleRedPacket(Object container, RelativeLayout relativeLayout, int page) {
        if (relativeLayout == null || relativeLayout.getContext() == null) return;
        // The view is already added here. If a detail page finds no main controller, the view
        // is removed again and its controller is not stored.
        releaseRedPacket(relativeLayout);
        RedPacketCombineView redPacketCombine = createRedPacketView(relativeLayout, page);
        RedPacketController redPacketController = createController(container, redPacketCombine);

        // message built but not output
        new StringBuilder().append("scheduleRedPacket: ").append(container).append(", ")
                .append(relativeLayout.hashCode());
        // The cast holds for both detail page types, since SmallRedPacketView extends
        // RedPacketMirrorView.
        if (page == PAGE_HOME) {
            mainRedPacketKey = relativeLayout.hashCode();
        } else if (page == PAGE_DETAIL || page == PAGE_DETAIL_MINI) {
            RedPacketController mainController = getMainController();
            if (mainController == null) {
                relativeLayout.removeView(redPacketCombine);
                return;
            }
            mainController.setMirror((RedPacketMirrorView) redPacketCombine);
        }
        // Any earlier entry for this layout was removed by releaseRedPacket at the start.
        redPacketWidgets.append(relativeLayout.hashCode(), redPacketController);
    }

    public RedPacketController getMainController() {
        return redPacketWidgets.get(mainRedPacketKey);
    }


    /**
     * Home, detail and live views are 74 dp wide, aligned to the parent's end, padded 6 dp each
     * side and placed from saved values. The mini view is 42 dp wide, aligned to the start,
     * shifted 6 dp down, and skips saved positioning. All are centred vertically.
     */
    private RedPacketCombineView createRedPacketView(RelativeLayout parent, int type) {
        int width = ScreenUtils.dpToPx(74);
        final RedPacketCombineView combine;
        switch (type) {
            case PAGE_HOME:
                combine = new RedPacketCombineView(parent.getContext());
                break;
            case PAGE_DETAIL:
                combine = new RedPacketMirrorView(parent.getContext());
                break;
            case PAGE_DETAIL_MINI:
                width = ScreenUtils.dpToPx(42);
                combine = new SmallRedPacketView(parent.getContext());
                combine.setTranslationY(ScreenUtils.dpToPx(6));
                break;
            case PAGE_LIVE:
                combine = new BasicRedPacketView(parent.getContext());
                break;
            default:
                throw new IllegalArgumentException("Invalid red packet page type: " + type);
        }

        if (type != PAGE_DETAIL_MINI) {
            combine.setPadding(ScreenUtils.dpToPx(6), 0, ScreenUtils.dpToPx(6), 0);
            RedPacketSpPersistent redPacketSpPersistent = PersistentManager.getInstance().get(RedPacketSpPersistent.class);
            String m_position;
            // The live page keeps its own saved position; home and detail pages share "merge".
            m_position = type == PAGE_LIVE ? "live" : "merge";
            boolean byLeftSide = redPacketSpPersistent.isByLeftSide(m_position);
            combine.alignToSide(byLeftSide, width);
            int translationY = redPacketSpPersistent.getTranslationY(m_position);
            // A stored 0 means no saved offset, so a default is computed after layout.
            if (translationY != 0) {
                combine.setTranslationY(translationY);
            } else {
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Stops listening once the view is no longer a child of this parent.
                        if (combine.getParent() != parent) {
                            parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                        // Waits until both heights are known. Example: parent 2000 px, view 300
                        // px, 104 dp at density 3 = 312 px gives 1700 / 2 - 312 = 538; it is saved
                        // with the side, and the listener is removed.
                        if (parent.getHeight() > 0 && combine.getHeight() > 0) {
                            int offsetY = ScreenUtils.dpToPx(104);
                            float translationY = (parent.getHeight() - combine.getHeight()) * 1.0f / 2 - offsetY;
                            combine.setTranslationY(translationY);
                            redPacketSpPersistent.setPosition(m_position, byLeftSide, (int) translationY);
                            parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                };
                parent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(type == PAGE_DETAIL_MINI ? RelativeLayout.ALIGN_PARENT_START :
                RelativeLayout.ALIGN_PARENT_END);
        combine.setLayoutParams(layoutParams);
        combine.setTag(parent.hashCode());
        parent.addView(combine);
        return combine;
    }

    /**
     * An activity provides its support fragment manager and a fragment its child manager; any
     * other container throws, and a null container fails on getClass.
     */
    private RedPacketController createController(Object container, RedPacketCombineView combine) {
        FragmentManager fm;
        if (container instanceof AppCompatActivity) {
            fm = ((AppCompatActivity) container).getSupportFragmentManager();
        } else if (container instanceof Fragment) {
            fm = ((Fragment) container).getChildFragmentManager();
        } else {
            throw new IllegalArgumentException("Red packet container must be activity or fragment, this is " +
                    container.getClass().getSimpleName());
        }
        return new RedPacketController(combine, fm);
    }
}
