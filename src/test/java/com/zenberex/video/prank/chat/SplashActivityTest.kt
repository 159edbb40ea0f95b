/*
 * Checks the splash screen started from the launcher intent. A progress bar is visible, and after
 * eight seconds the screen moves to GenderActivity, or to AppsActivity when appscreen is "true",
 * and the splash finishes. An unreadable database, a missing click setting or a failed
 * interstitial must still lead to GenderActivity. An interstitial at the click count is dismissed
 * first, and the camera permission is requested only when not yet granted.
 */
package com.zenberex.video.prank.chat

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @After
    fun restoreDatabase() = useSampleDatabase()

    private fun launch(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Fails early if the manifest's launcher entry is not SplashActivity, before the screen is
        // built from that same intent.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    }

    private fun nextScreen(splash: SplashActivity) = shadowOf(splash).nextStartedActivity?.component?.className

    @Test
    fun launcherShowsProgressThenGenderAfterEightSeconds() {
        val splash = launch()
        val progress = splash.findViewById<ProgressBar>(R.id.progress_bar)
        assertEquals(View.VISIBLE, progress.visibility)
        // Seven seconds in, nothing has started yet; the eighth second is what triggers the move.
        idleFor(7)
        assertNull(nextScreen(splash))
        idleFor(1)
        assertEquals(GenderActivity::class.java.name, nextScreen(splash))
        assertEquals(View.INVISIBLE, progress.visibility)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun appscreenTrueOpensApps() {
        useDatabase(""""click": 0, "appscreen": "true"""")
        val splash = launch()
        idleFor(8)
        assertEquals(AppsActivity::class.java.name, nextScreen(splash))
    }

    @Test
    fun unreadableDatabaseGoesOnToGender() {
        // Points the database at a file that doesn't exist; the @After hook restores the sample
        // path.
        System.setProperty("firebase.database.url", "file:///no/such/database.json")
        val splash = launch()
        idleFor(8)
        assertEquals(GenderActivity::class.java.name, nextScreen(splash))
    }

    @Test
    fun interstitialAtTheClickCountShowsBeforeGender() {
        useDatabase(""""click": 0, $ADMOB_ADS""")
        val splash = launch()
        idleFor(8)
        assertTrue(ShadowLog.getLogsForTag("ADIL").any { it.msg == "Ad dismissed" })
        assertEquals(GenderActivity::class.java.name, nextScreen(splash))
    }

    @Test
    fun noClickSettingAndAFailedInterstitialStillGoOnToGender() {
        useDatabase("""$ADMOB_ADS, "admob_interstitial": """"")
        val splash = launch()
        idleFor(8)
        assertEquals(GenderActivity::class.java.name, nextScreen(splash))
    }

    @Test
    fun asksForCameraUnlessGranted() {
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(launch()).lastRequestedPermission.requestedPermissions.toList())

        // Once the application holds the permission, a fresh launch must request nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        assertNull(shadowOf(launch()).lastRequestedPermission)
    }
}
