/*
 * Binds the dialog_single_line layout, a LinearLayout root with an EditText and a done TextView,
 * both exposed as final fields. Both inflate overloads create the root detached, optionally attach
 * it, then pass it to bind. bind resolves the children by id and throws naming the first one it
 * cannot find.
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

public final class DialogSingleLineBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText dialogSingleLine;

  public final TextView dialogSingleLineDone;

  private DialogSingleLineBinding(LinearLayout rootView, EditText dialogSingleLine,
      TextView dialogSingleLineDone) {
    this.rootView = rootView;
    this.dialogSingleLine = dialogSingleLine;
    this.dialogSingleLineDone = dialogSingleLineDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root rather than the parent,
    // which is what bind expects as rootView.
    View root = inflater.inflate(R.layout.dialog_single_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialogSingleLine;
      // Checked before the done view, so with both missing the message names dialogSingleLine.
      EditText dialogSingleLine = rootView.findViewById(id);
      if (dialogSingleLine == null) {
        break missingId;
      }

      id = R.id.dialogSingleLineDone;
      TextView dialogSingleLineDone = rootView.findViewById(id);
      if (dialogSingleLineDone == null) {
        break missingId;
      }

      // The root is cast only after both children resolve. A root of another type then throws
      // ClassCastException.
      return new DialogSingleLineBinding((LinearLayout) rootView, dialogSingleLine,
          dialogSingleLineDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
