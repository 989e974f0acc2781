// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ads are fetched or shown.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    /**
     * Offers no request options, unlike the SDK's Builder.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
