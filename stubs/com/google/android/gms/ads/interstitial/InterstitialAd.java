// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ads are fetched or shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    /** Every load is filled: the callback gets a new ad at once. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Arguments are ignored, while the SDK's loads can fail.
        callback.onAdLoaded(new InterstitialAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shown and closed at once, as an ad the user watched and dismissed; a finishing activity can't show it. */
    public void show(Activity activity) {
        // With no callback set this does nothing, where the SDK still shows the ad.
        if (fullScreenContentCallback == null) return;
        if (activity.isFinishing()) fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError());
        else fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
