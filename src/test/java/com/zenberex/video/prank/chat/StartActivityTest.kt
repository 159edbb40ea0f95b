/*
 * Checks the start screen. Tapping start shows a connecting dialog, and eight seconds later
 * MainActivity starts with one of the three sample video urls and the dialog closed. The same call
 * must happen when the click setting is missing and the interstitial's id is empty.
 */
package com.zenberex.video.prank.chat

import android.widget.Button
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @After
    fun restoreDatabase() = useSampleDatabase()

    @Test
    fun startButtonConnectsThenCallsWithAVideoUrl() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        idleFor(5)
        start.findViewById<Button>(R.id.start_button).performClick()
        val connecting = ShadowDialog.getLatestDialog()
        assertTrue(connecting.isShowing)
        // At seven seconds after the tap nothing has started, and at eight the call opens, so the
        // delay falls between the two.
        idleFor(7)
        assertNull(shadowOf(start).nextStartedActivity)

        idleFor(1)
        val call = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, call.component!!.className)
        // Any of the three sample urls is accepted, since the test does not fix which one is
        // chosen.
        assertTrue(call.getStringExtra("url") in (1..3).map { "https://example.com/prank/call-$it.mp4" })
        assertFalse(connecting.isShowing)
    }

    @Test
    fun noClickSettingAndAFailedInterstitialStillCall() {
        useDatabase("""$ADMOB_ADS, "admob_interstitial": """"")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        idleFor(5)
        start.findViewById<Button>(R.id.start_button).performClick()
        idleFor(8)
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity?.component?.className)
    }
}
