package com.talratro.yxs.testing

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talratro.stub.StubServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The stub API server, started once per test JVM; the app's API host setting (yxs.api.host) points at it. */
object TestServer {
    /**
     * Lazy, so the first test to touch it starts the server and sets the host before the app reads
     * yxs.api.host.
     */
    val server: StubServer by lazy {
        // Port 0 lets the system choose a free port; the property takes the real URL from the
        // started server.
        StubServer.start(0).also { System.setProperty("yxs.api.host", it.url()) }
    }
}

/** Runs the main looper until [condition] holds: the app's requests finish on IO threads and post back to it. */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Runs everything already posted to the main looper, including results posted back from IO
        // threads.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked before the timeout, so a condition that holds at the deadline
        // still passes; the default limit is 10 s.
        if (System.currentTimeMillis() > end) fail("condition not met in ${timeoutMs} ms")
        // The pause gives IO threads time to post before the next pass.
        Thread.sleep(10)
    }
}

/** The row at [position], bound by a layout pass tall enough for the whole list (Robolectric lays nothing out by itself). */
fun RecyclerView.item(position: Int): View {
    // measure(0, 0) uses unspecified specs; a 200,000 px height binds every row, and a row still
    // unbound makes the !! throw.
    measure(0, 0); layout(0, 0, 1080, 200_000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** A tap on the row at [position], then what the tap posted to the main looper runs. */
fun RecyclerView.clickAt(position: Int) {
    item(position).performClick()
    // idleUntil { true } runs one looper pass and returns.
    idleUntil { true }
}

/**
 * What the app's main-thread coroutines threw while [block] ran (on a device each ends the app; on the test
 * thread it would only be printed).
 */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val thread = Thread.currentThread()
    val old = thread.uncaughtExceptionHandler
    val crashes = mutableListOf<Throwable>()
    // Only the current thread's handler is replaced, and finally restores it even when block
    // throws.
    thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes.add(e) }
    try {
        block()
    } finally {
        thread.uncaughtExceptionHandler = old
    }
    return crashes
}
