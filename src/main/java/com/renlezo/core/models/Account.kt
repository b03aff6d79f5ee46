/*
 * Holds account-wide branding, wording, support contacts and web-client link prefixes, decoded
 * from JSON by a Moshi-generated adapter. Every field has a default, so a key missing from the
 * response keeps that default instead of failing decoding.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only disclaimerText, navLogo and algoliaConfig are nullable, so only they accept an explicit
 * JSON null. A null sent for any other field fails decoding rather than falling back to its
 * default.
 */
@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "accent_color") val accentColor: String = "",
    @Json(name = "active_domain") val activeDomain: String = "",
    @Json(name = "apps_primary_cta_text") val appsPrimaryCtaText: String = "",
    @Json(name = "disclaimer_enabled") val disclaimerEnabled: Boolean = false,
    @Json(name = "disclaimer_text") val disclaimerText: String? = "",
    @Json(name = "primary_cta_supporting_text") val appsCtaSupportingText: String = "",
    @Json(name = "channel_term") val channelTerm: String = "",
    @Json(name = "channels_term") val channelsTerm: String = "",
    @Json(name = "id") val id: Int = 0,
    @Json(name = "logo") val logo: Asset = Asset(),
    @Json(name = "main_nav_format") val mainNavFormat: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "nav_logo") val navLogo: Asset? = Asset(),
    @Json(name = "support_email") val supportEmail: String = "",
    @Json(name = "technical_support_email") val technicalSupportEmail: String = "",
    @Json(name = "uploaded_nav_logo_enabled") val uploadedNavLogoEnabled: Boolean = false,
    @Json(name = "web_client_edit_user_url_prefix") val webClientEditUserUrlPrefix: String = "",
    @Json(name = "web_client_manage_subscription_url_prefix") val webClientManageSubscriptionUrlPrefix: String = "",
    @Json(name = "algolia_config") val algoliaConfig: AlgoliaConfig? = null,
)
