package vr

import android.content.Context
import org.kodein.di.android.closestDI

// Names of Kodein's Android closestDI functions.

object a_2 {
    fun c() = closestDI()
}

fun d(context: () -> Context) = closestDI(context)
