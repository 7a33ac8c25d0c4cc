package com.miletec.apps.network.converters

/**
 * JSON that could not be read as [clazz] (a stored preference, a backend error body, a remote-config value).
 */
class JsonParsingException(
    val clazz: Class<*>,
    cause: Throwable,
) : Exception("Could not parse ${clazz.simpleName}", cause)
