// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ads are fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {}

    /** Starts at once and reports that it is done. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The context is ignored.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
