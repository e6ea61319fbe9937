/*
 * Debounces clicks by storing per-view state in View tags. clickWithTrigger saves the delay and
 * wraps the block, so it runs only when at least that many milliseconds have passed since the
 * previous click.
 */
package app.util

import android.view.View
import app.ids.ViewIds

fun View.canTrigger(): Boolean {
    return checkTrigger()
}

fun <T : View> T.checkTrigger(): Boolean {
    val currentTime: Long = System.currentTimeMillis()
    // Every call updates lastTriggerTime, even a rejected one. With a 200 ms delay, taps 150 ms
    // apart keep blocking each other after the first one runs.
    val trigger: Boolean = currentTime - lastTriggerTime >= triggerDelay
    lastTriggerTime = currentTime
    return trigger
}

fun <T : View> T.clickWithTrigger(time: Long = 200, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (canTrigger()) block(this)
    }
}

private var <T : View> T.triggerDelay: Long
    get() = if (getTag(ViewIds.triggerDelayKey) != null) {
        getTag(ViewIds.triggerDelayKey) as Long
    } else -1
    set(value) {
        setTag(ViewIds.triggerDelayKey, value)
    }

private var <T : View> T.lastTriggerTime: Long
    get() = if (getTag(ViewIds.triggerLastTimeKey) != null) {
        getTag(ViewIds.triggerLastTimeKey) as Long
    } else 0
    set(value) {
        setTag(ViewIds.triggerLastTimeKey, value)
    }
