/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.talratro.yxs.ui.main.mine

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
