package com.vanniktech.ui.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The activity the dialog is shown in, null while it is not added to one.
 */
internal val Fragment.lifecycleActivity: FragmentActivity? get() = activity
