package app.usage

/**
 * Units in which usage is counted; each picks its own formatter below.
 */
enum class ConsumptionUnit {
    SECONDS,
    BYTES,
    SMS,
}
