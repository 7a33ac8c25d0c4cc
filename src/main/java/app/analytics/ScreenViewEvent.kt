/*
 * Builds Firebase's screen_view event, sending both screen name and class as their toString
 * output, e.g. the formatted label of AdjustmentLineDetail.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class ScreenViewEvent(
    val screenName: ScreenName,
    val screenClass: ScreenClass
) : AnalyticsEvent(
    eventName = "screen_view",
    bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName.toString())
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass.toString())
    }
)
