// Plain stand-in for the sign-in service's recaptcha activity (a sign-in service, not rebuilt).
package com.google.firebase.auth.internal

import android.app.Activity
import logging.ActivityLogger

open class RecaptchaActivity : Activity() {
    companion object {
        @JvmField
        val H = ActivityLogger("RecaptchaActivity")
    }
}
