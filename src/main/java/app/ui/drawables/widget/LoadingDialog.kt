/*
 * Because back and outside touches are both blocked, only a call to dismiss closes this dialog.
 */
package app.ui.drawables.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.talratro.yxs.R

/**
 * 加载中对话框：转圈 + 提示文字，不可取消
 */
class LoadingDialog(context: Context, private val message: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // Dialog calls onCreate on the first show, after setContentView has run, so the text view
        // exists here.
        findViewById<TextView>(R.id.loading_text).text = message
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
