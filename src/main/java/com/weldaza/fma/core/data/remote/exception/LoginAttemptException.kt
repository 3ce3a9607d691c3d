package com.weldaza.fma.core.data.remote.exception

import com.weldaza.fma.core.domain.LoginError2

/** A sign-in the identity server refused, with the reason the screen maps to a message. */
class LoginAttemptException(val loginError: LoginError2?, cause: Throwable? = null) :
    Exception("Sign-in failed: $loginError", cause)
