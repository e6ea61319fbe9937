/*
 * Keeps one process-wide stack of live activities so any of them can be looked up or finished.
 * BaseActivity pushes each activity in onCreate and removes it in onDestroy through the singleton.
 * The stack lives in the companion and is only created on the first add. Lookups and finishes that
 * run before any add throw.
 */
package com.talratro.lib_common.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack

//管理类 自己写个ActivityManager
class AppManager private constructor() {
    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    fun currentActivity(): Activity {
        // The top of the stack is the most recently added activity. Throws when the stack is
        // empty.
        return activityStack!!.lastElement()
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    fun finishActivity() {
        val activity = activityStack!!.lastElement()
        finishActivity(activity)
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            // Removing before finish means the later removal from BaseActivity.onDestroy finds
            // nothing and leaves the stack unchanged.
            activityStack!!.remove(activity)
            activity.finish()
        }
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {
        // 遍历副本，避免遍历时移除元素
        for (activity in activityStack!!.toList()) {
            // Only an exact class match counts; subclasses of cls keep running.
            if (activity.javaClass == cls) {
                finishActivity(activity)
            }
        }
    }

    //结束所有Activity
    fun finishAllActivity() {
        // Finishes activities in push order, then empties the stack at once. Their later onDestroy
        // removals find nothing.
        for (i in activityStack!!.indices) {
            if (null != activityStack!![i]) {
                activityStack!![i].finish()
            }
        }
        activityStack!!.clear()
    }

    fun isAppExit(): Boolean {
        // True both before the first add and after the stack has been emptied.
        return activityStack == null || activityStack!!.isEmpty()
    }

    //退出应用程序
    fun AppExit(context: Context) {
        try {
            finishAllActivity()
            val activityMgr =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityMgr.killBackgroundProcesses(context.packageName)
            // Reached only if the steps above did not throw. An exception skips the exit, because
            // the catch block is empty.
            System.exit(0)
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Public and nullable, so callers outside this class can also read or replace it.
         */
        var activityStack: Stack<Activity>? = null
        private var instance: AppManager? = null

        /**
         * 单一实例
         */
        val appManager: AppManager
            get() {
                // Created on first access and reused afterwards, with no locking.
                if (instance == null) {
                    instance = AppManager()
                }
                return instance!!
            }
    }
}
