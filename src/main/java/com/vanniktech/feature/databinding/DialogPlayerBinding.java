/*
 * Binds the dialog_player layout to four typed children under a LinearLayout root: a ColorSeekBar,
 * an ImageView, and a TextView and EditText. Both inflate overloads end in bind, which checks the
 * children in a fixed order and stops at the first missing one. A binding therefore exists only
 * when all four were found.
 */
package com.vanniktech.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.R;
import com.vanniktech.ui.ColorSeekBar;

public final class DialogPlayerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ColorSeekBar dialogPlayerColorSeekBar;

  public final ImageView dialogPlayerDelete;

  public final TextView dialogPlayerDone;

  public final EditText dialogPlayerEditText;

  /**
   * Private, so instances come only from bind, which never passes a null child.
   */
  private DialogPlayerBinding(LinearLayout rootView, ColorSeekBar dialogPlayerColorSeekBar,
      ImageView dialogPlayerDelete, TextView dialogPlayerDone, EditText dialogPlayerEditText) {
    this.rootView = rootView;
    this.dialogPlayerColorSeekBar = dialogPlayerColorSeekBar;
    this.dialogPlayerDelete = dialogPlayerDelete;
    this.dialogPlayerDone = dialogPlayerDone;
    this.dialogPlayerEditText = dialogPlayerEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. attachToParent true adds the root
    // afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialogPlayerColorSeekBar;
      // The generic lookup result is cast to ColorSeekBar on assignment, so a view with this id of
      // another class throws ClassCastException instead of counting as missing.
      ColorSeekBar dialogPlayerColorSeekBar = rootView.findViewById(id);
      if (dialogPlayerColorSeekBar == null) {
        break missingId;
      }

      id = R.id.dialogPlayerDelete;
      ImageView dialogPlayerDelete = rootView.findViewById(id);
      if (dialogPlayerDelete == null) {
        break missingId;
      }

      id = R.id.dialogPlayerDone;
      TextView dialogPlayerDone = rootView.findViewById(id);
      if (dialogPlayerDone == null) {
        break missingId;
      }

      id = R.id.dialogPlayerEditText;
      EditText dialogPlayerEditText = rootView.findViewById(id);
      if (dialogPlayerEditText == null) {
        break missingId;
      }

      return new DialogPlayerBinding((LinearLayout) rootView, dialogPlayerColorSeekBar,
          dialogPlayerDelete, dialogPlayerDone, dialogPlayerEditText);
    }
    // id still holds the last value set before the break. For example, if the seek bar and delete
    // view are found but the done view is not, the message names dialogPlayerDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
