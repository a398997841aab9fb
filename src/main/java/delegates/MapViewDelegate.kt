package delegates

import android.os.IBinder
import com.google.android.gms.internal.maps.zza

/** The map's delegate across the binder. */
class MapViewDelegate(remote: IBinder) : zza(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate")
