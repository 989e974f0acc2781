/*
 * Keeps one process-wide holder for a Google Mobile Ads interstitial and rewarded ad, each loaded
 * ahead of time and cached in a nullable field. Load callbacks store the ad on success and clear
 * the field on failure. The show methods use the cached ad and, after it is dismissed or fails to
 * show, clear it and request the next one. The interstitial path hands control back through its
 * callback in every branch, while the rewarded path calls back only when a reward is earned.
 */
package com.dornelin.ludoraja.logic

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

/**
 * The constructor is private, so instances come only from getInstance.
 */
class AdsManager private constructor(private val context: Context) {

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var Instance: AdsManager? = null
        fun getInstance(context: Context): AdsManager {
            return Instance ?: synchronized(this) {
                // Keeps the application context, so a passed Activity is not held for the life of
                // the process.
                Instance ?: AdsManager(context.applicationContext).also { Instance = it }
            }
        }
    }

    private val interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    private val rewardedId = "YOUR_REWARDED_AD_UNIT_ID"
    
    private var interstitialAd: InterstitialAd? = null
    private var rewardedAd: RewardedAd? = null

    // --- INTERSTITIAL ---
    fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        // Loading is asynchronous, so the field stays as it was until a callback runs.
        InterstitialAd.load(context, interstitialId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) { interstitialAd = ad }
            override fun onAdFailedToLoad(adError: LoadAdError) { interstitialAd = null }
        })
    }

    fun showInterstitial(activity: Activity, onAdDismissed: () -> Unit) {
        // A null field falls through to the run branch below.
        interstitialAd?.let { ad ->
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // A shown interstitial can't be shown again, so it is dropped and a fresh one
                    // requested; so is one that failed to show.
                    interstitialAd = null
                    loadInterstitial()
                    onAdDismissed()
                }
                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    interstitialAd = null
                    loadInterstitial()
                    onAdDismissed()
                }
            }
            // The callback is attached before show, so dismissal and show failures reach it.
            ad.show(activity)
        } ?: run {
            // With no ad ready, one is requested for next time and the caller continues at once.
            loadInterstitial()
            onAdDismissed()
        }
    }

    // --- REWARDED ---
    fun loadRewardedAd() {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(context, rewardedId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) { rewardedAd = ad }
            override fun onAdFailedToLoad(error: LoadAdError) { rewardedAd = null }
        })
    }

    /**
     * Unlike the interstitial path, dismissal never calls the caller back; only an earned reward
     * does.
     */
    fun showRewardedAd(activity: Activity, onRewardEarned: () -> Unit) {
        if (rewardedAd != null) {
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() { rewardedAd = null; loadRewardedAd() }
                override fun onAdFailedToShowFullScreenContent(error: AdError) { rewardedAd = null; loadRewardedAd() }
            }
            // The reward lambda is separate from dismissal, so the ad is cleared and reloaded
            // whether or not a reward was earned.
            rewardedAd?.show(activity) { onRewardEarned() }
        } else {
            // With no ad ready, this only starts a load and onRewardEarned is not called; callers
            // can check isRewardedAdLoaded first.
            loadRewardedAd()
        }
    }

    fun isRewardedAdLoaded(): Boolean = rewardedAd != null
}
