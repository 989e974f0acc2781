/*
 * Starts the app by initializing the mobile ads SDK, letting content draw edge to edge, and then
 * handing the whole screen to the LudoApp composable inside LudoRajaTheme.
 */
package com.dornelin.ludoraja

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.dornelin.ludoraja.ui.LudoApp
import com.dornelin.ludoraja.ui.theme.LudoRajaTheme
import com.google.android.gms.ads.MobileAds

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // AdMob SDK 초기화
        MobileAds.initialize(this) {}
        enableEdgeToEdge()

        setContent {
            LudoRajaTheme {
                LudoApp()
            }
        }
    }
}
