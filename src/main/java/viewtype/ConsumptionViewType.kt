package viewtype

/**
 * How a line's consumption is drawn: a circular meter beside the texts, or a linear bar under
 * them. Each layout takes its own set of text styles.
 */
enum class ConsumptionViewType {
    CIRCULAR,
    LINEAR
}
