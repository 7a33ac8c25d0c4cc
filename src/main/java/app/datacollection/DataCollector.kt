package app.datacollection

import android.app.Application
import com.zalrobex.utils.init.InitWeplanSdk
import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.weplansdk.WeplanSdk

/**
 * The app's binding of the data-collection SDK. Collection runs only while the remote flag, the
 * user's choice and the accepted terms all allow it, and the location permission is granted;
 * otherwise the SDK is disabled.
 */
class DataCollector(
    private val application: Application,
    private val sdkConfig: SdkConfig
) : DataCollectionContract {

    override fun initialize(
        remoteDataCollectionEnabled: Boolean,
        localDataCollectionEnabled: Boolean,
        dataCollectionNotificationEnabled: Boolean,
        tosAccepted: Boolean
    ) {
        val allowed = remoteDataCollectionEnabled && localDataCollectionEnabled && tosAccepted
        if (allowed && InitWeplanSdk.isLocationPermissionEnabled(application)) {
            InitWeplanSdk.enable(application, sdkConfig)
        } else {
            InitWeplanSdk.disable(application)
        }
    }

    override fun setUserId(userId: String) {
        WeplanSdk.setUserId(application, userId)
    }
}
