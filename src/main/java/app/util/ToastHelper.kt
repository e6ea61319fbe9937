/*
 * Shows toasts on the main thread through AppContext.runOnUiThread. It reuses a single Toast, so
 * each message updates that shared instance rather than creating another.
 */
package app.util

import android.content.Context
import android.widget.Toast

object ToastHelper {

    class ToastRunnable(
        private val context: Context,
        private val message: String,
        private val duration: Int
    ) :
        Runnable {
        override fun run() {
            if (toast == null) {
                toast = Toast.makeText(context, message, duration)
            } else {
                toast!!.setText(message)
                toast!!.setDuration(duration)
            }
            toast!!.show()
        }
    }

    /**
     * Created by the first ToastRunnable using that call's context. Later calls keep this instance
     * and only change its text and duration.
     */
    private var toast: Toast? = null
    fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        showToastOn(AppContext.getContext(), message, duration)
    }

    fun showToastOn(context: Context, message: String, duration: Int) {
        AppContext.runOnUiThread(ToastRunnable(context, message, duration))
    }
}
