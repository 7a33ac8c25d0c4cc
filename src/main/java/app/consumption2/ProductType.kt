package app.consumption2

/**
 * The kinds of charge the detailed consumption screen lists, one tab each (CALLS, DATA, OTHERS, in
 * pager order); TOTAL covers every charge and has no tab of its own.
 */
enum class ProductType(val position: Int) {
    CALLS(0),
    DATA(1),
    OTHERS(2),
    TOTAL(3);

    companion object {
        /** The tab shown on the pager page at [position]. */
        fun fromPosition(position: Int): ProductType = entries.first { it.position == position }
    }
}
