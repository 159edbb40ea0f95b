/*
 * Lets the user tap a male or female image and then opens StartActivity, sometimes after a
 * full-screen interstitial ad. On creation it binds the layout and attaches the two click
 * handlers. It then reads an "ads" node once from the Firebase Realtime Database and shows a
 * blocking progress dialog for five seconds. The database values pick either the Facebook ads SDK
 * or AdMob, load that network's interstitial, native and banner ads, and set the click threshold
 * mClick. A click goes through goStartActivity. That method either shows a loaded interstitial,
 * whose dismiss or close callback then navigates, or navigates at once through goAnOtherActivity.
 */
package com.zenberex.video.prank.chat

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zenberex.video.prank.chat.ads.MyAdMob
import com.zenberex.video.prank.chat.databinding.ActivityGenderBinding
import com.zenberex.video.prank.chat.util.MyMethods

class GenderActivity : AppCompatActivity() {


    /**
     * Set only by inflated, once a Facebook native banner has loaded.
     */
    private lateinit var adView: LinearLayout
    /**
     * Looked up in onCreate right after the binding. fbNativeBanner's error callback hides it, and
     * inflated fills it.
     */
    private lateinit var nativeAdLayout: NativeAdLayout
    private lateinit var binding: ActivityGenderBinding

    /**
     * Non-null only after loadAdMobInterstitial runs in the AdMob branch. goStartActivity treats
     * null as having no ad.
     */
    private var mInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
    /**
     * Plays the same role for the Facebook interstitial and is set only in the Facebook branch.
     */
    private var interstitialAd: com.facebook.ads.InterstitialAd?= null
    /**
     * Assigned only in fbNativeBanner, so that method must run before its onAdLoaded callback
     * passes it to inflated.
     */
    private lateinit var nativeBannerAd: NativeBannerAd
    /**
     * Click threshold that goStartActivity compares with MyMethods.get. It only ever holds digits,
     * so the toInt calls in the click handlers parse it. It stays "0" if the database read hasn't
     * returned, fails, or holds no numeric click.
     */
    private var mClick: String = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first, because the lookup below and every later binding access need the
        // inflated layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gender)
        // The banner container is found by id from the root view, not through a binding property.
        nativeAdLayout = binding.root.findViewById(R.id.native_banner_ad_container)
        // Listeners are attached before the ad config arrives, so an early click sees null
        // interstitials and mClick "0" and navigates directly.
        eventHandling()
        loadFromFirebase()
        // The dialog is shown after the database request starts, so the read runs while the dialog
        // is up.
        loader()

    }

    private fun eventHandling() {


        // Navigation is triggered before save runs, so goStartActivity compares against what
        // MyMethods.get returned before this click's save. Example: with mClick "3", the ad shows
        // only if get already returns 3.
        binding.imageViewMale.setOnClickListener {
            goStartActivity()
            Log.d("APP_DEBUG", "mClick $mClick")
            Log.d("APP_DEBUG", "Get ${MyMethods.get(applicationContext)}")
            MyMethods.save(this, mClick.toInt())
        }
        // Same steps as the male image. Neither handler puts the chosen gender into the intent.
        binding.imageViewFemale.setOnClickListener {
            goStartActivity()
            Log.d("APP_DEBUG", "mClick $mClick")
            Log.d("APP_DEBUG", "Get ${MyMethods.get(applicationContext)}")
            MyMethods.save(this, mClick.toInt())
        }

    }

    private fun admobNative(id: String) {
        val muteThisAd = binding.root.findViewById<CheckBox>(R.id.start_muted_checkbox)
        val refresh = binding.root.findViewById<Button>(R.id.refresh_button)
        val videoStatus = binding.root.findViewById<TextView>(R.id.videostatus_text)
        // The three views are found by id in the bound layout and handed with the unit id to
        // MyAdMob.refreshAdOne.
        MyAdMob.refreshAdOne(this, refresh, muteThisAd, videoStatus, id)
    }

    private fun admobBanner(id: String) {
        // The unit id comes from the admob_banner value, and binding.adaptiveBanner is the view
        // passed to host the banner.
        MyAdMob.showAdaptiveBanner(this, binding.adaptiveBanner, id)
    }

    private fun fbNative(id: String) {
        // A local ad object that the listener captures, so onAdLoaded renders this same instance.
        val nativeAd = NativeAd(applicationContext, id)
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {

            }

            // A failed load leaves facebookNativeContainer empty, and nothing retries.
            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
            }

            // Each successful load adds one more rendered view to the container without clearing
            // earlier ones.
            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                val adView = NativeAdView.render(applicationContext, nativeAd)
                // The width fills the container, and the height is a fixed 500 px.
                binding.facebookNativeContainer.addView(
                    adView,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500)
                )
            }

            override fun onAdClicked(ad: Ad) {


            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
            }
        }

        // Request an ad
        nativeAd.loadAd(
            nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE).build()
        )
    }

    private fun fbNativeBanner(id: String) {
        // Kept in the field rather than a local so the listener can hand the same loaded instance
        // to inflated.
        nativeBannerAd = NativeBannerAd(applicationContext, id)

        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Hides the whole banner container so a failed load leaves no empty space.
                nativeAdLayout.visibility = View.GONE

            }

            override fun onAdLoaded(ad: Ad) {
                // Any exception while building the banner views is swallowed, and the container
                // keeps whatever it already held.
                try {
                    inflated(nativeBannerAd)
                } catch (e: Exception) {
                    //Do nothing
                }
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
            }
        }

        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build())
    }

    //Native Banner Ads
    private fun inflated(nativeBannerAd: NativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView()

        // Add the Ad view into the ad container.
        val inflater: LayoutInflater = LayoutInflater.from(applicationContext)
        // Inflate the Ad view.
        adView = inflater.inflate(
            R.layout.fb_native_item_row,
            nativeAdLayout,
            false
        ) as LinearLayout
        // The row is inflated with attachToRoot false so the container's layout params apply, then
        // attached here. Each call adds another row.
        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer =
            adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
        val adOptionsView =
            AdOptionsView(applicationContext, nativeBannerAd, nativeAdLayout)
        // Clearing first keeps exactly one AdOptionsView, at index 0, in the choices container.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)


        // Create native UI using the ad metadata.
        val nativeAdTitle =
            adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel =
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIconView =
            adView.findViewById<MediaView>(R.id.native_icon_view)
        val nativeAdCallToAction =
            adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the row doesn't shift when the
        // ad has no call to action.
        nativeAdCallToAction.visibility =
            if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        // Only the title and call-to-action button are registered for taps. The social context and
        // sponsored label are left out, and the icon view goes in as the ad's icon.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
            adView,
            nativeAdIconView,
            clickableViews
        )


    }
    //Native Banner Ads Finished

    private fun goStartActivity() {
        // The interstitial is shown only when the stored value equals mClick. When it is shown,
        // navigation waits for the dismiss or close callback, so StartActivity opens once.
        // Otherwise navigation happens here. Either network's branch is chosen only once its ad
        // has loaded.
        if (mInterstitialAd != null && mInterstitialAd?.isLoaded == true) {
            // Example: with mClick "2", a value of 2 from MyMethods.get shows the ad, while 1 or 5
            // opens StartActivity directly.
            if (MyMethods.get(applicationContext) == mClick.toInt()) {
                mInterstitialAd?.show()
            } else {
                goAnOtherActivity(Intent(applicationContext, StartActivity::class.java))
            }
        } else {
            // Reached whenever the AdMob ad is null or not yet loaded.
            if (interstitialAd != null && interstitialAd?.isAdLoaded == true) {
                if (MyMethods.get(applicationContext) == mClick.toInt()) {
                    interstitialAd?.show()
                } else {
                    goAnOtherActivity(Intent(applicationContext, StartActivity::class.java))
                }
            } else {
                goAnOtherActivity(Intent(applicationContext, StartActivity::class.java))
            }
        }

    }

    private fun loader() {
        // Uses the activity as the context, since a Dialog needs an activity window.
        val dialog = Dialog(this)
        val customView =
            LayoutInflater.from(applicationContext).inflate(R.layout.progress_dialog, null)
        dialog.setContentView(customView)
        // Not cancelable, so back presses and outside taps can't close it; only the delayed
        // dismiss below does.
        dialog.setCancelable(false)
        dialog.show()

        // Dismissed after 5000 ms whether or not the database read or any ad has finished.
        Handler(Looper.getMainLooper()).postDelayed({
            dialog.dismiss()
        }, 5000)
    }


    private fun loadFromFirebase() {
        val rootDatabase = FirebaseDatabase.getInstance()
        val rootReference = rootDatabase.reference

        // A single-value listener reads the node once, so later database changes don't reach this
        // screen until it is created again.
        rootReference.child("ads").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                // A missing child has a null value, and toString() turns it into "null". That
                // value fails every "true" or "false" comparison below. mClick keeps "0" unless
                // click is a number.
                mClick = snapshot.child("click").value.toString().toIntOrNull()?.toString()
                    ?: mClick
                // Each flag is compared as text, so only a value that prints as exactly "true" or
                // "false" counts.
                val ads_enable = snapshot.child("ads_enable").value.toString()
                val fb_enable = snapshot.child("fb_enable").value.toString()
                val admob_enable = snapshot.child("admob_enable").value.toString()
                val fb_interstitial = snapshot.child("fb_interstitial").value.toString()
                val fb_native_banner = snapshot.child("fb_native_banner").value.toString()
                val fb_native = snapshot.child("fb_native").value.toString()
                val admob_interstitial = snapshot.child("admob_interstitial").value.toString()
                val admob_native = snapshot.child("admob_native").value.toString()
                val admob_banner = snapshot.child("admob_banner").value.toString()


                Log.e("TAG", admob_interstitial)
                // Exactly one network must be enabled. Example: ads_enable, fb_enable and
                // admob_enable all "true" match neither branch, so no ads load and every click
                // navigates directly.
                if (ads_enable == "true" && fb_enable == "true" && admob_enable == "false") {
                    loadFacebookInterstitial(fb_interstitial)
                    fbNative(fb_native)
                    fbNativeBanner(fb_native_banner)
                } else if (ads_enable == "true" && fb_enable == "false" && admob_enable == "true") {
                    loadAdMobInterstitial(admob_interstitial)
                    admobNative(admob_native)
                    admobBanner(admob_banner)
                }


            }

            // The failure is only logged. mClick keeps its current value and no ads load.
            override fun onCancelled(error: DatabaseError) {

                Log.d("APP_DEBUG", error.message)
            }


        })
    }

    /**
     * Replaces the field on each call, and the listener is attached through the load config below.
     */
    private fun loadFacebookInterstitial(id: String) {
        interstitialAd = com.facebook.ads.InterstitialAd(applicationContext, id)
        val interstitialAdListener: InterstitialAdListener =
            object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad) {

                    Log.e("TAG", "Interstitial ad displayed.")
                }

                override fun onInterstitialDismissed(ad: Ad) {

                    Log.e("TAG", "Interstitial ad dismissed.")
                    // When the ad was shown, this is where navigation happens, after the user
                    // dismisses it.
                    goAnOtherActivity(Intent(applicationContext, StartActivity::class.java))
                    // Reloads the same ad object so a later click on this screen can show an ad
                    // again.
                    this@GenderActivity.interstitialAd!!.loadAd()
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.e("TAG", "Interstitial ad failed to load" + adError.errorMessage)

                }

                override fun onAdLoaded(ad: Ad) {

                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!")

                }

                override fun onAdClicked(ad: Ad) {

                    Log.d("TAG", "Interstitial ad clicked!")
                }

                override fun onLoggingImpression(ad: Ad) {

                    Log.d("TAG", "Interstitial ad impression logged!")
                }
            }

        val loadAdConfig =
            interstitialAd?.buildLoadAdConfig()?.withAdListener(interstitialAdListener)?.build()

        interstitialAd?.loadAd(loadAdConfig)


    }

    private fun loadAdMobInterstitial(id: String) {

        mInterstitialAd = com.google.android.gms.ads.InterstitialAd(applicationContext)
        mInterstitialAd?.adUnitId = id

        mInterstitialAd?.loadAd(AdRequest.Builder().build())
        mInterstitialAd?.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // A fresh ad starts loading before navigation, so a return to this screen can show
                // one again.
                mInterstitialAd?.loadAd(AdRequest.Builder().build())
                goAnOtherActivity(Intent(applicationContext, StartActivity::class.java))
            }
        }


    }


    private fun goAnOtherActivity(i: Intent) {
        // With CLEAR_TOP and SINGLE_TOP, a StartActivity already in the task is brought forward:
        // activities above it are cleared and it receives the intent in onNewIntent. Otherwise a
        // new one starts. This activity itself is not finished here.
        i.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(i)
    }



}
