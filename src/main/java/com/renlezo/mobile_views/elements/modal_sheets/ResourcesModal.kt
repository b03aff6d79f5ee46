/*
 * Lays out a list of resources as tappable rows in a full-width dark column and passes each tap to
 * the platform's URI handler. Each row shows the resource name at the start and an arrow at the
 * end. A tap either opens the resource's external address directly or opens its file through a web
 * viewer. An empty list gives a column with no rows.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renlezo.core.models.Resource
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun ResourceModal(resources: List<Resource>) {

    // Read once during composition because the click lambdas below are not composable and cannot
    // read composition locals themselves.
    val uriHandler = LocalUriHandler.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF21272A))
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        resources.forEach {
            Row(
                modifier = Modifier
                    .height(60.dp)
                    .clickable {
                        // Exact, case-sensitive match, so any other type value, such as "URL",
                        // takes the viewer branch. That branch needs a non-null file, or the `!!`
                        // throws when the row is tapped.
                        if(it.type == "url"){
                            uriHandler.openUri(it.externalUrl)

                        }else{
                            // Non-URL resources are opened through the embedded Google Docs viewer,
                            // with the file's address encoded as one query value
                            uriHandler.openUri("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(it.file!!.url)}")
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = it.name,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp

                )

                // Weight 1 takes all the width left after the text, which pushes the icon to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Rotating the right-pointing arrow by -45 degrees makes it point up and to the
                // right.
                Icon(
                    imageVector = Icons.Filled.ArrowForward,
                    modifier = Modifier.rotate(-45f),
                    contentDescription = "",
                    tint = Color.White,

                )
            }



        }
    }
}
