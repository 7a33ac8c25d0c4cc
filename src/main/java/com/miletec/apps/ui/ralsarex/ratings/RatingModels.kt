package com.miletec.apps.ui.ralsarex.ratings

import java.util.concurrent.TimeUnit

/**
 * Every third successful login triggers a check. The stored counter wraps at this value.
 */
const val MIN_LOGIN_ATTEMPTS = 3

val RATING_INTERACTED_LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(30)
val RATING_NOT_INTERACTED_LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(60)
