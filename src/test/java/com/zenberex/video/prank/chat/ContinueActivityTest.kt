/*
 * Checks the continue screen in three ways. It shows the duration that the call screen passes in.
 * The continue button leads to MainActivity with a video url, even when the click setting is
 * missing and the interstitial fails. Resuming again leaves each video in the list exactly once.
 */
package com.zenberex.video.prank.chat

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContinueActivityTest {

    @After
    fun restoreDatabase() = useSampleDatabase()

    @Test
    fun showsTheDurationAndContinueStartsTheNextCall() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ContinueActivity::class.java).putExtra("duration", "01:05")
        val next = Robolectric.buildActivity(ContinueActivity::class.java, intent).setup().get()
        assertEquals("Call duration: 01:05", next.findViewById<TextView>(R.id.display_duration).text.toString())

        // Waiting five seconds before the tap and eight after gives the screen's delayed work time
        // to run before the started intent is read.
        idleFor(5)
        next.findViewById<Button>(R.id.continue_button).performClick()
        idleFor(8)
        val call = shadowOf(next).nextStartedActivity
        assertEquals(MainActivity::class.java.name, call.component!!.className)
        assertNotNull(call.getStringExtra("url"))
    }

    @Test
    fun noClickSettingAndAFailedInterstitialStillCall() {
        useDatabase("""$ADMOB_ADS, "admob_interstitial": """"")
        // No intent is passed here, so the screen starts without a duration extra.
        val next = Robolectric.buildActivity(ContinueActivity::class.java).setup().get()
        idleFor(5)
        next.findViewById<Button>(R.id.continue_button).performClick()
        idleFor(8)
        assertEquals(MainActivity::class.java.name, shadowOf(next).nextStartedActivity?.component?.className)
    }

    @Test
    fun resumingAgainKeepsEachVideoOnce() {
        val screen = Robolectric.buildActivity(ContinueActivity::class.java).setup()
        idle()
        // Pausing and resuming reruns the resume path. Afterwards the sorted list must still hold
        // each of the three sample videos once.
        screen.pause().resume()
        idle()
        assertEquals((1..3).map { "https://example.com/prank/call-$it.mp4" }, screen.get().list.sorted())
    }
}
