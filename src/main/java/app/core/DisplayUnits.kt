package app.core

import android.content.Context

/** Pixels to density-independent pixels on this device. */
fun Float.pxToDp(context: Context): Float = this / context.resources.displayMetrics.density
