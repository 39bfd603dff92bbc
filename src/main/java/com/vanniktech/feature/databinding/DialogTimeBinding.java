/*
 * Binds the dialog_time layout, a ConstraintLayout with fourteen named TextViews and a
 * VanniktechRecyclerView. Both inflate overloads end in bind, which first takes the root itself as
 * the dialogTime field. It then resolves fifteen children by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. A returned binding therefore has all
 * sixteen public view fields non-null.
 */
package com.vanniktech.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.R;
import com.vanniktech.ui.VanniktechRecyclerView;

public final class DialogTimeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout object as rootView, since bind assigns it from the root
   * rather than looking it up by id.
   */
  public final ConstraintLayout dialogTime;

  /**
   * The ten numbered TextViews dialogTime0 through dialogTime9 are separate fields rather than an
   * array. Callers that treat them uniformly must list each one.
   */
  public final TextView dialogTime0;

  public final TextView dialogTime1;

  public final TextView dialogTime2;

  public final TextView dialogTime3;

  public final TextView dialogTime4;

  public final TextView dialogTime5;

  public final TextView dialogTime6;

  public final TextView dialogTime7;

  public final TextView dialogTime8;

  public final TextView dialogTime9;

  public final TextView dialogTimeBack;

  public final TextView dialogTimeClear;

  public final TextView dialogTimeDisplay;

  public final TextView dialogTimeDone;

  public final VanniktechRecyclerView dialogTimeQuickAmountsRecyclerView;

  /**
   * Private, so every instance comes from bind with all children already resolved.
   */
  private DialogTimeBinding(ConstraintLayout rootView, ConstraintLayout dialogTime,
      TextView dialogTime0, TextView dialogTime1, TextView dialogTime2, TextView dialogTime3,
      TextView dialogTime4, TextView dialogTime5, TextView dialogTime6, TextView dialogTime7,
      TextView dialogTime8, TextView dialogTime9, TextView dialogTimeBack, TextView dialogTimeClear,
      TextView dialogTimeDisplay, TextView dialogTimeDone,
      VanniktechRecyclerView dialogTimeQuickAmountsRecyclerView) {
    this.rootView = rootView;
    this.dialogTime = dialogTime;
    this.dialogTime0 = dialogTime0;
    this.dialogTime1 = dialogTime1;
    this.dialogTime2 = dialogTime2;
    this.dialogTime3 = dialogTime3;
    this.dialogTime4 = dialogTime4;
    this.dialogTime5 = dialogTime5;
    this.dialogTime6 = dialogTime6;
    this.dialogTime7 = dialogTime7;
    this.dialogTime8 = dialogTime8;
    this.dialogTime9 = dialogTime9;
    this.dialogTimeBack = dialogTimeBack;
    this.dialogTimeClear = dialogTimeClear;
    this.dialogTimeDisplay = dialogTimeDisplay;
    this.dialogTimeDone = dialogTimeDone;
    this.dialogTimeQuickAmountsRecyclerView = dialogTimeQuickAmountsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the ConstraintLayout root, not the parent,
    // which bind needs for its cast. A true attachToParent then adds the root and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root doubles as the dialogTime view. This cast runs before any lookup, so a root of
      // another type throws ClassCastException before any missing child is reported.
      ConstraintLayout dialogTime = (ConstraintLayout) rootView;

      // Children are checked in this order: 0 to 9, then back, clear, display, done and the
      // recycler view. For example, with only dialogTime3 and dialogTimeDone absent, the message
      // names dialogTime3.
      id = R.id.dialogTime0;
      TextView dialogTime0 = rootView.findViewById(id);
      if (dialogTime0 == null) {
        break missingId;
      }

      id = R.id.dialogTime1;
      TextView dialogTime1 = rootView.findViewById(id);
      if (dialogTime1 == null) {
        break missingId;
      }

      id = R.id.dialogTime2;
      TextView dialogTime2 = rootView.findViewById(id);
      if (dialogTime2 == null) {
        break missingId;
      }

      id = R.id.dialogTime3;
      TextView dialogTime3 = rootView.findViewById(id);
      if (dialogTime3 == null) {
        break missingId;
      }

      id = R.id.dialogTime4;
      TextView dialogTime4 = rootView.findViewById(id);
      if (dialogTime4 == null) {
        break missingId;
      }

      id = R.id.dialogTime5;
      TextView dialogTime5 = rootView.findViewById(id);
      if (dialogTime5 == null) {
        break missingId;
      }

      id = R.id.dialogTime6;
      TextView dialogTime6 = rootView.findViewById(id);
      if (dialogTime6 == null) {
        break missingId;
      }

      id = R.id.dialogTime7;
      TextView dialogTime7 = rootView.findViewById(id);
      if (dialogTime7 == null) {
        break missingId;
      }

      id = R.id.dialogTime8;
      TextView dialogTime8 = rootView.findViewById(id);
      if (dialogTime8 == null) {
        break missingId;
      }

      id = R.id.dialogTime9;
      TextView dialogTime9 = rootView.findViewById(id);
      if (dialogTime9 == null) {
        break missingId;
      }

      id = R.id.dialogTimeBack;
      TextView dialogTimeBack = rootView.findViewById(id);
      if (dialogTimeBack == null) {
        break missingId;
      }

      id = R.id.dialogTimeClear;
      TextView dialogTimeClear = rootView.findViewById(id);
      if (dialogTimeClear == null) {
        break missingId;
      }

      id = R.id.dialogTimeDisplay;
      TextView dialogTimeDisplay = rootView.findViewById(id);
      if (dialogTimeDisplay == null) {
        break missingId;
      }

      id = R.id.dialogTimeDone;
      TextView dialogTimeDone = rootView.findViewById(id);
      if (dialogTimeDone == null) {
        break missingId;
      }

      id = R.id.dialogTimeQuickAmountsRecyclerView;
      // This is the last lookup, so reaching the constructor below means all fifteen children
      // resolved.
      VanniktechRecyclerView dialogTimeQuickAmountsRecyclerView = rootView.findViewById(id);
      if (dialogTimeQuickAmountsRecyclerView == null) {
        break missingId;
      }

      // rootView and dialogTime receive the same object, cast twice from one reference.
      return new DialogTimeBinding((ConstraintLayout) rootView, dialogTime, dialogTime0, dialogTime1, dialogTime2, dialogTime3, dialogTime4, dialogTime5, dialogTime6, dialogTime7, dialogTime8, dialogTime9, dialogTimeBack, dialogTimeClear, dialogTimeDisplay, dialogTimeDone, dialogTimeQuickAmountsRecyclerView);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
