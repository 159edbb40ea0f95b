/*
 * Checks that tapping the apps screen's button starts GenderActivity, reading the started intent
 * from Robolectric's shadow instead of launching the next screen.
 */
package com.zenberex.video.prank.chat

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppsActivityTest {

    @Test
    fun buttonOpensGender() {
        val apps = Robolectric.buildActivity(AppsActivity::class.java).setup().get()
        apps.findViewById<Button>(R.id.next_button).performClick()
        // nextStartedActivity returns the intent the tap produced.
        assertEquals(GenderActivity::class.java.name, shadowOf(apps).nextStartedActivity.component!!.className)
    }
}
