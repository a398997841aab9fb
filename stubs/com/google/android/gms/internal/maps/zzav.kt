// Stand-in for Play services' tile overlay delegate (outside code) and its binder-to-interface helper.
package com.google.android.gms.internal.maps

import android.os.IBinder
import android.os.IInterface

interface zzaw : IInterface

object zzav {
    private const val DESCRIPTOR = "com.google.android.gms.maps.model.internal.ITileOverlayDelegate"

    fun zzb(binder: IBinder?): zzaw? {
        if (binder == null) {
            return null
        }
        return binder.queryLocalInterface(DESCRIPTOR) as? zzaw ?: object : zza(binder, DESCRIPTOR), zzaw {}
    }
}
