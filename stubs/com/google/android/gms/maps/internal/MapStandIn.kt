// Plain stand-in for the map itself, Play services' map renderer (a host): answers the map delegate's calls in-process.
package com.google.android.gms.maps.internal

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.CameraPosition

class MapStandIn(@JvmField var camera: CameraPosition) : Binder() {
    @JvmField
    var tileProvider: IBinder? = null
    @JvmField
    var trafficEnabled = false

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
        reply!!.writeNoException()
        // Other codes return false; the real map answers far more.
        when (code) {
            1 -> zzc.zze(reply, camera)
            13 -> {
                // The tile overlay options come behind an int 1; their tile provider is a strong binder.
                if (data.readInt() != 0) {
                    tileProvider = data.readStrongBinder()
                }
                reply.writeStrongBinder(Binder())
            }
            18 -> trafficEnabled = data.readInt() != 0
            25, 26 -> reply.writeStrongBinder(Binder())
            else -> return false
        }
        return true
    }
}
