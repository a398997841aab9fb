/*
 * Same remote-binder proxy shape, with the descriptor given by its creator.
 */
package delegates

import android.os.IBinder
import com.google.android.gms.internal.maps.zza

class UiSettingsDelegate(remote: IBinder, descriptor: String) : zza(remote, descriptor)
