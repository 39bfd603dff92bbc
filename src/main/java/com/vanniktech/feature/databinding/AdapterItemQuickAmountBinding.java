/*
 * Wraps the inflated quick amount row in a view binding whose root view is also its only TextView,
 * so both fields hold the same object. Both inflate overloads inflate without attaching, add the
 * view to the parent only when asked, and hand the result to bind, which casts the root.
 */
package com.vanniktech.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.R;

/**
 * Binds adapter_item_quick_amount, whose root is the text itself.
 */
public final class AdapterItemQuickAmountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private AdapterItemQuickAmountBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemQuickAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemQuickAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the row itself rather than the parent, and attaching is done
    // by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_quick_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemQuickAmountBinding bind(@NonNull View rootView) {
    // bind rejects null explicitly despite the annotation, using the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The same view fills both fields. The cast throws ClassCastException when the layout's root
    // is not a TextView.
    return new AdapterItemQuickAmountBinding((TextView) rootView, (TextView) rootView);
  }
}
