// Stand-in for the transport library's CCT backend factory (outside code).
package com.google.android.datatransport.cct

/**
 * Lacks the real create method.
 */
open class CctBackendFactory
