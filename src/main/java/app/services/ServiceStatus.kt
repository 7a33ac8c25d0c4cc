package app.services

import com.miletec.apps.network.services.NetworkServiceStatus

/**
 * The state of a line service as the app shows it: the network's states plus the two failed
 * transitions a toggle can end in.
 */
enum class ServiceStatus {
    ENABLED,
    DISABLED,
    CHANGING_TO_ENABLED,
    CHANGING_TO_DISABLED,
    LOCKED,
    FAILED_TO_ENABLE,
    FAILED_TO_DISABLE;

    /** Whether the service is (or is becoming, or stayed) switched on. */
    fun isEnabled(): Boolean = when (this) {
        ENABLED, CHANGING_TO_ENABLED, FAILED_TO_DISABLE -> true
        DISABLED, CHANGING_TO_DISABLED, FAILED_TO_ENABLE, LOCKED -> false
    }

    /** Whether the service settled where a change sent it (on or off), neither locked nor left by a refused change. */
    fun isActive(): Boolean = this == ENABLED || this == DISABLED

    /** Locked, or left behind by a change the server refused. */
    val isBlocked: Boolean get() = this == LOCKED || this == FAILED_TO_ENABLE || this == FAILED_TO_DISABLE

    /** Only a settled status can be switched; a change under way or a locked service cannot. */
    val isToggleable: Boolean
        get() = when (this) {
            ENABLED, DISABLED, FAILED_TO_ENABLE, FAILED_TO_DISABLE -> true
            CHANGING_TO_ENABLED, CHANGING_TO_DISABLED, LOCKED -> false
        }

    /** The status a toggle moves to: a settled status to its change, a change to its end. */
    fun nextStatus(): ServiceStatus = when (this) {
        ENABLED, FAILED_TO_DISABLE -> CHANGING_TO_DISABLED
        DISABLED, FAILED_TO_ENABLE -> CHANGING_TO_ENABLED
        CHANGING_TO_ENABLED -> ENABLED
        CHANGING_TO_DISABLED -> DISABLED
        LOCKED -> LOCKED
    }

    /**
     * The settled status a refused change leaves: the service stays as it was, marked as having
     * failed to move (an enabled service that failed to disable is FAILED_TO_DISABLE).
     */
    fun stableStatus(): ServiceStatus = when (this) {
        ENABLED, CHANGING_TO_DISABLED, FAILED_TO_DISABLE -> FAILED_TO_DISABLE
        DISABLED, CHANGING_TO_ENABLED, FAILED_TO_ENABLE -> FAILED_TO_ENABLE
        LOCKED -> LOCKED
    }

    companion object {
        fun fromNetwork(status: NetworkServiceStatus): ServiceStatus = when (status) {
            NetworkServiceStatus.ENABLED -> ENABLED
            NetworkServiceStatus.DISABLED -> DISABLED
            NetworkServiceStatus.CHANGING_TO_ENABLED -> CHANGING_TO_ENABLED
            NetworkServiceStatus.CHANGING_TO_DISABLED -> CHANGING_TO_DISABLED
            NetworkServiceStatus.LOCKED -> LOCKED
        }
    }
}
