/*
 * Extends the WebAnalysis JSON format with an optional PNG snapshot image. Serialization reuses
 * the object produced by WebAnalysisSerializer and adds a Base64 string under "Snapshot" when the
 * source has a bitmap. Deserialization lets WebAnalysisSerializer build the base WebAnalysis and
 * then wraps it in JsonExtendedWebAnalysis. That wrapper delegates every WebAnalysis member to the
 * base object and decodes the snapshot lazily.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ExtendedWebAnalysis
import com.zalrobex.weplansdk.WebAnalysis
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

internal class ExtendedWebAnalysisSerializer : ItemSerializer<ExtendedWebAnalysis> {

    companion object {
        /**
         * One instance is shared by all uses of this class and handles every field except the
         * snapshot.
         */
        private val webAnalysisSerializer = WebAnalysisSerializer()
    }

    override fun serialize(
        src: ExtendedWebAnalysis?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {

        // If the base serializer returns null, the snapshot is not added and null is returned.
        val webAnalysisJson = webAnalysisSerializer.serialize(src, typeOfSrc, context) as JsonObject?

        src?.getSnapshot()?.also { bitmap ->
            webAnalysisJson?.addProperty("Snapshot", bitmapToBase64(bitmap))
        }

        return webAnalysisJson
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ExtendedWebAnalysis? {
        val webAnalysis = webAnalysisSerializer.deserialize(json, typeOfT, context)

        return if (webAnalysis == null) {
            null
        } else {
            // The JsonObject is kept so the snapshot can be decoded later, on demand.
            JsonExtendedWebAnalysis(webAnalysis, json as JsonObject)
        }
    }

    // Snapshot is stored as a Base64-encoded PNG
    private fun bitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so quality 100 keeps every pixel, and the stream holds the compressed
        // bytes once compress returns.
        return bitmap
            .compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            .let {
                byteArrayOutputStream.toByteArray()
                    .let { byteArray ->
                        Base64.encodeToString(byteArray, Base64.DEFAULT)
                    }
            }

    }

    class JsonExtendedWebAnalysis(
        private val webAnalysis: WebAnalysis,
        json: JsonObject
    ): ExtendedWebAnalysis, WebAnalysis by webAnalysis {

        /**
         * Decoded on the first getSnapshot call and cached after that. An absent "Snapshot" key
         * gives null.
         */
        private val snapshotBitmap: Bitmap? by lazy {
            json.get("Snapshot")?.asString?.decodeBitmap()
        }
        override fun getSnapshot(): Bitmap? = snapshotBitmap

        /**
         * Reverses bitmapToBase64: the Base64 text is turned back into bytes with the same DEFAULT
         * flag used for encoding, and the bytes are then decoded into a Bitmap.
         */
        private fun String.decodeBitmap() : Bitmap {
            return Base64.decode(this, Base64.DEFAULT)
                .let {
                    BitmapFactory.decodeByteArray(it, 0, it.size)
                }
        }
    }
}
