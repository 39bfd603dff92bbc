/*
 * Wraps a layout whose root is itself a TextView, so callers get that view already typed. inflate
 * builds it from board_money_view_drop_down and passes it to bind, which only null-checks and
 * casts it.
 */
package com.vanniktech.feature.boardmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.boardmoney.R;

public final class BoardMoneyViewDropDownBinding implements ViewBinding {
  /**
   * Holds the whole layout, since there are no child views to keep; getRoot returns it with no
   * cast.
   */
  private final TextView rootView;

  private BoardMoneyViewDropDownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardMoneyViewDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardMoneyViewDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so a non-null parent still supplies
    // layout params. The view is then added by hand, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.board_money_view_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardMoneyViewDropDownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given view is not a TextView.
    return new BoardMoneyViewDropDownBinding((TextView) rootView);
  }
}
