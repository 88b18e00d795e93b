/*
 * Runs battle matchmaking between several activities launched in one Robolectric process, so their
 * nearby searches find one another. The first test follows one device from the battle button
 * through discovery, a connection request and a third arrival. The second checks that one denied
 * permission blocks battle mode.
 */
package com.melreren.dicecup

import android.content.pm.PackageManager
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.melreren.dicecup.DiceCupHost.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BattleTest {
    private fun opponents(activity: MainActivity): List<String> {
        val table = activity.findViewById<TableLayout>(R.id.nearbyOpponentsTable)
        // Each opponent row shows its name in its first cell, in the order the table holds the
        // rows.
        return (0 until table.childCount).map { ((table.getChildAt(it) as TableRow).getChildAt(0) as TextView).text.toString() }
    }

    @Test
    fun battleListsTheOtherDeviceAndRequestsAConnectionToIt() {
        val player = DiceCupHost.launch().get()
        player.click(R.id.battleButton)
        val panel = player.findViewById<View>(R.id.matchmaking_constraint_layout)
        assertEquals(View.VISIBLE, panel.visibility)
        // The battle button asks for five permissions in one request.
        assertEquals(5, shadowOf(player).lastRequestedPermission.requestedPermissions.size)

        val other = DiceCupHost.launch().get()
        DiceCupHost.idle()
        val otherName = opponents(player).single()
        val playerName = opponents(other).single()
        // Each activity lists only the other one, never its own name.
        assertTrue(otherName != playerName)

        player.findViewById<TableLayout>(R.id.nearbyOpponentsTable).getChildAt(0).performClick()
        DiceCupHost.idle()
        // The receiving side logs the request under the name it lists for the player who sent it.
        assertTrue(ShadowLog.getLogsForTag("NearbyConnectionManager").any { it.msg == "Connection requested by $playerName" })
        DiceCupHost.launch()
        DiceCupHost.idle()
        // A third launch makes the player's list grow to two.
        assertEquals(2, opponents(player).size)

        player.click(R.id.matchmakingCloseButton)
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun aDeniedPermissionShowsTheToast() {
        val activity = DiceCupHost.launch().get()
        activity.click(R.id.battleButton)
        val request = shadowOf(activity).lastRequestedPermission
        val results = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        // Only the third of the five answers is denied; that one denial is enough for the toast.
        results[2] = PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        assertEquals("Cannot use battle mode without required permissions", ShadowToast.getTextOfLatestToast())
    }
}
