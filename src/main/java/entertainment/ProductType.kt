package entertainment

/**
 * The provider of an entertainment product: the TV service or Netflix.
 */
enum class ProductType {
    AGILE_TV,
    NETFLIX,
}
