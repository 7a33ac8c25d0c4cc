package app.util

import java.util.concurrent.TimeUnit

/** A token lifetime of [minutes] minutes, in seconds (the unit of a token's expires-in). */
fun tokenLifetime(minutes: Int): Long = TimeUnit.MINUTES.toSeconds(minutes.toLong())
