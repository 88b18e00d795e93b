/*
 * Shared setup and probes for the Robolectric tests of the dice app. launch registers a 100 ms
 * media entry for every raw sound before building MainActivity. The idle helpers advance the main
 * looper, either by looper time or until a condition holds on the wall clock. The extension
 * functions read and drive rows, the cup and buttons by view id. players and screen look inside
 * the activity by reflection and by walking the view tree.
 */
package com.melreren.dicecup

import android.app.Activity
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The host's part of a start under Robolectric: tells Robolectric's MediaPlayer that the app's
 * sounds exist, then launches MainActivity as Android would. Also the waits that tests share.
 */
object DiceCupHost {
    private val sounds = listOf(R.raw.dice_on_dice, R.raw.one_dice_box, R.raw.two_dice_box,
        R.raw.four_dice_box, R.raw.large_dice_box, R.raw.eraser)

    fun launch(): ActivityController<MainActivity> {
        for (sound in sounds) {
            // MediaInfo(100, 0) gives each sound a 100 ms duration and no preparation delay. It is
            // keyed by the android.resource URI built from the raw id.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.melreren.dicecup/$sound"),
                ShadowMediaPlayer.MediaInfo(100, 0))
        }
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper, animations included, for this long. */
    fun idle(millis: Long = 3000) {
        // The looper clock moves ahead by millis, so delayed tasks and animations due within 3 s
        // by default all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Runs the main looper until the condition holds, waiting for background work, within 10 s. */
    fun idleUntil(condition: () -> Boolean) {
        // This is wall-clock time, not looper time: the awaited work runs on real threads, so each
        // pass sleeps 10 ms and then runs whatever they posted. After 10 s, check throws an
        // IllegalStateException.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met within 10 s" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Row ids for faces 1 to 6; inRow takes row 1 as index 0, so a row outside 1..6 throws.
     */
    val rows = intArrayOf(R.id.dcv_row1, R.id.dcv_row2, R.id.dcv_row3, R.id.dcv_row4, R.id.dcv_row5, R.id.dcv_row6)

    /** The view with this id in row 1..6. */
    fun <T : View> Activity.inRow(row: Int, id: Int): T = findViewById<View>(rows[row - 1]).findViewById(id)

    fun Activity.label(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Throws NumberFormatException if the row label is not a plain integer.
     */
    fun Activity.rowAmount(row: Int) = inRow<TextView>(row, R.id.diceRowLabel).text.toString().toInt()

    fun Activity.rowAmounts() = (1..6).map { rowAmount(it) }

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** A touch down and up on the view, as a finger gives it; settle lets what it starts finish. */
    fun press(view: View, settle: Boolean = true) {
        // Down and up both happen at time 0 and at point (5, 5), near the view's top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
        if (settle) idle()
    }

    fun Activity.fillCup(tag: Int) {
        // Picks the add button whose tag is the number as text. DiceTest shows tags 1 to 4 adding
        // 1, 5, 10 and 25 dice, 41 in all. An unknown tag makes first throw.
        listOf(R.id.addOneButton, R.id.addFiveButton, R.id.addTenButton, R.id.addTwentyFiveButton)
            .map { findViewById<View>(it) }.first { it.tag == tag.toString() }.performClick()
    }

    fun Activity.rollAll() = press(findViewById(R.id.rollAllButton))

    /**
     * The resource id the drawable was loaded from, so tests can compare images by resource.
     */
    fun resourceOf(drawable: Drawable?) = shadowOf(drawable).createdFromResId

    /** Every sound player the activity made: six of each sound. */
    @Suppress("UNCHECKED_CAST")
    fun players(activity: MainActivity): List<MediaPlayer> =
        listOf("diceOnDice", "oneDiceRoll", "twoDiceRoll", "fourDiceRoll", "largeDiceRoll", "deleteDice").flatMap {
            // Each name plus MediaPlayers is a private list field of MainActivity; renaming one
            // makes this lookup throw NoSuchFieldException.
            MainActivity::class.java.getDeclaredField(it + "MediaPlayers").apply { isAccessible = true }.get(activity) as List<MediaPlayer>
        }

    /** Each shown view with an id, and its text where it has one. */
    fun screen(view: View, lines: MutableList<String> = ArrayList()): List<String> {
        // isShown is false for anything under a hidden parent, so a hidden group is skipped with
        // all its children.
        if (!view.isShown) return lines
        if (view.id != View.NO_ID && view.id > 0) {
            // Ids that are not resources make getResourceEntryName throw, so the number is printed
            // instead.
            val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString())
            lines.add(if (view is TextView) "$name: ${view.text}" else name)
        }
        // Depth-first with the parent before its children, so lines follow the layout's order.
        if (view is ViewGroup) for (i in 0 until view.childCount) screen(view.getChildAt(i), lines)
        return lines
    }
}
