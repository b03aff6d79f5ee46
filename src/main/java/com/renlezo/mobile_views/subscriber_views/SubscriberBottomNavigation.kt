/*
 * Draws the subscriber pages' bottom bar and keeps it in step with the NavHostController. The
 * current back-stack entry is observed as state, so each navigation recomposes the bar and
 * recomputes which item is selected. A tap navigates by route, with options that save the stack of
 * the tab being left and restore the stack of the tab chosen.
 */
package com.renlezo.mobile_views.subscriber_views

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Bottom bar of the subscriber pages, one item per screen in the given order. The item whose
 * route is the current destination shows its selected icon; the others show the outlined one.
 */
@Composable
fun SubscriberBottomNavigation(
    navController: NavHostController,
    screens: List<Screen>
) {
    // Null until the controller has a back-stack entry, and then no item is selected.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination

    BottomNavigation(
        backgroundColor = Color(0xFF21272A),
        contentColor = Color.White,
        elevation = 0.dp
    ) {
        // An item counts as selected when any destination on the path from the current one up
        // through its parent graphs has the screen's route, so a route that names a nested graph
        // stays selected inside it.
        screens.forEach { screen ->
            val selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true
            BottomNavigationItem(
                selected = selected,
                onClick = {
                    // Tabs keep a single copy on the back stack, above the start destination.
                    navController.navigate(screen.route) {
                        // Popping to the start destination with saveState stores the stack of the
                        // tab being left, and restoreState brings back a tab's saved stack when
                        // that tab is chosen again.
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {
                    Icon(
                        painter = painterResource(id = if (selected) screen.selectedIcon else screen.icon),
                        contentDescription = screen.label
                    )
                },
                label = {
                    Text(
                        text = screen.label,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.4.sp
                    )
                },
                selectedContentColor = Color.White,
                unselectedContentColor = Color(0x99FFFFFF)
            )
        }
    }
}
