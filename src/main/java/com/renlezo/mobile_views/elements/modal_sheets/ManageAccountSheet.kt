/*
 * Draws an account management sheet as one vertically scrolling Compose column. From top to bottom
 * it shows an optional header, the user's name and email with an edit-profile button, and a
 * subscription section picked by the subscription's source string. Below that come an
 * email-preference switch, a row that opens the system notification settings, and a footer logo.
 * All data comes in as parameters, and the composable keeps no state itself apart from the
 * remembered scroll position. Every action goes outward through closeSheet, updateSheetType,
 * deviceViewModel, userViewModel, the platform URI handler or an Intent built by
 * notificationSettingsIntent.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.core.models.Account
import com.renlezo.core.models.Subscription
import com.renlezo.core.models.User
import com.renlezo.core.models.UserEmailPreference
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.reuseable_elements.RenlezoSwitch
import com.renlezo.mobile_views.theme.robotoFontFamily
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lays out the whole sheet from the given account, user and subscription, branching on windowSize
 * for colours, padding and whether a header is drawn. account supplies the display name and the
 * web URL prefixes handed to deviceViewModel.addWeb. subscription.source selects which management
 * block appears. updateSheetType lets the sheet switch the host to another sheet, here the FAQ
 * sheet. userViewModel receives edits to the email preference.
 */
