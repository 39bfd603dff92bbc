/*
 * Wraps the dialog_color layout, whose root is itself a VanniktechRecyclerView with no child
 * fields, so the binding only exposes that root through getRoot.
 */
package com.vanniktech.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.R;
import com.vanniktech.ui.VanniktechRecyclerView;

public final class DialogColorBinding implements ViewBinding {
  private final VanniktechRecyclerView rootView;

  private DialogColorBinding(VanniktechRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VanniktechRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes the root's layout params. A true
    // attachToParent adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorBinding bind(@NonNull View rootView) {
    // No child lookup runs, so this check is what rejects a null root before the cast. A root of
    // another type fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogColorBinding((VanniktechRecyclerView) rootView);
  }
}
