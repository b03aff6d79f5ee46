/*
 * Renders the subscriber More screen: a header over a dark area holding a scrollable list of
 * section labels and MoreRow entries, plus, on any width other than Compact, a second pane showing
 * the chosen detail. On Compact width most rows ask the caller to open a modal sheet through
 * updateSheetType. On wider widths those same rows instead set the local tabletView index, which
 * picks what the right pane draws. Link rows hand a URI string to the Compose URI handler, and
 * Sign Out goes through the device and user view models. MoreRow builds every list line as two
 * rows stacked in a Box: a clickable one with icon and label, and one on top holding the trailing
 * arrow.
 */
package com.renlezo.mobile_views.subscriber_views

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.renlezo.core.models.Account
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.PlatformStatus
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.Subscription
import com.renlezo.core.models.User
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.elements.modal_sheets.Faqs
import com.renlezo.mobile_views.elements.modal_sheets.HelpAndSupport
import com.renlezo.mobile_views.elements.modal_sheets.ManageAccountSheet
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.elements.modal_sheets.sign_in.Disclaimer
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun MorePage(
    navController: NavHostController,
    deviceViewModel: DeviceViewModel,
    userViewModel: UserViewModel,
    account: Account,
    user: User,
    subscription: Subscription,
    subscriberContent: SubscriberContent,
    windowSize: WindowWidthSizeClass,
    platformStatuses: List<PlatformStatus>,
    updateSheetType: (SheetTypes) -> Unit,
    screenWidth: Dp,
    renlezoSnackBarData: RenlezoSnackBarData,
) {
    // The context is read only further down, to look up this app's own package info for the
    // version line.
    val context = LocalContext.current
    // Shared by all link rows (the nav link, Terms of Service, Privacy Policy, Cookies) to open
    // their URIs.
    val uriHandler = LocalUriHandler.current

    // True when at least one entry names one of the four listed platforms with status exactly
    // "live"; the match is an exact, case-sensitive string compare. An empty list gives false and
    // hides Activate TV. For example, [("roku","beta"), ("firetv","live")] gives true through the
    // firetv entry.
    val showTvActivation = platformStatuses.any {
        (it.platformName == "tvos" && it.status == "live") ||
                (it.platformName == "androidtv" && it.status == "live") ||
                (it.platformName == "roku" && it.status == "live") ||
                (it.platformName == "firetv" && it.status == "live")
    }

    // Index of the right-pane content: 0 Manage Account, 1 FAQs, 2 Disclaimer, 3 Help & Support.
    // It starts at 0, so wide screens open on Manage Account. It is written on Compact too, but
    // nothing reads it there, because the pane is not composed.
    var tabletView by remember { mutableStateOf(0) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // opacityFloat is fixed at 1f on this page.
        SubscriberHeader(
            windowSize = windowSize,
            account = account,
            opacityFloat = 1f,
            updateSheetType = updateSheetType,
        )
        // Takes all the space left under the header. It holds the list column and, on non-Compact
        // widths, the divider and the detail column.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF121619)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weight of 1f gives the list the full width on Compact. Otherwise it shares the
            // width equally with the detail column, which also has weight 1f, after the 1dp
            // divider. The list scrolls on its own, so the detail pane stays in place while the
            // list moves.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                /** ---------- Account Section ---------- */
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(
                            horizontal = if (windowSize == WindowWidthSizeClass.Compact) {
                                // The 15dp or 25dp inset matches MoreRow's start padding, so
                                // section labels line up with the row icons.
                                15.dp
                            } else {
                                25.dp
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Account",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(0x99FFFFFF),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 1.sp
                    )
                }

                // The only row with a vector icon; every other row passes a drawable resource and
                // null here.
                MoreRow(
                    windowSize = windowSize,
                    label = "Manage Account",
                    icon = Icons.Outlined.AccountCircle,
                    iconRes = null,
                    link = false
                ) {
                    // Compact opens the Manage Account sheet through the caller; wider screens
                    // switch the right pane to index 0.
                    if (windowSize == WindowWidthSizeClass.Compact) {
                        updateSheetType(SheetTypes.ManageAccount)
                    } else {
                        tabletView = 0
                    }
                }

                // Activate TV — only when a platform is live
                if (showTvActivation) {
                    // Unlike the other non-link rows, this one always goes through
                    // updateSheetType, whatever the width, and never changes tabletView.
                    MoreRow(
                        windowSize = windowSize,
                        label = "Activate TV",
                        icon = null,
                        iconRes = R.drawable.activate,
                        link = false
                    ) {
                        updateSheetType(SheetTypes.ActivateTv)
                    }
                }

                // The start inset follows the same Compact/other rule as the rows, so the divider
                // starts under the content, not at the screen edge. The top padding adds 20dp of
                // space above it.
                Divider(
                    modifier = Modifier.padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) {
                            15.dp
                        } else {
                            25.dp
                        },
                        top = 20.dp
                    ),
                    color = Color(0x26FFFFFF),
                    thickness = 1.dp,
                )

                /** ---------- Content Section ---------- */
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(
                            horizontal = if (windowSize == WindowWidthSizeClass.Compact) {
                                15.dp
                            } else {
                                25.dp
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Content",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(0x99FFFFFF),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 1.sp
                    )
                }

                // Both the label and the destination come from subscriberContent. link = true
                // gives this row the tilted arrow that MoreRow uses for external links.
                if (subscriberContent.displayNavLink) {
                    MoreRow(
                        windowSize = windowSize,
                        label = subscriberContent.navLinkText,
                        icon = null,
                        iconRes = R.drawable.link,
                        link = true
                    ) {
                        // Only passes the string to the URI handler; this row never changes
                        // tabletView, so the right pane keeps what it showed.
                        uriHandler.openUri(
                            subscriberContent.navLinkDestination,
                        )
                    }
                }

                MoreRow(
                    windowSize = windowSize,
                    label = "Frequently Asked Questions",
                    icon = null,
                    iconRes = R.drawable.faq,
                    link = false
                ) {
                    // Wider screens show the FAQ list in the right pane at index 1.
                    if (windowSize == WindowWidthSizeClass.Compact) {
                        updateSheetType(SheetTypes.Faqs)
                    } else {
                        tabletView = 1
                    }
                }

                // The row needs both the flag and non-null text. An enabled disclaimer whose text
                // is null shows no row, while an empty string still shows one.
                if (
                    account.disclaimerEnabled &&
                    account.disclaimerText != null
                ) {
                    MoreRow(
                        windowSize = windowSize,
                        label = "Disclaimer",
                        icon = null,
                        iconRes = R.drawable.warning_triangle,
                        link = false
                    ) {
                        if (windowSize == WindowWidthSizeClass.Compact) {
                            updateSheetType(SheetTypes.Disclaimer)
                        } else {
                            // Index 2 is set only from this row, so the right pane can reach the
                            // Disclaimer only when this row has been shown.
                            tabletView = 2
                        }
                    }
                }

                Divider(
                    modifier = Modifier.padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) {
                            15.dp
                        } else {
                            25.dp
                        },
                        top = 20.dp
                    ),
                    color = Color(0x26FFFFFF),
                    thickness = 1.dp,
                )

                /** ---------- Support Section ---------- */
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(
                            horizontal = if (windowSize == WindowWidthSizeClass.Compact) {
                                15.dp
                            } else {
                                25.dp
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Support",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(0x99FFFFFF),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 1.sp
                    )
                }

                MoreRow(
                    windowSize = windowSize,
                    label = "Help & Support",
                    icon = null,
                    iconRes = R.drawable.support,
                    link = false
                ) {
                    if (windowSize == WindowWidthSizeClass.Compact) {
                        updateSheetType(SheetTypes.HelpAndSupport)
                    } else {
                        // Index 3, the last value the right pane handles.
                        tabletView = 3
                    }
                }

                Divider(
                    modifier = Modifier.padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) {
                            15.dp
                        } else {
                            25.dp
                        },
                        top = 20.dp
                    ),
                    color = Color(0x26FFFFFF),
                    thickness = 1.dp,
                )

                // This header groups the three fixed legal link rows below it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(
                            horizontal = if (windowSize == WindowWidthSizeClass.Compact) {
                                15.dp
                            } else {
                                25.dp
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Support",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(0x99FFFFFF),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 1.sp
                    )
                }

                MoreRow(
                    windowSize = windowSize,
                    label = "Terms of Service",
                    icon = null,
                    iconRes = R.drawable.terms,
                    link = true
                ) {
                    // These three URLs are fixed in code, unlike the nav link row, which reads its
                    // destination from subscriberContent.
                    uriHandler.openUri(
                        "https://subscriber-portal.example/terms/subscriber-terms-of-service/",
                    )
                }

                MoreRow(
                    windowSize = windowSize,
                    label = "Privacy Policy",
                    icon = null,
                    iconRes = R.drawable.privacy,
                    link = true
                ) {
                    uriHandler.openUri(
                        "https://subscriber-portal.example/terms/privacy-policy/",
                    )
                }

                MoreRow(
                    windowSize = windowSize,
                    label = "Cookies",
                    icon = null,
                    iconRes = R.drawable.cookie,
                    link = true
                ) {
                    uriHandler.openUri(
                        "https://subscriber-portal.example/terms/cookies/",
                    )
                }

                Divider(
                    modifier = Modifier.padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) {
                            15.dp
                        } else {
                            25.dp
                        },
                        top = 20.dp
                    ),
                    color = Color(0x26FFFFFF),
                    thickness = 1.dp,
                )

                // MoreRow drops the trailing arrow for this row by matching its exact label text.
                MoreRow(
                    windowSize = windowSize,
                    label = "Sign Out",
                    icon = null,
                    iconRes = R.drawable.sign_out,
                    link = false
                ) {
                    // userViewModel.signOutUser is passed as the callback, so it runs only if and when
                    // deviceViewModel.signOut calls it back, never before.
                    deviceViewModel.signOut {
                        userViewModel.signOutUser()
                    }
                }

                // Looked up with flags 0 for this app's own package each time this column
                // recomposes.
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val versionName = packageInfo.versionName

                // API 28 and newer read longVersionCode, and older releases read the int
                // versionCode. With versionName "2.3.1" and code 45, the line reads "App Version
                // v2.3.1(45)".
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toString()
                } else {
                    packageInfo.versionCode.toString()
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "App Version v$versionName($versionCode)",
                        color = Color(0xDEFFFFFF),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = robotoFontFamily,
                    )
                }
            }
            // The detail pane appears for Medium and Expanded widths only. On Compact, the sheets
            // opened by updateSheetType take its place.
            if (windowSize != WindowWidthSizeClass.Compact) {
                // A 1dp-wide, full-height line that splits the list from the detail pane.
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight(),
                    color = Color(0x26FFFFFF),
                )
                // The matching weight of 1f splits the width evenly with the list column.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // There is no else branch, so any other value would leave the pane empty. Only
                    // 0 to 3 are ever assigned above.
                    when (tabletView) {
                        // closeSheet is also empty, since the pane has no closed state; it only
                        // changes when another list row sets tabletView.
                        0 -> {
                            // updateSheetType is also a no-op here, unlike the Compact path,
                            // which goes through updateSheetType.
                            ManageAccountSheet(
                                windowSize = windowSize,
                                closeSheet = {},
                                account = account,
                                user = user,
                                subscription = subscription,
                                updateSheetType = {},
                                deviceViewModel = deviceViewModel,
                                userViewModel = userViewModel
                            )
                        }

                        1 -> {
                            // Takes no account data, unlike the other three pane contents.
                            Faqs(
                                windowSize = windowSize,
                                closeSheet = {}
                            )
                        }

                        2 -> {
                            // Reads the account passed to this page at the time it is drawn, the
                            // same account that decided whether the Disclaimer row is shown.
                            Disclaimer(
                                windowSize = windowSize,
                                account = account,
                                closeSheet = {}
                            )
                        }

                        3 -> {
                            // As with the other pane contents, closeSheet does nothing here,
                            // because the pane stays open while the list is visible.
                            HelpAndSupport(
                                windowSize = windowSize,
                                account = account,
                                closeSheet = {}
                            )
                        }
                    }
                }
            }
        }
    }
}


