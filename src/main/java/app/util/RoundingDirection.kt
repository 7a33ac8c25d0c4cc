package app.util

/**
 * The direction Double.round moves a value to the given number of decimals.
 */
enum class RoundingDirection {
    FLOOR,
    CEIL,
}
