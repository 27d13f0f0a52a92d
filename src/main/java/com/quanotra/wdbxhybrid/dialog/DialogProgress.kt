/*
 * Shows a progress dialog built from dialog_progress, with no title bar and a transparent window
 * background.
 */
package com.quanotra.wdbxhybrid.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window

import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.databinding.DialogProgressBinding

class DialogProgress(context: Context) : Dialog(context, R.style.AlertDialog) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        DialogProgressBinding.inflate(LayoutInflater.from(context)).run {
            setContentView(root)
            // Back presses and outside taps cannot close it, so whoever shows it must also dismiss
            // it.
            setCancelable(false)
        }
    }
}
