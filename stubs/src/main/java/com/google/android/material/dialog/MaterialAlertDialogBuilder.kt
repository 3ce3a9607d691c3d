// Stands in for com.google.android.material.dialog.MaterialAlertDialogBuilder (Material Components): the framework
// AlertDialog.Builder under Material's name.
package com.google.android.material.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * This extends the framework builder, while Material's extends appcompat's AlertDialog.Builder.
 */
open class MaterialAlertDialogBuilder @JvmOverloads constructor(
    context: Context,
    overrideThemeResId: Int = 0,
) : AlertDialog.Builder(context, overrideThemeResId)
