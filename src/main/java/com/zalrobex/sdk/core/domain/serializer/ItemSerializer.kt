package com.zalrobex.sdk.core.domain.serializer

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

/**
 * A Gson adapter that writes and reads back one SDK type.
 */
interface ItemSerializer<T> : JsonSerializer<T>, JsonDeserializer<T>
