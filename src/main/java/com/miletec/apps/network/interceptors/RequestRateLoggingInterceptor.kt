/*
 * Counts outgoing OkHttp requests within a one-minute window and publishes the running count as a
 * Crashlytics custom key. Each call to intercept starts a reset-window job if none exists and
 * launches an increment. A successful or 401 logout call also launches a reset. All counter
 * changes pass through updateCounter under a mutex, while the window-job reference is guarded by
 * the interceptor's monitor. Counting runs in Default-dispatcher coroutines, so a logged count can
 * trail the request that caused it.
 */
package com.miletec.apps.network.interceptors

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import java.util.concurrent.TimeUnit

internal class RequestRateLoggingInterceptor(
  override val di: DI
) : Interceptor, DIAware {

  private val crashlytics: FirebaseCrashlytics by instance()

  /**
   * Requests counted since the last reset; it is read and written only inside updateCounter while
   * the mutex is held.
   */
  private var counter = 0
  private var requestRateResetWindowJob: Job? = null
  private val mutex = Mutex()
  private val supervisorJob = SupervisorJob()
  private val supervisorScope = CoroutineScope(supervisorJob + Dispatchers.Default)

  private fun setRequestRateCustomKeys(counter: Int) {
    crashlytics.setCustomKeys {
      key(
        key = "request_rate_counter", value = counter.toString()
      )
    }
  }

  /**
   * Returns the count after the change. A RESET also cancels and clears the window job, so the
   * next intercept call opens a fresh one-minute window.
   */
  private suspend fun updateCounter(mode: CounterMode): Int {
    mutex.withLock {
      when (mode) {
        CounterMode.INCREMENT -> ++counter
        CounterMode.RESET -> counter = 0
        else -> {
          // Nothing
        }
      }
      setRequestRateCustomKeys(counter = counter)
      if (mode == CounterMode.RESET) {
        synchronized(this@RequestRateLoggingInterceptor) {
          requestRateResetWindowJob?.cancel()
          requestRateResetWindowJob = null
        }
      }
      return counter
    }
  }

  override fun intercept(chain: Interceptor.Chain): Response {

    synchronized(this@RequestRateLoggingInterceptor) {
      // The job is null at first and after every reset, so at most one pending window job exists
      // at a time.
      if (requestRateResetWindowJob == null) {
        requestRateResetWindowJob = supervisorScope.launch {
          if (isActive) {
            delay(REQUEST_RATE_WINDOW_DURATION_MILLIS)
            updateCounter(mode = CounterMode.RESET)
            AppLogger.logger.tag(TAG).info("Counter reset!")
          }
        }
        AppLogger.logger.tag(TAG).info("Request rate window reset kickstarted!")
      }
    }

    // For example, three requests in one window log 1, 2 and 3; once the minute passes the count
    // returns to 0 and the next request logs 1.
    supervisorScope.launch {
      val count = updateCounter(mode = CounterMode.INCREMENT)
      AppLogger.logger.tag(TAG).info("Requests per minute: $count")
    }

    val currentRequest = chain.request()
    val currentResponse = chain.proceed(currentRequest)

    // A 429 is only logged; the response is still returned unchanged to the caller.
    if (currentResponse.code == 429) {
      AppLogger.logger.tag(TAG).warn("Request rate window reached!")
    }

    // Matches any path segment equal to "logout". A 401 counts as well as a 2xx, so a rejected
    // logout still stops the count until the next request starts a new window.
    if (currentRequest.url.pathSegments.contains("logout") && currentResponse.let {
        it.isSuccessful || it.code == 401
      }) {
      supervisorScope.launch {
        updateCounter(mode = CounterMode.RESET)
        AppLogger.logger.tag(TAG).info("Counter stopped due to logout!")
      }
    }

    return currentResponse
  }

  /**
   * What a call of updateCounter does to the request count.
   */
  private enum class CounterMode {
    INCREMENT,
    RESET,
  }

  internal companion object {
    private const val TAG = "RequestRateLogging"
    private val REQUEST_RATE_WINDOW_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(1)
  }
}
