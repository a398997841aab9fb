/*
 * Wraps the delegate object a map call returns, such as for an added overlay.
 */
package maps

import com.google.android.gms.internal.maps.zzaw

class CameraUpdateResult(@JvmField val delegate: zzaw)
