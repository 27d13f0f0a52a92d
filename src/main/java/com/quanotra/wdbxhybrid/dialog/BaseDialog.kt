/*
 * Builds a dialog with no title bar and a transparent window background from dialog_base. Each
 * setter makes one view of that layout visible and fills it in, so callers show only the parts
 * they set. The content view is set in init, which lets the setters be called any time after
 * construction.
 */
package com.quanotra.wdbxhybrid.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.quanotra.wdbxhybrid.R

class BaseDialog(context: Context, isCancelable: Boolean = false) :
    Dialog(context, R.style.AlertDialog) {
    init {
        // This must run before setContentView, because the platform throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_base)
        setCancelable(isCancelable)
    }

    fun setTitle(text: String) {
        findViewById<TextView>(R.id.dialogTitle).apply {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    fun setDescrtiption(text: String) {
        findViewById<TextView>(R.id.dialogDescription).apply {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    fun setPositiveButton(text: String, callback: (dialog: Dialog) -> Unit) {
        findViewById<Button>(R.id.dialogButtonPositive).apply {
            visibility = View.VISIBLE
            this.text = text
            // The callback receives the dialog so it can dismiss it, because a click does nothing
            // but run the callback.
            setOnClickListener { callback(this@BaseDialog) }
        }
    }

    fun setNegativeButton(text: String, callback: (dialog: Dialog) -> Unit) {
        findViewById<Button>(R.id.dialogButtonNegative).apply {
            visibility = View.VISIBLE
            this.text = text
            setOnClickListener { callback(this@BaseDialog) }
        }
    }
}
