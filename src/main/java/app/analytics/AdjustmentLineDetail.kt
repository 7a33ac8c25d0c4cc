/*
 * Names an adjustment-line detail screen; toString prefixes the service title with a fixed label.
 */
package app.analytics

data class AdjustmentLineDetail(val serviceTitle: String) : ScreenName {
    override fun toString() = "DetalleAjusteLineas - $serviceTitle"
    companion object {
        fun create(title: String) = AdjustmentLineDetail(title)
    }
}
