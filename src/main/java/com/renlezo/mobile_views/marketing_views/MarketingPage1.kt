/*
 * Draws an introduction screen from a MarketingContent and an Account. The background depends on
 * introductionBackgroundFormat: a solid accent colour, a video or cropped image under a darkening
 * gradient, or a dark colour under a diagonal gradient. On top sits a fixed logo header chosen by
 * the account's mainNavFormat, then a vertically scrolling column with a feature image, headline,
 * supporting text, an optional trailer button and closing account text. Sizes and side margins
 * depend on the window width class, and for wider windows on fractions of screenWidth and
 * screenHeight. The trailer button only passes a VideoDetails sheet type to updateSheetType and
 * does not open anything itself.
 */
package com.renlezo.mobile_views.marketing_views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.core.models.Account
import com.renlezo.core.models.MarketingContent
import com.renlezo.getColor
import com.renlezo.mobile_views.elements.BackgroundVideoPlayerView
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Content slot for the trailer button: a white play icon followed by a bold label. The Row asks
 * for Top alignment, but each child overrides it with align(CenterVertically), so the icon and
 * text share a centre line.
 */
internal val trailerButtonLabel: @Composable () -> Unit = {
    Row(modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
      // The empty contentDescription means screen readers get no text for the icon, so the label
      // carries the meaning.
      Icon(imageVector = Icons.Filled.PlayArrow,
          contentDescription = "",
          modifier = Modifier.align(Alignment.CenterVertically),
          tint = Color.White
      )
      // The 12.5dp start padding is the only gap between the icon and the label, because the Row
      // uses Center arrangement with no spacing.
      Text(textAlign = TextAlign.Left,
          color = Color.White,
          text = "WATCH TRAILER",
          fontSize = 13.sp,
          fontWeight = FontWeight.Bold,
          fontFamily = robotoFontFamily,
          modifier = Modifier.align(Alignment.CenterVertically).padding(start = 12.5.dp),
      )
    }
}


/**
 * The window class picks between fixed sizes (Compact) and sizes scaled from the screen dimensions
 * (Medium, Expanded). backgroundStop is passed unchanged to the video player. updateSheetType is
 * the only way this screen asks the caller to show another view.
 */
