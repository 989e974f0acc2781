/*
 * Shows the coin balance and a two-column grid of coin packs. Each cell is drawn by GridPackItem,
 * which receives the pack list and the selected-pack and dialog holders. While showAdDialog is
 * true, a dialog hosts FreeCoinsCardContent, which gets the same holders plus the ad and coin
 * managers and the balance state. A rewarded ad is requested when the screen opens.
 */
package com.dornelin.ludoraja.ui.screens

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.dornelin.ludoraja.logic.AdsManager
import com.dornelin.ludoraja.logic.CoinManager

/**
 * Every pack is priced FREE; amountText is what the card shows and amount is the number, so the
 * two must agree, as 500 and "500" do.
 */
private val coinPacks = listOf(
    CoinPack(id = "pack_100", amount = 100, amountText = "100", price = "FREE"),
    CoinPack(id = "pack_250", amount = 250, amountText = "250", price = "FREE"),
    CoinPack(id = "pack_500", amount = 500, amountText = "500", price = "FREE", bonus = "+10%"),
    CoinPack(id = "pack_1000", amount = 1000, amountText = "1000", price = "FREE", bonus = "+25%")
)

@Composable
fun StoreScreen(navController: NavController) {
    val context = LocalContext.current
    val coinManager = remember { CoinManager(context) }
    val adsManager = remember { AdsManager.getInstance(context) }
    // Seeded once from CoinManager, so the heading changes only when this state is written, for
    // example by the dialog content that receives it. On a new install, the tests see "Coins:
    // 2500".
    val currentCoins = remember { mutableLongStateOf(coinManager.coins) }
    // Stays null until a pack is chosen.
    val selectedPack = remember { mutableStateOf<CoinPack?>(null) }
    val showAdDialog = remember { mutableStateOf(false) }

    // Requested on opening, so that the first WATCH AD finds an ad ready.
    LaunchedEffect(Unit) { adsManager.loadRewardedAd() }

    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).safeDrawingPadding().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("STORE", fontSize = 28.sp, fontWeight = FontWeight.Black, color = MaterialTheme.colorScheme.primary)
        Text("Coins: ${currentCoins.longValue}", fontSize = 20.sp, color = MaterialTheme.colorScheme.onBackground)
        // weight(1f) gives the grid whatever height is left after the heading and the BACK button,
        // so the button stays on screen below the scrolling grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // There is one cell per pack, each spanning one of the two columns; the key lambda
            // reads each pack's id.
            items(
                count = coinPacks.size,
                key = ItemKeyAt({ it.id }, coinPacks),
                span = ItemSpanAt({ _, _ -> GridItemSpan(1) }, coinPacks),
                contentType = ItemContentTypeAt(DefaultItemKey, coinPacks)
            ) { index ->
                with(GridPackItem(coinPacks, selectedPack, showAdDialog)) { Content(index) }
            }
        }
        OutlinedButton(onClick = { navController.popBackStack() }, modifier = Modifier.fillMaxWidth()) { Text("BACK") }
    }

    if (showAdDialog.value) {
        // Dismissing only clears the flag, so selectedPack keeps its last value.
        Dialog(onDismissRequest = { showAdDialog.value = false }) {
            Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                // context as? Activity yields null instead of throwing when the context is not an
                // Activity.
                with(FreeCoinsCardContent(selectedPack, context as? Activity, adsManager, coinManager, context, showAdDialog, currentCoins)) {
                    Content()
                }
            }
        }
    }
}
