/*
 * A generic reply whose code is a string; data stays null until assigned.
 */
package com.talratro.yxs.bean.careerquiz.zycp

class CareerQuizBean<T> {
    var code: String = ""
    var msg: String? = null
    @Suppress("UNCHECKED_CAST")
    var data: T = null as T
}
