/*
 * Inflates or binds one row of the transaction list: the amount, the time, a revert button and,
 * for each side, a card with a name. inflate creates the row, attaching it to parent only on
 * request, and bind resolves all seven child ids under the root in declaration order, failing at
 * the first missing one so every public field is non-null afterward.
 */
package com.vanniktech.feature.boardmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.boardmoney.R;

/**
 * Binds board_money_adapter_item_transaction: one transaction from one account to another.
 */
public final class BoardMoneyAdapterItemTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final CardView fromCard;

  @NonNull
  public final TextView fromName;

  @NonNull
  public final Button revert;

  @NonNull
  public final TextView time;

  @NonNull
  public final CardView toCard;

  @NonNull
  public final TextView toName;

  private BoardMoneyAdapterItemTransactionBinding(@NonNull LinearLayout rootView, @NonNull TextView amount, @NonNull CardView fromCard, @NonNull TextView fromName, @NonNull Button revert, @NonNull TextView time, @NonNull CardView toCard, @NonNull TextView toName) {
    this.rootView = rootView;
    this.amount = amount;
    this.fromCard = fromCard;
    this.fromName = fromName;
    this.revert = revert;
    this.time = time;
    this.toCard = toCard;
    this.toName = toName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardMoneyAdapterItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached row with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardMoneyAdapterItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row parent-appropriate layout params;
    // attachToParent decides whether it is added, and true needs a non-null parent.
    View root = inflater.inflate(R.layout.board_money_adapter_item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardMoneyAdapterItemTransactionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The seven lookups run in the order amount, fromCard, fromName, revert, time, toCard,
      // toName; the first that returns null decides which name the exception reports.
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.fromCard;
      CardView fromCard = rootView.findViewById(id);
      if (fromCard == null) {
        break missingId;
      }

      id = R.id.fromName;
      TextView fromName = rootView.findViewById(id);
      if (fromName == null) {
        break missingId;
      }

      id = R.id.revert;
      Button revert = rootView.findViewById(id);
      if (revert == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toCard;
      CardView toCard = rootView.findViewById(id);
      if (toCard == null) {
        break missingId;
      }

      id = R.id.toName;
      TextView toName = rootView.findViewById(id);
      if (toName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new BoardMoneyAdapterItemTransactionBinding((LinearLayout) rootView, amount, fromCard, fromName, revert, time, toCard, toName);
    }
    // getResourceName converts the numeric id of the failed lookup into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
