package app.settings

/**
 * Which tariff sections the brand opens to postpaid users: none, the permanence (commitments)
 * section only, tariffs for legacy-CRM users only, or tariffs for every CRM that supports them.
 */
enum class TariffsAccessLevel {
    NONE,
    MELVIVAN,
    TARIFFS_LEGACY_ONLY,
    TARIFFS_FULL,
}
