package com.miletec.apps.network.interceptors

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

/**
 * Exception with a synthetic stack trace that mimics the redacted request, so that errors are
 * grouped and counted separately during error reporting
 */
class LoggedHttpClientErrorException(request: Request, response: Response) : IOException() {
    init {
        // The real trace is replaced, so reports group by method, path shape and status code
        // rather than by call site.
        stackTrace = getStackTrace(request, response)
    }

    /**
     * Creates a synthetic stack trace from the request that caused the error
     */
    private fun getStackTrace(request: Request, response: Response): Array<StackTraceElement> {
        val errorCode = response.code
        val url = request.url

        // Redacted segments become "*" and are then dropped, e.g. GET /users/42/orders gives [GET,
        // users, orders].
        val syntheticStackTraceElements = (listOf(request.method) + url.pathSegments)
            .map(this::redactParameter)
            .filter { it != REDACTED_CHARACTER }
            .toMutableList()

        // The method name is built first: building the file name prepends to the list
        val methodName = getSyntheticStackTraceMethodName(errorCode, syntheticStackTraceElements)

        // Produces the emoji, then [HttpClient][404]_GET_users_orders for the example above.
        val fileName = getSyntheticStackTraceFileName(syntheticStackTraceElements, errorCode)

        // A line number of -1 marks it as unavailable.
        return arrayOf(
            StackTraceElement(
                "HttpClientErrorReporting", methodName, fileName, -1
            )
        )
    }

    private fun getSyntheticStackTraceFileName(
        syntheticStackTraceElements: MutableList<String>, errorCode: Int
    ): String {
        val elementsWithErrorCode: MutableList<String> =
            syntheticStackTraceElements
                .apply {
                    addAll(0, listOf("$POLICE_LIGHT_EMOJI[HttpClient][${errorCode}]"))
                }
        return elementsWithErrorCode.joinToString("_")
    }

    /**
     * Hyphenated parts are capitalised and joined, e.g. 404 with [GET, user-profile] gives
     * logHttpClient404ErrorOnGETUserProfile.
     */
    private fun getSyntheticStackTraceMethodName(
        errorCode: Int, syntheticStackTraceElements: List<String>
    ): String = "logHttpClient${errorCode}ErrorOn${syntheticStackTraceElements.flatMap {
        it.split("-")
    }
        .joinToString("") {
            if (it.isNotEmpty()) {
                "${it[0].uppercase()}${it.substring(1)}"
            } else {
                it
            }
        }}"

    /**
     * Redacts parameters that are empty or contain digits
     * @param parameter a URL parameter; may be some URL path or the HTTP method
     */
    private fun redactParameter(parameter: String): String =
        if (REGEX_TO_IGNORE_REDACT.matches(parameter)) {
            parameter
        } else {
            REDACTED_CHARACTER
        }

    companion object {

        private const val REDACTED_CHARACTER = "*"

        /**
         * Matches only non-empty strings without digits, so empty segments from a trailing slash
         * are redacted too.
         */
        private val REGEX_TO_IGNORE_REDACT = "^\\D+$".toRegex()

        //Police light emoji
        private val POLICE_LIGHT_EMOJI = String(Character.toChars(0x1F6A8))
    }
}
