/*
 * Suspending Retrofit GET that returns the deals for one subscription, with its id placed in the
 * URL path.
 */
package com.miletec.apps.network.devices

import retrofit2.http.GET
import retrofit2.http.Path

interface DevicesApi {
    @GET("/devices-api/subscriptions/{subscriptionId}/deals")
    suspend fun getDeals(@Path("subscriptionId") subscriptionId: String) : NetworkLorriZo
}
