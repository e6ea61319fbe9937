/*
 * Holds a discount number paired with a list of image strings.
 */
package com.talratro.yxs.bean.vip

data class ImageList(val discountNumber: Int, val list: List<String>)
