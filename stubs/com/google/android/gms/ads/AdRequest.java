// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), served only as an AAR; an ad
// network is not rebuilt here. A request for an ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
