/*
 * Converts Account values to and from JSON objects with Moshi, mapping snake_case keys to the
 * model's properties. Reading starts every field from a default Account and overwrites each field
 * whose key appears. It rejects a JSON null for any field other than disclaimer text, nav logo and
 * algolia config, then checks that required fields are non-null before building the result.
 * Writing emits all nineteen keys in one fixed order. The child adapters are resolved once in the
 * constructor and shared by both directions, so the options table and the when branches in
 * fromJson must keep the same key order.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The given Moshi must resolve adapters for String, Boolean, Int, Asset and AlgoliaConfig; each
 * lookup runs in the constructor, so a missing adapter fails when this adapter is built, not on
 * first use.
 */
class AccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Account>() {
    /**
     * Positions in this list are the indices selectName returns, so accent_color is 0 and
     * algolia_config is 18. Inserting or reordering a name here shifts every branch in fromJson.
     * Names are matched exactly, so a key differing only in case falls to the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accent_color", "active_domain",
        "apps_primary_cta_text", "disclaimer_enabled", "disclaimer_text",
        "primary_cta_supporting_text", "channel_term", "channels_term", "id", "logo",
        "main_nav_format", "name", "nav_logo", "support_email", "technical_support_email",
        "uploaded_nav_logo_enabled", "web_client_edit_user_url_prefix",
        "web_client_manage_subscription_url_prefix", "algolia_config")

    /**
     * One adapter per type is shared by all properties of that type; the property name passed is
     * only a label Moshi can use in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "accentColor")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "disclaimerEnabled")

    /**
     * Looked up with the same String class as stringAdapter; the only difference is that fromJson
     * keeps a null result from this one instead of rejecting it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "disclaimerText")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val assetAdapter: JsonAdapter<Asset> = moshi.adapter<Asset>(Asset::class.java,
        emptySet(), "logo")

    /**
     * The Asset and AlgoliaConfig lookups likewise differ from their non-null counterparts only in
     * which fromJson branches accept a null result.
     */
    private val nullableAssetAdapter: JsonAdapter<Asset?> =
        moshi.adapter<Asset?>(Asset::class.java, emptySet(), "navLogo")

    private val nullableAlgoliaConfigAdapter: JsonAdapter<AlgoliaConfig?> =
        moshi.adapter<AlgoliaConfig?>(AlgoliaConfig::class.java, emptySet(), "algoliaConfig")

    override fun toString(): String = "GeneratedJsonAdapter(Account)"

    /**
     * Reads exactly one JSON object and expects the reader to be positioned at its start. For
     * example {"id": 7, "name": "A", "x": [1]} sets id to 7 through index 8 and name to "A"
     * through index 11, skips x through the -1 branch, and leaves every other field at its
     * default.
     */
    override fun fromJson(reader: JsonReader): Account {
        // Each field starts at the model's default, which a key that is left out keeps.
        val defaults = Account()
        // Locals are nullable even for non-null properties, so the checks after the loop can
        // detect a field that is still unset.
        var accentColor: String? = defaults.accentColor
        var activeDomain: String? = defaults.activeDomain
        var appsPrimaryCtaText: String? = defaults.appsPrimaryCtaText
        var disclaimerEnabled: Boolean? = defaults.disclaimerEnabled
        var disclaimerText: String? = defaults.disclaimerText
        var appsCtaSupportingText: String? = defaults.appsCtaSupportingText
        var channelTerm: String? = defaults.channelTerm
        var channelsTerm: String? = defaults.channelsTerm
        var id: Int? = defaults.id
        var logo: Asset? = defaults.logo
        var mainNavFormat: String? = defaults.mainNavFormat
        var name: String? = defaults.name
        var navLogo: Asset? = defaults.navLogo
        var supportEmail: String? = defaults.supportEmail
        var technicalSupportEmail: String? = defaults.technicalSupportEmail
        var uploadedNavLogoEnabled: Boolean? = defaults.uploadedNavLogoEnabled
        var webClientEditUserUrlPrefix: String? = defaults.webClientEditUserUrlPrefix
        var webClientManageSubscriptionUrlPrefix: String? = defaults.webClientManageSubscriptionUrlPrefix
        var algoliaConfig: AlgoliaConfig? = defaults.algoliaConfig

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    accentColor = stringAdapter.fromJson(reader)
                    // A JSON null comes back as null from the String adapter and is rejected at
                    // once, with an error naming both the property and the JSON key.
                    if (accentColor == null) {
                        throw Util.unexpectedNull("accentColor", "accent_color", reader)
                    }
                }

