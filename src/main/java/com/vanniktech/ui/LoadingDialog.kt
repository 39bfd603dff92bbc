package com.vanniktech.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.vanniktech.feature.databinding.DialogProgressBinding

/**
 * A spinner that can't be cancelled by the user, shown while something loads.
 */
class LoadingDialog private constructor(private val dialog: AlertDialog) {
  fun dismiss() = dialog.dismiss()

  companion object {
    fun show(activity: Activity) = LoadingDialog(
      AlertDialog.Builder(activity)
        .setView(DialogProgressBinding.inflate(activity.layoutInflater).root)
        .setCancelable(false)
        .show(),
    )
  }
}
