package tv.conditions

/**
 * The TV offers a VAS tariff code stands for: the legacy TV detail titles its card and words the
 * conditions dialog by it. A code that names none of them is [UNKNOWN].
 */
enum class ProductOffer(val code: String) {
    AGILE_SKY_TV("AGILESKYTV"),
    AGILE_TV_PLUS("AGILETVPLUS"),
    AGILE_TV_0_PREMIUM("AGILETVPREM0"),
    AGILE_TV_4_PREMIUM("AGILETVPREM4"),
    AGILE_TV_8_PREMIUM("AGILETVPREM8"),
    UNKNOWN("");

    companion object {
        fun parse(code: String): ProductOffer = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
