/*
 * Checks that the sound checkbox stores its state, sets the volume of all 36 sound players, and
 * keeps both across a relaunch. Also checks that the menu item hides the system bars.
 */
package com.melreren.dicecup

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.melreren.dicecup.DiceCupHost.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun soundSettingIsStoredAppliedAndKept() {
        val activity = DiceCupHost.launch().get()
        val panel = activity.findViewById<View>(R.id.settings_constraint_layout)
        activity.click(R.id.settingsButton)
        assertEquals(View.VISIBLE, panel.visibility)

        activity.click(R.id.soundEnabledCheckBox)
        // The default here is true, so false proves the click stored false.
        assertFalse(activity.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean("soundEnabled", true))
        assertVolume(activity, 0f)
        activity.click(R.id.settingsBackButton)
        assertEquals(View.GONE, panel.visibility)

        // A second launch in the same test reads the same preferences, so it starts with sound
        // off.
        val restarted = DiceCupHost.launch().get()
        assertFalse(restarted.findViewById<CheckBox>(R.id.soundEnabledCheckBox).isChecked)
        assertVolume(restarted, 0f)
        restarted.click(R.id.settingsButton)
        restarted.click(R.id.soundEnabledCheckBox)
        // The default here is false, so true proves the click stored it.
        assertTrue(restarted.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean("soundEnabled", false))
        assertVolume(restarted, 1f)
    }

    @Test
    fun menuItemHidesTheSystemBars() {
        val activity = DiceCupHost.launch().get()
        // Cleared first, so the flags checked below come from the menu item alone.
        activity.window.decorView.systemUiVisibility = 0
        shadowOf(activity).clickMenuItem(R.id.action_name)
        val flags = activity.window.decorView.systemUiVisibility
        // Only the two bar-hiding flags are compared; any others may be set.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
            flags and (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION))
    }

    private fun assertVolume(activity: MainActivity, volume: Float) {
        for (player in DiceCupHost.players(activity)) {
            // Zero tolerance: each player's left and right volume must be exactly 0 or 1.
            assertEquals(volume, shadowOf(player).leftVolume, 0f)
            assertEquals(volume, shadowOf(player).rightVolume, 0f)
        }
    }
}
