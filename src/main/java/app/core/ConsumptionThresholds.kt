package app.core

/** A data-consumption threshold of [gigabytes] GB, in bytes (the unit consumptions are counted in). */
fun consumptionThreshold(gigabytes: Int): Long = gigabytes * 1024L * 1024L * 1024L
