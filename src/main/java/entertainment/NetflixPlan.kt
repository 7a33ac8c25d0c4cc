package entertainment

/**
 * The Netflix plan a NETFLIX product's tariff gives.
 */
enum class NetflixPlan {
    BASIC,
    STANDARD,
    PREMIUM,
    ADS;

    companion object {
        /**
         * The plan named in a Netflix tariff id (e.g. "NETFLIX-PREMIUM"); the with-ads plan is
         * looked for first, as its ids also name the standard plan. Null for an id naming none.
         */
        fun fromTariffId(tariffId: String): NetflixPlan? {
            val id = tariffId.uppercase()
            return when {
                "ADS" in id -> ADS
                "PREMIUM" in id -> PREMIUM
                "STANDARD" in id -> STANDARD
                "BASIC" in id -> BASIC
                else -> null
            }
        }
    }
}
