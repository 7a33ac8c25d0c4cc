package com.miletec.apps.ui.ralsarex.home

import androidx.compose.ui.test.onAllNodesWithText
import app.util.formatLongDate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import com.miletec.apps.network.RagnarokAppHttpConfig
import com.miletec.apps.ui.ralsarex.ratings.RatingPersistedData
import com.miletec.apps.ui.ralsarex.ratings.RatingRepository
import com.miletec.apps.ui.ralsarex.ratings.RatingStore
import es.joimobile.mijoimobile.R
import logging.AppLogger
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import server.ReplacementServer
import testing.AppTest
import java.net.URL
import java.time.Instant
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's shell around Home, against a server whose remote config names an Android newer than the
 * device as the next minimum.
 * A full-prepaid customer's home shows their line's balance and the
 * line, and the bottom bar offers their line and top-up in place of products and invoices.
 * Home warns of the next minimum Android and its notice tells the date of the change.
 * The third successful login asks for an in-app review. Each visited screen with a tracked
 * class is logged as a screen view.
 */
class HomeShellJobTest : AppTest() {

    companion object {
        private lateinit var ownServer: ReplacementServer

        /** Runs after AppTest's own start and points the app at this class's server instead. */
        @BeforeClass
        @JvmStatic
        fun startOwnServer() {
            val seed = JsonParser.parseString(ReplacementServer.readSeed()).asJsonObject
            seed.getAsJsonObject("remoteConfig").getAsJsonObject("parameters")
                .getAsJsonObject("next_min_os_version").addProperty("version", "99")
            ownServer = ReplacementServer(seed.toString()).start()
            System.setProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY, ownServer.baseUrl)
            System.setProperty(FirebaseRemoteConfig.TEMPLATE_URL_PROPERTY, ownServer.baseUrl + "remote-config")
        }

        @AfterClass
        @JvmStatic
        fun stopOwnServer() {
            ownServer.close()
        }
    }

    private fun absent(text: String) =
        compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()

    @Test
    fun aFullPrepaidCustomersBarOffersTheirLineAndTopUp() {
        logInThroughTheStore("fullprepaid@example.com", "Fullprepaid#2024")
        launch()
        // Their home heads with the server's balance of the line and lists that line.
        waitForText("12.50")
        waitForText("MyPrepaidProductId6")
        waitForText(R.string.general_line)
        waitForText(R.string.general_topup)
        waitForText(R.string.general_account)
        assertTrue(absent(context.getString(R.string.general_products)))
        assertTrue(absent(context.getString(R.string.general_invoices)))
    }

    @Test
    fun theNextMinimumAndroidNoticeOpensFromHome() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        launch()
        waitForText(R.string.os_update_disclaimer_title)
        click(R.string.os_update_disclaimer_link)
        waitForText(R.string.os_update_screen_title_android)
        // The notice names the date of the change from the remote config the server serves, in its long form.
        val config = JsonParser.parseString(URL(ownServer.baseUrl + "remote-config").readText()).asJsonObject
        val updateDate = config.getAsJsonObject("parameters").getAsJsonObject("next_min_os_version")["updateDate"].asString
        waitForText(Date.from(Instant.parse(updateDate)).formatLongDate())
    }

    @Test
    fun theThirdLoginAsksForAReview() {
        // Two logins counted before this one, and no review asked for yet.
        di.direct.instance<RatingRepository>().saveRatingData(RatingPersistedData(0L, 2, false))
        logIn("postpaid@example.com", "Postpaid#2024")
        waitUntil(what = "the review prompt") { di.direct.instance<RatingStore>().state.showDialog }
    }

    @Test
    fun aVisitedScreenIsLoggedAsAScreenView() {
        val lines = CopyOnWriteArrayList<String>()
        AppLogger.plant(object : AppLogger.Tree() {
            override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
                if (tag == "Analytics") lines += message
            }
        })
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        launch()
        waitForText(R.string.general_invoices)
        click(R.string.general_invoices)
        waitUntil(what = "the invoices screen view") {
            lines.any { it.startsWith("Log Analytic Event = screen_view") && "INVOICES" in it }
        }
    }
}
