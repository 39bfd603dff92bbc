/*
 * Binds the dialog_single_line_icon_chooser layout: a LinearLayout root holding an EditText, two
 * TextViews and a VanniktechRecyclerView. inflate creates the root detached, optionally adds it to
 * the parent, and hands it to bind. bind resolves the four children in declaration order and
 * either builds the binding with all of them or throws a NullPointerException naming the first one
 * missing. The fields are final and set once in the private constructor, so a binding's view
 * references never change.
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
import com.vanniktech.ui.VanniktechRecyclerView;

public final class DialogSingleLineIconChooserBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText dialogSingleLineIconChooser;

  public final TextView dialogSingleLineIconChooserDone;

  public final TextView dialogSingleLineIconChooserHeader;

  public final VanniktechRecyclerView dialogSingleLineIconChooserRecyclerView;

  private DialogSingleLineIconChooserBinding(LinearLayout rootView,
      EditText dialogSingleLineIconChooser, TextView dialogSingleLineIconChooserDone,
      TextView dialogSingleLineIconChooserHeader,
      VanniktechRecyclerView dialogSingleLineIconChooserRecyclerView) {
    this.rootView = rootView;
    this.dialogSingleLineIconChooser = dialogSingleLineIconChooser;
    this.dialogSingleLineIconChooserDone = dialogSingleLineIconChooserDone;
    this.dialogSingleLineIconChooserHeader = dialogSingleLineIconChooserHeader;
    this.dialogSingleLineIconChooserRecyclerView = dialogSingleLineIconChooserRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleLineIconChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleLineIconChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root rather than the parent, so bind
    // receives the LinearLayout. The later addView then needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_single_line_icon_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleLineIconChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialogSingleLineIconChooser;
      EditText dialogSingleLineIconChooser = rootView.findViewById(id);
      if (dialogSingleLineIconChooser == null) {
        break missingId;
      }

      id = R.id.dialogSingleLineIconChooserDone;
      TextView dialogSingleLineIconChooserDone = rootView.findViewById(id);
      if (dialogSingleLineIconChooserDone == null) {
        break missingId;
      }

      // The header and done views are both TextViews that differ only by id. Swapping their ids in
      // the layout would bind each to the other's field without any error.
      id = R.id.dialogSingleLineIconChooserHeader;
      TextView dialogSingleLineIconChooserHeader = rootView.findViewById(id);
      if (dialogSingleLineIconChooserHeader == null) {
        break missingId;
      }

      id = R.id.dialogSingleLineIconChooserRecyclerView;
      // findViewById searches descendants at any depth, so the recycler view need not be a direct
      // child of the root.
      VanniktechRecyclerView dialogSingleLineIconChooserRecyclerView = rootView.findViewById(id);
      if (dialogSingleLineIconChooserRecyclerView == null) {
        break missingId;
      }

      return new DialogSingleLineIconChooserBinding((LinearLayout) rootView,
          dialogSingleLineIconChooser, dialogSingleLineIconChooserDone,
          dialogSingleLineIconChooserHeader, dialogSingleLineIconChooserRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
