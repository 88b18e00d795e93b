/*
 * Checks, on one launch, the state the main screen opens with and the preferences it writes on
 * first start. Also checks that destroying the activity ends every sound player.
 */
package com.melreren.dicecup

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melreren.dicecup.DiceCupHost.inRow
import com.melreren.dicecup.DiceCupHost.label
import com.melreren.dicecup.DiceCupHost.rowAmounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun mainScreenOpensEmptyWithItsPreferences() {
        val controller = DiceCupHost.launch()
        val activity = controller.get()

        assertEquals("0", activity.label(R.id.diceCupLabel))
        assertEquals(listOf(0, 0, 0, 0, 0, 0), activity.rowAmounts())
        for (row in 1..6) {
            assertEquals(View.GONE, activity.inRow<View>(row, R.id.diceRowImage).visibility)
            // An empty row hides its dice image and offers the last-roll button instead.
            assertEquals(View.VISIBLE, activity.inRow<View>(row, R.id.lastRollButton).visibility)
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.dicePoolImage1).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settings_constraint_layout).visibility)
        assertEquals(R.drawable.s_white_d_black_mid_roll,
            DiceCupHost.resourceOf(activity.findViewById<ImageView>(R.id.diceSkinIcon).drawable))
        // Collection header, the two free skins, Shop header.
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.storeRecycleView).adapter!!.itemCount)
        // Read by reflection from a private field, which is set during launch.
        assertNotNull(MainActivity::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.get(activity))
        // Six sounds with six players each.
        assertEquals(36, DiceCupHost.players(activity).size)

        val preferences = activity.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE)
        // Read with the opposite default, so the stored value is what gets checked.
        assertTrue(preferences.getBoolean("soundEnabled", false))
        assertEquals("s_white_d_black", preferences.getString("selectedDiceSkin", ""))
        val products = activity.getSharedPreferences("PRODUCT_SHARED_PREF", Context.MODE_PRIVATE).all
        // 32 entries: the two free skins stored as owned, and the 30 shop skins that StoreTest
        // lists as not owned.
        assertEquals(32, products.size)
        assertEquals(setOf("com.melreren.dicecup.s_white_d_black", "com.melreren.dicecup.s_red_d_white"),
            products.filterValues { it == true }.keys)

        controller.destroy()
        // END is the state a released player reaches, so destroy has released all 36.
        for (player in DiceCupHost.players(activity)) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }
}
