/* Stand-in for AndroidAutoSize's CancelAdapt marker (me.jessyan:autosize, not served): marks a screen AutoSize leaves alone. */
package me.jessyan.autosize.internal

interface CancelAdapt
