/*
 * Sends an "app_error" event whose content_type joins the module name with a short description of
 * the throwable.
 */
package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent

open class AppErrorEvent(private val module: String, private val throwable: Throwable?) :
    AnalyticsEvent(
        eventName = "app_error",
        bundle = Bundle().apply {
            /**
             * With module "login" and IllegalStateException("boom"), the result is "login:
             * IllegalStateException -> boom". A null message leaves only the class name, and a
             * null throwable gives "login: ".
             */
            putString("content_type", module + ": " + (throwable?.let {
                listOfNotNull(
                    it.javaClass.simpleName,
                    it.message
                ).joinToString(separator = " -> ")
            } ?: ""))
        })
