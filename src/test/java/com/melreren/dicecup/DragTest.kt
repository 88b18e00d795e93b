/*
 * Drives drag and drop on the main screen with raw touch events sent to the activity. Each test
 * starts from 25 rolled dice and drags a row's dice, or a pool's, to one of several places: the
 * cup, one of the two pools, a trash or delete button, or somewhere that takes nothing. It then
 * checks the counts on every side.
 */
package com.melreren.dicecup

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.melreren.dicecup.DiceCupHost.fillCup
import com.melreren.dicecup.DiceCupHost.inRow
import com.melreren.dicecup.DiceCupHost.label
import com.melreren.dicecup.DiceCupHost.rollAll
import com.melreren.dicecup.DiceCupHost.rowAmount
import com.melreren.dicecup.DiceCupHost.rowAmounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DragTest {
    private val activity = DiceCupHost.launch().get()

    /**
     * Runs after the activity field is set, since initialisers run in order. fillCup(4) adds 25
     * dice, and all of them are rolled into rows.
     */
    init {
        activity.fillCup(4)
        activity.rollAll()
    }

    private fun center(view: View): Pair<Float, Float> {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // The centre of the view in screen pixels, where the finger goes down or lets go.
        return Pair(location[0] + view.width / 2f, location[1] + view.height / 2f)
    }

    private fun touch(action: Int, x: Float, y: Float) {
        // Sent to the activity, not the view, so the window decides which view the finger is over,
        // as with a real touch.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    /** A finger that takes the dice of one view and lets go over another. */
    private fun drag(from: View, to: View, beforeDrop: () -> Unit = {}) {
        val (x, y) = center(from)
        val (toX, toY) = center(to)
        touch(MotionEvent.ACTION_DOWN, x, y)
        // A short move comes first, then the midpoint, then the target, so the finger travels
        // across as in a real drag.
        touch(MotionEvent.ACTION_MOVE, x + 20, y)
        touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2)
        touch(MotionEvent.ACTION_MOVE, toX, toY)
        // Runs while the finger is still down over the target, so a test can look at the mid-drag
        // state.
        beforeDrop()
        touch(MotionEvent.ACTION_UP, toX, toY)
        // Lets the drop and its animations finish before the counts are read.
        DiceCupHost.idle()
    }

    private fun view(id: Int) = activity.findViewById<View>(id)

    /** What a pool holds: its label shows only while it holds dice. */
    private fun pool(number: Int): Int {
        val label = activity.findViewById<TextView>(if (number == 1) R.id.dicePoolLabel1 else R.id.dicePoolLabel2)
        // A hidden label counts as 0, whatever text it still holds.
        return if (label.visibility == View.VISIBLE) label.text.toString().toInt() else 0
    }

    private fun fullRows() = (1..6).filter { activity.rowAmount(it) > 0 }

    @Test
    fun rowDiceDragToCupPoolsAndTrash() {
        // Needs at least three rows with dice; fewer makes the destructuring throw.
        val (first, second, third) = fullRows()
        val firstAmount = activity.rowAmount(first)
        drag(activity.inRow(first, R.id.diceRowImage), view(R.id.diceCupControlConstraintLayout))
        assertEquals(0, activity.rowAmount(first))
        assertEquals(firstAmount, activity.label(R.id.diceCupLabel).toInt())

        val secondAmount = activity.rowAmount(second)
        drag(activity.inRow(second, R.id.diceRowImage), view(R.id.dicePoolControl1))
        assertEquals(0, activity.rowAmount(second))
        assertEquals(secondAmount, pool(1))

        val thirdAmount = activity.rowAmount(third)
        // Dropping a row's dice on its own trash button throws them away.
        drag(activity.inRow(third, R.id.diceRowImage), activity.inRow(third, R.id.trashButton))
        assertEquals(0, activity.rowAmount(third))
        // Of the 25 dice, the three rows that were moved or trashed are gone from the rows.
        assertEquals(25 - firstAmount - secondAmount - thirdAmount, activity.rowAmounts().sum())
    }

    @Test
    fun poolDiceDragToTheOtherPoolTheCupAndTrash() {
        val rows = fullRows()
        drag(activity.inRow(rows[0], R.id.diceRowImage), view(R.id.dicePoolControl1))
        val first = pool(1)
        // Dragging a whole pool onto the other moves all its dice.
        drag(view(R.id.dicePoolImage1), view(R.id.dicePoolControl2))
        assertEquals(listOf(0, first), listOf(pool(1), pool(2)))

        drag(view(R.id.dicePoolImage2), view(R.id.diceCupControlConstraintLayout))
        assertEquals(listOf(0, 0), listOf(pool(1), pool(2)))
        assertEquals(first, activity.label(R.id.diceCupLabel).toInt())

        // The fullest row holds at least 5 of the 25 dice, so pool 2 gets enough for the one-die
        // drag below.
        drag(activity.inRow(fullRows().maxBy { activity.rowAmount(it) }, R.id.diceRowImage), view(R.id.dicePoolControl2))
        val second = pool(2)
        // A press selects one die, so dragging to delete takes only one.
        DiceCupHost.press(view(R.id.dicePoolImage2))
        drag(view(R.id.dicePoolImage2), view(R.id.deletePoolButton))
        assertEquals(second - 1, pool(2))
        // A second press turns that off, so the next drag deletes the rest.
        DiceCupHost.press(view(R.id.dicePoolImage2))
        drag(view(R.id.dicePoolImage2), view(R.id.deletePoolButton))
        assertEquals(0, pool(2))
    }

    @Test
    fun deletePoolEmptiesOnlyTheFirstFilledPool() {
        val rows = fullRows()
        drag(activity.inRow(rows[0], R.id.diceRowImage), view(R.id.dicePoolControl1))
        drag(activity.inRow(rows[1], R.id.diceRowImage), view(R.id.dicePoolControl2))
        val second = pool(2)
        // Delete clears pool 1 and leaves pool 2 as it was.
        activity.findViewById<View>(R.id.deletePoolButton).performClick()
        assertEquals(listOf(0, second), listOf(pool(1), pool(2)))
        activity.findViewById<View>(R.id.clearAllButton).performClick()
        assertEquals(listOf(0, 0), listOf(pool(1), pool(2)))
    }

    @Test
    fun diceDroppedElsewhereGoBackToTheirRow() {
        val row = fullRows().first()
        val amounts = activity.rowAmounts()
        val image = activity.inRow<View>(row, R.id.diceRowImage)
        // The battle button takes no dice, and the row image stays hidden while they are carried.
        drag(image, view(R.id.battleButton)) { assertEquals(View.GONE, image.visibility) }
        assertEquals(amounts, activity.rowAmounts())
        assertEquals(View.VISIBLE, image.visibility)
        // Dice that went back to their row never reach the cup.
        assertEquals(0, activity.label(R.id.diceCupLabel).toInt())
    }
}
