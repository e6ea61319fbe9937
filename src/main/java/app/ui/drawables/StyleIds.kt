/*
 * Holds the toolbar_title style id as a property read through this object.
 */
package app.ui.drawables

import com.talratro.yxs.R

/**
 * 样式id
 */
object StyleIds {
    val toolbar_title = R.style.toolbar_title
}
