/*
 * Converts dp to whole pixels using the system display density, rounding half up.
 */
@file:JvmName("DensityUtil")

package app.util

import android.content.res.Resources

fun dpToPx(dp: Float): Int {
    val r = Resources.getSystem()
    return (dp * r.displayMetrics.density + 0.5f).toInt()
}
