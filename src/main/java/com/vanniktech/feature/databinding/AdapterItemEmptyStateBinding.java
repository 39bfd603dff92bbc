/*
 * Inflates or binds the empty state layout and exposes its button and three text views. inflate
 * produces the root, optionally adds it to parent, and passes it to bind, which resolves cta,
 * emoji, subtitle and title in that order and throws on the first one absent, so a returned
 * binding has all four views.
 */
package com.vanniktech.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.R;

/**
 * Binds adapter_item_empty_state: emoji, title, subtitle and the call to action.
 */
public final class AdapterItemEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cta;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private AdapterItemEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull Button cta, @NonNull TextView emoji, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cta = cta;
    this.emoji = emoji;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes give no layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so bind always gets the layout root
    // instead of parent; attachToParent true with parent null throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.adapter_item_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemEmptyStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so when cta and title are both missing, the error names cta.
      id = R.id.cta;
      Button cta = rootView.findViewById(id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emoji = rootView.findViewById(id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AdapterItemEmptyStateBinding((LinearLayout) rootView, cta, emoji, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
