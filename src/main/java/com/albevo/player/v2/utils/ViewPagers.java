/*
 * Helpers for pager widgets. One empties a FragmentManager's internal added list and active map
 * through reflection. The others turn page selection into slide callbacks that report the previous
 * and new position and whether a drag was in progress. The listener is unregistered automatically
 * when the pager's context is a LifecycleOwner that reaches ON_DESTROY.
 */
package com.albevo.player.v2.utils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class ViewPagers {
    /**
     * Clears the added and active fragments held by the FragmentManager's internal store via reflection.
     */
    public static void clear(final ViewPager pager, final FragmentManager fragmentManager) {
        // A null pager or a pager without an adapter leaves the FragmentManager untouched.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }

        // The fragment store field is read from the manager's superclass, because the runtime
        // manager is a subclass of the class that declares it.
        Class<?> cls = fragmentManager.getClass().getSuperclass();
        try {
            // Any lookup or cast failure, such as a field that is not found, is caught and
            // printed. The collections may then be partly cleared, because mAdded is emptied
            // before mActive is looked up.
            Field mFragmentStore = cls.getDeclaredField("mFragmentStore");
            mFragmentStore.setAccessible(true);
            Object mFragmentStoreObj = mFragmentStore.get(fragmentManager);
            final Class<?> fragmentStoreClass = Class.forName("androidx.fragment.app.FragmentStore");

            Field mAddedField = fragmentStoreClass.getDeclaredField("mAdded");
            mAddedField.setAccessible(true);

            ArrayList<Fragment> mAddedList = (ArrayList) mAddedField.get(mFragmentStoreObj);
            mAddedList.clear();

            Field mActiveField = fragmentStoreClass.getDeclaredField("mActive");
            mActiveField.setAccessible(true);

            HashMap<String, Fragment> mActiveHashMap = (HashMap) mActiveField.get(mFragmentStoreObj);
            mActiveHashMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSlideListener {
        void onSlide(boolean fromTouch, int beforePosition, int afterPosition);
    }

    /**
     * Each page change reports the old and new position once. fromTouch is true when the selection
     * arrives between SCROLL_STATE_DRAGGING and the next SCROLL_STATE_IDLE. The settling state
     * does not reset it, so a fling's selection still counts as touch. For example, dragging from
     * page 1 to 2 gives onSlide(true, 1, 2).
     */
    public static void observePagerSlide(ViewPager pager, OnSlideListener listener) {
        ViewPager.SimpleOnPageChangeListener callback = new ViewPager.SimpleOnPageChangeListener() {
            // Starts at -1, so the first selection seen reports -1 as the previous position.
            private int lastPosition = -1;
            private boolean dragging = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        dragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        dragging = false;
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A repeated selection of the current page is ignored, so listeners hear only real
                // changes.
                if (lastPosition == position) {
                    return;
                }
                listener.onSlide(dragging, lastPosition, position);
                lastPosition = position;
            }
        };
        pager.addOnPageChangeListener(callback);

        // Only a context that is a LifecycleOwner gets automatic removal. With any other context
        // the listener stays on the pager until someone removes it.
        if (pager.getContext() instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) pager.getContext();
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(new LifecycleObserver() {
                @SuppressWarnings("unused")
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    pager.removeOnPageChangeListener(callback);
                }
            });
        }
    }

    /**
     * ViewPager2 counterpart of observePagerSlide, with the same drag tracking, -1 starting
     * position and duplicate filtering.
     */
    public static void observePager2Slide(ViewPager2 pager, OnSlideListener listener) {
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            private int lastPosition = -1;
            private boolean dragging = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        dragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        dragging = false;
                        break;
                }
            }

            @Override
            public void onPageSelected(final int position) {
                if (lastPosition == position) {
                    return;
                }
                listener.onSlide(dragging, lastPosition, position);
                lastPosition = position;
            }
        };
        pager.registerOnPageChangeCallback(callback);

        // As with ViewPager, the callback is unregistered on ON_DESTROY only when the pager's
        // context is a LifecycleOwner.
        if (pager.getContext() instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) pager.getContext();
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(new LifecycleObserver() {
                @SuppressWarnings("unused")
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    pager.unregisterOnPageChangeCallback(callback);
                }
            });
        }
    }
}
