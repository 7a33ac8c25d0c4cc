/*
 * Holds data and shared data in bytes plus call time in seconds.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffMobileInfo(
  val dataInBytes: Long,
  val sharedDataInBytes: Long,
  val callsInSeconds: Long,
)
