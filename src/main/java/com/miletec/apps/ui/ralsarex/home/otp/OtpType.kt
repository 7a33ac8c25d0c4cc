package com.miletec.apps.ui.ralsarex.home.otp

/** Where a one-time code is sent: to the phone by SMS or to the e-mail address. */
enum class OtpType {
    PHONE,
    EMAIL;

    companion object {
        /** A login with an @ is an e-mail address; any other is a phone number. */
        fun fromUserLogin(userLogin: String): OtpType = if (userLogin.contains('@')) EMAIL else PHONE
    }
}
