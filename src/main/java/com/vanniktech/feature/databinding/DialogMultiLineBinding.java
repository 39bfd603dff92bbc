/*
 * Binds the dialog_multi_line layout, a LinearLayout root with an EditText and a TextView exposed
 * as final public fields. The one-argument inflate passes no parent and no attachment to the
 * three-argument form. Both hand the inflated root to bind, which fails fast with the resource
 * name of the first missing child.
 */
package com.vanniktech.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.R;

public final class DialogMultiLineBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText dialogMultiLine;

  public final TextView dialogMultiLineDone;

  private DialogMultiLineBinding(LinearLayout rootView, EditText dialogMultiLine,
      TextView dialogMultiLineDone) {
    this.rootView = rootView;
    this.dialogMultiLine = dialogMultiLine;
    this.dialogMultiLineDone = dialogMultiLineDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps a single bind path for both cases. With
    // attachToParent true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_multi_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if both children are missing the exception names
      // dialogMultiLine, the first one checked.
      id = R.id.dialogMultiLine;
      EditText dialogMultiLine = rootView.findViewById(id);
      if (dialogMultiLine == null) {
        break missingId;
      }

      id = R.id.dialogMultiLineDone;
      TextView dialogMultiLineDone = rootView.findViewById(id);
      if (dialogMultiLineDone == null) {
        break missingId;
      }

      return new DialogMultiLineBinding((LinearLayout) rootView, dialogMultiLine,
          dialogMultiLineDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
