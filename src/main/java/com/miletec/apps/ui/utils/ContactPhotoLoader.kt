/*
 * Resolves a phone number to a contact's name, photo URIs and a circular photo bitmap through the
 * contacts provider's phone lookup. Each result is kept in an in-memory map keyed by the exact
 * phone string. provideContact checks READ_CONTACTS, then the cache, then queries and hands the
 * URIs to decodePhotoWithFallback, which tries the full photo before the thumbnail.
 * loadCircularBitmap reads each image stream twice, first for its bounds and then to decode it
 * downsampled by calculateInSampleSize, and masks a centred square crop to a circle. Failed
 * lookups return null and are not cached, so they are queried again on the next call.
 */
package com.miletec.apps.ui.utils

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.ContactsContract
import android.util.TypedValue
import androidx.core.graphics.createBitmap
import app.core.exists
import app.util.hasPermission
import es.AppLogger
import kotlin.math.floor
import kotlin.math.roundToInt

class ContactPhotoLoader : ContactInfoProvider {
    override fun provideContact(context: Context, phone: String): ContactInfo? {
        val canReadContacts = context.hasPermission(Manifest.permission.READ_CONTACTS)

        if (!canReadContacts) {
            AppLogger.error("User has not allowed access to contacts, denying request")
            return null
        }

        // The cache is consulted only after the permission check, so losing READ_CONTACTS also
        // hides cached entries; differently formatted numbers for the same contact are separate
        // keys.
        if (contactCache.containsKey(phone)) {
            return contactCache[phone]
        }

        val resolver = context.contentResolver
        // Uri.encode escapes characters such as '+' and spaces so the number fits in one path
        // segment of the filter URI.
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phone)
        )

        val projection = arrayOf(
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI,
            ContactsContract.PhoneLookup.PHOTO_URI
        )

        return try {
            resolver.query(uri, projection, null, null, null)?.use { cursor ->
                cursor.moveToFirst()

                // With no matching row the cursor is not on a row, so these reads throw and the
                // outer catch returns null.
                val displayName = cursor.getString(
                    cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)
                )

                val photoThumbnailUri =
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI)
                    )?.let(Uri::parse)

                val photoUri =
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.PHOTO_URI)
                    )?.let(Uri::parse)

                // Target icon edge in pixels: 32dp at a density of 3.0 gives 96.
                val photoSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32F,
                    context.resources.displayMetrics
                ).roundToInt()

                // A missing photo leaves this null; the contact is still returned and cached with
                // its name.
                val circularBitmap =
                    decodePhotoWithFallback(context, photoUri, photoThumbnailUri, photoSize)

                val circularDrawable = circularBitmap?.let {
                    BitmapDrawable(context.resources, circularBitmap)
                }

                ContactInfo(
                    name = displayName,
                    phone = phone,
                    photoUri = photoUri,
                    photoThumbnailUri = photoThumbnailUri,
                    iconBitmap = circularBitmap,
                    iconDrawable = circularDrawable
                ).also { contactCache[phone] = it }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Nothing in this class removes entries, so a cached contact stays until the loader itself is
     * discarded.
     */
    private val contactCache = mutableMapOf<String, ContactInfo>()

    fun decodePhotoWithFallback(
        context: Context,
        photoUri: Uri?,
        photoThumbnailUri: Uri?,
        photoSize: Int
    ): Bitmap? {
        val photoBitmap = loadCircularBitmap(context, photoUri, photoSize)

        if (photoBitmap != null) {
            return photoBitmap
        }

        return loadCircularBitmap(context, photoThumbnailUri, photoSize)
    }

    fun loadCircularBitmap(context: Context, uri: Uri?, size: Int): Bitmap? {
        if (uri == null) {
            AppLogger.warn("No valid URI to retrieve a contact photo")
            return null
        } else if (!exists(context, uri.toString())) {
            AppLogger.warn("Content URI $uri does not exist")
            return null
        }

        return try {
            // The first pass uses inJustDecodeBounds, which only fills outWidth and outHeight; the
            // shorter side is kept. That stream is consumed, so the second pass opens a new one.
            val originalSize = context.contentResolver.openInputStream(uri).use { stream ->
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                BitmapFactory.decodeStream(stream, null, options)
                options.outWidth.coerceAtMost(options.outHeight)
            }

            context.contentResolver.openInputStream(uri).use { stream ->
                val options = BitmapFactory.Options().apply {
                    // Example: a shorter side of 400 and a size of 96 give a scale of 4.17, so
                    // inSampleSize is 4 and the decoded short side is about 100. Images no larger
                    // than size decode at full scale.
                    inSampleSize = calculateInSampleSize(
                        if (originalSize > size) originalSize.toDouble() / size else 1.0
                    )
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }

                val sourceBitmap = BitmapFactory.decodeStream(stream, null, options)
                // The output square follows the decoded size, not size, so it is usually somewhat
                // larger than the 32dp target.
                val decodedSize = sourceBitmap!!.width.coerceAtMost(sourceBitmap.height)
                val output = createBitmap(decodedSize, decodedSize)
                val canvas = Canvas(output)

                val paint = Paint()
                // Centre crop offsets: a 120x100 bitmap gives sourceX 10 and sourceY 0.
                val sourceX = (sourceBitmap.width - decodedSize) / 2
                val sourceY = (sourceBitmap.height - decodedSize) / 2
                val sourceRect = Rect(
                    sourceX,
                    sourceY,
                    sourceX + decodedSize,
                    sourceY + decodedSize
                )
                val destRect = Rect(0, 0, decodedSize, decodedSize)
                paint.isAntiAlias = true

                val radius = decodedSize.toFloat() / 2
                // The circle is drawn first so that SRC_IN then keeps bitmap pixels only where the
                // circle is opaque; drawing in the other order would lose the mask.
                canvas.drawCircle(radius, radius, radius, paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(sourceBitmap, sourceRect, destRect, paint)

                sourceBitmap.recycle()

                output
            }
        } catch (e: Exception) {
            // A null decode result fails at the !! above and ends here too, as does any stream
            // error.
            AppLogger.error("Contact photo with URI $uri could not be retrieved, cause: ${e.message}")
            null
        }
    }

    // Largest power of two not above the scale, at least 1
    fun calculateInSampleSize(scale: Double): Int {
        // floor(3.7) = 3 gives 2; a scale below 1 floors to 0, whose highest bit is 0, so 1 is
        // returned.
        val highestOneBit = floor(scale).toInt().takeHighestOneBit()
        return if (highestOneBit == 0) 1 else highestOneBit
    }

    companion object
}
