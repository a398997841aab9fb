// Stand-in for Play services' null check helper (outside code).
package com.google.android.gms.common.internal

object H_2 {
    fun <T> h(reference: T?): T = reference ?: throw NullPointerException()
}
