/*
 * Gathers four color ids as properties read through this object.
 */
package app.ui.drawables

import com.talratro.yxs.R

/**
 * 颜色id
 */
object ColorIds {
    val color_white = R.color.color_white
    val color_black = R.color.color_black
    val color_title = R.color.color_title
    val bg = R.color.bg
}
