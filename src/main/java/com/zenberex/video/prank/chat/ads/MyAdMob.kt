/*
 * Shows AdMob ads in whatever activity calls it. One path loads a native ad into the screen's
 * admob_native_container, with a refresh button and a video status line. The other places an
 * adaptive banner into a given container. Both are stateless companion functions: each call builds
 * its own views and request, and each clears its container before adding the new ad view, so
 * repeated calls replace the ad rather than stack them.
 */
package com.zenberex.video.prank.chat.ads

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.zenberex.video.prank.chat.R

class MyAdMob {
    companion object {
        // Loads a native ad into the screen's admob_native_container; the refresh button, disabled
        // while an ad loads, loads another one.
        fun refreshAdOne(activity: Activity, refresh: Button, startMuted: CheckBox, videoStatus: TextView, id: String) {
            // Stays disabled until the load either succeeds or fails, so a tap can't start a
            // second load while one is pending.
            refresh.isEnabled = false
            // Rebinding on every call keeps the listener on the same arguments, so a tap repeats
            // this whole load.
            refresh.setOnClickListener { refreshAdOne(activity, refresh, startMuted, videoStatus, id) }
            videoStatus.text = ""
            // The checkbox is read once per load, so toggling it only affects the next refresh.
            val videoOptions = VideoOptions.Builder().setStartMuted(startMuted.isChecked).build()
            AdLoader.Builder(activity, id)
                .forUnifiedNativeAd { nativeAd ->
                    val adView = UnifiedNativeAdView(activity)
                    val headline = TextView(activity)
                    headline.text = nativeAd.headline
                    adView.addView(headline)
                    adView.headlineView = headline
                    adView.setNativeAd(nativeAd)
                    val container = activity.findViewById<FrameLayout>(R.id.admob_native_container)
                    // Cleared first, so a refreshed ad replaces the previous one and the container
                    // keeps a single child.
                    container.removeAllViews()
                    container.addView(adView)
                    videoStatus.text = activity.getString(
                        if (nativeAd.videoController.hasVideoContent()) R.string.video_status_video
                        else R.string.video_status_no_video
                    )
                    refresh.isEnabled = true
                }
                .withAdListener(object : AdListener() {
                    // Re-enabling here is what lets the user retry after a failed load; the error
                    // code is not used.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        refresh.isEnabled = true
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
                .build()
                .loadAd(AdRequest.Builder().build())
        }

        // Puts an anchored adaptive banner, as wide as the screen, into the container.
        fun showAdaptiveBanner(activity: Activity, container: FrameLayout, id: String) {
            val metrics = activity.resources.displayMetrics
            val adView = AdView(activity)
            adView.adUnitId = id
            // The width is in dp. For example, a screen 1080 pixels wide at density 2.75 gives
            // 392.7, truncated to 392.
            adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity, (metrics.widthPixels / metrics.density).toInt()
            )
            container.removeAllViews()
            container.addView(adView)
            adView.loadAd(AdRequest.Builder().build())
        }
    }
}
