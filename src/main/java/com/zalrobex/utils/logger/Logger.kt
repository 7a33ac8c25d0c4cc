package com.zalrobex.utils.logger

import android.util.Log

/**
 * The SDK's log: messages go to logcat under the SDK tag or the one chosen with [tag].
 */
object Logger {

    private const val DEFAULT_TAG = "DataSdk"

    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    fun info(message: String) = TaggedLogger(DEFAULT_TAG).info(message)

    fun error(throwable: Throwable?, message: String) = TaggedLogger(DEFAULT_TAG).error(throwable, message)

    class TaggedLogger(private val tag: String) {
        fun info(message: String) {
            Log.i(tag, message)
        }

        fun error(throwable: Throwable?, message: String) {
            Log.e(tag, message, throwable)
        }
    }
}
