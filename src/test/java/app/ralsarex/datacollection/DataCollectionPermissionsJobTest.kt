package app.ralsarex.datacollection

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.domain.userpreferences.MarkTosAcceptedAction
import com.zalrobex.sdk.core.service.SyncJobService
import com.zalrobex.weplansdk.WeplanSdk
import es.joimobile.mijoimobile.R
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/**
 * Home asks a signed-in user without location permission for the data-collection permissions
 * (the request is marked as made when the dialog shows); once they are granted through the dialog,
 * collection is switched on, and the SDK's sync job sends the KPIs to the server.
 */
class DataCollectionPermissionsJobTest : AppTest() {

    @Test
    fun homeAsksForThePermissionsAndGrantingThemEnablesCollection() {
        // The terms, accepted on Welcome, let collection start.
        dispatch(MarkTosAcceptedAction(true))
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        launch()
        waitForText(R.string.home_permissions_request_title)
        val preferences = di.direct.instance<AppPreferencesStore>()
        waitUntil(what = "the request's mark") { preferences.state.dataCollectionPermissionsInfo.permissionsRequestedDate != null }

        // The user grants them in the system dialog the button opens.
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // The dialog's buttons are labelled in capitals; the screens left behind fade out first.
        val allow = context.getString(R.string.home_permissions_request_ok)
        waitUntil(what = "one dialog") { compose.onAllNodesWithText(allow, ignoreCase = true).fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText(allow, ignoreCase = true).performClick()

        waitUntil(what = "collection on") { preferences.state.isDataCollectionEnabled }

        // The SDK logs in with the manifest's credentials when the scheduler runs its sync job.
        waitUntil(what = "the SDK on") { WeplanSdk.isEnabled(context) }
        Robolectric.setupService(SyncJobService::class.java).onStartJob(null)
        waitUntil(what = "the KPIs on the server") { server.kpiEventsReceived("marketShare") > 0 }
    }
}
