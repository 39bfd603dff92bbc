/*
 * Wraps calendar_adapter_item_year, a layout made of one TextView, so callers get that view typed.
 * inflate builds it and optionally adds it to a parent, and bind checks it is non-null and casts
 * it.
 */
package com.vanniktech.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.calendar.R;

public final class CalendarAdapterItemYearBinding implements ViewBinding {
  /**
   * The layout's single view, also returned by getRoot.
   */
  private final TextView rootView;

  private CalendarAdapterItemYearBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarAdapterItemYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarAdapterItemYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so layout params come from parent
    // while the add is done separately. That add fails on a null parent.
    View root = inflater.inflate(R.layout.calendar_adapter_item_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarAdapterItemYearBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException for any view that is not a TextView.
    return new CalendarAdapterItemYearBinding((TextView) rootView);
  }
}
