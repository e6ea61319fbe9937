/*
 * Shows the activity_web_local layout as it is; nothing is loaded into its WebView here.
 */
package com.talratro.yxs.ui.common.web

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talratro.yxs.R

class WebLocalActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_local)
    }
}
