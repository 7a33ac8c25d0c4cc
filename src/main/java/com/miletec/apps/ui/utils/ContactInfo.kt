/*
 * Holds what is known about one phone contact, with null for any item that could not be found.
 */
package com.miletec.apps.ui.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

data class ContactInfo(
    val name: String?,
    val phone: String?,
    val photoUri: Uri?,
    val photoThumbnailUri: Uri?,
    val iconBitmap: Bitmap?,
    val iconDrawable: Drawable?
)