/**
 * One tappable 50.dp line in the More list, with an optional leading icon, a label and a trailing
 * arrow. If both icon and iconRes are non-null, both are drawn; if both are null, the label starts
 * at the row padding.
 */
@Composable
fun MoreRow(
    windowSize: WindowWidthSizeClass,
    label: String,
    icon: ImageVector?,
    @DrawableRes iconRes: Int?,
    link: Boolean,
    onClick: () -> Unit,
) {
    // The Box layers the arrow row over the clickable row. The arrow row has no click handler, so
    // taps in the right-hand area are not routed to onClick.
    Box {
        // clickable comes after padding, so the start inset and the 55dp end inset lie outside the
        // touch area. On a 360dp-wide Compact row, the clickable span is 360 - 15 - 55 = 290dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(
                    start = if (windowSize == WindowWidthSizeClass.Compact) {
                        15.dp
                    } else {
                        25.dp
                    },
                    end = 55.dp,
                )
                .clickable(
                    onClick = onClick,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A vector icon and a drawable icon are checked separately, so a caller passing both
            // gets two icons side by side.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = Color(0xB3FFFFFF),
                )
            }

            if (iconRes != null) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = Color(0xB3FFFFFF),
                )
            }

            // The 20dp start padding sets the gap after the icon. With no icon, it is the gap from
            // the row inset.
            Text(
                text = label,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .align(Alignment.CenterVertically),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp
            )
        }
        // Drawn after the first row, so it sits on top. Arrangement.End pushes the arrow to the
        // right edge, inset 15dp or 25dp to match the row start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    end = if (windowSize == WindowWidthSizeClass.Compact) {
                        15.dp
                    } else {
                        25.dp
                    },
                )
                .height(50.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // The match is on the exact label string, so any other label, including a nav link
            // that happens to have different text, keeps its arrow.
            if (label != "Sign Out") {
                Icon(
                    imageVector = if (link) {
                        Icons.Filled.ArrowForward
                    } else {
                        Icons.Filled.KeyboardArrowRight
                    },
                    contentDescription = "",
                    modifier = Modifier
                        .rotate(if (link) -45f else 0f)
                        .align(Alignment.CenterVertically),
                    tint = if (link) {
                        Color.White
                    } else {
                        Color(0xB3FFFFFF)
                    },
                )
            }
        }
    }
}
