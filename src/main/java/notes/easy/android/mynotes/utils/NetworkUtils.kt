/*
 * Reports whether the device's active network is connected, using NetworkInfo. A null context or
 * an absent ConnectivityManager leaves the network null, which counts as not connected.
 */
package notes.easy.android.mynotes.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtils {

    private fun getActiveNetworkInfo(context: Context?): NetworkInfo? {
        var activeNetwork: NetworkInfo? = null
        if (context != null) {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            activeNetwork = cm?.activeNetworkInfo
        }
        return activeNetwork
    }

    private fun hasConnectedNetwork(context: Context): Boolean {
        val activeNetwork =
            getActiveNetworkInfo(context)
        // An active network that is still connecting also gives false.
        return activeNetwork != null && activeNetwork.isConnected
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        return hasConnectedNetwork(context)
    }
}
