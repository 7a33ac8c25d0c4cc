package entertainment

/**
 * Where the user stands with an entertainment product: has it (ACQUIRED), is getting it (ONGOING),
 * may get it (AVAILABLE), may not (UNAVAILABLE), or it does not apply (NONE).
 */
enum class ProductStatus {
    ACQUIRED,
    ONGOING,
    AVAILABLE,
    UNAVAILABLE,
    NONE,
}
