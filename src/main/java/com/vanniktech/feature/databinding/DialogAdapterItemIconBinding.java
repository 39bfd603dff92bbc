/*
 * Binds the dialog_adapter_item_icon layout, a LinearLayout root with an ImageView and a TextView,
 * to typed fields so callers need no lookups of their own. Both inflate overloads end in bind,
 * which resolves each child by id and either builds the binding or throws naming the first missing
 * id.
 */
package com.vanniktech.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.R;

public final class DialogAdapterItemIconBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView dialogAdapterItemIconImageView;

  public final TextView dialogAdapterItemIconTextView;

  private DialogAdapterItemIconBinding(LinearLayout rootView,
      ImageView dialogAdapterItemIconImageView, TextView dialogAdapterItemIconTextView) {
    this.rootView = rootView;
    this.dialogAdapterItemIconImageView = dialogAdapterItemIconImageView;
    this.dialogAdapterItemIconTextView = dialogAdapterItemIconTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdapterItemIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdapterItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater derive layout params for the root, and attachment waits
    // for the addView below. So attachToParent true with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.dialog_adapter_item_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdapterItemIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialogAdapterItemIconImageView;
      // findViewById searches the root and all its descendants. A view with this id but of another
      // class fails the assignment cast with ClassCastException.
      ImageView dialogAdapterItemIconImageView = rootView.findViewById(id);
      if (dialogAdapterItemIconImageView == null) {
        break missingId;
      }

      id = R.id.dialogAdapterItemIconTextView;
      TextView dialogAdapterItemIconTextView = rootView.findViewById(id);
      if (dialogAdapterItemIconTextView == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a LinearLayout
      // surfaces as ClassCastException rather than as the missing-id exception.
      return new DialogAdapterItemIconBinding((LinearLayout) rootView,
          dialogAdapterItemIconImageView, dialogAdapterItemIconTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
