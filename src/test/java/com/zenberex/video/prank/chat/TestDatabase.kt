/*
 * Gives the Robolectric tests a database to read by writing JSON to a temporary file and pointing
 * the firebase.database.url system property at it. The property's original value is kept so
 * useSampleDatabase can restore it, and the main looper's idling is wrapped for reuse.
 */
package com.zenberex.video.prank.chat

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Captured when this file's class is first loaded; useSampleDatabase restores this value.
 */
private val sampleDatabase = System.getProperty("firebase.database.url")

const val FACEBOOK_ADS = """"ads_enable": "true", "fb_enable": "true", "admob_enable": "false",
    "fb_interstitial": "fb-inter", "fb_native": "fb-native", "fb_native_banner": "fb-banner""""
const val ADMOB_ADS = """"ads_enable": "true", "fb_enable": "false", "admob_enable": "true",
    "admob_interstitial": "am-inter", "admob_native": "am-native", "admob_banner": "am-banner""""

/** Points the Firebase stand-in at a database holding these "ads" settings and one video. */
fun useDatabase(ads: String) {
    val file = File.createTempFile("database", ".json")
    file.deleteOnExit()
    file.writeText("""{"ads": {$ads}, "videos": {"a": {"url": "file:///call.mp4"}}}""")
    System.setProperty("firebase.database.url", file.toURI().toString())
}

fun useSampleDatabase() {
    System.setProperty("firebase.database.url", sampleDatabase)
}

fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

fun idle() = shadowOf(Looper.getMainLooper()).idle()