@Composable
fun MarketingPage1(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    account: Account,
    marketingContent: MarketingContent,
    updateSheetType: (SheetTypes) -> Unit,
    backgroundStop: MutableState<Boolean>,
) {
    // The outer modifier always fills the screen. A solid colour is added only for "accent_color"
    // and "none". For "video" and "image" the media is drawn as child layers inside the Box
    // instead.
    var backgroundModifier = Modifier.fillMaxSize()
    // getColor turns the account's accentColor value into a Compose Color.
    if(marketingContent.introductionBackgroundFormat == "accent_color") {
        backgroundModifier = backgroundModifier.then(Modifier.background(getColor(account.accentColor)))
    }else if(marketingContent.introductionBackgroundFormat == "none") {
        // Format "none" gets this flat dark colour here and also the diagonal gradient overlay
        // drawn inside the Box further down.
        backgroundModifier = backgroundModifier.then(Modifier.background(Color(0xFF121619)))
    }
    // Children of the Box are stacked in order. Background layers come first and the Column last,
    // so the text is always drawn above the media and gradients.
    Box(modifier = backgroundModifier) {
        // Only the id is checked against empty, but backgroundVideo is read with !!. This branch
        // therefore expects backgroundVideo to be set whenever backgroundVideoId is non-empty.
        if(marketingContent.introductionBackgroundFormat == "video" && marketingContent.backgroundVideoId != "") {
            Box(modifier = Modifier.fillMaxSize()) {
                BackgroundVideoPlayerView(marketingContent.backgroundVideo!!,backgroundStop)
                // Declared after the player, so it is drawn over the video. It fades top to bottom
                // from a partly transparent to an opaque version of the page's dark colour.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color(0x4D121619), Color(
                                    0xFF121619
                                )
                            )
                        )
                    ))
            }
        }else if(marketingContent.introductionBackgroundFormat == "image" && marketingContent.introductionBackgroundImage?.url != "") {
            // The condition above uses a safe call, so a null introductionBackgroundImage also
            // passes: null is not equal to "". AsyncImage then receives a null model.
            Box(modifier = Modifier.fillMaxSize()) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // ContentScale.Crop scales the image to cover the whole screen and clips
                    // whatever overflows, so the aspect ratio is kept without letterboxing.
                    AsyncImage(
                            model = marketingContent.introductionBackgroundImage?.url,
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                }
                // Same vertical gradient as the video branch, stacked over the image because it is
                // the later sibling.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color(0x4D121619), Color(
                                    0xFF121619
                                )
                            )
                        )
                    ))
            }
        }else if(marketingContent.introductionBackgroundFormat == "none") {
            // Compose replaces infinite offset coordinates with the drawing area's size. This
            // gradient therefore runs from the bottom-left corner (transparent) to the top-right
            // corner (a tinted, partly opaque colour).
            Box(modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            Color(0x00121619), Color(
                                0xCC434B5A
                            )
                        ), start = Offset(0f, Float.POSITIVE_INFINITY),
                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                    )
                ))
        }
        // Compact windows get a 15dp side inset. Wider windows get none here, and their text rows
        // add screen-width-based padding of their own.
        Column(modifier = Modifier.padding(
            horizontal = if(windowSize == WindowWidthSizeClass.Compact) 15.dp else 0.dp
        )) {
            // Prefer the uploaded nav logo when it is enabled and set, otherwise the account logo
            val logoUrl = if(!account.uploadedNavLogoEnabled || account.navLogo == null || account.navLogo!!.url == "") {
                // Fallback used when the nav logo is disabled, missing or has an empty url.
                account.logo.url
            }else {
                account.navLogo!!.url
            }
            // The header sits outside the scrolling Column below it, so the logo and name stay in
            // place while the content scrolls.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 52.dp, bottom = 20.dp), horizontalArrangement = Arrangement.Center) {
                // Only three formats draw anything. Any other mainNavFormat leaves the Row empty,
                // but its 52dp top and 20dp bottom padding still take space.
                when (account.mainNavFormat) {
                    "channel_name_and_logo" -> {
                        // In the combined format the logo is 70dp tall. In "logo_only" it is 90dp.
                        // ContentScale.Fit keeps the whole logo visible within that height.
                        AsyncImage(
                            model = logoUrl,
                            contentDescription = "",
                            modifier = Modifier.height(70.dp),
                            contentScale = ContentScale.Fit,
                        )
                        // The account name shares the Row with the logo and is centred vertically
                        // against it.
                        Text(
                            text = account.name,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color(0x99FFFFFF),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    "channel_name_only" -> {
                        Text(
                            text = account.name,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color(0x99FFFFFF),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    "logo_only" -> {
                        // The larger height is used because no name is shown beside the logo.
                        AsyncImage(
                            model = logoUrl,
                            contentDescription = "",
                            modifier = Modifier.height(90.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
            // rememberScrollState keeps the scroll position across recompositions of this screen.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Feature image row height: 150dp on Compact, 19.5% of screenHeight on Medium, and
                // 28% on Expanded. For an 800dp tall screen that gives 156dp on Medium and 224dp
                // on Expanded.
                Row(modifier = Modifier
                    .height(if(windowSize == WindowWidthSizeClass.Compact) 150.dp else if(windowSize == WindowWidthSizeClass.Medium) screenHeight * 0.195f else screenHeight * 0.28f)
                    .padding(horizontal = if(windowSize == WindowWidthSizeClass.Compact) 0.dp else 25.dp)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    // The uploaded image is used only when chosen and present. "use_default_logo"
                    // shows the account logo. Any other value draws nothing, but the Row keeps its
                    // fixed height.
                    if(marketingContent.introductionFeatureImage == "use_uploaded_image" && marketingContent.introFeatureImage != null) {
                        AsyncImage(
                            model = marketingContent.introFeatureImage!!.url,
                            contentDescription = "",
                            modifier = Modifier.clip(RoundedCornerShape(4.dp)),
                            contentScale = ContentScale.Fit,
                        )
                    }else if(marketingContent.introductionFeatureImage == "use_default_logo") {
                        // ContentScale.Fit inside the fixed-height Row shrinks the logo to fit.
                        // The 4dp rounded clip matches the uploaded-image case.
                        AsyncImage(
                            model = account.logo.url,
                            contentDescription = "",
                            modifier = Modifier.clip(RoundedCornerShape(4.dp)),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
                // Headline side padding: 10.4% of screenWidth on Expanded and 3.3% on Medium. For
                // a 1000dp wide screen that is 104dp or 33dp per side. Compact adds nothing beyond
                // the Column's 15dp.
                Row(modifier = Modifier
                    .padding(
                        start = if (windowSize == WindowWidthSizeClass.Expanded) screenWidth * 0.104f else if (windowSize == WindowWidthSizeClass.Medium) screenWidth * 0.033f else 0.dp,
                        top = 20.dp,
                        end = if (windowSize == WindowWidthSizeClass.Expanded) screenWidth * 0.104f else if (windowSize == WindowWidthSizeClass.Medium) screenWidth * 0.033f else 0.dp,
                        bottom = 10.dp
                    )
                    .fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    // Fully opaque white, unlike the supporting text below.
                    Text(
                        text = marketingContent.introductionHeadline,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(0xFFFFFFFF),
                        fontSize = 34.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                // The supporting text gets a wider Medium inset than the headline: 8.1% of
                // screenWidth, so 81dp per side on a 1000dp screen. The Expanded inset stays the
                // same at 10.4%.
                Row(modifier = Modifier
                    .padding(
                        start = if (windowSize == WindowWidthSizeClass.Expanded) screenWidth * 0.104f else if (windowSize == WindowWidthSizeClass.Medium) screenWidth * 0.081f else 0.dp,
                        end = if (windowSize == WindowWidthSizeClass.Expanded) screenWidth * 0.104f else if (windowSize == WindowWidthSizeClass.Medium) screenWidth * 0.081f else 0.dp,
                        bottom = 30.dp
                    )
                    .fillMaxWidth(), horizontalArrangement = Arrangement.Center
                ) {
                    // lineHeight fixes the spacing for multi-line text at 24sp.
                    Text(
                        text = marketingContent.introductionSupportingText,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(0xCCFFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }
                // The trailer button appears only when a featured trailer exists. With no trailer
                // the supporting text is followed directly by the account text row.
                if(marketingContent.introductionFeaturedTrailer != null) {
                    Row(modifier = Modifier
                        .fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                        // The click handler reads the trailer again at tap time with !!. The sheet
                        // receives the trailer as the video, a null channel, a one-item list
                        // holding the same trailer, and false for the last argument.
                        RenlezoButton(onClick = {
                            updateSheetType(SheetTypes.VideoDetails(marketingContent.introductionFeaturedTrailer!!, null,listOf(marketingContent.introductionFeaturedTrailer!!),false))
                        },content = trailerButtonLabel, bgColor = Color.Transparent, borderColor = Color.White, width = 173.dp, height = 36.dp, enabled = true, shape = RoundedCornerShape(3.dp))
                    }
                }
                // The 180dp bottom padding adds empty space after the last text, so the scroll
                // content extends well below it. Top padding is 20dp on Compact and 15dp
                // otherwise.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (windowSize != WindowWidthSizeClass.Compact) 15.dp else 20.dp, bottom = 180.dp)) {
                    // The text fills the width and is centre-aligned, so it stays centred even
                    // though this Row has no arrangement set.
                    Text(
                        text = account.appsCtaSupportingText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterVertically),
                        color = Color(0xDEFFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 1.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }
            }
        }
    }
}
