package com.zenberex.video.prank.chat

import android.content.Intent
import android.widget.Button
import android.widget.TextView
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

    @Test
    fun showsTheDurationAndContinueStartsTheNextCall() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ContinueActivity::class.java).putExtra("duration", "01:05")
        val next = Robolectric.buildActivity(ContinueActivity::class.java, intent).setup().get()
        assertEquals("Call duration: 01:05", next.findViewById<TextView>(R.id.display_duration).text.toString())

        idleFor(5)
        next.findViewById<Button>(R.id.continue_button).performClick()
        idleFor(8)
        val call = shadowOf(next).nextStartedActivity
        assertEquals(MainActivity::class.java.name, call.component!!.className)
        assertNotNull(call.getStringExtra("url"))
    }
}
