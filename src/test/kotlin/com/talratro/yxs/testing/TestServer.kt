package com.talratro.yxs.testing

import android.os.Looper
import com.talratro.stub.StubServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The stub API server, started once per test JVM; the app's API host setting (yxs.api.host) points at it. */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("yxs.api.host", it.url()) }
    }
}

/** Runs the main looper until [condition] holds: the app's requests finish on IO threads and post back to it. */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("condition not met in ${timeoutMs} ms")
        Thread.sleep(10)
    }
}
