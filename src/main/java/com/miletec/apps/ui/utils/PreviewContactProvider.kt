/*
 * Supplies a fixed contact for previews. It is either fully filled, with a generated bitmap as
 * photo and icon, or holds only a phone number when built with withContact set to false.
 */
package com.miletec.apps.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri

class PreviewContactProvider(withContact: Boolean = true) : ContactInfoProvider {

    // 100x100 solid red bitmap
    val previewBitmap: Bitmap =
        Bitmap.createBitmap(IntArray(100 * 100) { 0xFF0000 }, 0, 100, 100, 100, Bitmap.Config.RGB_565)

    val previewContact = if (withContact) {
        ContactInfo(
            "Preview contact",
            "612345678",
            Uri.parse("https://example.com/example.png"),
            Uri.parse("https://example.com/example.png"),
            previewBitmap,
            BitmapDrawable(previewBitmap)
        )
    } else {
        ContactInfo(null, "612345678", null, null, null, null)
    }

    /**
     * Ignores both arguments and hands back the same instance on every call.
     */
    override fun provideContact(
        context: Context,
        phone: String
    ): ContactInfo = previewContact
}
