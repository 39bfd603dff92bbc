/*
 * Wraps the dialog_progress layout, whose root is a single ProgressBar with no children to look
 * up, so the binding only returns that root.
 */
package com.vanniktech.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.R;

public final class DialogProgressBinding implements ViewBinding {
  private final ProgressBar rootView;

  private DialogProgressBinding(ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true attaches the root through addView after inflation and needs a non-null
    // parent. False leaves the root detached.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ProgressBar fails this cast with ClassCastException.
    return new DialogProgressBinding((ProgressBar) rootView);
  }
}
