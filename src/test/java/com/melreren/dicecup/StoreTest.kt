/*
 * Exercises the skin store: loading products behind a spinner, the cells the list binds, choosing
 * a free skin and buying one. Every test opens the store on a fresh activity and waits for the
 * spinner, which hides only once product loading ends off the main thread. PlayStore.of(activity)
 * lets a test refuse the connection or report a purchase. cells binds each adapter position to a
 * new holder and reads its texts, so cells off screen are checked too.
 */
package com.melreren.dicecup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PlayStore
import com.melreren.dicecup.DiceCupHost.click
import com.melreren.dicecup.DiceCupHost.fillCup
import com.melreren.dicecup.DiceCupHost.inRow
import com.melreren.dicecup.DiceCupHost.rollAll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val activity = DiceCupHost.launch().get()
    /**
     * Found once when the test instance is made; each test has its own activity.
     */
    private val spinner = activity.findViewById<View>(R.id.spin_kit)
    private val list = activity.findViewById<RecyclerView>(R.id.storeRecycleView)

    private fun openStore() {
        activity.click(R.id.diceCollectionButton)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.store_constraint_layout).visibility)
        // The spinner shows at once, before any products arrive.
        assertEquals(View.VISIBLE, spinner.visibility)
        // Product loading runs on other threads, so this waits on the wall clock. The idle
        // afterwards lets the list settle.
        DiceCupHost.idleUntil { spinner.visibility == View.GONE }
        DiceCupHost.idle()
    }

    /** Each cell as the store list binds it: its type, and the texts it shows. */
    private fun cells(): List<Pair<StoreCellType, List<String>>> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { position ->
            val type = adapter.getItemViewType(position)
            val holder = adapter.createViewHolder(list, type)
            adapter.bindViewHolder(holder, position)
            // The view type is used as an index into StoreCellType.values(), so type numbers
            // follow the enum's order.
            Pair(StoreCellType.values()[type], texts(holder.itemView))
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }
        else -> emptyList()
    }

    private fun tap(position: Int) {
        // Needs a holder laid out at that position; one off screen makes the !! throw.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        DiceCupHost.idle()
    }

    private fun products() = activity.getSharedPreferences("PRODUCT_SHARED_PREF", Context.MODE_PRIVATE)

    @Test
    fun storeListsTheFreeSkinsAndTheShopWithPrices() {
        openStore()
        val cells = cells()
        assertEquals(Pair(StoreCellType.sectionHeader, listOf("Collection")), cells[0])
        assertEquals(Pair(StoreCellType.rollingCell, listOf("Rolling")), cells[1])
        assertEquals(Pair(StoreCellType.selectCell, listOf("Select")), cells[2])
        assertEquals(Pair(StoreCellType.sectionHeader, listOf("Shop")), cells[3])
        val shop = cells.drop(4)
        assertEquals(30, shop.size)
        // Each shop cell is a buy cell whose first text is a price such as $0.99.
        assertTrue(shop.all { it.first == StoreCellType.buyCell && it.second[0].matches(Regex("\\$\\d+\\.\\d\\d")) })

        activity.click(R.id.storeBackButton)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.store_constraint_layout).visibility)
    }

    @Test
    fun aRefusedConnectionShowsTheFailureAlert() {
        PlayStore.of(activity).connectionRefused = true
        openStore()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // After a refused connection the list keeps only its 4 local cells: two headers and the
        // two free skins.
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun choosingASkinMakesItRollingAndIsKept() {
        openStore()
        // Position 2 is the second free skin, which showed Select.
        tap(2)
        assertEquals("s_red_d_white", activity.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString("selectedDiceSkin", ""))
        // Rolling moves to the new skin, and the skin used before now offers Select.
        assertEquals(StoreCellType.selectCell, cells()[1].first)
        assertEquals(Pair(StoreCellType.rollingCell, listOf("Rolling")), cells()[2])
        assertEquals(R.drawable.s_red_d_white_mid_roll,
            DiceCupHost.resourceOf(activity.findViewById<ImageView>(R.id.diceSkinIcon).drawable))

        activity.click(R.id.storeBackButton)
        activity.fillCup(1)
        activity.rollAll()
        // One die was rolled, so exactly one row shows dice.
        val row = (1..6).first { activity.inRow<View>(it, R.id.diceRowImage).visibility == View.VISIBLE }
        val die = activity.inRow<DiceRowImageView>(row, R.id.diceRowImage).imageViews[0]
        // The die's image is named by skin, then 1v, then row, e.g. s_red_d_white_1v3 for a 3.
        assertEquals(resource("s_red_d_white_1v$row"), DiceCupHost.resourceOf(die.drawable))

        val restarted = DiceCupHost.launch().get()
        // A relaunch reads the skin back from the preferences.
        assertEquals(R.drawable.s_red_d_white_mid_roll,
            DiceCupHost.resourceOf(restarted.findViewById<ImageView>(R.id.diceSkinIcon).drawable))
    }

    private fun resource(name: String) = activity.resources.getIdentifier(name, "drawable", activity.packageName)

    @Test
    fun buyingLaunchesTheFlowAndOnlyAReportedPurchaseUnlocksTheSkin() {
        val product = "com.melreren.dicecup.s_black_d_red_i_blood"
        openStore()
        // Position 4 is the first shop cell, after two headers and two free skins.
        assertEquals(Pair(StoreCellType.buyCell, listOf("$0.99", "Buy")), cells()[4])
        tap(4)
        DiceCupHost.idle()
        // Starting the purchase flow unlocks nothing; all 30 buy cells remain.
        assertFalse(products().getBoolean(product, false))
        assertEquals(30, cells().count { it.first == StoreCellType.buyCell })

        PlayStore.of(activity).reportPurchase(product)
        // The reported purchase is handled off the main thread, so this waits until one buy cell
        // is gone, leaving 29.
        DiceCupHost.idleUntil { cells().count { it.first == StoreCellType.buyCell } == 29 }
        assertTrue(products().getBoolean(product, false))
        // The two free skins plus the bought one give three owned cells.
        assertEquals(3, cells().count { it.first == StoreCellType.selectCell || it.first == StoreCellType.rollingCell })
    }
}
