/*
 * Binds the view_languages_language_entry layout, which is inflated directly into a
 * caller-supplied parent rather than into a root of its own. inflate attaches the layout's
 * contents to the parent and then binds against the parent. getRoot therefore returns that parent,
 * and the icon and language views are found beneath it.
 */
package com.vanniktech.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.R;

public final class ViewLanguagesLanguageEntryBinding implements ViewBinding {
  private final View rootView;

  public final ImageView languagesViewLanguageEntryIcon;

  public final TextView languagesViewLanguageEntryLanguage;

  private ViewLanguagesLanguageEntryBinding(View rootView, ImageView languagesViewLanguageEntryIcon,
      TextView languagesViewLanguageEntryLanguage) {
    this.rootView = rootView;
    this.languagesViewLanguageEntryIcon = languagesViewLanguageEntryIcon;
    this.languagesViewLanguageEntryLanguage = languagesViewLanguageEntryLanguage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLanguagesLanguageEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the layout is always attached; no detached overload exists.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent.
    inflater.inflate(R.layout.view_languages_language_entry, parent);
    // bind receives the parent itself, so the binding's root is the parent and lookups search its
    // whole subtree.
    return bind(parent);
  }

  @NonNull
  public static ViewLanguagesLanguageEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.languagesViewLanguageEntryIcon;
      ImageView languagesViewLanguageEntryIcon = rootView.findViewById(id);
      if (languagesViewLanguageEntryIcon == null) {
        break missingId;
      }

      id = R.id.languagesViewLanguageEntryLanguage;
      TextView languagesViewLanguageEntryLanguage = rootView.findViewById(id);
      if (languagesViewLanguageEntryLanguage == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a root of any View type is accepted.
      return new ViewLanguagesLanguageEntryBinding(rootView, languagesViewLanguageEntryIcon,
          languagesViewLanguageEntryLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
