/*
 * Binds calendar_adapter_item_day, whose root is a LinearLayout holding a DotView and a TextView.
 * inflate creates the layout detached and adds it to a parent only on request, then bind fetches
 * both children by id and casts the root, so an instance always has all three views.
 */
package com.vanniktech.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.calendar.R;
import com.vanniktech.ui.DotView;

public final class CalendarAdapterItemDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotView calendarAdapterItemDayDotView;

  @NonNull
  public final TextView calendarAdapterItemDayTextView;

  private CalendarAdapterItemDayBinding(@NonNull LinearLayout rootView,
      @NonNull DotView calendarAdapterItemDayDotView,
      @NonNull TextView calendarAdapterItemDayTextView) {
    this.rootView = rootView;
    this.calendarAdapterItemDayDotView = calendarAdapterItemDayDotView;
    this.calendarAdapterItemDayTextView = calendarAdapterItemDayTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarAdapterItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarAdapterItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false, so a non-null parent only supplies layout params and the add
    // happens explicitly below.
    View root = inflater.inflate(R.layout.calendar_adapter_item_day, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarAdapterItemDayBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.calendarAdapterItemDayDotView;
      DotView calendarAdapterItemDayDotView = rootView.findViewById(id);
      if (calendarAdapterItemDayDotView == null) {
        break missingId;
      }

      id = R.id.calendarAdapterItemDayTextView;
      TextView calendarAdapterItemDayTextView = rootView.findViewById(id);
      if (calendarAdapterItemDayTextView == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported by its id even if the
      // root is also not a LinearLayout.
      return new CalendarAdapterItemDayBinding((LinearLayout) rootView,
          calendarAdapterItemDayDotView, calendarAdapterItemDayTextView);
    }
    // Builds the message from the failing id's resource name. getResourceName throws
    // Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
