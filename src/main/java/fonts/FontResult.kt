package fonts

import android.graphics.Typeface

/** A font request's outcome: result 0 delivers the typeface, any other code is a failure. */
class FontResult(@JvmField val typeface: Typeface?, @JvmField val result: Int)
