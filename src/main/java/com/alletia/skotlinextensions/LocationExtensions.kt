/*
 * Geocodes addresses and checks location providers as Context extensions. Each geocoding function
 * builds a Geocoder for the default locale inside a background block, takes at most one match per
 * address, logs exceptions through elog and passes results to its callback through main.
 */
package com.alletia.skotlinextensions

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import java.util.Locale

@SuppressLint("ServiceCast")
fun Context.isGPSEnabled(): Boolean = (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

@SuppressLint("ServiceCast")
fun Context.isLocationEnabled(): Boolean = (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.NETWORK_PROVIDER)

fun Context.getCoordinates(address: String, onDone: (Address?) -> Unit) = background {
    val coder = Geocoder(this@getCoordinates, Locale.getDefault())
    var retValue: Address? = null

    try {
        retValue = coder.getFromLocationName(address, 1)?.firstOrNull()
    } catch (e: Exception) {
        e.elog(coder::class.java.simpleName ?: "Unknown")
    }

    // onDone runs once, receiving null when there is no match or the lookup threw.
    main { onDone(retValue) }
}

fun Context.getMultipleCoordinates(items: List<*>, addresses: List<String>, onDone: (Any, Address?) -> Unit) = background {
    val coder = Geocoder(this@getMultipleCoordinates, Locale.getDefault())

    addresses.forEachIndexed { index, address ->
        var retValue: Address? = null

        try {
            retValue = coder.getFromLocationName(address, 1)?.firstOrNull()
        } catch (e: Exception) {
            e.elog(coder::class.java.simpleName ?: "Unknown")
        }

        // Only matched addresses call back, so three addresses with one unmatched give two calls;
        // items[index] must exist for every matched address.
        retValue?.let { main { onDone(items[index] as Any, retValue) } }
    }
}
