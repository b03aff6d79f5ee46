/*
 * Extracts the quoted message value from the error body's second line, or returns an empty string.
 */
package com.renlezo.core

import retrofit2.HttpException

fun HttpException.parseResponseError(): String{
    val errorBody = response()?.errorBody()
    val split = errorBody?.string()?.split('\n')
    return split?.getOrNull(1)?.split("\"message\":")?.getOrNull(1)?.split("\"")?.getOrNull(1) ?: ""
}
