/*
 * Inflates or binds the calculator bottom sheet: two account views joined by an arrow, an amount
 * text, a keypad of digits 0 to 9 with comma, K, M and backspace, a close icon, a deposit button
 * and a list of quick amounts. bind resolves all twenty-one child views under the root one by one
 * and gives up at the first null, so a constructed binding never holds a missing view. Both
 * inflate overloads end in bind, and the private constructor is reachable only from there.
 */
package com.vanniktech.feature.boardmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.boardmoney.BoardMoneyCalculatorAccountView;
import com.vanniktech.feature.boardmoney.R;

/**
 * Binds board_money_bottom_sheet_calculator: the two accounts, the amount, the keypad and the quick amounts.
 */
public final class BoardMoneyBottomSheetCalculatorBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a LinearLayout, since bind casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The account views are custom classes obtained through findViewById's generic return type; if
   * the layout declares a different class under this id, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final BoardMoneyCalculatorAccountView account1;

  @NonNull
  public final BoardMoneyCalculatorAccountView account2;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  /**
   * Unlike the other keypad keys, backspace is bound as an ImageView, so its layout element must
   * be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView buttonBackspace;

  @NonNull
  public final Button buttonComma;

  @NonNull
  public final Button buttonK;

  @NonNull
  public final Button buttonM;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button deposit;

  @NonNull
  public final RecyclerView quickAmounts;

  /**
   * Only stores its arguments; bind has already null-checked every one of them.
   */
  private BoardMoneyBottomSheetCalculatorBinding(@NonNull LinearLayout rootView, @NonNull BoardMoneyCalculatorAccountView account1, @NonNull BoardMoneyCalculatorAccountView account2, @NonNull TextView amount, @NonNull ImageView arrow, @NonNull Button button0, @NonNull Button button1, @NonNull Button button2, @NonNull Button button3, @NonNull Button button4, @NonNull Button button5, @NonNull Button button6, @NonNull Button button7, @NonNull Button button8, @NonNull Button button9, @NonNull ImageView buttonBackspace, @NonNull Button buttonComma, @NonNull Button buttonK, @NonNull Button buttonM, @NonNull ImageView close, @NonNull Button deposit, @NonNull RecyclerView quickAmounts) {
    this.rootView = rootView;
    this.account1 = account1;
    this.account2 = account2;
    this.amount = amount;
    this.arrow = arrow;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonBackspace = buttonBackspace;
    this.buttonComma = buttonComma;
    this.buttonK = buttonK;
    this.buttonM = buttonM;
    this.close = close;
    this.deposit = deposit;
    this.quickAmounts = quickAmounts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardMoneyBottomSheetCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardMoneyBottomSheetCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToRoot false and attaching happens afterward through addView, so bind
    // receives the sheet's own root rather than parent; attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.board_money_bottom_sheet_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardMoneyBottomSheetCalculatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order from account1 to quickAmounts; with several views
      // missing, only the first in this order is reported.
      id = R.id.account1;
      BoardMoneyCalculatorAccountView account1 = rootView.findViewById(id);
      if (account1 == null) {
        break missingId;
      }

      id = R.id.account2;
      BoardMoneyCalculatorAccountView account2 = rootView.findViewById(id);
      if (account2 == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.button0;
      Button button0 = rootView.findViewById(id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = rootView.findViewById(id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = rootView.findViewById(id);
      if (button6 == null) {
        break missingId;
      }

      // Example: a layout without button7 and close passes account1 through button6, breaks here,
      // and the message names button7; close is never looked up.
      id = R.id.button7;
      Button button7 = rootView.findViewById(id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      Button button8 = rootView.findViewById(id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      Button button9 = rootView.findViewById(id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.buttonBackspace;
      ImageView buttonBackspace = rootView.findViewById(id);
      if (buttonBackspace == null) {
        break missingId;
      }

      id = R.id.buttonComma;
      Button buttonComma = rootView.findViewById(id);
      if (buttonComma == null) {
        break missingId;
      }

      id = R.id.buttonK;
      Button buttonK = rootView.findViewById(id);
      if (buttonK == null) {
        break missingId;
      }

      id = R.id.buttonM;
      Button buttonM = rootView.findViewById(id);
      if (buttonM == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.deposit;
      Button deposit = rootView.findViewById(id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.quickAmounts;
      RecyclerView quickAmounts = rootView.findViewById(id);
      if (quickAmounts == null) {
        break missingId;
      }

      // Reached only after twenty-one non-null lookups; the LinearLayout cast is the last step
      // that can still fail.
      return new BoardMoneyBottomSheetCalculatorBinding((LinearLayout) rootView, account1, account2, amount, arrow, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, buttonBackspace, buttonComma, buttonK, buttonM, close, deposit, quickAmounts);
    }
    // id holds whichever id the failed check assigned last, which getResourceName maps to its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException reports a layout that does not match the binding, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
