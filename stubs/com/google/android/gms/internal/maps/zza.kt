// Stand-in for Play services' maps binder proxy base (outside code): writes the token, transacts, reads the reply.
package com.google.android.gms.internal.maps

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

open class zza(private val remote: IBinder, private val descriptor: String) : IInterface {

    override fun asBinder(): IBinder = remote

    fun zza(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    fun zzJ(code: Int, data: Parcel): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
        }
        return reply
    }

    fun zzc(code: Int, data: Parcel) {
        zzJ(code, data).recycle()
    }
}