                1 -> {
                    activeDomain = stringAdapter.fromJson(reader)
                    if (activeDomain == null) {
                        throw Util.unexpectedNull("activeDomain", "active_domain", reader)
                    }
                }

                2 -> {
                    appsPrimaryCtaText = stringAdapter.fromJson(reader)
                    if (appsPrimaryCtaText == null) {
                        throw Util.unexpectedNull("appsPrimaryCtaText", "apps_primary_cta_text",
                            reader)
                    }
                }

                3 -> {
                    // Only JSON true or false is accepted; a quoted "true" makes the reader throw.
                    disclaimerEnabled = booleanAdapter.fromJson(reader)
                    if (disclaimerEnabled == null) {
                        throw Util.unexpectedNull("disclaimerEnabled", "disclaimer_enabled",
                            reader)
                    }
                }

                4 -> {
                    // disclaimer_text accepts null, and an explicit null replaces the default;
                    // nav_logo and algolia_config behave the same way.
                    disclaimerText = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    appsCtaSupportingText = stringAdapter.fromJson(reader)
                    if (appsCtaSupportingText == null) {
                        throw Util.unexpectedNull("appsCtaSupportingText",
                            "primary_cta_supporting_text", reader)
                    }
                }

                6 -> {
                    channelTerm = stringAdapter.fromJson(reader)
                    if (channelTerm == null) {
                        throw Util.unexpectedNull("channelTerm", "channel_term", reader)
                    }
                }

                7 -> {
                    channelsTerm = stringAdapter.fromJson(reader)
                    if (channelsTerm == null) {
                        throw Util.unexpectedNull("channelsTerm", "channels_term", reader)
                    }
                }

