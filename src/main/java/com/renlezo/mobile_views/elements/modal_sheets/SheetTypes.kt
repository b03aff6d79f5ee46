/*
 * Lists every kind of modal sheet the views can show as one sealed hierarchy, so a `when` over a
 * sheet type can be checked for completeness. Objects stand for sheets that need no data. Data
 * classes carry the videos, channel, text or resources that the sheet displays, and they compare
 * by those values.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import com.renlezo.core.models.Channel
import com.renlezo.core.models.Resource
import com.renlezo.core.models.Video

sealed class SheetTypes {
    // No type
    object EmptySheet : SheetTypes()

    object SignIn : SheetTypes()
    object SelectPlan : SheetTypes()

    object ActivateTv : SheetTypes()
    object ManageAccount : SheetTypes()
    data class VideoList(val title: String, val videos: List<Video>): SheetTypes()
    object Disclaimer : SheetTypes()
    object Faqs : SheetTypes()
    object HelpAndSupport : SheetTypes()
    object Search : SheetTypes()

    data class ChannelPopup(val channel: Channel, val channelIsClickable: Boolean, ) : SheetTypes()
    /**
     * The channel is nullable here, as in VideoDetails, but ChannelPopup and ChannelDetails always
     * require one.
     */
    data class VideoPopup(val video: Video, val channel: Channel?, val showChannelSection: Boolean ) : SheetTypes()
    data class ChannelDetails(val channel: Channel, ) : SheetTypes()
    data class VideoDetails(val video: Video, val channel: Channel?, val moreVideos: List<Video>, val showChannelSectionInPopup: Boolean ) : SheetTypes()
    data class MoreTextModal(val title: String, val subtitle: String, val body: String ): SheetTypes()
    data class ResourcesModal(val resources: List<Resource>): SheetTypes()
}
