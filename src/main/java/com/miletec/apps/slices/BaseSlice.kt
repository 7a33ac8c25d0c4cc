/*
 * Defines the base for slice builders, where each subclass turns its stored context and URI into a
 * Slice through buildSlice. ErrorSlice builds a one-row list whose tap target and end item are the
 * same action, opening MainActivity through getAppIntent. getAppIntent wraps an explicit
 * MainActivity intent, with an optional data URI, in a PendingIntent using
 * PendingIntentFlags.immutableFlag.
 */
package com.miletec.apps.slices

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.graphics.drawable.IconCompat
import androidx.slice.Slice
import androidx.slice.builders.ListBuilder
import androidx.slice.builders.SliceAction
import androidx.slice.builders.list
import androidx.slice.builders.row
import com.miletec.apps.ui.base.MainActivity
import app.core.PendingIntentFlags
import es.joimobile.mijoimobile.R

abstract class BaseSlice(val context: Context, val sliceUri: Uri) {
    abstract fun buildSlice(): Slice

    class ErrorSlice(
        context: Context,
        sliceUri: Uri,
        private val error: Throwable? = null
    ) : BaseSlice(context, sliceUri) {
        override fun buildSlice(): Slice {
            val icon = IconCompat.createWithResource(context, R.drawable.ic_notification)
            // One action serves as both the row's primary action and its end icon, so tapping
            // either opens the app.
            val action = SliceAction.create(getAppIntent(Intent.ACTION_VIEW), icon, ListBuilder.ICON_IMAGE, "")
            // The general error text is only shown when no error was given; otherwise the title stays empty
            val title = if (error == null) context.getString(R.string.voice_assistant_general_error) else ""
            // ListBuilder.INFINITY as time-to-live marks the content as never going stale.
            return list(context, sliceUri, ListBuilder.INFINITY) {
                row {
                    setTitle(title)
                    setPrimaryAction(action)
                    addEndItem(action)
                }
            }
        }
    }

    /**
     * When uri is null the intent carries only the action; the explicit component fixes
     * MainActivity as the target whatever the action is.
     */
    fun getAppIntent(action: String, uri: Uri? = null): PendingIntent =
        PendingIntent.getActivity(context, 0, (if (uri != null) Intent(action, uri) else Intent(action)).apply {
            setPackage("es.joimobile.mijoimobile")
            component = ComponentName(context, MainActivity::class.java)
        }, PendingIntentFlags.immutableFlag)
}
