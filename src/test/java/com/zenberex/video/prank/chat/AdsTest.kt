/*
 * Checks under Robolectric which ad views each screen shows for the Facebook and AdMob settings
 * that useDatabase writes. Each test writes its own settings, launches a screen and runs the main
 * looper, then reads the resulting views. The @After hook restores the sample database.
 */
package com.zenberex.video.prank.chat

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @After
    fun restoreDatabase() = useSampleDatabase()

    private fun <T : Activity> launch(screen: Class<T>): T {
        // setup() takes the activity through create, start and resume. idle() then runs what was
        // posted to the main looper, such as ad load answers, which the assertions depend on.
        val activity = Robolectric.buildActivity(screen).setup().get()
        idle()
        return activity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun facebookFlagsShowTheBannerRowAndTheNativeAd() {
        useDatabase(""""click": 5, $FACEBOOK_ADS""")
        val gender = launch(GenderActivity::class.java)
        assertEquals("Advertiser of fb-banner", gender.text(R.id.native_ad_title))
        assertEquals("Ad fb-banner", gender.text(R.id.native_ad_social_context))
        assertEquals("Sponsored", gender.text(R.id.native_ad_sponsored_label))
        assertEquals("Learn more", gender.text(R.id.native_ad_call_to_action))
        val native = gender.findViewById<ViewGroup>(R.id.facebook_native_container).getChildAt(0) as TextView
        assertTrue(native.text.startsWith("Advertiser of fb-native"))
        // With fb_enable on and admob_enable off, nothing should land in the AdMob banner
        // container.
        assertEquals(0, gender.findViewById<ViewGroup>(R.id.adaptive_banner).childCount)
    }

    @Test
    fun aFailedFacebookBannerHidesItsContainer() {
        // Here fb_native_banner is given a second, empty value, and the native banner's container
        // is expected to end up GONE.
        useDatabase(""""click": 5, $FACEBOOK_ADS, "fb_native_banner": """"")
        val start = launch(StartActivity::class.java)
        assertEquals(View.GONE, start.findViewById<View>(R.id.native_banner_ad_container).visibility)
    }

    @Test
    fun admobFlagsShowTheBannerAndANativeAdThatRefreshes() {
        useDatabase(""""click": 5, $ADMOB_ADS""")
        val next = launch(ContinueActivity::class.java)
        val banner = next.findViewById<ViewGroup>(R.id.adaptive_banner).getChildAt(0) as AdView
        assertEquals("am-banner", banner.adUnitId)
        assertEquals(1, banner.childCount)
        val native = next.findViewById<ViewGroup>(R.id.admob_native_container)
        assertEquals("Ad am-native", ((native.getChildAt(0) as UnifiedNativeAdView).headlineView as TextView).text)
        assertEquals(next.getString(R.string.video_status_no_video), next.text(R.id.videostatus_text))

        val refresh = next.findViewById<Button>(R.id.refresh_button)
        // Right after the click the button is disabled and the status cleared. Only idle() lets
        // the load answer, which re-enables the button and leaves exactly one native ad.
        refresh.performClick()
        assertFalse(refresh.isEnabled)
        assertEquals("", next.text(R.id.videostatus_text))
        idle()
        assertTrue(refresh.isEnabled)
        assertEquals(1, native.childCount)
        assertEquals(next.getString(R.string.video_status_no_video), next.text(R.id.videostatus_text))
    }
}
