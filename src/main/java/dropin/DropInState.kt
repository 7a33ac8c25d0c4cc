package dropin

/**
 * Lifecycle of the drop-in component, from setup to ready for payment.
 */
enum class DropInState {
    /**
     * Idle state - do nothing
     */
    IDLE,

    /**
     * Changes are required to make the UI valid
     */
    INVALID_UI,

    /**
     * The component is initializing
     */
    AWAITING_COMPONENT_INITIALIZATION,

    /**
     * The component has been initialized, it's ready to make payments
     */
    PAYMENT_READY,
}
