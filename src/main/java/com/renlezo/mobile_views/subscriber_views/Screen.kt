/*
 * Defines four fixed screens as singletons of a sealed class, each with a route string, a display
 * label and two drawable resource ids (selectedIcon and icon). A when expression over Screen can
 * therefore cover exactly these four cases.
 */
package com.renlezo.mobile_views.subscriber_views

import com.renlezo.mobile_views.R

sealed class Screen(
    val route: String,
    val label: String,
    val selectedIcon: Int,
    val icon: Int
) {
    object Home: Screen(
        "home",
        "Home",
        R.drawable.home,
        R.drawable.home_outlined
    )

    object Channels: Screen(
        "channels",
        "Channels",
        R.drawable.channels,
        R.drawable.channels_outline
    )

    object MyStuff: Screen(
        "my_stuff",
        "My Stuff",
        R.drawable.mystuff,
        R.drawable.mystuff_outlined
    )

    object More: Screen(
        "more",
        "More",
        R.drawable.menu,
        R.drawable.menu_outlined
    )
}
