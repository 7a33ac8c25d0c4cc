package com.miletec.apps.network.error

/**
 * Represents specific error codes that can occur within the application.
 * These codes are often returned from API responses to indicate the nature of a failure.
 */
enum class RagnarokErrorCode {
    /** An unknown or unspecified error. */
    UNKNOWN,
    /** The requested resource was not found. */
    RGKNOTFOUND,
    /** An error originated from an external system. */
    RGKEXTERNALSYSTEM,
    /** An error in a response from an external system. */
    RGKRESPEXTERNALSYSTEM,
    /** The email address was missing. */
    RGKEMAILMISSING,
    /** The parameters provided in the request were invalid. */
    RGKINVALIDPARAMETERS,
    /** The headers provided in the request were invalid. */
    RGKINVALIDHEADERS,
    /** The body of the request was invalid. */
    RGKINVALIDBODY,
    /** The requested functionality is not implemented. */
    RGKNOTIMPLEMENTED,
    /** The client request timed out. */
    RGKCLIENTTIMEOUT,
    /** The gateway timed out. */
    RGKGATEWAYTIMEOUT,
    /** Authentication failed. */
    RGKAUTHENTICATION,
    /** Authorization failed. */
    RGKAUTHORIZATION,
    /** A conflict occurred. */
    RGKCONFLICT,
    /** A precondition required for the request was not met. */
    RGKPRECONDITIONREQ,
    /** An error updating a status. */
    RGKUPDATESTATUS,
    /** A transaction was incomplete. */
    RGKINCOMPLETETRANS,
    /** An internal error occurred. */
    RGKINTERNALERROR,
    /** The system failed to initialize correctly. */
    RGKINITIALIZATION,
    /** A service change is currently in progress. */
    RGKSERVCHANGEONGOING,
    /** A cryptographic error occurred. */
    RGKCRYPTO,
    /**
     * Counted by isPasswordSecurityError, as are RGKNIFPASSWORD and RGKCIFPASSWORD below.
     */
    RGKUSERLOGINPASSWORD,
    /** The new password is the same as the old password. */
    RGKSAMEPASSWORD,
    /** The provided password was empty. */
    RGKEMPTYPASSWORD,
    /** The new password does not meet strength requirements. */
    RGKWEAKPASSWORD,
    RGKNIFPASSWORD,
    RGKCIFPASSWORD,
    /** The old password provided is incorrect. */
    RGKWRONGOLDSPASSWORD,
    /** The user's account does not exist. */
    RGKACCOUNTDOESNOTEXIST;

    /** Whether this code is one of the password security errors. */
    fun isPasswordSecurityError(): Boolean {
        // Only the six listed codes return true. RGKWRONGOLDSPASSWORD, RGKACCOUNTDOESNOTEXIST and
        // every other code return false, so a new password code must be added here to be counted.
        // The list is rebuilt on each call, and its order does not affect the result.
        return listOf(
            RGKUSERLOGINPASSWORD,
            RGKCIFPASSWORD,
            RGKNIFPASSWORD,
            RGKWEAKPASSWORD,
            RGKEMPTYPASSWORD,
            RGKSAMEPASSWORD
        ).contains(this)
    }
}
