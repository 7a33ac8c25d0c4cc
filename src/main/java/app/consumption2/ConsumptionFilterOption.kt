package app.consumption2

/**
 * One chip of the daily-consumption filter: its label and which charges it keeps (those without a
 * cost, or those with one).
 */
data class ConsumptionFilterOption(val label: String, val value: CostVisibility) {

    enum class CostVisibility {
        WITHOUT_COST,
        WITH_COST
    }
}
