package com.miletec.apps

/** The build's settings that the code reads: a development build, with its debug screens. */
object BuildConfig {
    const val DEBUG = true
    const val BUILD_TYPE = "debug"
}
