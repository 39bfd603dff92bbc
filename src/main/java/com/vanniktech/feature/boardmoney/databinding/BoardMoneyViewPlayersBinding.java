/*
 * Gives typed access to a LinearLayout, a currency AutoCompleteTextView, two TextInputEditText
 * fields, a TextView, a Button and a VanniktechRecyclerView from board_money_view_players. inflate
 * attaches the layout into a ViewGroup the caller supplies and binds against that ViewGroup, so
 * getRoot returns the caller's parent. bind looks up all seven ids in a fixed order and throws,
 * naming the first one it cannot find.
 */
package com.vanniktech.feature.boardmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.vanniktech.feature.boardmoney.R;
import com.vanniktech.ui.VanniktechRecyclerView;

public final class BoardMoneyViewPlayersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout configurationView;

  @NonNull
  public final AutoCompleteTextView currencyDropDown;

  @NonNull
  public final TextInputEditText goBalance;

  @NonNull
  public final TextView headers;

  @NonNull
  public final Button play;

  @NonNull
  public final VanniktechRecyclerView recyclerView;

  @NonNull
  public final TextInputEditText startingBalance;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has passed.
   */
  private BoardMoneyViewPlayersBinding(@NonNull View rootView,
      @NonNull LinearLayout configurationView, @NonNull AutoCompleteTextView currencyDropDown,
      @NonNull TextInputEditText goBalance, @NonNull TextView headers, @NonNull Button play,
      @NonNull VanniktechRecyclerView recyclerView,
      @NonNull TextInputEditText startingBalance) {
    this.rootView = rootView;
    this.configurationView = configurationView;
    this.currencyDropDown = currencyDropDown;
    this.goBalance = goBalance;
    this.headers = headers;
    this.play = play;
    this.recyclerView = recyclerView;
    this.startingBalance = startingBalance;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardMoneyViewPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front because the layout must be attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a root without an attach flag makes the inflater add the layout's views to parent.
    // bind then searches parent, which also finds any matching ids parent already held.
    inflater.inflate(R.layout.board_money_view_players, parent);
    return bind(parent);
  }

  @NonNull
  public static BoardMoneyViewPlayersBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The lookup order sets which id is reported when several are missing. Here
      // configurationView is checked first, so it wins.
      id = R.id.configurationView;
      LinearLayout configurationView = rootView.findViewById(id);
      if (configurationView == null) {
        break missingId;
      }

      id = R.id.currencyDropDown;
      AutoCompleteTextView currencyDropDown = rootView.findViewById(id);
      if (currencyDropDown == null) {
        break missingId;
      }

      id = R.id.goBalance;
      TextInputEditText goBalance = rootView.findViewById(id);
      if (goBalance == null) {
        break missingId;
      }

      id = R.id.headers;
      TextView headers = rootView.findViewById(id);
      if (headers == null) {
        break missingId;
      }

      id = R.id.play;
      Button play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      VanniktechRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.startingBalance;
      TextInputEditText startingBalance = rootView.findViewById(id);
      if (startingBalance == null) {
        break missingId;
      }

      // Reached only after all seven views were found.
      return new BoardMoneyViewPlayersBinding(rootView, configurationView, currencyDropDown,
          goBalance, headers, play, recyclerView, startingBalance);
    }
    // Converts the failing id into its full resource name for the exception text. An id unknown to
    // these resources makes getResourceName throw first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
