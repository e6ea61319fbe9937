/*
 * Cancels the assigned scope once the lifecycle owner emits targetEvent; scope must be set before
 * that event arrives.
 */
package com.drake.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.cancel

/**
 * CoroutineScope与生命周期关联
 */
class ScopeCancelObserver : LifecycleEventObserver {
    /**
     * Left null, it matches no event, so nothing is ever cancelled.
     */
    var targetEvent: Lifecycle.Event? = null
    lateinit var scope: AndroidScope

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (targetEvent == event) scope.cancel()
    }

}
