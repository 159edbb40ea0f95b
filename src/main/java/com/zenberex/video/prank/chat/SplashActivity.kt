/*
 * Shows a splash screen for eight seconds, may show one interstitial ad, then opens the next
 * screen. A single read of the Firebase "ads" node sets mClick and appScreen and may start loading
 * either a Facebook or an AdMob interstitial. The delayed runnable in splash() reads that shared
 * state. The Firebase read is asynchronous, so if it has not answered when the timer fires, the
 * defaults apply and no ad is loaded. Closing a shown ad leads to goAnOtherActivity, as the timer
 * does when it shows no ad.
 */
package com.zenberex.video.prank.chat

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.kotlinpermissions.KotlinPermissions
import com.zenberex.video.prank.chat.databinding.ActivitySplashBinding
import com.zenberex.video.prank.chat.util.MyMethods

class SplashActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before the timer, which is the only reader, is posted.
     */
    private lateinit var binding: ActivitySplashBinding
    /**
     * Set only when the Firebase config picks Facebook. Only one of the two ad fields is assigned
     * in a run.
     */
    private var interstitialAd: InterstitialAd? = null
    private var mInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread and may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Kept as a string, but it only ever holds digits, so the toInt calls in splash() cannot
     * throw.
     */
    private var mClick = "0"
    /**
     * Only the exact text "true" selects AppsActivity. Any other value, including "null", selects
     * GenderActivity.
     */
    private var appScreen = "false"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        // Started before the timer, but its result arrives later on a callback, so the order of
        // the calls does not guarantee the order of the results.
        loadFromFirebase()

        splash()

    }


    /**
     * AdMob is checked first. Facebook is only considered when no AdMob ad has loaded. An ad is
     * shown only when the stored count equals mClick. Otherwise the next screen opens at once.
     */
    private fun splash() {
        // Delay is 8000 ms.
        handler.postDelayed(object : Runnable {
            override fun run() {
                binding.progressBar.visibility = View.INVISIBLE
                if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
                    if (MyMethods.get(applicationContext) == mClick.toInt()) {
                        mInterstitialAd?.show()
                    } else {
                        goAnOtherActivity()
                    }
                } else if (interstitialAd != null && interstitialAd!!.isAdLoaded) {
                    if (MyMethods.get(applicationContext) == mClick.toInt()) {
                        interstitialAd!!.show()
                    } else {
                        goAnOtherActivity()
                    }
                } else {
                    goAnOtherActivity()
                }
                Log.d("ADIL", "mClick " + mClick)
                Log.d("ADIL", "Get " + MyMethods.get(applicationContext))
                // Runs after the ad decision on every path, so the comparisons above use the value
                // read before this save.
                MyMethods.save(this@SplashActivity, mClick.toInt())
            }
        }, 8000)
    }


    private fun loadFacebookInterstitial(keyId: String?) {
        // keyId can be the text "null" when the Firebase child is missing.
        interstitialAd = InterstitialAd(applicationContext, keyId)
        // Create listeners for the Interstitial Ad
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.")
            }

            // Once a Facebook ad is shown, this is the only route to the next screen.
            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.")
                goAnOtherActivity()
            }

            // Only logs. isAdLoaded then stays false, so the timer skips this ad.
            override fun onError(ad: Ad?, error: AdError) {
                //  Ad error callback
                Log.e("TAG", "Interstitial ad failed to load" + error.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!")
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!")
            }
        }
        // The listener is attached through the load config, so it is in place before loading
        // begins.
        interstitialAd?.loadAd(
            interstitialAd?.buildLoadAdConfig()
                ?.withAdListener(interstitialAdListener)
                ?.build()
        )
    }

    private fun loadAdMobInterstitial(keyId: String?) {
        mInterstitialAd = com.google.android.gms.ads.InterstitialAd(applicationContext)
        mInterstitialAd?.adUnitId = keyId

        mInterstitialAd?.loadAd(AdRequest.Builder().build())

        // Only onAdClosed is handled. After a failed load isLoaded is false, so the timer goes
        // straight on.
        mInterstitialAd?.adListener = object : AdListener() {
            // Once an AdMob ad is shown, this is the only route onward.
            override fun onAdClosed() {
                super.onAdClosed()
                Log.e("ADIL", "Ad dismissed")
                goAnOtherActivity()

            }
        }
    }

    /**
     * Reached from the timer or from an ad-close callback, whichever path was taken.
     */
    private fun goAnOtherActivity() {
        val intent: Intent
        if (appScreen == "true") {
            intent = Intent(applicationContext, AppsActivity::class.java)
        } else {
            intent = Intent(applicationContext, GenderActivity::class.java)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }

    private fun loadFromFirebase() {
        val database = FirebaseDatabase.getInstance()
        val myRef = database.reference.child("ads")
        // A single-value listener reads the node once and does not track later changes.
        myRef.addListenerForSingleValueEvent(object :
            ValueEventListener {
            // A missing child has a null value, and Kotlin's toString on null gives "null", so
            // absent keys become the text "null". mClick keeps "0" unless click is a number.
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val appscreen = dataSnapshot.child("appscreen").value.toString()
                // For example, a click of "05" parses to 5 and is stored as "5".
                mClick = dataSnapshot.child("click").value.toString().toIntOrNull()?.toString()
                    ?: mClick

                // The comparison with "true" is case-sensitive, so "True" selects GenderActivity.
                appScreen = appscreen

                val ads_enable = dataSnapshot.child("ads_enable").value.toString()
                val fb_enable = dataSnapshot.child("fb_enable").value.toString()
                val admob_enable = dataSnapshot.child("admob_enable").value.toString()

                val fb_interstitial = dataSnapshot.child("fb_interstitial").value.toString()

                val admob_interstitial = dataSnapshot.child("admob_interstitial").value.toString()
                Log.e("TAG", admob_interstitial)
                // Exactly one network must be enabled. If both flags are "true" or both are
                // "false", no ad loads.
                if (ads_enable == "true") {
                    if (fb_enable == "true" && admob_enable == "false") {
                        loadFacebookInterstitial(fb_interstitial)
                    } else if (fb_enable == "false" && admob_enable == "true") {
                        loadAdMobInterstitial(admob_interstitial)
                    }
                }
            }

            // The defaults stay in place, so the timer opens GenderActivity without an ad.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.d("ADIL", databaseError.message)
            }
        })
    }


    private fun requestPermission() {
        // Every callback is empty, so the answer does not change the splash flow.
        KotlinPermissions
            .with(this@SplashActivity)
            .permissions(Manifest.permission.CAMERA)
            .onAccepted { permissions -> }
            .onDenied { permissions -> }
            .onForeverDenied { permissions -> }
            .ask()
    }

    override fun onResume() {
        super.onResume()
        // Asked on every resume, not only on the first start.
        requestPermission()
    }

    // Leaving within the 8 seconds cancels the timer, so no ad or next screen follows.
    override fun onDestroy() {
        // A null token removes every pending runnable on this handler.
        handler.removeCallbacksAndMessages(null)
        // Only the Facebook ad is destroyed here.
        interstitialAd?.destroy()
        super.onDestroy()
    }
}
