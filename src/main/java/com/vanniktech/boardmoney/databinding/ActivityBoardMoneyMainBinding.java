/*
 * Inflates or binds the board money main screen layout and hands out its five required child views
 * as final fields. Both inflate overloads end in bind, which looks each id up under the root in a
 * fixed order and throws as soon as one is absent, so a binding exists only with every field set.
 * The root must be a LinearLayout, since bind casts it.
 */
package com.vanniktech.boardmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.boardmoney.R;
import com.vanniktech.feature.ads.AdsAdBannerView;
import com.vanniktech.feature.boardmoney.BoardMoneyGameView;
import com.vanniktech.feature.boardmoney.BoardMoneyPlayersView;
import com.vanniktech.ui.VanniktechViewFlipper;

/**
 * Binds activity_board_money_main: the toolbar, the page flipper with the players and game pages, and the banner.
 */
public final class ActivityBoardMoneyMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdsAdBannerView adView;

  @NonNull
  public final BoardMoneyGameView gameView;

  @NonNull
  public final BoardMoneyPlayersView playersView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VanniktechViewFlipper viewFlipper;

  /**
   * Private so that instances come only from bind, which has already null-checked every view it
   * passes in.
   */
  private ActivityBoardMoneyMainBinding(@NonNull LinearLayout rootView, @NonNull AdsAdBannerView adView, @NonNull BoardMoneyGameView gameView, @NonNull BoardMoneyPlayersView playersView, @NonNull Toolbar toolbar, @NonNull VanniktechViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.adView = adView;
    this.gameView = gameView;
    this.playersView = playersView;
    this.toolbar = toolbar;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets no parent layout params and is left detached.
   */
  @NonNull
  public static ActivityBoardMoneyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoardMoneyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take its layout params from parent
    // while attaching stays under the caller's control; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_board_money_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoardMoneyMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order matters for the error: if both adView and toolbar are missing, the message names
      // adView.
      id = R.id.adView;
      AdsAdBannerView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.gameView;
      BoardMoneyGameView gameView = rootView.findViewById(id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.playersView;
      BoardMoneyPlayersView playersView = rootView.findViewById(id);
      if (playersView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      VanniktechViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when all
      // five children were found.
      return new ActivityBoardMoneyMainBinding((LinearLayout) rootView, adView, gameView, playersView, toolbar, viewFlipper);
    }
    // id still holds the failed lookup, so getResourceName turns it into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
