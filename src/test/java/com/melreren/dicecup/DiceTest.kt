/*
 * Checks the cup and the six face rows of the main screen, on a fresh activity per test. Dice are
 * added with the tagged add buttons, rolled into rows by face, then moved back, trashed, restored
 * or singled out. rolled reads the faces of the last roll from a private field, so row counts can
 * be checked against them.
 */
package com.melreren.dicecup

import android.view.View
import android.widget.ImageButton
import com.melreren.dicecup.DiceCupHost.click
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
class DiceTest {
    /**
     * JUnit makes a new instance for each test, so every test starts on a newly launched activity
     * with an empty cup and empty rows.
     */
    private val activity = DiceCupHost.launch().get()

    private fun cup() = activity.label(R.id.diceCupLabel).toInt()

    /** Rolls n dice from the cup and returns the faces they showed. */
    @Suppress("UNCHECKED_CAST")
    private fun rolled(n: Int): List<Int> {
        // Emptying the cup first makes exactly n dice roll, one per fillCup(1).
        activity.click(R.id.minusAllDiceButton)
        repeat(n) { activity.fillCup(1) }
        activity.rollAll()
        // randomDiceResults is read as a list with one face per die rolled.
        return MainActivity::class.java.getDeclaredField("randomDiceResults").apply { isAccessible = true }.get(activity) as List<Int>
    }

    /**
     * The first row that holds dice; throws if every row is empty.
     */
    private fun fullRow() = (1..6).first { activity.rowAmount(it) > 0 }

    @Test
    fun addAndMinusButtonsFillAndEmptyTheCupNeverBelowZero() {
        for (tag in 1..4) activity.fillCup(tag)
        // Tags 1 to 4 add 1, 5, 10 and 25 dice: 41.
        assertEquals(41, cup())
        activity.click(R.id.minusOneButton)
        assertEquals(40, cup())
        activity.click(R.id.minusAllDiceButton)
        assertEquals(0, cup())
        // Minus one on an empty cup leaves it at 0.
        activity.click(R.id.minusOneButton)
        assertEquals(0, cup())
    }

    @Test
    fun rollAllSortsEveryDieIntoTheRowOfItsFace() {
        val faces = rolled(12)
        assertEquals(12, faces.size)
        // Row k holds the count of face k: faces 2, 5, 2 would give 0, 2, 0, 0, 1, 0.
        assertEquals((1..6).map { face -> faces.count { it == face } }, activity.rowAmounts())
        assertEquals(0, cup())
        assertEquals("12", activity.label(R.id.totalDiceRowLabel))
        val row = fullRow()
        assertEquals(View.VISIBLE, activity.inRow<View>(row, R.id.diceRowImage).visibility)
        // A row with dice shows its image and hides its last-roll button, the reverse of an empty
        // row.
        assertEquals(View.GONE, activity.inRow<View>(row, R.id.lastRollButton).visibility)
    }

    @Test
    fun rollOneTakesOneDieFromTheCupOrAQuickRollWhenEmpty() {
        assertEquals("Quick Roll", activity.label(R.id.rollOneButtonTextView))
        DiceCupHost.press(activity.findViewById(R.id.rollOneButton))
        // With an empty cup the button still rolls one die, so one die appears in the rows.
        assertEquals(1, activity.rowAmounts().sum())
        activity.fillCup(2)
        assertEquals("Roll One", activity.label(R.id.rollOneButtonTextView))
        DiceCupHost.press(activity.findViewById(R.id.rollOneButton))
        // fillCup(2) adds 5 dice and the label turns to Roll One. Rolling takes one die from the
        // cup, leaving 4.
        assertEquals(4, cup())
        assertEquals(2, activity.rowAmounts().sum())
    }

