// Plain stand-in for the sign-in service's hand-off when no browser opens (a sign-in service, not rebuilt).
package com.google.android.gms.internal.firebase_auth_api

import android.content.Context
import android.content.Intent

object zzaem {
    fun zzb(context: Context, packageName: String?) {
        context.sendBroadcast(Intent().setPackage(packageName))
    }
}
