/*
 * Draws one store pack as a clickable full-width card, stacking the amount, an optional bonus line
 * and the price in a centred column; the caller decides what a click does.
 */
package com.dornelin.ludoraja.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CoinPackItem(pack: CoinPack, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("${pack.amountText} coins", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // No bonus line is drawn when bonus is null, so a pack without one is a line shorter
            // than the others.
            pack.bonus?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            Text(pack.price)
        }
    }
}
