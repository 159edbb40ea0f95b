// Stand-in for the Audience Network SDK (com.facebook.ads), served only as an AAR; an ad network is
// not rebuilt here. The view of an ad's icon or media.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
