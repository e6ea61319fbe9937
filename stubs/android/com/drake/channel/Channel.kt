/*
 * Stand-in for the drake Channel event bus (com.drake:channel, not served by the registry):
 * a real in-process channel. sendTag/sendEvent deliver an event by its tag to every live
 * receiver; receiveTag/receiveEvent receive on the main thread until the owner's lifecycle
 * reaches the given event (ON_DESTROY by default).
 */
package com.drake.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/** 协程作用域，随LifecycleOwner的生命周期事件取消 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) : CoroutineScope {
    override val coroutineContext = Dispatchers.Main + SupervisorJob()

    init {
        lifecycleOwner?.lifecycle?.addObserver(ScopeCancelObserver().also {
            it.targetEvent = lifeEvent
            it.scope = this
        })
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        (this as CoroutineScope).launch(block = block)  // the coroutine launch, not this function
        return this
    }
}

/** 一个事件：内容与标签 */
class Bus(val event: Any?, val tag: String)

private object TagEvent

private class Receiver(val scope: AndroidScope, val onBus: suspend CoroutineScope.(Bus) -> Unit)

private val receivers = CopyOnWriteArrayList<Receiver>()

/** 发送事件 */
fun <T> sendEvent(event: T, tag: String = "") {
    val bus = Bus(event, tag)
    receivers.removeAll { !it.scope.isActive }
    for (receiver in receivers) receiver.scope.launch { receiver.onBus(this, bus) }
}

/** 发送标签 */
fun sendTag(tag: String?) = sendEvent(TagEvent, tag ?: "")

fun LifecycleOwner.receive(
    lifeEvent: Lifecycle.Event,
    onBus: suspend CoroutineScope.(Bus) -> Unit
): AndroidScope {
    val scope = AndroidScope(this, lifeEvent)
    receivers.add(Receiver(scope, onBus))
    return scope
}

/** 接收标签 */
fun LifecycleOwner.receiveTag(
    vararg tags: String?,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    block: suspend CoroutineScope.(tag: String) -> Unit
): AndroidScope = receive(lifeEvent) { bus ->
    if (bus.event === TagEvent && tags.contains(bus.tag)) block(bus.tag)
}

/** 接收事件：类型为T且标签匹配（未给标签时只接收无标签的事件） */
inline fun <reified T> LifecycleOwner.receiveEvent(
    vararg tags: String?,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    noinline block: suspend CoroutineScope.(event: T) -> Unit
): AndroidScope = receive(lifeEvent) { bus ->
    val event = bus.event
    if (event is T && (tags.isEmpty() && bus.tag.isBlank() || tags.contains(bus.tag))) block(event)
}
