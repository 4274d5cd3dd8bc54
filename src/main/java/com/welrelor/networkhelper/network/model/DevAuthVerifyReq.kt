package com.welrelor.networkhelper.network.model

/** Body of the developer login: the password the user typed. */
data class DevAuthVerifyReq(val password: String)

/**
 * The server's answer to a developer login: whether it passed, the role ("developer" or
 * "super_admin"), the session token and when it expires (epoch milliseconds).
 */
data class DevAuthVerifyResp(
    val ok: Boolean,
    val role: String?,
    val auth_token: String?,
    val expires_at_ms: Long?,
)
