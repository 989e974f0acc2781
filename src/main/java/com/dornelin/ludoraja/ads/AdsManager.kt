/*
 * Holds at most one interstitial ad and one rewarded ad in process-wide state, and shows them on
 * request. Each load call stores the ad on success and clears it on failure. Each show uses up the
 * held ad and starts loading the next one, so callers should load once before the first show. A
 * show with nothing loaded runs onAdClosed at once for interstitials and does nothing for rewarded
 * ads.
 */
package com.dornelin.ludoraja.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

object AdsManager {
    private const val INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    private const val REWARDED_ID = "YOUR_REWARDED_AD_UNIT_ID"

    /**
     * Null means no ad is ready; SDK callbacks overwrite these, so with overlapping loads the last
     * callback to arrive decides the value.
     */
    private var interstitialAd: InterstitialAd? = null
    private var rewardedAd: RewardedAd? = null

    fun loadInterstitial(context: Context) {
        val request = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            INTERSTITIAL_ID,
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // Qualified with AdsManager because the parameter shadows the field of the
                    // same name.
                    AdsManager.interstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    AdsManager.interstitialAd = null
                }
            }
        )
    }

    /**
     * With no loaded ad, onAdClosed runs at once so the caller's flow continues. Otherwise it runs
     * after the ad is dismissed or fails to show.
     */
    fun showInterstitial(activity: Activity, onAdClosed: () -> Unit) {
        if (interstitialAd != null) {
            // The callback is attached before show, so both dismissal and a show failure clear the
            // used ad, queue a reload and resume the caller through onAdClosed.
            interstitialAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        AdsManager.interstitialAd = null
                        AdsManager.loadInterstitial(activity)
                        onAdClosed()
                    }

                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        AdsManager.interstitialAd = null
                        AdsManager.loadInterstitial(activity)
                        onAdClosed()
                    }
                }
            interstitialAd?.show(activity)
            return
        }
        onAdClosed()
    }

    fun loadRewarded(context: Context) {
        val request = AdRequest.Builder().build()

        RewardedAd.load(
            context,
            REWARDED_ID,
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    AdsManager.rewardedAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    AdsManager.rewardedAd = null
                }
            }
        )
    }

    fun showRewarded(activity: Activity, onRewardEarned: (Int) -> Unit) {
        if (rewardedAd != null) {
            // onRewardEarned runs only if the SDK reports a reward, and it passes on the item's
            // amount.
            rewardedAd?.show(activity) { rewardItem -> onRewardEarned(rewardItem.amount) }
            // Cleared as soon as show is requested, not on dismissal, so a repeat call cannot show
            // the same ad twice.
            rewardedAd = null
            loadRewarded(activity)
        }
    }
}
