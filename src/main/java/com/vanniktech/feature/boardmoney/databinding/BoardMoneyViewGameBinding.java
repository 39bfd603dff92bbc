/*
 * Holds typed references to three Buttons, a LinearLayout, a CardView and ten
 * BoardMoneyAccountView slots from board_money_view_game. inflate attaches the layout's views
 * straight into a parent the caller supplies, then binds against that parent, so the parent
 * becomes the root. bind resolves every id in a fixed order and stops at the first one it cannot
 * find, throwing with that id's resource name, so a built instance never holds a null field.
 */
package com.vanniktech.feature.boardmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.boardmoney.BoardMoneyAccountView;
import com.vanniktech.feature.boardmoney.R;

public final class BoardMoneyViewGameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonTransactions;

  @NonNull
  public final Button buttonVoice;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CardView explanation;

  @NonNull
  public final Button explanationDismissButton;

  @NonNull
  public final BoardMoneyAccountView view1;

  @NonNull
  public final BoardMoneyAccountView view10;

  @NonNull
  public final BoardMoneyAccountView view2;

  @NonNull
  public final BoardMoneyAccountView view3;

  @NonNull
  public final BoardMoneyAccountView view4;

  @NonNull
  public final BoardMoneyAccountView view5;

  @NonNull
  public final BoardMoneyAccountView view6;

  @NonNull
  public final BoardMoneyAccountView view7;

  @NonNull
  public final BoardMoneyAccountView view8;

  @NonNull
  public final BoardMoneyAccountView view9;

  /**
   * Arguments come in sorted name order: view1, view10, view2 and so on. All ten share one type,
   * so swapping two positions would go unnoticed by the compiler and silently mislabel slots.
   */
  private BoardMoneyViewGameBinding(@NonNull View rootView, @NonNull Button buttonTransactions,
      @NonNull Button buttonVoice, @NonNull LinearLayout buttons, @NonNull CardView explanation,
      @NonNull Button explanationDismissButton, @NonNull BoardMoneyAccountView view1,
      @NonNull BoardMoneyAccountView view10, @NonNull BoardMoneyAccountView view2,
      @NonNull BoardMoneyAccountView view3, @NonNull BoardMoneyAccountView view4,
      @NonNull BoardMoneyAccountView view5, @NonNull BoardMoneyAccountView view6,
      @NonNull BoardMoneyAccountView view7, @NonNull BoardMoneyAccountView view8,
      @NonNull BoardMoneyAccountView view9) {
    this.rootView = rootView;
    this.buttonTransactions = buttonTransactions;
    this.buttonVoice = buttonVoice;
    this.buttons = buttons;
    this.explanation = explanation;
    this.explanationDismissButton = explanationDismissButton;
    this.view1 = view1;
    this.view10 = view10;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardMoneyViewGameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached to parent, so a null parent is rejected here before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent.
    // Its return value is ignored because bind searches from parent.
    inflater.inflate(R.layout.board_money_view_game, parent);
    // findViewById searches the parent's whole subtree. A view with a matching id that was already
    // under parent could be found instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static BoardMoneyViewGameBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it names the view that failed. For
      // example, if view3 is absent the block exits with id equal to R.id.view3, and the views
      // already found are dropped.
      id = R.id.buttonTransactions;
      Button buttonTransactions = rootView.findViewById(id);
      if (buttonTransactions == null) {
        break missingId;
      }

      id = R.id.buttonVoice;
      Button buttonVoice = rootView.findViewById(id);
      if (buttonVoice == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.explanation;
      CardView explanation = rootView.findViewById(id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.explanationDismissButton;
      Button explanationDismissButton = rootView.findViewById(id);
      if (explanationDismissButton == null) {
        break missingId;
      }

      id = R.id.view1;
      BoardMoneyAccountView view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view10;
      BoardMoneyAccountView view10 = rootView.findViewById(id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view2;
      BoardMoneyAccountView view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      BoardMoneyAccountView view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      BoardMoneyAccountView view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      BoardMoneyAccountView view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      BoardMoneyAccountView view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      BoardMoneyAccountView view7 = rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      BoardMoneyAccountView view8 = rootView.findViewById(id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      BoardMoneyAccountView view9 = rootView.findViewById(id);
      if (view9 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed.
      return new BoardMoneyViewGameBinding(rootView, buttonTransactions, buttonVoice, buttons,
          explanation, explanationDismissButton, view1, view10, view2, view3, view4, view5, view6,
          view7, view8, view9);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
