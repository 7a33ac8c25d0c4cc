/*
 * Turns the state of a refresh task into web view data, adding the token, opening entity and
 * segment once the refresh succeeds.
 */
package com.miletec.apps.ui.ralsarex.lorrizo

import com.miletec.apps.network.user.UserAccounts
import app.exceptions.toAppException
import mini.Resource

data class WebViewLorriZoViewData(
  val userId: String,
  val authorizationToken: String,
  val segmentId: UserAccounts.Segment.SegmentId,
  val webViewLorriZoUrlType: WebViewDeviceDealsUrlType
) {

  companion object {
    fun fromRefreshTask(
      refreshTask: Resource<*>,
      authToken: String?,
      openingEntity: String?,
      segment: UserAccounts.Segment.SegmentId?,
      webViewLorriZoUrlType: WebViewDeviceDealsUrlType
    ): Resource<WebViewLorriZoViewData> {
      // Branches are tried in order, loading first; a task that is not loading, successful or
      // failed falls to else.
      return when {
        refreshTask.isLoading() -> Resource.f()
        // On success, openingEntity, authToken and segment must be non-null; openingEntity becomes
        // userId.
        refreshTask.isSuccess() -> Resource.g(
          WebViewLorriZoViewData(
            openingEntity!!,
            authToken!!,
            segment!!,
            webViewLorriZoUrlType
          )
        )
        refreshTask.isFailure() -> Resource.b(refreshTask.toAppException())
        else -> Resource.a()
      }
    }
  }
}
