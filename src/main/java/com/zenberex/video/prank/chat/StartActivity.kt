/*
 * Start screen that reads ad settings once from the Firebase "ads" node, loads either Facebook or
 * AdMob ads based on three text flags, and keeps a live list of video URLs from the "videos" node
 * while resumed. Pressing start shows a non-cancelable dialog for eight seconds, then picks a
 * random URL and either shows a loaded interstitial or opens MainActivity directly. The
 * interstitial close callbacks open the same myIntent, so that intent must be built in
 * loadProgress before any ad can close. Whether an ad is shown depends on MyMethods.get matching
 * mClick.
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
import com.facebook.ads.InterstitialAd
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
import com.zenberex.video.prank.chat.databinding.ActivityStartBinding
import com.zenberex.video.prank.chat.util.MyMethods

class StartActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStartBinding
    /**
     * Assigned only inside loadProgress's delayed block. The interstitial close callbacks read it,
     * so they work only after that block has run.
     */
    private lateinit var myIntent: Intent
    /**
     * Video URLs rebuilt on every "videos" change. When it is empty, MainActivity is started
     * without a "url" extra.
     */
    val list = arrayListOf<String>()
    /**
     * Null until loadAdMobInterstitial runs, which happens only when the AdMob branch of the ads
     * settings is chosen.
     */
    private var mInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
    /**
     * Host for the Facebook native banner. It is looked up in onCreate before loadFromFirebase,
     * because the banner callbacks use it.
     */
    private lateinit var nativeAdLayout: NativeAdLayout
    private lateinit var adView: LinearLayout
    private lateinit var nativeBannerAd: NativeBannerAd
    /**
     * Null unless the Facebook branch of the ads settings ran. loadProgress checks it only when
     * the AdMob ad is missing or not loaded.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Starts as "0" and is overwritten only with the text of a parsed integer. This keeps the
     * toInt() calls elsewhere from throwing.
     */
    private var mClick="0"
    /**
     * Kept so onPause can detach the same listener that onResume attached.
     */
    private var videosListener: ValueEventListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_start)

        nativeAdLayout = binding.root.findViewById(R.id.native_banner_ad_container)

        eventHandling()
        loadFromFirebase()


        // Shows a five-second blocking dialog on a fixed timer, whether or not the Firebase read
        // has finished.
        loader()
    }

    /**
     * loadProgress only schedules its work, so MyMethods.save runs before the delayed block calls
     * MyMethods.get.
     */
    private fun eventHandling() {
        binding.startButton.setOnClickListener {
            loadProgress()
            Log.d("ADIL", "mClick $mClick")
            Log.d("ADIL", "Get ${MyMethods.get(applicationContext)}")
            MyMethods.save(applicationContext, mClick.toInt())
        }
    }

    /**
     * Called from every onResume. Each change clears and refills the list, and children that do
     * not map to Videos are skipped. A cancelled read is ignored, and the list keeps its last
     * contents.
     */
    private fun loadVidListFromFirebase() {
        FirebaseDatabase.getInstance().apply {
            videosListener = reference.child("videos")
                .addValueEventListener(object : ValueEventListener {

                    override fun onDataChange(snapshot: DataSnapshot) {
                        list.clear()
                        for (snapFromDb in snapshot.children) {
                            snapFromDb.getValue(Videos::class.java)?.let { list.add(it.url) }
                        }

                    }

                    override fun onCancelled(error: DatabaseError) {}
                })
        }
    }

    /**
     * Waits 8000 ms so ads and the video list have time to load, then routes the user. The dialog
     * is dismissed only after the routing decision has been made.
     */
    private fun loadProgress() {
        val dialog = Dialog(this)
        dialog.setContentView(
            LayoutInflater.from(applicationContext)
                .inflate(R.layout.connecting_dialog, null)
        )
        dialog.setCancelable(false)
        dialog.show()

        Handler(Looper.getMainLooper()).postDelayed({
            myIntent =
                Intent(applicationContext, MainActivity::class.java)
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought to
            // the top. The activities above it are cleared, and that instance receives the intent
            // instead of a new one being created.
            myIntent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (list.isNotEmpty()) {
                // Shuffling the index range and taking the last entry yields a random valid index.
                // For example, a size of 3 gives one of 0, 1 or 2.
                val url =
                    list[(0..list.size - 1).shuffled().last()]
                myIntent.putExtra("url", url)

                Log.d("ADIL", url)
            }

            // AdMob is tried first, once its ad has loaded. The Facebook interstitial is used only
            // when AdMob's has not loaded and the Facebook ad reports it has loaded.
            if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
                // The ad is shown only when the stored value equals mClick. In that case,
                // MainActivity is opened later by the ad's close callback, not here.
                if (MyMethods.get(applicationContext) == mClick.toInt()){
                    mInterstitialAd!!.show()
                }else{
                    startActivity(myIntent)
                }
            } else if (interstitialAd != null && interstitialAd!!.isAdLoaded) {
                // Same rule as the AdMob path. Here onInterstitialDismissed opens MainActivity
                // after the ad.
                if (MyMethods.get(applicationContext) == mClick.toInt()){
                    interstitialAd!!.show()
                }else{
                    startActivity(myIntent)
                }
            } else {
                startActivity(myIntent)
            }


            dialog.dismiss()
        }, 8000)
    }


    /**
     * Re-attaches the videos listener on every resume, pairing with its removal in onPause.
     */
    override fun onResume() {
        super.onResume()
        loadVidListFromFirebase()


    }

    /**
     * Removes only the most recently stored listener, which is the one attached by the latest
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        videosListener?.let {
            FirebaseDatabase.getInstance().reference.child("videos").removeEventListener(it)
        }
    }

    /**
     * Hands the start screen's refresh button, mute checkbox and status text to MyAdMob together
     * with the unit id.
     */
    private fun admobNative(id: String) {
        val muted = binding.root.findViewById<CheckBox>(R.id.start_muted_checkbox)
        val refreshButton: Button = binding.root.findViewById(R.id.refresh_button)
        val videoStatus = binding.root.findViewById<TextView>(R.id.videostatus_text)
        MyAdMob.refreshAdOne(this, refreshButton, muted, videoStatus, id)
    }

    private fun admobBanner(id: String) {
        MyAdMob.showAdaptiveBanner(this, binding.adaptiveBanner, id)
    }

    /**
     * On load, renders the ad with the SDK's default template into facebookNativeContainer at 500
     * px high. On error, nothing is added.
     */
    private fun fbNative(id: String) {

        val nativeAd = NativeAd(applicationContext, id)
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {}
            override fun onError(ad: Ad?, adError: AdError?) {}
            override fun onAdLoaded(ad: Ad?) {
                val adView = NativeAdView.render(applicationContext, nativeAd)
                binding.facebookNativeContainer.addView(
                    adView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        500
                    )
                )
            }

            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
        }

        // MediaCacheFlag.NONE asks the SDK not to pre-cache ad media before onAdLoaded.
        nativeAd.loadAd(
            nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE)
                .build()
        )
    }

    /**
     * Stores the ad in the field before loading. On error, the whole banner container is hidden.
     */
    private fun fbNativeBanner(id: String) {
        nativeBannerAd = NativeBannerAd(applicationContext, id)

        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                nativeAdLayout.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad?) {
                // Any exception thrown while building the banner views is swallowed. The container
                // then keeps whatever was added before the failure.
                try {
                    inflated(nativeBannerAd)
                } catch (_: Exception) {
                }
            }

            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}

            override fun onMediaDownloaded(ad: Ad?) {}
        }

        nativeBannerAd.loadAd(
            nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build()
        )
    }

    /**
     * Inflates a new row and appends it to nativeAdLayout on each call, so every successful load
     * adds another row. Ad text fills the row, and only the title and call-to-action button
     * respond to clicks.
     */
    private fun inflated(nativeBannerAd: NativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView()

        adView = LayoutInflater.from(applicationContext).inflate(
            R.layout.fb_native_item_row,
            nativeAdLayout,
            false
        ) as LinearLayout
        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer =
            adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
        val adOptionsView =
            AdOptionsView(applicationContext, nativeBannerAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel =
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIconView: MediaView = adView.findViewById(R.id.native_icon_view)
        val nativeAdCallToAction =
            adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Setting the Text.
        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the row when there is no call to
        // action.
        nativeAdCallToAction.visibility =
            if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

        // You can use the following to specify the clickable areas.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews)
    }

    /**
     * The dialog closes on its timer alone, since nothing else holds a reference to it.
     */
    private fun loader() {
        val dialog = Dialog(this)
        dialog.setContentView(LayoutInflater.from(applicationContext).inflate(R.layout.progress_dialog, null))
        dialog.setCancelable(false)
        dialog.show()
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                dialog.dismiss()

            }
        }, 5000)
    }

    /**
     * Reads the ad settings once. The chosen network's ids are passed to its loaders, and mClick
     * is updated for loadProgress.
     */
    private fun loadFromFirebase() {
        FirebaseDatabase.getInstance().apply {
            reference.child("ads")
                .addListenerForSingleValueEvent(object : ValueEventListener {

                    override fun onDataChange(snapshot: DataSnapshot) {


                        // A missing key turns into the text "null" through the string template, so
                        // an absent flag never equals "true" or "false". mClick keeps "0" unless
                        // click is a number.
                        mClick = "${snapshot.child("click").value}".toIntOrNull()?.toString() ?: mClick
                        val adsEnable = "${snapshot.child("ads_enable").value}"
                        val fbEnable = "${snapshot.child("fb_enable").value}"
                        val admobEnable = "${snapshot.child("admob_enable").value}"
                        // fb
                        val fbInter = "${snapshot.child("fb_interstitial").value}"
                        val fbNativeBanner = "${snapshot.child("fb_native_banner").value}"
                        val fbNative = "${snapshot.child("fb_native").value}"

                        // admob
                        val admobInter = "${snapshot.child("admob_interstitial").value}"
                        val admobNative = "${snapshot.child("admob_native").value}"
                        val admobBanner = "${snapshot.child("admob_banner").value}"


                        // Logs the AdMob interstitial id, which is "null" when the key is missing.
                        Log.e("TAG", admobInter)


                        // Ads load only when exactly one network is enabled. For example, both
                        // flags "true", both "false", or ads_enable not "true" loads nothing, so
                        // loadProgress goes straight to MainActivity.
                        if (adsEnable == "true" && fbEnable =="true" && admobEnable =="false"){
                            loadFacebookInterstitial(fbInter)
                            fbNative(fbNative)
                            fbNativeBanner(fbNativeBanner)
                        }else if (adsEnable == "true" && fbEnable =="false" && admobEnable =="true"){
                            loadAdMobInterstitial(admobInter)
                            admobNative(admobNative)
                            admobBanner(admobBanner)
                        }


                    }

                    // On cancel the error is only logged. No ads are loaded, and mClick stays "0".
                    override fun onCancelled(error: DatabaseError) {
                        Log.d("ADIL", error.message)
                    }
                })
        }
    }

    /**
     * Creates the Facebook interstitial and starts loading it. loadProgress later checks
     * isAdLoaded before showing it.
     */
    private fun loadFacebookInterstitial(id: String) {
        interstitialAd = InterstitialAd(applicationContext, id)

        val listener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.")
                // Opens MainActivity once the user closes the ad, using the intent prepared in
                // loadProgress.
                startActivity(myIntent)

            }

            // A failed load is only logged. isAdLoaded then stays false, and loadProgress skips
            // this ad.
            override fun onError(ad: Ad?, adError: AdError) {
                // Ad error callback
                Log.e(
                    "TAG",
                    "Interstitial ad failed to load" + adError.errorMessage
                )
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

        interstitialAd?.loadAd(
            interstitialAd?.buildLoadAdConfig()
                ?.withAdListener(listener)
                ?.build()
        )


    }

    /**
     * Creates the AdMob interstitial and loads it. Closing the ad is what opens MainActivity.
     */
    private fun loadAdMobInterstitial(id: String){
        // START ADMOB INTERSTITIAL
        mInterstitialAd = com.google.android.gms.ads.InterstitialAd(applicationContext)
        mInterstitialAd!!.adUnitId = id
        mInterstitialAd!!.loadAd(AdRequest.Builder().build())


        // The listener is attached after loadAd is called, but it only handles onAdClosed, which
        // can occur only after the ad has been shown.
        mInterstitialAd!!.adListener = object : AdListener(){
            override fun onAdClosed() {
                super.onAdClosed()
                startActivity(myIntent)
            }


        }
        // END ADMOB INTERSTITIAL
    }

    /**
     * Replaces any flags on the given intent with SINGLE_TOP and CLEAR_TOP, matching loadProgress,
     * before starting it.
     */
    private fun goAnOtherActivity(
        intent: Intent
    ) {
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }


}
