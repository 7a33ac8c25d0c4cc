/*
 * Holds two Long call durations in seconds, for mobile and landline.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffLandLineInfo(
  val mobileCallsInSeconds: Long,
  val landlineCallsInSeconds: Long,
)
