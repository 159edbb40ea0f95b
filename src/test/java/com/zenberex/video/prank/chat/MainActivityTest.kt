/*
 * Checks the call screen. It plays the url extra, and whether the call ends by the button or by
 * the video completing, it starts ContinueActivity with the elapsed time as mm:ss and finishes
 * itself.
 */
package com.zenberex.video.prank.chat

import android.content.Intent
import android.widget.Button
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun call(url: String) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("url", url)).setup().get()

    private fun assertContinuesWith(main: MainActivity, duration: String) {
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ContinueActivity::class.java.name, next.component!!.className)
        assertEquals(duration, next.getStringExtra("duration"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun playsTheUrlAndEndCallOpensContinueWithTheDuration() {
        val main = call("file:///call.mp4")
        assertEquals("file:///call.mp4", shadowOf(main.findViewById<VideoView>(R.id.video_view)).videoURIString)
        // Advancing the main looper 65 seconds also advances the elapsed-realtime clock the screen
        // measures from. That gives 65 / 60 = 1 minute and 65 % 60 = 5 seconds, so "01:05".
        idleFor(65)
        main.findViewById<Button>(R.id.end_call_button).performClick()
        assertContinuesWith(main, "01:05")
    }

    @Test
    fun videoCompletingEndsTheCall() {
        val main = call("file:///call.mp4")
        idleFor(3)
        // Calls the completion listener directly, as a finished video would; 3 seconds formats as
        // "00:03".
        shadowOf(main.findViewById<VideoView>(R.id.video_view)).onCompletionListener.onCompletion(null)
        assertContinuesWith(main, "00:03")
    }
}
