/*
 * Decodes an encoded polyline string into LatLng points.
 */
package com.example.route_planner.directionApi.model

import com.google.android.gms.maps.model.LatLng

object RouteDecode {
    /**
     * An empty string gives an empty list. A string that ends partway through a value throws
     * StringIndexOutOfBoundsException.
     */
    fun decodePoly(encoded: String): ArrayList<LatLng> {
        val poly = ArrayList<LatLng>()
        var index = 0
        val len = encoded.length
        var lat = 0
        var lng = 0

        // Each point takes two variable-length values, latitude and then longitude. Each value is
        // a change from the previous point.
        while (index < len) {
            var shift = 0
            var result = 0
            while (true) {
                // Each character minus 63 carries 5 data bits, least significant chunk first. A
                // value of 0x20 or more means another chunk follows.
                val b = encoded[index++].toInt() - 63
                result = result or (b and 0x1F shl shift)
                shift += 5
                if (b < 0x20) break
            }
            // The lowest bit holds the sign. '@' (b=1, odd) gives (0).inv() = -1, while 'A' (b=2,
            // even) gives 2 shr 1 = 1.
            val dlat = if (result and 1 != 0)  (result shr 1).inv() else result shr 1
            lat += dlat

            shift = 0
            result = 0
            while (true) {
                val b = encoded[index++].toInt() - 63
                result = result or (b and 0x1F shl shift)
                shift += 5
                if (b < 0x20) break
            }
            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng

            // The running integer totals are in units of 1e-5 degrees, so "AA" decodes to
            // LatLng(0.00001, 0.00001).
            val p = LatLng((lat / 1E5), (lng / 1E5)
            )
            poly.add(p)
        }
        return poly
    }
}
