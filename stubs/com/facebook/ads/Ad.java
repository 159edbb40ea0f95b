// Stand-in for the Audience Network SDK (com.facebook.ads), served only as an AAR; an ad network is
// not rebuilt here. What every ad is.
package com.facebook.ads;

public interface Ad {
}