    @Test
    fun arrowSendsARowBackAndAddAllSendsEveryRow() {
        rolled(10)
        val row = fullRow()
        val amount = activity.rowAmount(row)
        activity.inRow<View>(row, R.id.arrowButton).performClick()
        // Lets the move back finish before the counts are read.
        DiceCupHost.idle()
        assertEquals(0, activity.rowAmount(row))
        assertEquals(amount, cup())

        activity.click(R.id.addAllButton)
        assertEquals(listOf(0, 0, 0, 0, 0, 0), activity.rowAmounts())
        // The other rows go back too, so all 10 dice are in the cup.
        assertEquals(10, cup())
    }

    @Test
    fun tappingRowDiceTogglesSingleSelectWhichMovesAndTrashesOneDie() {
        rolled(30)
        // With 30 dice over six rows, some row holds at least 5, so a row with more than 2 is
        // certain. More than 2 leaves at least one die after the move and the trash below, so the
        // image is still there for the last press.
        val row = (1..6).first { activity.rowAmount(it) > 2 }
        val amount = activity.rowAmount(row)
        val image = activity.inRow<DiceRowImageView>(row, R.id.diceRowImage)
        val arrow = activity.inRow<ImageButton>(row, R.id.arrowButton)

        // A press turns single select on: the highlight shows and the arrow shows its one-die
        // image.
        DiceCupHost.press(image)
        assertEquals(SelectMode.singleSelect, image.selectionMode)
        assertEquals(View.VISIBLE, image.singleHighlightImageView.visibility)
        assertEquals(R.drawable.arrow_with_1, DiceCupHost.resourceOf(arrow.drawable))

        // In single select the arrow sends one die, not the whole row: the row loses 1 and the
        // empty cup gets 1.
        arrow.performClick()
        DiceCupHost.idle()
        assertEquals(amount - 1, activity.rowAmount(row))
        assertEquals(1, cup())
        // Trash in single select also removes only one die.
        activity.inRow<View>(row, R.id.trashButton).performClick()
        assertEquals(amount - 2, activity.rowAmount(row))

        // A second press turns single select off and restores the plain arrow.
        DiceCupHost.press(image)
        assertEquals(View.GONE, image.singleHighlightImageView.visibility)
        assertEquals(R.drawable.arrow, DiceCupHost.resourceOf(arrow.drawable))
    }

    @Test
    fun trashEmptiesARowAndClearAllEmptiesRowsAndCup() {
        rolled(8)
        val row = fullRow()
        activity.inRow<View>(row, R.id.trashButton).performClick()
        assertEquals(0, activity.rowAmount(row))
        assertEquals(activity.rowAmounts().sum().toString(), activity.label(R.id.totalDiceRowLabel))

        activity.fillCup(3)
        activity.click(R.id.clearAllButton)
        assertEquals(listOf(0, 0, 0, 0, 0, 0), activity.rowAmounts())
        assertEquals(0, cup())
        assertEquals("0", activity.label(R.id.totalDiceRowLabel))
    }

    @Test
    fun trashAndClearAllWaitUntilRolledDiceHaveLanded() {
        activity.fillCup(3)
        // settle = false leaves the dice mid-roll. Trash and clear all, pressed then, change
        // nothing, and all 10 dice from fillCup(3) land in the rows.
        DiceCupHost.press(activity.findViewById(R.id.rollAllButton), settle = false)
        activity.inRow<View>(1, R.id.trashButton).performClick()
        activity.click(R.id.clearAllButton)
        DiceCupHost.idle()
        assertEquals(10, activity.rowAmounts().sum())

        // Once the dice have landed, clear all empties the rows.
        activity.click(R.id.clearAllButton)
        assertEquals(0, activity.rowAmounts().sum())
    }

    @Test
    fun lastRollBringsBackAnEmptiedRow() {
        rolled(10)
        val row = fullRow()
        val amount = activity.rowAmount(row)
        activity.inRow<View>(row, R.id.trashButton).performClick()
        assertEquals(0, activity.rowAmount(row))
        // Last roll restores the count the row had before it was trashed.
        activity.inRow<View>(row, R.id.lastRollButton).performClick()
        assertEquals(amount, activity.rowAmount(row))
    }
}
