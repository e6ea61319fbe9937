/*
 * Publishes the app context, a main-thread Handler and the main thread id through the companion
 * when the application is created. It sets up Logger with a pretty format and a custom log
 * strategy. It clears or trims Glide's memory cache when the system reports memory pressure,
 * recording that state in isLowMemory.
 */
package com.talratro.lib_common.base

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Process
import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.LogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.bumptech.glide.Glide
import kotlin.properties.Delegates

abstract class BaseApplication : Application() {
    public var isLowMemory=false
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // onCreate runs on the main thread, so this Handler posts to the main looper.
        handler = Handler()
        // The id of the thread running onCreate, which is the main thread.
        mainThreadId = Process.myTid()
        initLogger()
    }
    /**
     * 初始化Logger
     */
    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .logStrategy(object : LogStrategy {
                private var index = 0
                private val prefix = arrayOf(". ", " .")
                override fun log(priority: Int, tag: String?, message: String) {
                    // The index toggles 0,1,0,… so tag YxsApp alternates between ". YxsApp" and "
                    // .YxsApp" on successive lines. A null tag throws.
                    index = index xor 1
                    Log.println(priority, prefix[index] + tag!!, message)
                }
            })
            .showThreadInfo(true)
            .methodCount(0)
            .methodOffset(7)
            .tag("YxsApp")
            .build()
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
    }

    override fun onLowMemory() {
        super.onLowMemory()
        isLowMemory=true
       Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
        // Overwrites the flag set by onLowMemory. For example, TRIM_MEMORY_BACKGROUND sets it
        // true, while TRIM_MEMORY_UI_HIDDEN and TRIM_MEMORY_RUNNING_MODERATE set it false.
        isLowMemory=level>= TRIM_MEMORY_RUNNING_LOW && level!= TRIM_MEMORY_UI_HIDDEN
    }

    companion object {
        /**
         * Reading either value before onCreate has assigned it throws IllegalStateException.
         */
        var context: Context by Delegates.notNull()
        var handler: Handler by Delegates.notNull()
        var mainThreadId = 0
    }
}
