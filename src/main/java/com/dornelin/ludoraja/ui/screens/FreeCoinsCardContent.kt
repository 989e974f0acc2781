/*
 * Renders the body of the free-coins dialog for the pack held in selectedPack. Both buttons close
 * the dialog by clearing showAdDialog. The watch-ad button goes through AdsManager: if a rewarded
 * ad is loaded, it is shown, and its callback adds the pack's amount through CoinManager. The
 * callback then copies CoinManager's total into currentCoins so the shown balance updates. If no
 * ad is loaded, a toast asks the user to retry and a new load is requested.
 */
package com.dornelin.ludoraja.ui.screens

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dornelin.ludoraja.logic.AdsManager
import com.dornelin.ludoraja.logic.CoinManager

class FreeCoinsCardContent(private val selectedPack: MutableState<CoinPack?>, private val activity: Activity?, private val adsManager: AdsManager, private val coinManager: CoinManager, private val context: Context, private val showAdDialog: MutableState<Boolean>, private val currentCoins: MutableLongState) {
    @Composable
    fun ColumnScope.Content() {
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text("GET FREE COINS", fontSize = 20.sp, fontWeight = FontWeight.Black, color = Color.White)
            Spacer(modifier = Modifier.height(16.dp))
            // Reading selectedPack.value during composition makes this text recompose when a
            // different pack is chosen.
            val pack = selectedPack.value
            Text(text = "Watch a short video ad to claim ${pack?.amountText} coins for free!", textAlign = TextAlign.Center, color = Color.White.copy(alpha = 0.8f))
            Spacer(modifier = Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
                OutlinedButton(onClick = { showAdDialog.value = false }, modifier = Modifier.weight(1.0f), border = BorderStroke(1.dp, Color.White.copy(alpha = 0.3f))) {
                    Text("CANCEL", color = Color.White)
                }
                // The dialog is hidden before the ad outcome is known, so every tap closes it;
                // when activity is null, closing it is all the tap does.
                Button(onClick = {
                    showAdDialog.value = false
                    if (activity != null) {
                        if (adsManager.isRewardedAdLoaded()) {
                            // Reward is granted only once the ad has been watched
                            adsManager.showRewardedAd(activity) {
                                // selectedPack is read again when the reward fires rather than
                                // reusing pack, so the amount comes from whichever pack is
                                // selected at callback time.
                                coinManager.addCoins(selectedPack.value!!.amount)
                                // currentCoins is a separate state copy of the balance, so it is
                                // set from coinManager.coins rather than incremented, which keeps
                                // the two equal.
                                currentCoins.longValue = coinManager.coins
                                Toast.makeText(context, "Success! ${selectedPack.value?.amountText} coins added.", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(context, "Ad is loading, please try again in a moment.", Toast.LENGTH_SHORT).show()
                            // This tap grants nothing; the new load only lets a later tap find an
                            // ad ready.
                            adsManager.loadRewardedAd()
                        }
                    }
                }, modifier = Modifier.weight(1.0f), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFC107))) {
                    Text("WATCH AD", color = Color.Black)
                }
            }
        }
    }
}
