/*
 * Hosts the app's single Compose screen and picks between the home screen and a no-internet alert
 * using a network check. onCreate turns on edge-to-edge drawing. Inside the theme it reads the
 * window width class and screen size, gets a billing view model and sets the orientation from the
 * width class. The nested checker asks the connectivity service for an active network that both
 * offers and has validated internet access. Its result decides which screen shows, and the alert's
 * retry callback runs the check again.
 */
package com.renlezo.google

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Surface
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.renlezo.google.ui.theme.RenlezoAndroidV3Theme
import com.renlezo.google.ui.views.HomeScreen
import com.renlezo.mobile_views.Alerts.NoInternetConnection
import com.renlezo.mobile_views.billing.BillingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Content now draws behind the system bars, so the Surface below adds navigation-bar
        // padding itself to keep content clear of that bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            RenlezoAndroidV3Theme {
                val context = LocalContext.current
                val windowSize = calculateWindowSizeClass(this).widthSizeClass
                val config = LocalConfiguration.current
                val screenHeight = config.screenHeightDp.dp
                val screenWidth = config.screenWidthDp.dp
                // Comes from the activity's viewModels delegate, so the same instance is kept for
                // this activity across recompositions and configuration changes.
                val billingViewModel: BillingViewModel by viewModels()
                var isConnected by remember {
                    mutableStateOf(false)
                }
                // Runs on every recomposition and overwrites the remembered state with a fresh
                // check, so the initial false is replaced before it is read.
                isConnected = ConnectivityChecker(context).isConnected()
                // Compact-width screens are locked to portrait, larger ones rotate freely
                val orientation = if (windowSize != WindowWidthSizeClass.Compact) {
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                // Only an Activity has requestedOrientation, so any other context skips the
                // orientation change.
                if (context is Activity) {
                    context.requestedOrientation = orientation
                }
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                ) {
                    if (isConnected)
                        HomeScreen(
                            context = this,
                            width = windowSize,
                            screenHeight = screenHeight,
                            screenWidth = screenWidth,
                            billingViewModel = billingViewModel
                        )
                    else
                        NoInternetConnection(windowSize) {
                            // Retry from the alert checks connectivity again. Setting the state
                            // triggers recomposition, which shows HomeScreen once the check
                            // passes.
                            isConnected = ConnectivityChecker(context).isConnected()
                        }
                }
            }
        }
    }


    class ConnectivityChecker(context: Context) {
        /**
         * Fetched once per checker, and a new checker is built for each check in onCreate.
         */
        private val connectivityManager =
            context.getSystemService(ConnectivityManager::class.java)

        /**
         * Returns true only when an active network exists and its capabilities include both
         * internet and validated. A missing network or missing capabilities yields false. Example:
         * Wi-Fi behind an unsigned-in captive portal has internet but not validated, so the result
         * is false.
         */
        fun isConnected(): Boolean {
            val network = connectivityManager.activeNetwork
            return if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                capabilities != null &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                false
            }
        }
    }
}
