package com.welrelor.networkhelper.network.base

import java.io.IOException
import retrofit2.HttpException

/**
 * The outcome of one server call: its data, an HTTP error status, or a network failure with its
 * message.
 */
sealed class ApiResult<out T> {
    data class Ok<T>(val data: T) : ApiResult<T>()
    data class HttpError(val code: Int) : ApiResult<Nothing>()
    data class NetworkError(val message: String) : ApiResult<Nothing>()
}

/** Runs [call]; an HTTP error status and an I/O failure become their [ApiResult], anything else is thrown. */
suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> =
    try {
        ApiResult.Ok(call())
    } catch (e: HttpException) {
        ApiResult.HttpError(e.code())
    } catch (e: IOException) {
        ApiResult.NetworkError(e.message.orEmpty())
    }
