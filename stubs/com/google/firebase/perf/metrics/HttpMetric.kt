// Stands in for Firebase Performance Monitoring's HttpMetric (com.google.firebase:firebase-perf), which no
// registry serves: it keeps what it is given, times start() to stop(), and logs the finished metric once.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log

class HttpMetric internal constructor(val url: String, val httpMethod: String) {
    var requestPayloadSize: Long? = null
    var responsePayloadSize: Long? = null
    private var contentType: String? = null
    private var responseCode: Int? = null
    private val attributes = linkedMapOf<String, String>()
    private var startMillis = -1L
    var durationMillis = -1L
        private set

    fun setResponseContentType(contentType: String) { this.contentType = contentType }

    fun setHttpResponseCode(code: Int) { responseCode = code }

    fun putAttribute(attribute: String, value: String) { attributes[attribute] = value }

    fun start() { startMillis = SystemClock.elapsedRealtime() }

    fun stop() {
        if (startMillis < 0 || durationMillis >= 0) return
        durationMillis = SystemClock.elapsedRealtime() - startMillis
        Log.d("FirebasePerformance", "$httpMethod $url: $responseCode in $durationMillis ms, " +
            "request $requestPayloadSize B, response $responsePayloadSize B ($contentType) $attributes")
    }
}
