/*
 * Shows a list of actions in a bottom sheet. showActions fills a new BottomSheetActions with the
 * title, background colour, actions and delegate, then shows it under its tag. A null title
 * becomes empty text.
 */
package com.vanniktech.ui

import android.app.Activity
import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity

/**
 * One choice of a [BottomSheetActions]; an icon of 0 shows none.
 */
interface Action {
  fun displayString(context: Context): String

  @DrawableRes fun icon(): Int = 0
}

interface ActionDelegate {
  fun onActionClicked(action: Action)
}

/**
 * The receiver must be an AppCompatActivity; any other Activity fails the cast.
 */
fun Activity.showActions(title: String?, @ColorInt colorBackground: Int, actions: List<Action>, actionDelegate: ActionDelegate) {
  BottomSheetActions().apply {
    this.title = title.orEmpty()
    this.colorBackground = colorBackground
    this.actions = actions
    this.actionDelegate = actionDelegate
  }.show((this as AppCompatActivity).supportFragmentManager, BottomSheetActions.TAG)
}
