package com.miletec.apps.network.converters

import java.lang.reflect.Type

/**
 * Told when a response body can't be read as the type a Retrofit method declares. The error still reaches the
 * caller.
 */
interface AppResponseConvertErrorListener {
    fun onConvertError(type: Type, exception: Exception)
}
