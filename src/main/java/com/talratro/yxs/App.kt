package com.talratro.yxs

import com.talratro.lib_common.base.BaseApplication

/** The app's Application (named in the manifest): BaseApplication sets the shared context. */
class App : BaseApplication()
