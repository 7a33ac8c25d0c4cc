package com.miletec.apps.domain.downloads

class DownloadFailedException(
    val reason: Reason,
    val errorCode: Int
) : RuntimeException() {

    /**
     * Without a code, the error code is 0.
     */
    constructor(reason: Reason) : this(reason, 0)

    /**
     * Codes of 1000 and above map to OTHER, lower ones to HTTP_ERROR. For example, 404 gives
     * HTTP_ERROR.
     */
    constructor(errorCode: Int) : this(
        if (errorCode >= 10 * 100) {
            Reason.OTHER
        } else {
            Reason.HTTP_ERROR
        },
        errorCode
    )

    override val message: String
        get() = "Download failed, reason: ${reason.name}, error code: $errorCode"

    enum class Reason {
        CANCELED,
        HTTP_ERROR,
        NO_DOWNLOAD_COMPLETE_METADATA_FOUND,
        OTHER,
    }
}
