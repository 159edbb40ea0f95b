/*
 * Shows a waiting screen that reads an ad setup and a list of video urls from Firebase Realtime
 * Database, then opens MainActivity with a randomly picked url, sometimes after an interstitial
 * ad. onCreate starts a one-time read of the "ads" node, which stores the click value in mClick
 * and loads either the Facebook or the AdMob interstitial, native and banner ads. onResume and
 * onPause attach and detach the "videos" listener that fills list. The continue button shows a
 * dialog that can't be cancelled and waits eight seconds. It then builds myIntent and either shows
 * a loaded interstitial, whose close callback starts myIntent, or starts myIntent directly.
 */
package com.zenberex.video.prank.chat

import android.app.Dialog
import android.content.Context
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
import com.zenberex.video.prank.chat.databinding.ActivityContinueBinding
import com.zenberex.video.prank.chat.util.MyMethods

class ContinueActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate; every other method reads views through it.
     */
    private lateinit var binding: ActivityContinueBinding
    /**
     * Assigned only inside the delayed block of loadProgress, and read by both interstitial close
     * listeners.
     */
    private lateinit var myIntent: Intent
    /**
     * Video urls from the "videos" node; loadProgress picks one at random.
     */
    val list = ArrayList<String>()
    /**
     * Assigned in fbNativeBanner; inflated reads it after the ad loads.
     */
    private lateinit var nativeBannerAd: NativeBannerAd
    private lateinit var adView: LinearLayout
    /**
     * Facebook interstitial, null unless the Facebook branch of loadFromFirebase ran.
     */
    private var interstitialAd:InterstitialAd? = null
    /**
     * AdMob interstitial, null unless the AdMob branch of loadFromFirebase ran.
     */
    private var mInterstitialAd:com.google.android.gms.ads.InterstitialAd?=null
    /**
     * Holds digits only: it is "0" or a value that passed toIntOrNull, so the toInt calls on it
     * can't throw.
     */
    private var mClick = "0"
    /**
     * Kept so onPause can detach the same listener object that onResume attached.
     */
    private var videosListener: ValueEventListener? = null

    /**
     * Found in onCreate, before the Firebase callback can load the native banner that is placed
     * into it or hidden.
     */
    private lateinit var nativeAdLayout: NativeAdLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_continue)

        nativeAdLayout = binding.root.findViewById(R.id.native_banner_ad_container)

        // Both calls return at once. The ads read finishes later in its callback, and loader only
        // shows a dialog for five seconds.
        loadFromFirebase()
        loader()
        eventHandling()

        // The optional "duration" extra is appended to the text the display view already holds; if
        // the extra is absent, that text stays unchanged.
        val receiveData = intent.getStringExtra("duration")
        if (receiveData != null) {
            Log.d("ADIL",receiveData)
            binding.displayDuration.append(receiveData)
        }
    }

    private fun eventHandling() {
        binding.continueButton.setOnClickListener {
            loadProgress()

            Log.d("ADIL","mClick $mClick")
            Log.d("ADIL","Get ${MyMethods.get(applicationContext)}")

            // The value is saved at once, while the check in loadProgress runs eight seconds
            // later, so that check sees this saved value.
            MyMethods.save(applicationContext,mClick.toInt())
        }
    }

    private fun loadVidListFromFirebase(){
        val database = FirebaseDatabase.getInstance()
        // This listener stays attached until onPause, and every delivery replaces the urls, so the
        // list holds each url once.
        videosListener = database.reference.child("videos")
            .addValueEventListener(object : ValueEventListener{
                override fun onDataChange(snapshot: DataSnapshot) {
                    list.clear()
                    for (videoSnapshot in snapshot.children){
                        // Each child is mapped onto Videos; children that map to null are skipped.
                        val videos = videoSnapshot.getValue(Videos::class.java)
                        if (videos != null) {
                            list.add(videos.url)
                        }
                    }
                }

                // On cancel the list keeps whatever it held before.
                override fun onCancelled(error: DatabaseError) {
                }
            })
    }

    private fun loadProgress() {
        val myDialog = Dialog(this)
        val myView = LayoutInflater
            .from(applicationContext).inflate(R.layout.connecting_dialog, null)
        myDialog.setContentView(myView)
        myDialog.setCancelable(false)
        myDialog.show()

        // Posting to the main looper lets the block start activities and dismiss the dialog on the
        // UI thread.
        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed({
            kotlin.run {

                myIntent = Intent(applicationContext, MainActivity::class.java)
                myIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP)

                if (list.isNotEmpty()){
                    // Shuffling the indices and taking the last gives a random index. For three
                    // urls, a permutation of 0, 1 and 2 is made and its last entry is used. With
                    // an empty list no "url" extra is added.
                    val index = (0 until list.size).shuffled().last()
                    val url = list[index]
                    myIntent.putExtra("url",url)
                    Log.d("ADIL",url)
                }

                // The AdMob interstitial is checked first, once it has loaded. Its onAdClosed
                // listener starts myIntent, so the ad branches rely on myIntent being assigned
                // just above.
                if (mInterstitialAd!=null && mInterstitialAd!!.isLoaded){
                    // The ad is shown only when MyMethods.get returns the same number as mClick;
                    // otherwise MainActivity opens without an ad.
                    if (MyMethods.get(applicationContext) == mClick.toInt()){
                        mInterstitialAd!!.show()
                    }else {
                        startActivity(myIntent)
                    }
                }else{

                    // This Facebook fallback is reached only when no AdMob interstitial has
                    // loaded. The two cases that start myIntent here cover a missing ad and one
                    // that hasn't loaded.
                    if (interstitialAd!=null){

                        if(interstitialAd!!.isAdLoaded){
                            if (MyMethods.get(applicationContext) == mClick.toInt()){
                                interstitialAd!!.show()
                            }else {
                                startActivity(myIntent)
                            }
                        }else{
                            startActivity(myIntent)

                        }
                    }else{
                        startActivity(myIntent)
                    }
                }
                // Runs on every branch, right after the ad is shown or the activity is started.
                myDialog.dismiss()
            }
        }, 8000)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; onPause removes the videos listener again.
        loadVidListFromFirebase()
    }

    override fun onPause() {
        super.onPause()
        // Null if onResume has not attached a listener yet; then nothing is removed.
        videosListener?.let {
            FirebaseDatabase.getInstance().reference.child("videos").removeEventListener(it)
        }
    }

    private fun admobNative(id:String){
        // These views are looked up here and handed to MyAdMob together with the ad id.
        val startMuted = binding.root.findViewById<CheckBox>(R.id.start_muted_checkbox)
        val refreshButton = binding.root.findViewById<Button>(R.id.refresh_button)
        val videoStatus = binding.root.findViewById<TextView>(R.id.videostatus_text)
        MyAdMob.refreshAdOne(this,refreshButton,startMuted,videoStatus,id)
       }

    private fun admobBanner(id: String){
        // The adaptive banner view from the layout is passed on with the id.
        MyAdMob.showAdaptiveBanner(this,binding.adaptiveBanner,id)
    }

    private fun fbNative(id: String){

        // A new NativeAd is built on each call and held only by this method and its listener.
        val nativeAd = NativeAd(applicationContext, id)

        val myAdListener = object : NativeAdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                // Native ad failed to load
            }

            override fun onAdLoaded(ad: Ad?) {

                // The SDK's template view is rendered from the loaded ad and added at full width
                // with a fixed height of 500 pixels.
                val adView = NativeAdView.render(applicationContext, nativeAd)

                binding.facebookNativeContainer.addView(adView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    500
                ))
            }

            override fun onAdClicked(ad: Ad?) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Native ad impression
            }

            override fun onMediaDownloaded(ad: Ad?) {
                // Native ad's image or video has been downloaded
            }
        }
        // MediaCacheFlag.NONE asks the SDK not to pre-cache the ad's media during the load.
        val loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(myAdListener)
            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE)
            .build()

        nativeAd.loadAd(loadAdConfig)
    }

    private fun fbNativeBanner(id: String){
        nativeBannerAd = NativeBannerAd(applicationContext,id)

        val nativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                // On a load failure the container is hidden, so it takes no space.
                nativeAdLayout.visibility = View.GONE
             }

            override fun onAdLoaded(ad: Ad?) {
                // Any exception while building the views is swallowed, and the container stays as
                // it was.
                try {
                    inflated(nativeBannerAd)
                }
                catch (e:Exception){}
             }

            override fun onAdClicked(ad: Ad?) {
             }

            override fun onLoggingImpression(ad: Ad?) {
             }

            override fun onMediaDownloaded(ad: Ad?) {
             }
        }

        val loadAdConfig = nativeBannerAd.buildLoadAdConfig().withAdListener(
            nativeAdListener
        ).build()

        nativeBannerAd.loadAd(loadAdConfig)
    }

    private fun inflated(nativeBannerAd: NativeBannerAd){
        // Clears any earlier registration before the ad is registered again at the end of this
        // method.
        nativeBannerAd.unregisterView()

        val inflater = LayoutInflater.from(applicationContext)
        // Inflated with attachToRoot false, so the layout params come from nativeAdLayout, and
        // then added by hand.
        adView =
            inflater.inflate(R.layout.fb_native_item_row, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        val adChoicesContainer: RelativeLayout = adView.findViewById(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(applicationContext, nativeBannerAd, nativeAdLayout)
        // The AdChoices view is placed at index 0 of an emptied container, so only one copy is
        // ever shown.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdIconView = adView.findViewById<MediaView>(R.id.native_icon_view)
        val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)


        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.visibility =
            if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE


        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation


        // Only the title and the call-to-action button react to clicks; the icon is passed
        // separately as the MediaView.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        nativeBannerAd.registerViewForInteraction(
            adView,
            nativeAdIconView,
            clickableViews
        )
    }


    private fun goStartActivity() {

        // The AdMob interstitial takes priority. A shown ad hands control to the close listener
        // set in its load method, and only when no ad is loaded is StartActivity opened here.
        if (mInterstitialAd!=null && mInterstitialAd!!.isLoaded){
            mInterstitialAd!!.show()
        }
        else{
            if (interstitialAd!=null){

                if(interstitialAd!!.isAdLoaded){
                    interstitialAd!!.show()
                }else{
                    goAnOtherActivity(Intent(applicationContext, StartActivity::class.java))
                }
            }else{
                goAnOtherActivity(Intent(applicationContext, StartActivity::class.java))
            }
        }
    }

    private fun loader() {
        // The dialog can't be cancelled and is dismissed by the delayed callback five seconds
        // later, whether or not the ads read has finished.
        val myDialog = Dialog(this)
        val myView = LayoutInflater
            .from(applicationContext).inflate(R.layout.progress_dialog, null)
        myDialog.setContentView(myView)
        myDialog.setCancelable(false)
        myDialog.show()

        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed({
            myDialog.dismiss()
        }, 5000)
    }

    private fun loadFromFirebase(){
        val database = FirebaseDatabase.getInstance()
        database.reference.child("ads")
            .addListenerForSingleValueEvent(object : ValueEventListener{
                override fun onDataChange(snapshot: DataSnapshot) {

                    // Kotlin's toString on a null value gives "null", so a missing key yields that
                    // string rather than an exception. mClick keeps "0" unless click is a number.
                    mClick = snapshot.child("click").value.toString().toIntOrNull()?.toString()
                        ?: mClick

                    // Values are compared as text. A boolean true stored in the database becomes
                    // "true", and a missing key becomes "null".
                    val adsEnable = snapshot.child("ads_enable").value.toString()
                    val fbEnable = snapshot.child("fb_enable").value.toString()
                    val admobEnable = snapshot.child("admob_enable").value.toString()

                    val fbInterstitialId =
                        snapshot.child("fb_interstitial").value.toString()
                    val fbNativeBannerId =
                        snapshot.child("fb_native_banner").value.toString()
                    val fbNativeId =
                        snapshot.child("fb_native").value.toString()

                    val admobInterstitialId =
                        snapshot.child("admob_interstitial").value.toString()
                    val admobNativeId =
                        snapshot.child("admob_native").value.toString()
                    val admobBannerId =
                        snapshot.child("admob_banner").value.toString()

                    Log.e("TAG", admobInterstitialId)

                    // Ads load only in these two combinations. For example, ads_enable, fb_enable
                    // and admob_enable all set to "true" match neither, so no ad is loaded.
                    if (adsEnable == "true" && fbEnable == "true" && admobEnable == "false"){
                        loadFacebookInterstitial(fbInterstitialId)
                        fbNative(fbNativeId)
                        fbNativeBanner(fbNativeBannerId)
                    }
                    else if (adsEnable == "true" && fbEnable == "false" && admobEnable == "true"){
                        loadAdMobInterstitial(admobInterstitialId)
                        admobNative(admobNativeId)
                        admobBanner(admobBannerId)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // On cancel mClick stays "0", and both interstitial fields stay null.
                    Log.d("ADIL",error.message)
                }
            })
    }

    private fun loadFacebookInterstitial(id:String){
        interstitialAd = InterstitialAd(applicationContext,id)

        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("TAG","Interstitial ad displayed.")
            }

            // Closing the ad continues to MainActivity with the intent built in loadProgress.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("TAG","Interstitial ad dismissed.")
                startActivity(myIntent)
            }

            // A failed load only logs, so isAdLoaded stays false and loadProgress starts myIntent
            // directly.
            override fun onError(ad: Ad?, adError: AdError) {
                Log.e("TAG","Interstitial ad failed to load" + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("TAG","Interstitial ad is loaded and ready to be displayed!")
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("TAG","Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d("TAG","Interstitial ad impression logged!")

            }

        }

        if (interstitialAd != null) {
            val loadAdConfig = interstitialAd!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
            interstitialAd!!.loadAd(loadAdConfig)
        }
    }

    private fun loadAdMobInterstitial(id: String){
        // Each call replaces any earlier AdMob interstitial held in the field.
        mInterstitialAd = com.google.android.gms.ads.InterstitialAd(applicationContext)
        mInterstitialAd!!.adUnitId = id
        mInterstitialAd!!.loadAd(AdRequest.Builder().build())

        // The listener is attached after loadAd is called. Only the close event is handled, and it
        // starts myIntent.
        mInterstitialAd!!.adListener = object : AdListener(){
            override fun onAdClosed() {
                super.onAdClosed()
                startActivity(myIntent)
            }
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance of the target in
     * the task and reuses that instance through onNewIntent instead of creating a new one.
     */
    private fun goAnOtherActivity(intent: Intent) {
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }
}
