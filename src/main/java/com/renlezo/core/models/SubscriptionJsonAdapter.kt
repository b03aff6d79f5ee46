/*
 * Converts Subscription objects to and from JSON using Moshi's streaming reader and writer.
 * fromJson walks the object once, matching each key against a fixed name table and decoding its
 * value with one of the per-type adapters into a local. After the object closes, it checks the six
 * required fields and builds the data class. toJson writes all thirteen keys in a fixed order with
 * the same adapters, which are fetched once from the Moshi instance at construction and reused on
 * every call.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
    /**
     * selectName returns a key's position in this list, so index 0 is source and 12 is
     * status_description. The when branches in fromJson depend on this exact order, so a new key
     * must be appended here and given a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source",
        "status",
        "activated",
        "trial_end",
        "current_period_end",
        "cancel_at_period_end",
        "ended",
        "subscription_plan",
        "external_subscription_source",
        "device",
        "trial_active",
        "status_header",
        "status_description")

    /**
     * One adapter serves every non-null string field (source, status, activated and
     * current_period_end) in both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "source")

    /**
     * Shared by trial_end, ended, status_header and status_description, the string fields that may
     * be absent or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
        emptySet(), "trialEnd")


    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "cancelAtPeriodEnd")


    private val subscriptionPlanAdapter: JsonAdapter<SubscriptionPlan> = moshi.adapter<SubscriptionPlan>(SubscriptionPlan::class.java, emptySet(), "subscriptionPlan")

    private val nullableExternalSubscriptionSourceAdapter: JsonAdapter<ExternalSubscriptionSource?> = moshi.adapter<ExternalSubscriptionSource>(ExternalSubscriptionSource::class.java, emptySet(), "externalSubscriptionSource")

    private val nullableDeviceAdapter: JsonAdapter<Device?> = moshi.adapter<Device>(Device::class.java, emptySet(), "device")

    /**
     * Looked up under the boxed Boolean class, unlike booleanAdapter's primitive type, so
     * trial_active can carry a null that cancel_at_period_end cannot.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "trialActive")
    override fun toString(): String = "GeneratedJsonAdapter(Subscription)"

    /**
     * Every local starts as null, so after the loop null means the key never appeared or held
     * null. A key repeated in the payload overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Subscription {
        var source: String? = null
        var status: String? = null
        var activated: String? = null
        var trialEnd: String? = null
        var currentPeriodEnd: String? = null
        var cancelAtPeriodEnd: Boolean? = null
        var ended: String? = null
        var subscriptionPlan: SubscriptionPlan? = null
        var externalSubscriptionSource: ExternalSubscriptionSource? = null
        var device: Device? = null
        var trialActive: Boolean? = null
        var statusHeader: String? = null
        var statusDescription: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A key not in options gives -1, and its name and whole value, nested objects
                    // included, are skipped so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // For a required string, a null result fails at once with unexpectedNull, naming
                // both the property and the JSON key.
                0 -> {
                    source =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                            "source", reader)
                }
                1 -> {
                    status =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                2 -> {
                    activated =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activated",
                            "activated", reader)
                }
                // Nullable fields take whatever the adapter returns, null included. An absent
                // trial_end also stays null, so the data class default of an empty string is not
                // used on this path.
                3 -> {
                    trialEnd =
                        nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    currentPeriodEnd =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPeriodEnd",
                            "current_period_end", reader)
                }
                // A JSON null here throws rather than falling back to false.
                5 -> {
                    cancelAtPeriodEnd = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cancelAtPeriodEnd",
                            "cancel_at_period_end", reader)
                }
                6 -> {
                    ended = nullableStringAdapter.fromJson(reader)
                }
                // The nested plan must be present and non-null, unlike the external source and
                // device objects below.
                7 -> {
                    subscriptionPlan = subscriptionPlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionPlan", "subscription_plan", reader)
                }
                8 -> {
                    externalSubscriptionSource = nullableExternalSubscriptionSourceAdapter.fromJson(reader)
                }
                9 -> {
                    device = nullableDeviceAdapter.fromJson(reader)
                }
                10 -> {
                    trialActive = nullableBooleanAdapter.fromJson(reader)
                }
                11 -> {
                    statusHeader = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    statusDescription = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Missing-key checks happen only here, after the whole object is read. A payload lacking
        // status throws missingProperty even if every other field parsed. Optional fields pass
        // through as null when absent.
        return Subscription(
            source = source ?: throw Util.missingProperty("source",
                "source", reader),
            status = status ?: throw Util.missingProperty("status",
                "status", reader),
            activated = activated ?: throw Util.missingProperty("activated",
                "activated", reader),
            trialEnd = trialEnd,
            currentPeriodEnd = currentPeriodEnd ?: throw Util.missingProperty("currentPeriodEnd",
                "current_period_end", reader),
            cancelAtPeriodEnd = cancelAtPeriodEnd ?: throw Util.missingProperty("cancelAtPeriodEnd",
                "cancel_at_period_end", reader),
            ended = ended,
            subscriptionPlan =subscriptionPlan ?: throw Util.missingProperty("subscriptionPlan",
                "subscription_plan", reader),
            externalSubscriptionSource = externalSubscriptionSource,
            device = device,
            trialActive = trialActive,
            statusHeader = statusHeader,
            statusDescription = statusDescription
        )
    }

    /**
     * A null Subscription is rejected with NullPointerException; callers that need null output
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Subscription?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen keys are written on every call, in the same order as options.
        writer.beginObject()
        writer.name("source")
        this.stringAdapter.toJson(writer, value.source)
        writer.name("status")
        this.stringAdapter.toJson(writer, value.status)
        writer.name("activated")
        this.stringAdapter.toJson(writer, value.activated)
        writer.name("trial_end")
        // Null optional values are handed to the nullable adapters unchanged; how a null is
        // emitted is left to those adapters and the writer.
        this.nullableStringAdapter.toJson(writer, value.trialEnd)
        writer.name("current_period_end")
        this.stringAdapter.toJson(writer, value.currentPeriodEnd)
        writer.name("cancel_at_period_end")
        this.booleanAdapter.toJson(writer, value.cancelAtPeriodEnd)
        writer.name("ended")
        this.nullableStringAdapter.toJson(writer, value.ended)
        writer.name("subscription_plan")
        this.subscriptionPlanAdapter.toJson(writer, value.subscriptionPlan)
        writer.name("external_subscription_source")
        this.nullableExternalSubscriptionSourceAdapter.toJson(writer, value.externalSubscriptionSource)
        writer.name("device")
        this.nullableDeviceAdapter.toJson(writer, value.device)
        writer.name("trial_active")
        this.nullableBooleanAdapter.toJson(writer, value.trialActive)
        writer.name("status_header")
        this.nullableStringAdapter.toJson(writer, value.statusHeader)
        writer.name("status_description")
        this.nullableStringAdapter.toJson(writer, value.statusDescription)
        writer.endObject()
    }
}
