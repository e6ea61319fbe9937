/*
 * Declares a single no-argument callback invoked through call().
 */
package app.common.callback

interface SimpleCallback {
    fun call()
}
