/*
 * Reads a whole asset as UTF-8 text and closes the stream; a missing file throws.
 */
package app.core.main.util.io

import android.content.Context

object AssetUtils {
    /** 读取assets下的文本文件 */
    fun readAsset(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
