package de

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

// Play services location classes under their minified names.

typealias i_2 = FusedLocationProviderClient
typealias q_2 = com.google.android.gms.location.LocationCallback

/** LocationServices: `a` is getFusedLocationProviderClient. */
object s_2 {
    fun a(context: Context): FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
}
