/*
 * Adds the calculator account layout's content into a caller-supplied parent and binds its balance
 * and name text views. inflate always attaches and then binds the parent, so getRoot returns that
 * parent; bind can also be called on any view that already contains both ids.
 */
package com.vanniktech.feature.boardmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.boardmoney.R;

/**
 * Binds board_money_view_calculator_account, inflated straight into the card, which is the binding root.
 */
public final class BoardMoneyViewCalculatorAccountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView name;

  private BoardMoneyViewCalculatorAccountBinding(@NonNull View rootView, @NonNull TextView balance, @NonNull TextView name) {
    this.rootView = rootView;
    this.balance = balance;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardMoneyViewCalculatorAccountBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails early with the message parent; the content has nowhere to go without it, and parent
    // also becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.board_money_view_calculator_account, parent);
    return bind(parent);
  }

  @NonNull
  public static BoardMoneyViewCalculatorAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      // If balance is present but name is missing, this break reports name.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so the parent can be any container type.
      return new BoardMoneyViewCalculatorAccountBinding(rootView, balance, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
