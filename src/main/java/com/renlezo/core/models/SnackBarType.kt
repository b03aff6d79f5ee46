/*
 * Enumerates four snack bar kinds, and their ordinals follow the declaration order.
 */
package com.renlezo.core.models

enum class SnackBarType {
    WARNING,
    ERROR,
    SUCCESS,
    INFORMATION
}
