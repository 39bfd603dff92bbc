/*
 * Lets the user type a time on a digit keypad and hands the result to subscribers of time() as a
 * Single. Callers configure it with setTime and allowZero before show. onCreateDialog then finds
 * the views, wires the listeners, creates Time and calls render. render keeps the display and the
 * done button in step with Time. Pressing done emits the value, records it as a quick amount in
 * shared preferences and dismisses the dialog. Quick amounts are shown in a horizontal list: a
 * click reuses that value and a long click forgets it.
 */
package com.vanniktech.time.ui

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vanniktech.feature.R
import com.vanniktech.time.Time
import com.vanniktech.ui.QuickAmount
import com.vanniktech.ui.QuickAmountClickDelegate
import com.vanniktech.ui.QuickAmountLongClickDelegate
import com.vanniktech.ui.animateBackgroundColor
import com.vanniktech.ui.click
import com.vanniktech.ui.copy
import com.vanniktech.ui.quickAmountAdapter
import com.vanniktech.ui.styledAttributeColor
import com.vanniktech.ui.tintBackground
import com.vanniktech.ui.visibleGone
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.SingleSubject

class TimeDialog : DialogFragment(),
  QuickAmountClickDelegate,
  QuickAmountLongClickDelegate {
  companion object {
    const val TAG = "TimeDialog"
    const val TIME = "time"
    const val ALLOW_ZERO = "allowZero"
    const val PREF_QUICK_AMOUNTS = "time-dialog-quick-amounts"
  }

  /**
   * Assigned at the end of onCreateDialog. It is read by the listeners, render and
   * onSaveInstanceState.
   */
  private lateinit var time: Time
  private var initialTime = 0L
  private var allowZero = false
  private var rootView: ViewGroup? = null
  private var quickAmountsRecyclerView: RecyclerView? = null
  private var display: TextView? = null
  private var done: View? = null
  /**
   * Success is delivered once. After that, later subscribers receive the same value.
   */
  private var timeSubject: SingleSubject<Long> = SingleSubject.create()
  /**
   * requireContext needs an attached fragment, so this must first be touched from onCreateDialog
   * or later. NONE assumes main-thread access only.
   */
  private val prefs by lazy(LazyThreadSafetyMode.NONE) {
    PreferenceManager.getDefaultSharedPreferences(requireContext())
  }
  private val adapter by lazy(LazyThreadSafetyMode.NONE) {
    quickAmountAdapter(this, this)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // show() is called on the builder so the dialog's content is inflated and the findViewById
    // calls below find their views.
    val dialog = AlertDialog.Builder(
      requireNotNull(lifecycleActivity), theme,
    )
      .setView(R.layout.dialog_time)
      .show()

    rootView = requireNotNull(dialog.findViewById(R.id.dialogTime))

    display = requireNotNull(dialog.findViewById(R.id.dialogTimeDisplay))

    quickAmountsRecyclerView = requireNotNull(dialog.findViewById<RecyclerView>(R.id.dialogTimeQuickAmountsRecyclerView)).apply {
      layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      adapter = this@TimeDialog.adapter
    }
    // Also writes the normalized list back and hides the list when it is empty.
    updateQuickAmounts(quickAmounts())

    done = requireNotNull(dialog.findViewById<View>(R.id.dialogTimeDone)).apply {
      tintBackground(
        requireNotNull(lifecycleActivity).styledAttributeColor(
          com.google.android.material.R.attr.colorSecondary,
        ),
      )
      setOnClickListener {
        val asLong = time.asLong()
        // A repeated value collapses, because storage is a Set. For example, stored {60, 300} plus
        // 120 is read back next time as [60, 120, 300].
        updateQuickAmounts(quickAmounts() + asLong)
        // Emits before dismiss, so subscribers receive the value while the dialog still exists.
        timeSubject.onSuccess(asLong)
        dismiss()
      }
    }

    val textViews = listOf(
      R.id.dialogTime1,
      R.id.dialogTime2,
      R.id.dialogTime3,
      R.id.dialogTime4,
      R.id.dialogTime5,
      R.id.dialogTime6,
      R.id.dialogTime7,
      R.id.dialogTime8,
      R.id.dialogTime9,
      R.id.dialogTime0,
    ).map { idRes ->
      requireNotNull(dialog.findViewById<TextView>(idRes))
    }

    textViews.forEach { numberTextView ->
      numberTextView.setOnClickListener {
        // Each key's label is its own digit, so the parsed text is the digit to append.
        time.add(numberTextView.text.toString().toInt()) // From TextView, it shouldn't be nullable
        render()
      }
    }

    val clear = requireNotNull(dialog.findViewById<View>(R.id.dialogTimeClear))
    clear.setOnClickListener {
      time.reset()
      render()
    }

    requireNotNull(dialog.findViewById<View>(R.id.dialogTimeBack)).also {
      it.setOnClickListener {
        time.backspace()
        render()
      }

      it.setOnLongClickListener {
        // A long press on back reuses clear's handler, resetting the whole time.
        clear.click()
        true
      }
    }

    // Values saved across recreation win over those given to setTime and allowZero. The listeners
    // above only read time when clicked, after this assignment.
    allowZero = savedInstanceState?.getBoolean(ALLOW_ZERO) ?: allowZero
    time = Time(initialTime = savedInstanceState?.getLong(TIME) ?: initialTime, allowZero = allowZero)
    render()

    return dialog
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // Pairs with the restore in onCreateDialog, so a typed value survives recreation.
    outState.putLong(TIME, time.asLong())
    outState.putBoolean(ALLOW_ZERO, allowZero)
  }

  override fun onDestroyView() {
    super.onDestroyView()

    rootView = null
    display = null
    done = null
  }

  private fun quickAmounts(): List<Long> {
    // Entries that are not numbers are dropped. The rest are deduplicated and returned in
    // ascending order.
    return prefs.getStringSet(PREF_QUICK_AMOUNTS, emptySet())
      .orEmpty()
      .mapNotNull { it.toLongOrNull() }
      .distinct()
      .sortedBy { it }
  }

  private fun updateQuickAmounts(list: List<Long>) {
    // A Set keeps no order, so order comes only from the sort in quickAmounts.
    prefs.edit().putStringSet(PREF_QUICK_AMOUNTS, list.map { it.toString() }.toSet()).apply()

    val renderer = DefaultSingleUnitRenderer(requireContext())

    quickAmountsRecyclerView?.visibleGone(list.isNotEmpty())

    // Each item keeps its raw Long as data, which the click handlers cast back.
    adapter.items = list.map {
      QuickAmount(
        renderer.render(it),
        it,
      )
    }
  }

  override fun onQuickAmountClicked(quickAmount: QuickAmount) {
    // Delegates to done's click so emitting, saving and dismissing follow the same path as a typed
    // value.
    time.setLong(quickAmount.data as Long)
    done?.click()
  }

  override fun onQuickAmountLongClicked(quickAmount: QuickAmount) {
    // Removes the value and re-saves, so it disappears from both the list and preferences.
    updateQuickAmounts(quickAmounts() - (quickAmount.data as Long))
  }

  private fun render() {
    rootView?.let { safeView ->
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Stops a running transition before starting another, so fast typing does not stack
        // animations. This only happens on API 23 and up.
        TransitionManager.endTransitions(safeView)
      }

      TransitionManager.beginDelayedTransition(safeView)

      display?.text = time.toString()
    }

    // Time decides validity; an invalid time cannot be confirmed.
    done?.isEnabled = time.isValid

    val color = requireContext().styledAttributeColor(
      com.google.android.material.R.attr.colorSecondary,
    )

    // An invalid time shows the secondary color at half alpha instead of full.
    done?.animateBackgroundColor(color = if (time.isValid) color else color.copy(alpha = .5F))
  }

  /**
   * Takes effect only without saved state, and only if called before onCreateDialog runs.
   */
  fun setTime(time: Long): TimeDialog = apply {
    this.initialTime = time
  }

  fun allowZero(): TimeDialog = apply {
    allowZero = true
  }

  fun show(activity: Activity): TimeDialog = apply {
    // The cast throws if the activity is not a FragmentActivity.
    show((activity as FragmentActivity).supportFragmentManager, TAG)
  }

  @CheckReturnValue
  fun time(): Single<Long> = timeSubject.hide()
}
