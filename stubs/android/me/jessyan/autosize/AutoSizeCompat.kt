/*
 * Stand-in for AndroidAutoSize (me.jessyan:autosize, not served by the registry): screen-density
 * adaptation is left to the host, so this keeps the resources as they are.
 */
package me.jessyan.autosize

import android.content.res.Resources

object AutoSizeCompat {
    @JvmStatic
    fun autoConvertDensityOfGlobal(resources: Resources) {}
}
