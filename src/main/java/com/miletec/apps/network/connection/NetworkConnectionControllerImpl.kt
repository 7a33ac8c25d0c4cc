/*
 * Reports whether the device has a usable internet connection. It reads the capabilities of the
 * active network from the system connectivity service and logs them to Crashlytics before each
 * answer. A network counts only when it offers internet and has passed system validation.
 */
package com.miletec.apps.network.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.firebase.crashlytics.FirebaseCrashlytics

class NetworkConnectionControllerImpl(
    context: Context,
    private val crashlytics: FirebaseCrashlytics,
) : NetworkConnectionController {

    private val connectivityManager: ConnectivityManager

    init {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun isNetworkConnected(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        crashlytics.log("networkCapabilities = $networkCapabilities")
        // With no active network, the capabilities are null, and that is reported as disconnected.
        return networkCapabilities?.hasInternetCapabilities ?: false
    }

    private val NetworkCapabilities.hasInternetCapabilities: Boolean
        get() {
            // Both flags are required, so a network that claims internet but has not been
            // validated reports false.
            return this.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && this.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
}
