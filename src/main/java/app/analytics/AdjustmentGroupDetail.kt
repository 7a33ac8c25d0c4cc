/*
 * Names an adjustment-group sublist screen by its title; toString gives the tracked screen-name
 * string.
 */
package app.analytics

data class AdjustmentGroupDetail(val serviceGroupTitle: String) : ScreenName {
    override fun toString() = "SublistaAjusteLineas - $serviceGroupTitle"
    companion object {
        fun create(serviceGroupType: String) = AdjustmentGroupDetail(serviceGroupType)
    }
}
