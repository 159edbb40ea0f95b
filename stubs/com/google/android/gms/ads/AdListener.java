// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), served only as an AAR; an ad
// network is not rebuilt here. The callbacks of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