@Composable
fun ManageAccountSheet(
    windowSize: WindowWidthSizeClass,
    closeSheet: () -> Unit,
    account: Account,
    user: User,
    subscription: Subscription,
    updateSheetType: (SheetTypes) -> Unit,
    deviceViewModel: DeviceViewModel,
    userViewModel: UserViewModel
) {
    // The context is captured during composition because the click lambda on the Notifications row
    // runs outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // The URI handler is read once here and shared by the edit-profile, manage-subscription, Play
    // Store and external-link buttons.
    val handler = LocalUriHandler.current
    // Compact widths get the darker background, and wider widths a lighter one. verticalScroll
    // lets the fixed-height blocks below overflow on short screens instead of being clipped.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = if (windowSize == WindowWidthSizeClass.Compact) Color(0xFF121619) else Color(0xFF21272A))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only compact widths draw their own header with a close icon and title, together with the
        // divider under it. On wider widths the sheet starts directly with the profile row.
        if (windowSize == WindowWidthSizeClass.Compact) {
            // The row is 55.dp tall with 20.dp top and 14.dp bottom padding, which leaves 21.dp of
            // content height for the icon and title.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .padding(top = 20.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ){
                // A Box lets the close icon and the title overlap, so the title stays centred on
                // the full width no matter how wide the icon is.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // clickable comes before padding in the modifier chain, so the tap area also
                    // covers the start padding, not just the glyph.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                // Closing is left entirely to the caller; the sheet does not hide
                                // itself.
                                closeSheet()
                            }
                            .padding(start = if (windowSize == WindowWidthSizeClass.Compact) 21.dp else 25.dp)
                            .align(Alignment.BottomStart),
                        tint = Color.White
                    )
                    // BottomCenter matches the icon's BottomStart alignment, so both share one
                    // baseline at the bottom of the header.
                    Text(
                        text = "Account",
                        modifier = Modifier.align(Alignment.BottomCenter),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The 0x26 alpha gives a faint white divider over either background colour. The same
            // colour is reused for every divider in the sheet.
            Divider(color = Color(0x26FFFFFF), thickness = 1.dp)
        }
        // Profile row with a fixed height of 73.dp. The horizontal inset is 15.dp on compact and
        // 25.dp otherwise, the same rule used by every section below.
        Row(
            modifier = Modifier
                .height(73.dp)
                .fillMaxWidth()
                .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name and email stack on the left. Their width is set by the longer of the two
            // strings, and the weighted spacer takes what is left.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name is in full white, and the email under it uses 0x99 alpha as secondary
                // text.
                Text(
                    text = user.name,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp
                )
                Text(
                    text = user.email,
                    color = Color(0x99FFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.16.sp
                )
            }
            // A weight of 1f takes all remaining width, which pushes the edit button against the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The arguments to RenlezoButton are positional, so their order has to follow its
            // parameter list. The click forwards the handler and the account's edit-user URL
            // prefix to deviceViewModel.addWeb.
            RenlezoButton(
                { deviceViewModel.addWeb(handler, account.webClientEditUserUrlPrefix) },
                {
                    // The 8.dp start padding keeps the label off the button's left edge. The same
                    // label styling is repeated on every button in this sheet.
                    Text(
                        modifier = Modifier
                            .padding(start = 8.dp),
                        color = Color.White,
                        text = "Edit Profile",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )
                },
                Color.Transparent,
                Color.White,
                94.dp,
                36.dp,
                true,
                RoundedCornerShape(3.dp)
            )
        }
        // This divider is inset from the start only, so it lines up with the text above instead of
        // spanning the full width.
        Divider(
            modifier = Modifier
                .padding(start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
            color = Color(0x26FFFFFF),
            thickness = 1.dp
        )
        // The match on source is exact and case-sensitive. Any value not listed, including a
        // differently cased one, falls through to the plain "NO ACCOUNT SOURCE" text.
        when (subscription.source ) {
            "apple", "roku" -> {
                // This is a fixed-height block of 136.dp with its content centred vertically. If
                // the texts wrap onto extra lines, the button at the bottom can be cut off by the
                // fixed height.
                Column(
                    modifier = Modifier
                        .height(136.dp)
                        .fillMaxWidth()
                        .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // replaceFirstChar uppercases only the first letter of the source, so "roku"
                    // is shown as "Roku". The same conversion feeds the second line.
                    Text(
                        text = "Subscription manged through ${subscription.source.replaceFirstChar { it.uppercase() }}",
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )

                    // The 20.dp bottom padding separates this instruction from the FAQ button.
                    Text(
                        text = "Please go to ${subscription.source.replaceFirstChar { it.uppercase() }} to manage your subscription",
                        modifier = Modifier.padding(bottom = 20.dp),
                        color = Color(0x99FFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.16.sp
                    )
                    // No URL is opened here. The click asks the host to swap this sheet for the
                    // FAQ sheet through updateSheetType.
                    RenlezoButton(
                        { updateSheetType(SheetTypes.Faqs) },
                        {
                            Text(
                                modifier = Modifier
                                    .padding(start = 8.dp),
                                color = Color.White,
                                text = "See Managing Billing FAQ",
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 0.25.sp
                            )
                        },
                        Color.Transparent,
                        Color.White,
                        280.dp,
                        36.dp,
                        true,
                        RoundedCornerShape(3.dp)
                    )
                }
            }
            "stripe" -> {
                // Unlike the apple/roku block, this one has no fixed height. It grows with its
                // content, since the trial lines appear only some of the time.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                        .padding(bottom = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The vertical padding of 15.dp puts the heading clear of the divider above
                    // it.
                    Text(
                        text = "Your subscription",
                        modifier = Modifier.padding(vertical = 15.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )

                    // The plan name uses medium weight and wide letter spacing, so it reads as a
                    // label rather than body text.
                    Text(
                        text = subscription.subscriptionPlan.name,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 1.25.sp
                    )
                    // The price is shown as two texts aligned to the bottom, so a 16.sp amount and
                    // a 14.sp period sit on a common bottom edge.
                    Row (
                        modifier = Modifier
                            .padding(top = 3.dp, bottom = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // displayPrice is split at '/' and element 0 is the amount. For example,
                        // "$9.99/month" gives "$9.99".
                        Text(
                            text = subscription.subscriptionPlan.displayPrice.split('/')[0],
                            modifier = Modifier.align(Alignment.Bottom),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.25.sp
                        )
                        // Element 1 is the period, prefixed with "/ ", so "$9.99/month" shows "/
                        // month". This expects displayPrice to contain at least one '/'; split
                        // returns a one-element list otherwise and index 1 throws.
                        Text(
                            text = "/ " + subscription.subscriptionPlan.displayPrice.split('/')[1],
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .align(Alignment.Bottom),
                            color = Color(0x99FFFFFF),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp
                        )
                    }

                    // Caption for the row below, which repeats the plan amount next to the date of
                    // the period end.
                    Text(
                        text = "Your next bill",
                        color = Color(0x99FFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.16.sp
                    )

                    // Same two-text, bottom-aligned layout as the price row, with the period text
                    // replaced by a date.
                    Row (
                        modifier = Modifier
                            .padding(top = 5.dp, bottom = 14.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The next-bill amount is taken from the same displayPrice split, not from
                        // a separate field.
                        Text(
                            text = subscription.subscriptionPlan.displayPrice.split('/')[0],
                            modifier = Modifier.align(Alignment.Bottom),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.25.sp
                        )
                        // currentPeriodEnd must match "yyyy-MM-dd hh:mm:ss". It is parsed in the
                        // US locale and reformatted as month/day/year. parse throws on text that
                        // does not match the pattern, and the !! turns a null result into an
                        // exception.
                        Text(
                            text = SimpleDateFormat(
                                "MM/dd/yyyy",
                                Locale.US
                            ).format(
                                SimpleDateFormat(
                                    "yyyy-MM-dd hh:mm:ss",
                                    Locale.US
                                ).parse(subscription.currentPeriodEnd)!!
                            ).toString(),
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .align(Alignment.Bottom),
                            color = Color(0x99FFFFFF),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp
                        )
                    }

                    // Comparing with true treats a null trialActive the same as false, so the
                    // trial lines are shown only when the flag is explicitly true.
                    if (subscription.trialActive == true) {
                        // The caption has no bottom padding, so the date sits directly under it.
                        Text(
                            text = "Trial Ends",
                            color = Color(0x99FFFFFF),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp
                        )
                        // This branch requires trialEnd to be non-null whenever trialActive is
                        // true, because of the !!. It uses the same parse pattern and output
                        // format as the next-bill date.
                        Text(
                            text = SimpleDateFormat(
                                "MM/dd/yyyy",
                                Locale.US
                            ).format(
                                SimpleDateFormat(
                                    "yyyy-MM-dd hh:mm:ss",
                                    Locale.US
                                ).parse(subscription.trialEnd!!)!!
                            ).toString(),
                            color = Color(0x99FFFFFF),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp
                        )
                    }
                    // The account's display name is put into the sentence as it is. The text has
                    // 15.dp above it and 18.dp below, before the button.
                    Text(
                        text = "Please visit ${account.name} website to manage your account and subscriptions.",
                        modifier = Modifier.padding(top = 15.dp, bottom = 18.dp),
                        color = Color(0x99FFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.16.sp
                    )
                    // Uses the same addWeb route as Edit Profile, but passes the account's
                    // manage-subscription URL prefix.
                    RenlezoButton(
                        { deviceViewModel.addWeb(handler, account.webClientManageSubscriptionUrlPrefix) },
                        {
                            // The label styling matches the other buttons. Only the text and the
                            // 233.dp width differ from Edit Profile.
                            Text(
                                modifier = Modifier
                                    .padding(start = 8.dp),
                                color = Color.White,
                                text = "Manage Account",
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 0.25.sp
                            )
                        },
                        Color.Transparent,
                        Color.White,
                        233.dp,
                        36.dp,
                        true,
                        RoundedCornerShape(3.dp)
                    )
                }
            }
            "mock" -> {
                // The "mock" source gets only explanatory text and no action button, so this sheet
                // offers no in-app way to manage it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                            vertical = 14.dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Heading in the primary white style, with 2.dp above the explanation line.
                    Text(
                        text = "Admin Account",
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )
                    // This text has no bottom padding; the Column's 14.dp vertical padding
                    // supplies the gap to the divider.
                    Text(
                        text = "Please go to the Renlezo Dashboard to manage your account.",
                        color = Color(0x99FFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.16.sp
                    )
                }

            }
            "google" -> {
                // Fixed height of 146.dp, 10.dp taller than the apple/roku block, with the same
                // centred layout.
                Column(
                    modifier = Modifier
                        .height(146.dp)
                        .fillMaxWidth()
                        .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Unlike the apple/roku block, the store name here is fixed text and not
                    // derived from subscription.source.
                    Text(
                        text = "Subscription manged through Google Play",
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )

                    // The 20.dp bottom padding separates the instruction from the Play Store
                    // button.
                    Text(
                        text = "Please go to the Google Play Store to manage your subscription",
                        modifier = Modifier.padding(bottom = 20.dp),
                        color = Color(0x99FFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.16.sp
                    )

                    // This opens a fixed Play Store subscriptions address directly through the URI
                    // handler, without going through deviceViewModel and without using any account
                    // URL prefix.
                    RenlezoButton(
                        { handler.openUri("https://play.google.com/store/account/subscriptions") },
                        {
                            // The label text is the only difference from the other buttons' label
                            // styling.
                            Text(
                                modifier = Modifier
                                    .padding(start = 8.dp),
                                color = Color.White,
                                text = "Open Play Store",
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 0.25.sp
                            )
                        },
                        Color.Transparent,
                        Color.White,
                        155.dp,
                        36.dp,
                        true,
                        RoundedCornerShape(3.dp)
                    )
                }
            }
            "external" -> {
                // The external block wraps its content height and uses 14.dp vertical padding,
                // like the "mock" block.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp, vertical = 14.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 10.dp bottom padding sits between the message and the manage button.
                    Text(
                        text = "Account managed through external source.",
                        modifier = Modifier.padding(bottom = 10.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )

                    // The button is drawn even when the subscription has no management link. In
                    // that case tapping it does nothing.
                    RenlezoButton(
                        {
                            // A missing external source and a missing link both collapse to the
                            // empty string through the safe call and the elvis operator.
                            val subscriberManagementLink =
                                subscription.externalSubscriptionSource?.subscriberManagementLink
                                    ?: ""
                            // Without a management link there is nothing to open.
                            if (subscriberManagementLink.isNotEmpty()) handler.openUri(subscriberManagementLink)
                        },
                        {
                            // The lowercase "account" separates this label from the "Manage
                            // Account" label in the "stripe" block, while the width stays at
                            // 233.dp.
                            Text(
                                modifier = Modifier
                                    .padding(start = 8.dp),
                                color = Color.White,
                                text = "Manage account",
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 0.25.sp
                            )
                        },
                        Color.Transparent,
                        Color.White,
                        233.dp,
                        36.dp,
                        true,
                        RoundedCornerShape(3.dp)
                    )

                }
            }
            else -> Text(
                text = "NO ACCOUNT SOURCE",
                color = Color.White
            )
        }
        // Closes the subscription section, whichever branch ran, including the fallback text.
        Divider(
            modifier = Modifier.padding(start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
            color = Color(0x26FFFFFF),
            thickness = 1.dp
        )
        // The email switch, its captions and the Notifications row all sit inside this check. A
        // user with no email preference therefore sees no link to notification settings either.
        if (user.userEmailPreference != null) {
            // The switch row has 14.dp top padding, with no bottom padding, so the caption text
            // below stays close.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp)
                    .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Centred vertically so the title lines up with the switch, whose height may
                // differ from the text.
                Text(
                    text = "Announcements and Updates",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp
                )
                // Pushes the switch against the right edge of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The switch starts on when the user is not unsubscribed. Each flip builds a new
                // preference with the same id, the negation of the current unsubscribed flag and
                // the "android" tag. For example, unsubscribed = false shows the switch on, and
                // flipping it sends true. The value is read from user at tap time, so it inverts
                // whatever preference the current user object holds.
                RenlezoSwitch(
                    initialState = !user.userEmailPreference!!.unsubscribed,
                    onSwitch = {
                        val preference = UserEmailPreference(
                            user.userEmailPreference!!.id,
                            !user.userEmailPreference!!.unsubscribed,
                            "android"
                        )
                        userViewModel.editUserEmailPreference(preference)
                    }
                )
            }
            // The 80.dp end padding keeps the caption from running under the switch column above
            // it.
            Text(
                text = "I want to reveive occasional updates, alerts, and promotions from ${account.name}.",
                modifier = Modifier
                    .padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        top = 2.dp,
                        end = 80.dp
                    ),
                color = Color(0x99FFFFFF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.16.sp,
                lineHeight = 21.sp
            )
            // A higher alpha (0xDE) and italic style make this note stand out from the caption
            // above.
            Text(
                text = "Note: All subscribers receive service emails.",
                modifier = Modifier
                    .padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        top = 2.dp,
                        end = 80.dp,
                        bottom = 10.dp
                    ),
                color = Color(0xDEFFFFFF),
                fontSize = 14.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.16.sp,
                lineHeight = 21.sp
            )
            // Separates the email block from the Notifications row.
            Divider(
                modifier = Modifier
                    .padding(start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
                color = Color(0x26FFFFFF),
                thickness = 1.dp
            )
            // padding comes before clickable here, so the tap area covers only the inner width of
            // the row, without its horizontal inset. A new Intent is built on every tap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                    .clickable { context.startActivity(notificationSettingsIntent(context)) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The bell drawable is tinted at 0xB3 alpha, dimmer than the row's white text.
                Icon(
                    painter = painterResource(R.drawable.notifications),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = Color(0xB3FFFFFF)
                )
                // The 20.dp start padding separates the label from the icon.
                Text(
                    text = "Notifications",
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .align(Alignment.CenterVertically),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp
                )
                // Pushes the arrow to the right edge of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Rotating the forward arrow by -45 degrees points it up and to the right.
                Icon(
                    imageVector = Icons.Filled.ArrowForward,
                    contentDescription = "",
                    modifier = Modifier
                        .rotate(-45f)
                        .align(Alignment.CenterVertically),
                    tint = Color.White
                )
            }
            // Closes the Notifications row. It is drawn only inside the email-preference block.
            Divider(
                modifier = Modifier
                    .padding(start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
                color = Color(0x26FFFFFF),
                thickness = 1.dp
            )
        }
        // Footer block fixed at 90.dp by 56.dp and centred in the parent column. It is the last
        // item and is drawn in every case.
        Column(
            modifier = Modifier
                .padding(top = 30.dp)
                .height(56.dp)
                .width(90.dp)
                .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Centred inside the 90.dp footer column despite that column's Start alignment,
            // because align overrides it per child.
            Text(
                text = "POWERED BY",
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color(0x99FFFFFF),
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = robotoFontFamily,
                letterSpacing = 1.25.sp
            )
            // The logo is sized to fill the footer's full 90.dp width at 30.dp high. A null
            // contentDescription keeps it out of the accessibility tree.
            Icon(
                painter = painterResource(R.drawable.renlezo_logo),
                contentDescription = null,
                modifier = Modifier
                    .width(90.dp)
                    .height(30.dp)
                    .align(Alignment.CenterHorizontally),
                tint = Color.White
            )
        }
    }
}

/**
 * Builds the Intent that opens this app's notification settings page, choosing which extras to
 * attach by the running SDK level.
 */
private fun notificationSettingsIntent(context: Context): Intent {
    return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
        // NEW_TASK allows startActivity to succeed even when the context passed in is not an
        // Activity.
        addFlags(FLAG_ACTIVITY_NEW_TASK)
        // The branch is picked at run time from SDK_INT, so one build serves devices on both sides
        // of Android O.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O onward, the target app is identified by its package name under the
            // platform's EXTRA_APP_PACKAGE key.
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            // Below O, the package name is sent under the plain "app_package" key instead.
            putExtra("app_package", context.packageName)
            // Older releases also get the app's uid under "app_uid", taken from the context's
            // applicationInfo.
            putExtra("app_uid", context.applicationInfo.uid)
        }
    }
}
