// Stand-in for the Audience Network SDK (com.facebook.ads), served only as an AAR; an ad network is
// not rebuilt here. Renders a NativeAd as a view of its texts.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText(nativeAd.getAdvertiserName() + "\n" + nativeAd.getAdSocialContext()
                + "\n" + nativeAd.getSponsoredTranslation() + " - " + nativeAd.getAdCallToAction());
        return view;
    }
}
