package app.callbacks

import androidx.lifecycle.lifecycleScope
import com.evlenor.postermaker.activity.ui.SplashActivity
import app.font.NetworkUtils
import app.font.AppResponse
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the retrieved ads data and continues the splash flow.
 * Flow: AppResponse -> store as "ads_data" -> ShowSplashAdsCoroutine
 */
class RetrieveAdsCoroutine(
    private val activity: SplashActivity,
    private val response: AppResponse
) {

    /**
     * The store step runs inside whenStarted bound to the activity, and the rest of the
     * splash flow only continues from StoreAdsDataCoroutine.
     */
    suspend fun run() {
        // Store ads data bound to the activity's lifecycle
        activity.whenStarted {
            StoreAdsDataCoroutine(response, activity).run()
        }
    }
}

/**
 * Coroutine to store ads data and continue on the main thread
 */
class StoreAdsDataCoroutine(
    private val response: AppResponse,
    private val activity: SplashActivity
) {

    /**
     * The response is serialized and stored under "ads_data" on the caller's dispatcher. Only the
     * continuation is moved to the main thread.
     */
    suspend fun run() {
        // Serialize ads data to JSON
        val json = com.google.gson.Gson().toJson(response)

        // Store the serialized ads data
        activity.settings.putString(
            "ads_data",
            json
        )

        // Switch to main thread to continue the splash flow
        withContext(Dispatchers.Main) {
            // ShowSplashAdsCoroutine uses lifecycleScope and shows a fragment, so it has to run on
            // the main thread.
            ShowSplashAdsCoroutine(activity).run()
        }
    }
}

/**
 * Continues the splash flow depending on network availability
 */
class ShowSplashAdsCoroutine(
    private val activity: SplashActivity
) {

    suspend fun run() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // launchWhenStarted holds OpenNextCoroutine until the activity is at least STARTED.
            // When offline, the splash fragment is shown at once instead.
            activity.lifecycleScope.launchWhenStarted {
                activity.openNext()
            }
        } else {
            activity.showSplashFragment()
        }
    }
}
