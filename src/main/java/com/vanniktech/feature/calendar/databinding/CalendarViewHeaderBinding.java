/*
 * Exposes seven TextViews, numbered 1 to 7, from calendar_view_header, which is attached straight
 * into a ViewGroup the caller supplies. inflate adds the layout's views to that parent and binds
 * against it, so the binding's root is the parent rather than a view from the layout. bind
 * resolves the seven ids in ascending order and throws with the resource name of the first missing
 * one, so a binding exists only when all seven are present.
 */
package com.vanniktech.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.calendar.R;

public final class CalendarViewHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Fields 1 to 7 map one to one onto the ids activityCalendarHeader1 to activityCalendarHeader7.
   * The number in the name is the only order they carry.
   */
  @NonNull
  public final TextView activityCalendarHeader1;

  @NonNull
  public final TextView activityCalendarHeader2;

  @NonNull
  public final TextView activityCalendarHeader3;

  @NonNull
  public final TextView activityCalendarHeader4;

  @NonNull
  public final TextView activityCalendarHeader5;

  @NonNull
  public final TextView activityCalendarHeader6;

  @NonNull
  public final TextView activityCalendarHeader7;

  /**
   * All seven parameters share one type, so a swapped argument would compile and silently mislabel
   * a header.
   */
  private CalendarViewHeaderBinding(@NonNull View rootView,
      @NonNull TextView activityCalendarHeader1, @NonNull TextView activityCalendarHeader2,
      @NonNull TextView activityCalendarHeader3, @NonNull TextView activityCalendarHeader4,
      @NonNull TextView activityCalendarHeader5, @NonNull TextView activityCalendarHeader6,
      @NonNull TextView activityCalendarHeader7) {
    this.rootView = rootView;
    this.activityCalendarHeader1 = activityCalendarHeader1;
    this.activityCalendarHeader2 = activityCalendarHeader2;
    this.activityCalendarHeader3 = activityCalendarHeader3;
    this.activityCalendarHeader4 = activityCalendarHeader4;
    this.activityCalendarHeader5 = activityCalendarHeader5;
    this.activityCalendarHeader6 = activityCalendarHeader6;
    this.activityCalendarHeader7 = activityCalendarHeader7;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached to parent, so a null parent is refused before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root with no attach flag means the inflated views go into parent and the returned
    // view is not needed.
    inflater.inflate(R.layout.calendar_view_header, parent);
    // Binding searches from parent, so a matching id already under parent could be found instead
    // of the new view.
    return bind(parent);
  }

  @NonNull
  public static CalendarViewHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // id tracks the current lookup. If, say, header 5 is missing, the block exits with id equal
      // to R.id.activityCalendarHeader5 after headers 1 to 4 were found.
      id = R.id.activityCalendarHeader1;
      TextView activityCalendarHeader1 = rootView.findViewById(id);
      if (activityCalendarHeader1 == null) {
        break missingId;
      }

      id = R.id.activityCalendarHeader2;
      TextView activityCalendarHeader2 = rootView.findViewById(id);
      if (activityCalendarHeader2 == null) {
        break missingId;
      }

      id = R.id.activityCalendarHeader3;
      TextView activityCalendarHeader3 = rootView.findViewById(id);
      if (activityCalendarHeader3 == null) {
        break missingId;
      }

      id = R.id.activityCalendarHeader4;
      TextView activityCalendarHeader4 = rootView.findViewById(id);
      if (activityCalendarHeader4 == null) {
        break missingId;
      }

      id = R.id.activityCalendarHeader5;
      TextView activityCalendarHeader5 = rootView.findViewById(id);
      if (activityCalendarHeader5 == null) {
        break missingId;
      }

      id = R.id.activityCalendarHeader6;
      TextView activityCalendarHeader6 = rootView.findViewById(id);
      if (activityCalendarHeader6 == null) {
        break missingId;
      }

      id = R.id.activityCalendarHeader7;
      TextView activityCalendarHeader7 = rootView.findViewById(id);
      if (activityCalendarHeader7 == null) {
        break missingId;
      }

      // Reached only when all seven headers were found.
      return new CalendarViewHeaderBinding(rootView, activityCalendarHeader1,
          activityCalendarHeader2, activityCalendarHeader3, activityCalendarHeader4,
          activityCalendarHeader5, activityCalendarHeader6, activityCalendarHeader7);
    }
    // Turns the failing id into its package:type/name form for the exception. An id the resources
    // cannot resolve makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
