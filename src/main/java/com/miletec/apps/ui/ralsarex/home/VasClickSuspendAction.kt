/*
 * Captures a dispatcher, view model, record and record list so one suspend call opens the record's
 * deep link, then reports the click under the HOME section.
 */
package com.miletec.apps.ui.ralsarex.home

import app.analytics2.AnalyticsSection
import android.net.Uri
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewModel
import home.vas.HomeRecord

class VasClickSuspendAction(
    private val dispatcher: DeepLinkDispatcher,
    private val item: HomeRecord,
    private val model: HomeVasViewModel,
    private val items: List<HomeRecord>,
) {

    suspend operator fun invoke() {
        // Runs before tracking, so if processUri throws, trackVasAnalyticClick is never reached.
        dispatcher.processUri(item.deepLink)
        model.trackVasAnalyticClick(item, items, AnalyticsSection.HOME)
    }
}