                8 -> {
                    // A number with a fractional part or outside Int range makes the reader throw
                    // rather than being rounded or truncated.
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                9 -> {
                    // How the nested object is read is left to the Asset adapter; only a null
                    // result is checked here.
                    logo = assetAdapter.fromJson(reader)
                    if (logo == null) {
                        throw Util.unexpectedNull("logo", "logo", reader)
                    }
                }

                10 -> {
                    mainNavFormat = stringAdapter.fromJson(reader)
                    if (mainNavFormat == null) {
                        throw Util.unexpectedNull("mainNavFormat", "main_nav_format", reader)
                    }
                }

                11 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                12 -> {
                    navLogo = nullableAssetAdapter.fromJson(reader)
                }

                13 -> {
                    supportEmail = stringAdapter.fromJson(reader)
                    if (supportEmail == null) {
                        throw Util.unexpectedNull("supportEmail", "support_email", reader)
                    }
                }

                14 -> {
                    technicalSupportEmail = stringAdapter.fromJson(reader)
                    if (technicalSupportEmail == null) {
                        throw Util.unexpectedNull("technicalSupportEmail",
                            "technical_support_email", reader)
                    }
                }

                15 -> {
                    uploadedNavLogoEnabled = booleanAdapter.fromJson(reader)
                    if (uploadedNavLogoEnabled == null) {
                        throw Util.unexpectedNull("uploadedNavLogoEnabled",
                            "uploaded_nav_logo_enabled", reader)
                    }
                }

                16 -> {
                    webClientEditUserUrlPrefix = stringAdapter.fromJson(reader)
                    if (webClientEditUserUrlPrefix == null) {
                        throw Util.unexpectedNull("webClientEditUserUrlPrefix",
                            "web_client_edit_user_url_prefix", reader)
                    }
                }

                17 -> {
                    webClientManageSubscriptionUrlPrefix = stringAdapter.fromJson(reader)
                    if (webClientManageSubscriptionUrlPrefix == null) {
                        throw Util.unexpectedNull("webClientManageSubscriptionUrlPrefix",
                            "web_client_manage_subscription_url_prefix", reader)
                    }
                }

                18 -> {
                    algoliaConfig = nullableAlgoliaConfigAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value. Dropping either call would leave the reader misaligned for the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader ends just past this object.
        reader.endObject()
        // After the object closes, a required field can still be null only if its key was absent
        // and the default Account also holds null for it. In that case the check throws, naming
        // the missing key. The three nullable fields have no such check.
        if (accentColor == null) {
            throw Util.missingProperty("accentColor", "accent_color", reader)
        }
        if (activeDomain == null) {
            throw Util.missingProperty("activeDomain", "active_domain", reader)
        }
        if (appsPrimaryCtaText == null) {
            throw Util.missingProperty("appsPrimaryCtaText", "apps_primary_cta_text", reader)
        }
        if (disclaimerEnabled == null) {
            throw Util.missingProperty("disclaimerEnabled", "disclaimer_enabled", reader)
        }
        if (appsCtaSupportingText == null) {
            throw Util.missingProperty("appsCtaSupportingText", "primary_cta_supporting_text",
                reader)
        }
        if (channelTerm == null) {
            throw Util.missingProperty("channelTerm", "channel_term", reader)
        }
        if (channelsTerm == null) {
            throw Util.missingProperty("channelsTerm", "channels_term", reader)
        }
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (logo == null) {
            throw Util.missingProperty("logo", "logo", reader)
        }
        if (mainNavFormat == null) {
            throw Util.missingProperty("mainNavFormat", "main_nav_format", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (supportEmail == null) {
            throw Util.missingProperty("supportEmail", "support_email", reader)
        }
        if (technicalSupportEmail == null) {
            throw Util.missingProperty("technicalSupportEmail", "technical_support_email", reader)
        }
        if (uploadedNavLogoEnabled == null) {
            throw Util.missingProperty("uploadedNavLogoEnabled", "uploaded_nav_logo_enabled",
                reader)
        }
        if (webClientEditUserUrlPrefix == null) {
            throw Util.missingProperty("webClientEditUserUrlPrefix",
                "web_client_edit_user_url_prefix", reader)
        }
        if (webClientManageSubscriptionUrlPrefix == null) {
            throw Util.missingProperty("webClientManageSubscriptionUrlPrefix",
                "web_client_manage_subscription_url_prefix", reader)
        }
        // The checks above smart-cast every required local to non-null for this constructor call.
        return Account(
            accentColor = accentColor,
            activeDomain = activeDomain,
            appsPrimaryCtaText = appsPrimaryCtaText,
            disclaimerEnabled = disclaimerEnabled,
            disclaimerText = disclaimerText,
            appsCtaSupportingText = appsCtaSupportingText,
            channelTerm = channelTerm,
            channelsTerm = channelsTerm,
            id = id,
            logo = logo,
            mainNavFormat = mainNavFormat,
            name = name,
            navLogo = navLogo,
            supportEmail = supportEmail,
            technicalSupportEmail = technicalSupportEmail,
            uploadedNavLogoEnabled = uploadedNavLogoEnabled,
            webClientEditUserUrlPrefix = webClientEditUserUrlPrefix,
            webClientManageSubscriptionUrlPrefix = webClientManageSubscriptionUrlPrefix,
            algoliaConfig = algoliaConfig
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Account?
    ) {
        // A null Account throws instead of writing a JSON null.
        if (value == null) {
            throw (NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
        }
        // Keys are written in the options order. For the three nullable fields, the writer's
        // serializeNulls setting decides whether a null becomes "key": null or drops the key.
        writer.beginObject()
        writer.name("accent_color")
        stringAdapter.toJson(writer, value.accentColor)
        writer.name("active_domain")
        stringAdapter.toJson(writer, value.activeDomain)
        writer.name("apps_primary_cta_text")
        stringAdapter.toJson(writer, value.appsPrimaryCtaText)
        writer.name("disclaimer_enabled")
        booleanAdapter.toJson(writer, value.disclaimerEnabled)
        writer.name("disclaimer_text")
        nullableStringAdapter.toJson(writer, value.disclaimerText)
        writer.name("primary_cta_supporting_text")
        stringAdapter.toJson(writer, value.appsCtaSupportingText)
        writer.name("channel_term")
        stringAdapter.toJson(writer, value.channelTerm)
        writer.name("channels_term")
        stringAdapter.toJson(writer, value.channelsTerm)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("logo")
        assetAdapter.toJson(writer, value.logo)
        writer.name("main_nav_format")
        stringAdapter.toJson(writer, value.mainNavFormat)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("nav_logo")
        nullableAssetAdapter.toJson(writer, value.navLogo)
        writer.name("support_email")
        stringAdapter.toJson(writer, value.supportEmail)
        writer.name("technical_support_email")
        stringAdapter.toJson(writer, value.technicalSupportEmail)
        writer.name("uploaded_nav_logo_enabled")
        booleanAdapter.toJson(writer, value.uploadedNavLogoEnabled)
        writer.name("web_client_edit_user_url_prefix")
        stringAdapter.toJson(writer, value.webClientEditUserUrlPrefix)
        writer.name("web_client_manage_subscription_url_prefix")
        stringAdapter.toJson(writer, value.webClientManageSubscriptionUrlPrefix)
        writer.name("algolia_config")
        nullableAlgoliaConfigAdapter.toJson(writer, value.algoliaConfig)
        writer.endObject()
    }
}
