/*
 * Checks the gender screen. A loading dialog shows and closes within five seconds, and either
 * picture opens StartActivity. With click set to 1, a Facebook interstitial stays away on the
 * first tap and shows on the second, before StartActivity opens. Whether the ad showed is read
 * from the log tag and message the screen writes, and the sample database is restored after each
 * test.
 */
package com.zenberex.video.prank.chat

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
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GenderActivityTest {

    @After
    fun restoreDatabase() = useSampleDatabase()

    private fun launch(): GenderActivity {
        val gender = Robolectric.buildActivity(GenderActivity::class.java).setup().get()
        idle()
        return gender
    }

    /**
     * Reading the next started intent also removes it, so each check sees only the tap just made.
     */
    private fun nextScreen(gender: GenderActivity) = shadowOf(gender).nextStartedActivity?.component?.className

    /**
     * Relies on the exact log text, so changing the message the screen logs breaks the Facebook
     * test.
     */
    private fun adShown() = ShadowLog.getLogsForTag("TAG").any { it.msg == "Interstitial ad displayed." }

    @Test
    fun loaderThenEitherPictureOpensStart() {
        val gender = launch()
        val loader = ShadowDialog.getLatestDialog()
        assertTrue(loader.isShowing)
        idleFor(5)
        assertFalse(loader.isShowing)

        gender.findViewById<android.view.View>(R.id.image_view_male).performClick()
        assertEquals(StartActivity::class.java.name, nextScreen(gender))
        gender.findViewById<android.view.View>(R.id.image_view_female).performClick()
        assertEquals(StartActivity::class.java.name, nextScreen(gender))
    }

    @Test
    fun facebookInterstitialShowsAtTheClickCountOnly() {
        useDatabase(""""click": 1, $FACEBOOK_ADS""")
        val gender = launch()

        gender.findViewById<android.view.View>(R.id.image_view_male).performClick()
        assertEquals(StartActivity::class.java.name, nextScreen(gender))
        assertFalse(adShown())

        gender.findViewById<android.view.View>(R.id.image_view_female).performClick()
        // On the second tap no screen opens at once. idle() lets the interstitial display and
        // close, and only then is StartActivity started.
        assertNull(nextScreen(gender))
        idle()
        assertTrue(adShown())
        assertEquals(StartActivity::class.java.name, nextScreen(gender))
    }
    @Test
    fun noClickSettingAndAFailedInterstitialStillOpenStart() {
        useDatabase("""$ADMOB_ADS, "admob_interstitial": """"")
        val gender = launch()
        gender.findViewById<android.view.View>(R.id.image_view_male).performClick()
        assertEquals(StartActivity::class.java.name, nextScreen(gender))
    }

}
