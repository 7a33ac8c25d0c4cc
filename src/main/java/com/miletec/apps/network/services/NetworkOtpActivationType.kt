package com.miletec.apps.network.services

/**
 * What an OTP activation asks for: a bundled subscription or the recovery of one.
 */
enum class NetworkOtpActivationType {
    BUNDLE,
    RECOVERY,
}
