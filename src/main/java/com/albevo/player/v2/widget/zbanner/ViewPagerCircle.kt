/*
 * A banner ViewPager that can loop endlessly and advance on a timer. In loop mode it starts far
 * into the page range and reports positions modulo the adapter size, so getCurrentItem and every
 * registered page listener see indices from 0 to size-1 while the raw position keeps moving.
 * Auto-play is one posted Runnable: startAutoPlay arms it, reaching the idle scroll state reposts
 * it, and any drag or settle cancels it. setupAdapter must run before the navigation and auto-play
 * methods, since they read the lateinit adapter.
 */
package com.albevo.player.v2.widget.zbanner

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener as SimplePageChangeListener

class ViewPagerCircle : ViewPager {
    /**
     * Loop mode starts this many full cycles in, leaving room to scroll backwards; for example,
     * size 5 and offset 2 give raw item 1002.
     */
    private val initCircle = 200
    private lateinit var adapter: BannerAdapter<*>
    var delayMillis: Long = 3000 //自定义轮播图的轮播时间

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var isTimeDelay = false
    /**
     * Only this one Runnable instance is ever posted, so removeCallbacks with it clears any
     * pending advance.
     */
    private val autoScrollTask = Runnable {
        scrollToNext()
    }

    /**
     * 循环播放，跳转下一个
     */
    private fun scheduleNext() {
        if (isTimeDelay) {
            // Removing first keeps at most one advance pending, however often this is called.
            removeCallbacks(autoScrollTask)
            postDelayed(autoScrollTask, delayMillis)
        }
    }

    /**
     * 取消消息
     */
    private fun cancelScheduled() {
        if (isTimeDelay) {
            removeCallbacks(autoScrollTask)
        }
    }

    private fun initPageListener() {
        // This drops the single listener and all added ones, so listeners registered before
        // setupAdapter are lost. The auto-play listener then goes through the overridden add, so
        // it is wrapped as well.
        setOnPageChangeListener(null)
        clearOnPageChangeListeners()
        addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    cancelScheduled()
                } else {
                    scheduleNext()
                }
                super.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * The wrapper registered for each added listener, so that removing the listener removes it.
     */
    private val wrappers = HashMap<ViewPager.OnPageChangeListener, ViewPager.OnPageChangeListener>()

    override fun addOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        super.addOnPageChangeListener(wrapListener(listener).also { wrappers[listener] = it })
    }

    override fun removeOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // Falls back to the listener itself when no wrapper was recorded for it.
        super.removeOnPageChangeListener(wrappers.remove(listener) ?: listener)
    }

    override fun clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners()
        wrappers.clear()
    }

    /**
     * 停止自动播放
     */
    fun stopAutoPlay() {
        if (isTimeDelay) {
            isTimeDelay = false
            //取消消息
            removeCallbacks(autoScrollTask)
        }
    }

    /**
     * 跳转下一个
     */
    fun scrollToNext() {
        if (adapter.isLoop()) {
            setCurrentItem(currentItemZone + 1, true)
            return
        }
        val currentItem = currentItem
        //执行最后一页的时候，取消消息
        if (currentItem != adapter.getSize() - 1) {
            setCurrentItem(currentItemZone + 1, true)
        } else {
            cancelScheduled()
        }
    }

    /**
     * 开始自动轮播
     * @param delay 自定义延时，-1 表示沿用当前延时
     */
    @JvmOverloads
    fun startAutoPlay(delay: Long = -1L) {
        if (-1L != delay) {
            delayMillis = delay
        }
        //只有1张，do nothing
        if (adapter.getSize() == 1) {
            return
        }
        isTimeDelay = true
        scheduleNext()
    }

    @JvmOverloads
    fun setAdapter(adapter: BannerAdapter<*>) {
        setupAdapter(adapter, 0)
    }

    /**
     * 跳转上一个
     */
    fun scrollToPrevious() {
        if (adapter.isLoop()) {
            setCurrentItem(currentItemZone - 1, true)
            return
        }
        if (currentItem != 0) {
            setCurrentItem(currentItemZone - 1, true)
        }
    }

    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        if (listener != null) {
            super.setOnPageChangeListener(wrapListener(listener))
        } else {
            super.setOnPageChangeListener(listener)
        }
    }

    /**
     * 设置Adapter
     *
     * @param adapter： adapter
     * @param offset： 初始显示第一张图的位置
     */
    @JvmOverloads
    fun setupAdapter(adapter: BannerAdapter<*>, offset: Int = 0) {
        super.setAdapter(adapter)
        this.adapter = adapter
        // An empty adapter fails here even with the default offset, since 0 >= 0.
        if (offset >= adapter.getSize()) {
            throw IllegalArgumentException("offset must be < adapter.getSize()!")
        }
        setCurrentItem(if (adapter.isLoop()) initCircle * adapter.getSize() + offset else offset)
        initPageListener()
        // This posts an advance only if auto-play was already started.
        scheduleNext()
    }

    private fun wrapListener(listener: ViewPager.OnPageChangeListener): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Maps the raw position into 0..size-1; for example, raw 1003 with size 5 is
                // reported as 3.
                val pos: Int = position % adapter.getSize()
                listener.onPageScrolled(pos, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                val pos: Int = position % adapter.getSize()
                listener.onPageSelected(pos)
            }

            override fun onPageScrollStateChanged(state: Int) {
                listener.onPageScrollStateChanged(state)
            }
        }
    }

    /**
     * The raw, unwrapped position; next and previous step from this rather than from the wrapped
     * getCurrentItem.
     */
    private val currentItemZone: Int
        get() = super.getCurrentItem()

    override fun getCurrentItem(): Int {
        val currentItem = super.getCurrentItem()
        return currentItem % adapter.getSize()
    }
}
