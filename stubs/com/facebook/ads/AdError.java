// Stand-in for the Audience Network SDK (com.facebook.ads), served only as an AAR; an ad network is
// not rebuilt here. Why an ad failed.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
