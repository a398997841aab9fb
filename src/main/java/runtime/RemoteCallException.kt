/*
 * Wraps a checked RemoteException in an unchecked exception, keeping it as cause.
 */
package runtime

import android.os.RemoteException

class RemoteCallException(cause: RemoteException) : RuntimeException(cause)
