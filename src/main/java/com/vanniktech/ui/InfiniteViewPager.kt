/*
 * Makes a ViewPager seem to loop without end. setAdapter wraps the given adapter in
 * InfinitePagerAdapter, which reports Integer.MAX_VALUE pages and maps each raw position back with
 * modulo realCount. setCurrentItem adds an offset of realCount * OFFSET_MULTIPLIER, so there are
 * pages before logical item 0, and getCurrentItem and the listener wrappers fold raw positions
 * back into the real range. A map from each caller's listener to its wrapper lets removal find the
 * listener that was actually registered. The constructor attaches a FixedSpeedScroller to the
 * pager.
 */
package com.vanniktech.ui

import android.content.Context
import android.database.DataSetObserver
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class InfiniteViewPager : ViewPager {

  /**
   * Keys are the listeners passed in by callers; values are the DelegateOnPageChangeListener
   * wrappers registered with the superclass.
   */
  private val onPageChangeListenerMap = mutableMapOf<OnPageChangeListener, OnPageChangeListener>()

  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
    FixedSpeedScroller(context).attachTo(this)
  }

  private fun getOffsetAmount(): Int {
    val amount = adapter?.count
    // Example: a realCount of 5 gives an offset of 500, so logical item 0 sits at raw page 500.
    return if (amount != 0) (adapter as InfinitePagerAdapter).realCount * OFFSET_MULTIPLIER else 0
  }

  override fun setAdapter(adapter: PagerAdapter?) {
    val wrappable = if (adapter == null) null else InfinitePagerAdapter(adapter)
    super.setAdapter(wrappable)
    // super.setAdapter runs first so that the count is known before jumping to the offset start.
    setCurrentItem(0)
  }

  override fun setCurrentItem(item: Int) =
    setCurrentItem(item, false)

  override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
    val amount = adapter?.count
    if (amount != null && amount != 0) {
      // amount is the wrapper's count, Integer.MAX_VALUE for a non-empty adapter. Example: with
      // realCount 5, item 2 goes to raw page 502.
      super.setCurrentItem(getOffsetAmount() + (item % amount), smoothScroll)
    } else {
      super.setCurrentItem(item, smoothScroll)
    }
  }

  override fun getCurrentItem(): Int {
    val amount = adapter?.count
    return if (amount != null && amount != 0) {
      // Example: raw page 502 with realCount 5 reads back as 2.
      super.getCurrentItem() % (adapter as InfinitePagerAdapter).realCount
    } else {
      super.getCurrentItem()
    }
  }

  fun animateForward() {
    post {
      // post defers the move to the view's message queue. Calling super skips the offset mapping,
      // so the pager moves exactly one raw page and wraps past the real ends.
      super.setCurrentItem(super.getCurrentItem() + 1, true)
    }
  }

  fun animateBackward() {
    post {
      super.setCurrentItem(super.getCurrentItem() - 1, true)
    }
  }

  override fun addOnPageChangeListener(listener: OnPageChangeListener) {
    // The cast needs an adapter set through setAdapter first. mod is fixed at registration and is
    // not updated for later data changes.
    val mod = (adapter as InfinitePagerAdapter).realCount
    val delegateListener = DelegateOnPageChangeListener(listener, mod)
    onPageChangeListenerMap[listener] = delegateListener
    super.addOnPageChangeListener(delegateListener)
  }

  override fun removeOnPageChangeListener(listener: OnPageChangeListener) =
    super.removeOnPageChangeListener(onPageChangeListenerMap.remove(listener) ?: listener)

  override fun clearOnPageChangeListeners() {
    super.clearOnPageChangeListeners()
    // The map is cleared as well, so the stale wrappers are no longer referenced.
    onPageChangeListenerMap.clear()
  }

  internal class DelegateOnPageChangeListener(private val delegate: OnPageChangeListener, private val mod: Int) : OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) = delegate.onPageScrollStateChanged(state)

    /**
     * Callers receive logical positions in the range 0 to mod - 1.
     */
    override fun onPageSelected(position: Int) = delegate.onPageSelected(position % mod)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      delegate.onPageScrolled(position % mod, positionOffset, positionOffsetPixels)
    }
  }

  internal class InfinitePagerAdapter(
    private val adapter: PagerAdapter
  ) : PagerAdapter() {

    internal val realCount: Int
      get() = adapter.count

    override fun getCount(): Int {
      return if (realCount == 0) {
        0
      } else {
        // Integer.MAX_VALUE gives practically endless paging, while an empty inner adapter still
        // reports 0 pages.
        Integer.MAX_VALUE
      }
    }

    override fun notifyDataSetChanged() {
      adapter.notifyDataSetChanged()
    }

    override fun isViewFromObject(container: View, obj: Any): Boolean {
      return adapter.isViewFromObject(container, obj)
    }

    override fun startUpdate(container: ViewGroup) {
      adapter.startUpdate(container)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      // This is reached only while the count is non-zero, so realCount is not 0 and the modulo
      // cannot divide by zero.
      return adapter.instantiateItem(container, (position % realCount))
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
      adapter.destroyItem(container, (position % realCount), item)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
      adapter.setPrimaryItem(container, position, item)
    }

    override fun finishUpdate(container: ViewGroup) {
      adapter.finishUpdate(container)
    }

    override fun saveState(): Parcelable? {
      return adapter.saveState()
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
      adapter.restoreState(state, loader)
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return adapter.getPageTitle(position % realCount)
    }

    override fun getPageWidth(position: Int): Float {
      return adapter.getPageWidth(position)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
      adapter.unregisterDataSetObserver(observer)
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
      // Observers are registered on the inner adapter, so its notifyDataSetChanged reaches the
      // pager directly.
      adapter.registerDataSetObserver(observer)
    }

    override fun getItemPosition(obj: Any): Int {
      return adapter.getItemPosition(obj)
    }
  }

  companion object {
    const val OFFSET_MULTIPLIER = 100
  }
}
