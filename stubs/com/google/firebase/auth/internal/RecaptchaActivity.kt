// Plain stand-in for the sign-in service's recaptcha activity (a sign-in service, not rebuilt).
package com.google.firebase.auth.internal

import android.app.Activity

open class RecaptchaActivity : Activity()
