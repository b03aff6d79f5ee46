/*
 * One serializable search hit, with a required objectID, title and type, and optional fields that
 * fall back to null when the stored object lacks them.
 */
package com.renlezo.mobile_views.Search

import com.algolia.search.model.ObjectID
import com.algolia.search.model.indexing.Indexable
import kotlinx.serialization.Serializable

/**
 * Property names such as video_id serve as the JSON keys, so renaming one changes which stored
 * attribute it reads.
 */
@Serializable
data class Record(
    override val objectID: ObjectID,
    val title: String,
    val description:String? = null,
    val tags:String? = null,
    val channels:List<String>? = null,
    val published:Int? = null,
    val type: String,
    val video_id:String? = null,
    val channel_id:String? = null,
    val thumbnailURL: String? = null,
    val thumbnailRectURL: String? = null,
    val duration:String? = null,
    val videoCount:Int? = null,
    val faqId:String?=null,
) : Indexable
