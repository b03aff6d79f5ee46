package com.renlezo.core

object ApiConstants {
    /**
     * Relative endpoint paths in RenlezoApi are resolved against this base URL.
     */
    const val BASE_URL = "https://api.videoplatform.example"

    const val PROPERTY = "landmark"
}
