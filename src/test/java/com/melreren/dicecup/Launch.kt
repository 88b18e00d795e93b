/*
 * Launches the app, lets 3 s of looper time pass, and prints each shown view that has an id, with
 * its text, from the window's root down.
 */
package com.melreren.dicecup

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start: launches the app and prints what its screen shows. Run by name only. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val activity = DiceCupHost.launch().get()
        DiceCupHost.idle()
        println("=== Dice Cup: the screen ===")
        DiceCupHost.screen(activity.window.decorView).forEach { println(it) }
    }
}
