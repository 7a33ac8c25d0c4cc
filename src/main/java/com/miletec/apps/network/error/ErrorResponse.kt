package com.miletec.apps.network.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A data class representing an error response from an API call.
 * This class is expected to be used with a JSON serialization library like Moshi.
 *
 * @property uuid A unique identifier of the error response.
 * @property code The specific error code.
 * @property message A message describing the error.
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "code") val code: RagnarokErrorCode,
    @Json(name = "message") val message: String
)
