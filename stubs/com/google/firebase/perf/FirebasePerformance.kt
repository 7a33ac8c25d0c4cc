// Stands in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// serves. Its HTTP metrics measure their requests as the real ones do; a stopped metric is written to the
// log instead of being sent to a console.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.HttpMetric

class FirebasePerformance private constructor() {
    fun newHttpMetric(url: String, httpMethod: String): HttpMetric = HttpMetric(url, httpMethod)

    companion object {
        private val shared by lazy { FirebasePerformance() }

        @JvmStatic
        fun getInstance(): FirebasePerformance = shared
    }
}
