// Stand-in for the Audience Network SDK (com.facebook.ads), served only as an AAR; an ad network is
// not rebuilt here. The ad's choices mark.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
    }
}
