/*
 * Defines a protobuf message built on the Wire runtime. The top-level HostMessageTO carries an
 * action, a recording state, optional ConfigurationTO and StatsTO sub-messages, GPS and heart-rate
 * sensor status and health values, and a repeated list of keyed byte blobs. Each message type
 * pairs an immutable value class with a mutable Builder and a private ProtoAdapter: decode reads
 * tags into a Builder and ends with build(), while encodedSize and encode walk the same fields in
 * ascending tag order so the size always matches the bytes written. Unknown tags, and enum numbers
 * that match no constant, are kept as unknown fields and written back out unchanged. redact
 * rebuilds a message through newBuilder with unknown fields cleared, recursing into nested
 * messages.
 */
package com.velvadex.android.remote.transport;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Every field here is optional apart from the repeated list, so any scalar or nested field may be
 * null on an instance that came from decode or build(). The shared ADAPTER passed to the
 * superclass is what encodes, decodes and redacts instances of this class.
 */
public final class HostMessageTO extends Message<HostMessageTO, HostMessageTO.Builder> {
    private static final long serialVersionUID = 0L;
    /**
     * Singleton adapter handed to every constructor call through super(ADAPTER, ...). It is
     * declared ahead of the instance code, so it is initialised before any HostMessageTO can be
     * built.
     */
    public static final ProtoAdapter<HostMessageTO> ADAPTER = new HostMessageTOAdapter();
    /**
     * The constructors, Builder and decode do not apply these defaults. A field that is absent on
     * the wire stays null, so callers who want the default must substitute it when they read the
     * field.
     */
    public static final Action DEFAULT_ACTION = Action.PING;
    public static final State DEFAULT_STATE = State.NOT_LOGGED_IN;
    public static final SensorStatus DEFAULT_GPSSTATUS = SensorStatus.DISCONNECTED;
    public static final SensorHealth DEFAULT_GPSHEALTH = SensorHealth.VERY_BAD;
    public static final SensorStatus DEFAULT_HRMSTATUS = SensorStatus.DISCONNECTED;
    public static final SensorHealth DEFAULT_HRMHEALTH = SensorHealth.VERY_BAD;
    /**
     * Tag 1 is a varint on the wire. It is null when the tag is absent, and also when the wire
     * number matched no Action constant; in that second case the number is kept as an unknown
     * field instead.
     */
    @WireField(
            tag = 1,
            adapter = "com.velvadex.android.remote.transport.HostMessageTO$Action#ADAPTER"
    )
    public final Action action;
    /**
     * Tag 2 follows the same rules as action. An unrecognised wire number leaves this null and is
     * preserved in the unknown fields.
     */
    @WireField(
            tag = 2,
            adapter = "com.velvadex.android.remote.transport.HostMessageTO$State#ADAPTER"
    )
    public final State state;
    /**
     * Nested message at tag 3. When it is present it has passed ConfigurationTO.Builder.build(),
     * so all six of its required fields are set.
     */
    @WireField(
            tag = 3,
            adapter = "com.velvadex.android.remote.transport.HostMessageTO$ConfigurationTO#ADAPTER"
    )
    public final ConfigurationTO configuration;
    /**
     * Nested message at tag 4. All of its fields are optional, so a present StatsTO may still have
     * every value null.
     */
    @WireField(
            tag = 4,
            adapter = "com.velvadex.android.remote.transport.HostMessageTO$StatsTO#ADAPTER"
    )
    public final StatsTO stats;
    /**
     * Tags 5 and 7 share the SensorStatus adapter, and tags 6 and 8 share SensorHealth. The GPS
     * pair and the heart-rate pair are decoded independently, so either pair can be set while the
     * other is null.
     */
    @WireField(
            tag = 5,
            adapter = "com.velvadex.android.remote.transport.HostMessageTO$SensorStatus#ADAPTER"
    )
    public final SensorStatus gpsStatus;
    @WireField(
            tag = 6,
            adapter = "com.velvadex.android.remote.transport.HostMessageTO$SensorHealth#ADAPTER"
    )
    public final SensorHealth gpsHealth;
    @WireField(
            tag = 7,
            adapter = "com.velvadex.android.remote.transport.HostMessageTO$SensorStatus#ADAPTER"
    )
    public final SensorStatus hrmStatus;
    @WireField(
            tag = 8,
            adapter = "com.velvadex.android.remote.transport.HostMessageTO$SensorHealth#ADAPTER"
    )
    public final SensorHealth hrmHealth;
    /**
     * Repeated tag 9, with one wire record per element. Elements appear in the order their records
     * were read. Entries with the same key are all kept, because nothing here deduplicates by key
     * despite the name.
     */
    @WireField(
            tag = 9,
            adapter = "com.velvadex.android.remote.transport.HostMessageTO$ImageAssetTO#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ImageAssetTO> imageAssetMap;

    /**
     * Convenience constructor for messages with nothing unknown to carry. It delegates with
     * ByteString.EMPTY, so encode appends no extra bytes.
     */
    public HostMessageTO(Action action, State state, ConfigurationTO configuration, StatsTO stats, SensorStatus gpsStatus, SensorHealth gpsHealth, SensorStatus hrmStatus, SensorHealth hrmHealth, List<ImageAssetTO> imageAssetMap) {
        this(action, state, configuration, stats, gpsStatus, gpsHealth, hrmStatus, hrmHealth, imageAssetMap, ByteString.EMPTY);
    }

    public HostMessageTO(Action action, State state, ConfigurationTO configuration, StatsTO stats, SensorStatus gpsStatus, SensorHealth gpsHealth, SensorStatus hrmStatus, SensorHealth hrmHealth, List<ImageAssetTO> imageAssetMap, ByteString unknownFields) {
        // The unknown-field bytes stored here are appended verbatim after the known fields by
        // encode, and they take part in equals and hashCode.
        super(ADAPTER, unknownFields);
        this.action = action;
        this.state = state;
        this.configuration = configuration;
        this.stats = stats;
        this.gpsStatus = gpsStatus;
        this.gpsHealth = gpsHealth;
        this.hrmStatus = hrmStatus;
        this.hrmHealth = hrmHealth;
        // Stores the list through Wire's immutableCopyOf rather than keeping the caller's
        // reference, so the message's list cannot be modified through this field.
        this.imageAssetMap = Internal.immutableCopyOf("imageAssetMap", imageAssetMap);
    }

    @Override
    public HostMessageTO.Builder newBuilder() {
        HostMessageTO.Builder builder = new HostMessageTO.Builder();
        builder.action = action;
        builder.state = state;
        builder.configuration = configuration;
        builder.stats = stats;
        builder.gpsStatus = gpsStatus;
        builder.gpsHealth = gpsHealth;
        builder.hrmStatus = hrmStatus;
        builder.hrmHealth = hrmHealth;
        // Internal.copyOf gives the builder its own mutable list. Adding to builder.imageAssetMap
        // therefore never touches this message's read-only list.
        builder.imageAssetMap = Internal.copyOf("imageAssetMap", imageAssetMap);
        // Unknown fields are carried into the builder, so newBuilder().build() round-trips them.
        // redact depends on clearing them afterwards.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits first. Any object that is not a HostMessageTO, including null,
        // is unequal.
        if (other == this) return true;
        if (!(other instanceof HostMessageTO)) return false;
        HostMessageTO o = (HostMessageTO) other;
        // Unknown fields are compared first, so two messages with identical known fields but
        // different unknown bytes are unequal. Internal.equals tolerates null on the optional
        // fields. The list uses List.equals, which is order-sensitive, so the same assets in a
        // different order are unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(action, o.action)
                && Internal.equals(state, o.state)
                && Internal.equals(configuration, o.configuration)
                && Internal.equals(stats, o.stats)
                && Internal.equals(gpsStatus, o.gpsStatus)
                && Internal.equals(gpsHealth, o.gpsHealth)
                && Internal.equals(hrmStatus, o.hrmStatus)
                && Internal.equals(hrmHealth, o.hrmHealth)
                && imageAssetMap.equals(o.imageAssetMap);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose real hash works out to 0 is simply recomputed on each call. Because the
        // message is immutable, the cached value never goes stale.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // For example, an unknown-field hash of 0 and an action hash of h give 0*37 + h = h
            // after this line, and then h*37 + (state hash) after the next.
            result = result * 37 + (action != null ? action.hashCode() : 0);
            result = result * 37 + (state != null ? state.hashCode() : 0);
            result = result * 37 + (configuration != null ? configuration.hashCode() : 0);
            result = result * 37 + (stats != null ? stats.hashCode() : 0);
            result = result * 37 + (gpsStatus != null ? gpsStatus.hashCode() : 0);
            result = result * 37 + (gpsHealth != null ? gpsHealth.hashCode() : 0);
            result = result * 37 + (hrmStatus != null ? hrmStatus.hashCode() : 0);
            result = result * 37 + (hrmHealth != null ? hrmHealth.hashCode() : 0);
            result = result * 37 + imageAssetMap.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ", and null fields and an empty list
        // are omitted. The first two characters are then swapped for the type name.
        StringBuilder builder = new StringBuilder();
        if (action != null) builder.append(", action=").append(action);
        if (state != null) builder.append(", state=").append(state);
        if (configuration != null) builder.append(", configuration=").append(configuration);
        if (stats != null) builder.append(", stats=").append(stats);
        if (gpsStatus != null) builder.append(", gpsStatus=").append(gpsStatus);
        if (gpsHealth != null) builder.append(", gpsHealth=").append(gpsHealth);
        if (hrmStatus != null) builder.append(", hrmStatus=").append(hrmStatus);
        if (hrmHealth != null) builder.append(", hrmHealth=").append(hrmHealth);
        if (!imageAssetMap.isEmpty()) builder.append(", imageAssetMap=").append(imageAssetMap);
        // replace(0, 2, ...) overwrites the first ", ", so action=PING alone gives
        // "HostMessageTO{action=PING}". With nothing set, the builder is empty, replace clamps its
        // end to length 0, and the result is "HostMessageTO{}".
        return builder.replace(0, 2, "HostMessageTO{").append('}').toString();
    }

    /**
     * Mutable staging area used by decode and by callers. The fields are public, so they can also
     * be assigned directly, bypassing the checks in the setters.
     */
    public static final class Builder extends Message.Builder<HostMessageTO, Builder> {
        public Action action;
        public State state;
        public ConfigurationTO configuration;
        public StatsTO stats;
        public SensorStatus gpsStatus;
        public SensorHealth gpsHealth;
        public SensorStatus hrmStatus;
        public SensorHealth hrmHealth;
        public List<ImageAssetTO> imageAssetMap;

        public Builder() {
            // The list starts as an empty mutable list, so decode can append each tag-9 record
            // straight to builder.imageAssetMap without a setter call.
            imageAssetMap = Internal.newMutableList();
        }

        public Builder action(Action action) {
            this.action = action;
            return this;
        }

        public Builder state(State state) {
            this.state = state;
            return this;
        }

        public Builder configuration(ConfigurationTO configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder stats(StatsTO stats) {
            this.stats = stats;
            return this;
        }

        public Builder gpsStatus(SensorStatus gpsStatus) {
            this.gpsStatus = gpsStatus;
            return this;
        }

        public Builder gpsHealth(SensorHealth gpsHealth) {
            this.gpsHealth = gpsHealth;
            return this;
        }

        public Builder hrmStatus(SensorStatus hrmStatus) {
            this.hrmStatus = hrmStatus;
            return this;
        }

        public Builder hrmHealth(SensorHealth hrmHealth) {
            this.hrmHealth = hrmHealth;
            return this;
        }

        /**
         * Null elements are rejected before the list is stored. The caller's list is then kept by
         * reference until build(), so changing that list before build() changes what gets built.
         */
        public Builder imageAssetMap(List<ImageAssetTO> imageAssetMap) {
            Internal.checkElementsNotNull(imageAssetMap);
            this.imageAssetMap = imageAssetMap;
            return this;
        }

        @Override
        public HostMessageTO build() {
            // build() never rejects missing fields, because none of this message's fields are
            // required. The constructor takes its own read-only copy of the list, so the builder
            // can keep being edited without affecting the message it returned.
            return new HostMessageTO(action, state, configuration, stats, gpsStatus, gpsHealth, hrmStatus, hrmHealth, imageAssetMap, super.buildUnknownFields());
        }
    }

    /**
     * Wire numbers run from 1 to 9, and there is no constant for 0. Keep the numbers stable: they
     * are what goes on the wire, not the ordinal.
     */
    public enum Action implements WireEnum {
        PING(1),
        RECORD_STARTED(2),
        RECORD_PAUSED(3),
        RECORD_RESUMED(4),
        RECORD_STOPPED(5),
        RECORD_DISCARDED(6),
        RECORD_SAVED(7),
        RECORD_NEEDS_USER_DATA(8),
        RECORD_NEEDS_GPS(9);

        /**
         * Wire's enum adapter reads a varint and maps it through fromValue. For a number with no
         * constant it throws EnumConstantNotFoundException, which HostMessageTOAdapter.decode
         * catches for each enum tag.
         */
        public static final ProtoAdapter<Action> ADAPTER = ProtoAdapter.newEnumAdapter(Action.class);

        private final int value;

        private Action(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Inverse of getValue. For example, fromValue(7) returns RECORD_SAVED, while fromValue(0)
         * or fromValue(10) return null rather than throwing. Any new constant needs a matching
         * case here, or it will decode as unknown.
         */
        public static Action fromValue(int value) {
            switch (value) {
                case 1: return PING;
                case 2: return RECORD_STARTED;
                case 3: return RECORD_PAUSED;
                case 4: return RECORD_RESUMED;
                case 5: return RECORD_STOPPED;
                case 6: return RECORD_DISCARDED;
                case 7: return RECORD_SAVED;
                case 8: return RECORD_NEEDS_USER_DATA;
                case 9: return RECORD_NEEDS_GPS;
                default: return null;
            }
        }
    }

    /**
     * Wire numbers 1 to 5. The same unknown-number handling applies as for Action.
     */
    public enum State implements WireEnum {
        NOT_LOGGED_IN(1),
        NOT_RECORDING(2),
        RECORDING(3),
        RECORDING_PAUSED(4),
        RECORDING_STOPPED(5);

        public static final ProtoAdapter<State> ADAPTER = ProtoAdapter.newEnumAdapter(State.class);

        private final int value;

        private State(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * For example, fromValue(3) gives RECORDING. Any number outside 1 to 5 gives null.
         */
        public static State fromValue(int value) {
            switch (value) {
                case 1: return NOT_LOGGED_IN;
                case 2: return NOT_RECORDING;
                case 3: return RECORDING;
                case 4: return RECORDING_PAUSED;
                case 5: return RECORDING_STOPPED;
                default: return null;
            }
        }
    }

    /**
     * Shared by the GPS and heart-rate status fields, with wire numbers 1 to 3.
     */
    public enum SensorStatus implements WireEnum {
        DISCONNECTED(1),
        CONNECTING(2),
        CONNECTED(3);

        public static final ProtoAdapter<SensorStatus> ADAPTER = ProtoAdapter.newEnumAdapter(SensorStatus.class);

        private final int value;

        private SensorStatus(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * For example, fromValue(2) gives CONNECTING, while fromValue(4) gives null.
         */
        public static SensorStatus fromValue(int value) {
            switch (value) {
                case 1: return DISCONNECTED;
                case 2: return CONNECTING;
                case 3: return CONNECTED;
                default: return null;
            }
        }
    }

    /**
     * A five-step scale shared by the GPS and heart-rate health fields. The numbers 1 to 5 rise
     * from VERY_BAD to VERY_GOOD.
     */
    public enum SensorHealth implements WireEnum {
        VERY_BAD(1),
        BAD(2),
        AVERAGE(3),
        GOOD(4),
        VERY_GOOD(5);

        public static final ProtoAdapter<SensorHealth> ADAPTER = ProtoAdapter.newEnumAdapter(SensorHealth.class);

        private final int value;

        private SensorHealth(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * For example, fromValue(4) gives GOOD. Any number outside 1 to 5 gives null.
         */
        public static SensorHealth fromValue(int value) {
            switch (value) {
                case 1: return VERY_BAD;
                case 2: return BAD;
                case 3: return AVERAGE;
                case 4: return GOOD;
                case 5: return VERY_GOOD;
                default: return null;
            }
        }
    }

    /**
     * All six fields are REQUIRED. Builder.build(), and therefore decode, refuses to produce an
     * instance with any of them unset.
     */
    public static final class ConfigurationTO extends Message<ConfigurationTO, ConfigurationTO.Builder> {
        public static final String DEFAULT_ACTIVITY_VERB = "";
        private static final long serialVersionUID = 0L;
        public static final ProtoAdapter<ConfigurationTO> ADAPTER = new ConfigurationTOAdapter();
        /**
         * As in the outer message, these defaults are never applied automatically. A missing
         * required field causes a failure rather than falling back to false.
         */
        public static final Boolean DEFAULT_USE_METRIC = false;
        public static final Boolean DEFAULT_USE_SPEED = false;
        public static final Boolean DEFAULT_HAS_ENERGY_EXPENDED = false;
        public static final Boolean DEFAULT_HAS_HEART_RATE = false;
        public static final Boolean DEFAULT_HAS_DISTANCE = false;
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.REQUIRED
        )
        public final Boolean use_metric;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.REQUIRED
        )
        public final Boolean use_speed;
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.REQUIRED
        )
        public final Boolean has_energy_expended;
        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.REQUIRED
        )
        public final Boolean has_heart_rate;
        @WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.REQUIRED
        )
        public final Boolean has_distance;
        @WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REQUIRED
        )
        public final String activity_verb;

        /**
         * The constructors do not check for null themselves. Only Builder.build() enforces the
         * required fields.
         */
        public ConfigurationTO(Boolean use_metric, Boolean use_speed, Boolean has_energy_expended, Boolean has_heart_rate, Boolean has_distance, String activity_verb) {
            this(use_metric, use_speed, has_energy_expended, has_heart_rate, has_distance, activity_verb, ByteString.EMPTY);
        }

        public ConfigurationTO(Boolean use_metric, Boolean use_speed, Boolean has_energy_expended, Boolean has_heart_rate, Boolean has_distance, String activity_verb, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.use_metric = use_metric;
            this.use_speed = use_speed;
            this.has_energy_expended = has_energy_expended;
            this.has_heart_rate = has_heart_rate;
            this.has_distance = has_distance;
            this.activity_verb = activity_verb;
        }

        @Override
        public ConfigurationTO.Builder newBuilder() {
            ConfigurationTO.Builder builder = new ConfigurationTO.Builder();
            builder.use_metric = use_metric;
            builder.use_speed = use_speed;
            builder.has_energy_expended = has_energy_expended;
            builder.has_heart_rate = has_heart_rate;
            builder.has_distance = has_distance;
            builder.activity_verb = activity_verb;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof ConfigurationTO)) return false;
            ConfigurationTO o = (ConfigurationTO) other;
            // Fields are compared with plain equals and no null guard. Instances from build() or
            // decode always have all six set, so they pass. Note that activity_verb comparison is
            // case-sensitive.
            return Internal.equals(unknownFields(), o.unknownFields())
                    && use_metric.equals(o.use_metric)
                    && use_speed.equals(o.use_speed)
                    && has_energy_expended.equals(o.has_energy_expended)
                    && has_heart_rate.equals(o.has_heart_rate)
                    && has_distance.equals(o.has_distance)
                    && activity_verb.equals(o.activity_verb);
        }

        @Override
        public int hashCode() {
            // Same cached 37-multiplier scheme as the outer message, without the null checks,
            // because build() guarantees every field is set.
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + use_metric.hashCode();
                result = result * 37 + use_speed.hashCode();
                result = result * 37 + has_energy_expended.hashCode();
                result = result * 37 + has_heart_rate.hashCode();
                result = result * 37 + has_distance.hashCode();
                result = result * 37 + activity_verb.hashCode();
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            // Unlike the other toString methods, this appends every field unconditionally, since
            // all six are required.
            StringBuilder builder = new StringBuilder();
            builder.append(", use_metric=").append(use_metric);
            builder.append(", use_speed=").append(use_speed);
            builder.append(", has_energy_expended=").append(has_energy_expended);
            builder.append(", has_heart_rate=").append(has_heart_rate);
            builder.append(", has_distance=").append(has_distance);
            builder.append(", activity_verb=").append(activity_verb);
            return builder.replace(0, 2, "ConfigurationTO{").append('}').toString();
        }

        /**
         * Every field starts null. A caller must set all six before build(), or it throws.
         */
        public static final class Builder extends Message.Builder<ConfigurationTO, Builder> {
            public Boolean use_metric;
            public Boolean use_speed;
            public Boolean has_energy_expended;
            public Boolean has_heart_rate;
            public Boolean has_distance;
            public String activity_verb;

            public Builder use_metric(Boolean use_metric) {
                this.use_metric = use_metric;
                return this;
            }

            public Builder use_speed(Boolean use_speed) {
                this.use_speed = use_speed;
                return this;
            }

            public Builder has_energy_expended(Boolean has_energy_expended) {
                this.has_energy_expended = has_energy_expended;
                return this;
            }

            public Builder has_heart_rate(Boolean has_heart_rate) {
                this.has_heart_rate = has_heart_rate;
                return this;
            }

            public Builder has_distance(Boolean has_distance) {
                this.has_distance = has_distance;
                return this;
            }

            public Builder activity_verb(String activity_verb) {
                this.activity_verb = activity_verb;
                return this;
            }

            @Override
            public ConfigurationTO build() {
                // If any single required field is null, the whole build is rejected. There is no
                // partial instance.
                if (use_metric == null
                        || use_speed == null
                        || has_energy_expended == null
                        || has_heart_rate == null
                        || has_distance == null
                        || activity_verb == null) {
                    // Internal.missingRequiredFields is handed each value with its name, so the
                    // exception it produces names exactly the fields that are null. For example, a
                    // message with only use_metric set reports the other five.
                    throw Internal.missingRequiredFields(use_metric, "use_metric",
                            use_speed, "use_speed",
                            has_energy_expended, "has_energy_expended",
                            has_heart_rate, "has_heart_rate",
                            has_distance, "has_distance",
                            activity_verb, "activity_verb");
                }
                return new ConfigurationTO(use_metric, use_speed, has_energy_expended, has_heart_rate, has_distance, activity_verb, super.buildUnknownFields());
            }
        }

        /**
         * Length-delimited because this is a message type. When it is nested under tag 3, its byte
         * size is written as a length prefix before the body.
         */
        private static final class ConfigurationTOAdapter extends ProtoAdapter<ConfigurationTO> {
            ConfigurationTOAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, ConfigurationTO.class);
            }

            @Override
            public int encodedSize(ConfigurationTO value) {
                // Each bool costs one tag byte plus one value byte. Five bools give 10 bytes; with
                // activity_verb "run" (tag 1 + length 1 + 3 bytes = 5), the body is 15 bytes, plus
                // any unknown bytes.
                return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.use_metric)
                        + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.use_speed)
                        + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_energy_expended)
                        + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.has_heart_rate)
                        + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.has_distance)
                        + ProtoAdapter.STRING.encodedSizeWithTag(6, value.activity_verb)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, ConfigurationTO value) throws IOException {
                // Fields are written in tag order 1 to 6, then the unknown bytes. This order must
                // stay in step with encodedSize, which the writer uses for the length prefix.
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.use_metric);
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.use_speed);
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_energy_expended);
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_heart_rate);
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.has_distance);
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.activity_verb);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public ConfigurationTO decode(ProtoReader reader) throws IOException {
                // Fields are collected in a fresh Builder and validated only at the end, so the
                // tags may arrive in any order.
                Builder builder = new Builder();
                long token = reader.beginMessage();
                // nextTag returns -1 once the length-limited region opened by beginMessage is used
                // up. endMessage(token) then closes that region, so the outer reader resumes after
                // this message.
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    switch (tag) {
                        // If a tag repeats, the setter simply overwrites, so the last value read
                        // wins.
                        case 1: builder.use_metric(ProtoAdapter.BOOL.decode(reader)); break;
                        case 2: builder.use_speed(ProtoAdapter.BOOL.decode(reader)); break;
                        case 3: builder.has_energy_expended(ProtoAdapter.BOOL.decode(reader)); break;
                        case 4: builder.has_heart_rate(ProtoAdapter.BOOL.decode(reader)); break;
                        case 5: builder.has_distance(ProtoAdapter.BOOL.decode(reader)); break;
                        case 6: builder.activity_verb(ProtoAdapter.STRING.decode(reader)); break;
                        // An unrecognised tag is read using the encoding given by its wire type
                        // and kept as an unknown field. It is therefore re-emitted by encode
                        // rather than dropped.
                        default: {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    }
                }
                reader.endMessage(token);
                // Throws if any of tags 1 to 6 never appeared. When this is nested, the exception
                // propagates out of the enclosing HostMessageTO decode.
                return builder.build();
            }

            @Override
            public ConfigurationTO redact(ConfigurationTO value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * A key plus a byte payload. Both are REQUIRED, so instances from build() or decode always
     * have both.
     */
    public static final class ImageAssetTO extends Message<ImageAssetTO, ImageAssetTO.Builder> {
        public static final String DEFAULT_KEY = "";
        private static final long serialVersionUID = 0L;
        public static final ProtoAdapter<ImageAssetTO> ADAPTER = new ImageAssetTOAdapter();
        /**
         * As elsewhere, this default is not substituted for a missing value. A missing value makes
         * build() throw instead.
         */
        public static final ByteString DEFAULT_VALUE = ByteString.EMPTY;
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REQUIRED
        )
        public final String key;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#BYTES",
                label = WireField.Label.REQUIRED
        )
        public final ByteString value;

        /**
         * Constructs with no unknown fields and does no null check. Only Builder.build() enforces
         * the two required fields.
         */
        public ImageAssetTO(String key, ByteString value) {
            this(key, value, ByteString.EMPTY);
        }

        public ImageAssetTO(String key, ByteString value, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.key = key;
            this.value = value;
        }

        @Override
        public ImageAssetTO.Builder newBuilder() {
            ImageAssetTO.Builder builder = new ImageAssetTO.Builder();
            builder.key = key;
            builder.value = value;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof ImageAssetTO)) return false;
            ImageAssetTO o = (ImageAssetTO) other;
            // Key and value are compared with plain equals. ByteString equality compares content,
            // so two separately decoded copies of the same bytes are equal.
            return Internal.equals(unknownFields(), o.unknownFields())
                    && key.equals(o.key)
                    && value.equals(o.value);
        }

        @Override
        public int hashCode() {
            // Cached hash built from the unknown fields, then the key, then the value, each step
            // multiplied by 37.
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + key.hashCode();
                result = result * 37 + value.hashCode();
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(", key=").append(key);
            builder.append(", value=").append(value);
            return builder.replace(0, 2, "ImageAssetTO{").append('}').toString();
        }

        public static final class Builder extends Message.Builder<ImageAssetTO, Builder> {
            public String key;
            public ByteString value;

            public Builder key(String key) {
                this.key = key;
                return this;
            }

            public Builder value(ByteString value) {
                this.value = value;
                return this;
            }

            @Override
            public ImageAssetTO build() {
                if (key == null
                        || value == null) {
                    throw Internal.missingRequiredFields(key, "key",
                            value, "value");
                }
                return new ImageAssetTO(key, value, super.buildUnknownFields());
            }
        }

        private static final class ImageAssetTOAdapter extends ProtoAdapter<ImageAssetTO> {
            ImageAssetTOAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, ImageAssetTO.class);
            }

            @Override
            public int encodedSize(ImageAssetTO value) {
                // For example, key "a" and a 4-byte value give (1 tag + 1 length + 1) + (1 tag + 1
                // length + 4) = 9 bytes, plus any unknown bytes.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
                        + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.value)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, ImageAssetTO value) throws IOException {
                // Key comes before value, in tag order, followed by the unknown bytes. This
                // matches encodedSize.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
                ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.value);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public ImageAssetTO decode(ProtoReader reader) throws IOException {
                // Same loop as the other decoders. Tags 1 and 2 fill the builder, any other tag is
                // kept as unknown, and build() checks that both were seen.
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    switch (tag) {
                        case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
                        case 2: builder.value(ProtoAdapter.BYTES.decode(reader)); break;
                        default: {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    }
                }
                reader.endMessage(token);
                return builder.build();
            }

            @Override
            public ImageAssetTO redact(ImageAssetTO value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * Twenty-one optional doubles with no required fields. A StatsTO can legitimately have every
     * value null, and encoding then writes only the unknown bytes.
     */
    public static final class StatsTO extends Message<StatsTO, StatsTO.Builder> {
        private static final long serialVersionUID = 0L;
        public static final ProtoAdapter<StatsTO> ADAPTER = new StatsTOAdapter();
        /**
         * These zeros are never applied automatically. An absent statistic stays null, which keeps
         * "not reported" distinct from a real 0.0.
         */
        public static final Double DEFAULT_DURATION = 0.0;
        public static final Double DEFAULT_DISTANCE = 0.0;
        public static final Double DEFAULT_ENERGY_EXPENDED = 0.0;
        public static final Double DEFAULT_HEART_RATE = 0.0;
        public static final Double DEFAULT_HEART_RATE_AVG = 0.0;
        public static final Double DEFAULT_HEART_RATE_MAX = 0.0;
        public static final Double DEFAULT_HEART_RATE_ZONE = 0.0;
        public static final Double DEFAULT_CADENCE = 0.0;
        public static final Double DEFAULT_CADENCE_AVG = 0.0;
        public static final Double DEFAULT_CADENCE_MAX = 0.0;
        public static final Double DEFAULT_SPEED = 0.0;
        public static final Double DEFAULT_SPEED_AVG = 0.0;
        public static final Double DEFAULT_SPEED_MAX = 0.0;
        public static final Double DEFAULT_POWER = 0.0;
        public static final Double DEFAULT_POWER_AVG = 0.0;
        public static final Double DEFAULT_POWER_MAX = 0.0;
        public static final Double DEFAULT_ROUTELATITUDE = 0.0;
        public static final Double DEFAULT_ROUTELONGITUDE = 0.0;
        public static final Double DEFAULT_RAWLATITUDE = 0.0;
        public static final Double DEFAULT_RAWLONGITUDE = 0.0;
        public static final Double DEFAULT_RAWACCURACY = 0.0;
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double duration;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double distance;
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double energy_expended;
        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double heart_rate;
        @WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double heart_rate_avg;
        @WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double heart_rate_max;
        @WireField(
                tag = 7,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double heart_rate_zone;
        @WireField(
                tag = 8,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double cadence;
        @WireField(
                tag = 9,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double cadence_avg;
        @WireField(
                tag = 10,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double cadence_max;
        @WireField(
                tag = 11,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double speed;
        @WireField(
                tag = 12,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double speed_avg;
        @WireField(
                tag = 13,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double speed_max;
        @WireField(
                tag = 14,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double power;
        @WireField(
                tag = 15,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double power_avg;
        @WireField(
                tag = 16,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double power_max;
        @WireField(
                tag = 17,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double routeLatitude;
        @WireField(
                tag = 18,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double routeLongitude;
        @WireField(
                tag = 19,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double rawLatitude;
        @WireField(
                tag = 20,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double rawLongitude;
        @WireField(
                tag = 21,
                adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
        )
        public final Double rawAccuracy;

        /**
         * Convenience form that passes empty unknown fields. Any argument may be null.
         */
        public StatsTO(Double duration, Double distance, Double energy_expended, Double heart_rate, Double heart_rate_avg, Double heart_rate_max, Double heart_rate_zone, Double cadence, Double cadence_avg, Double cadence_max, Double speed, Double speed_avg, Double speed_max, Double power, Double power_avg, Double power_max, Double routeLatitude, Double routeLongitude, Double rawLatitude, Double rawLongitude, Double rawAccuracy) {
            this(duration, distance, energy_expended, heart_rate, heart_rate_avg, heart_rate_max, heart_rate_zone, cadence, cadence_avg, cadence_max, speed, speed_avg, speed_max, power, power_avg, power_max, routeLatitude, routeLongitude, rawLatitude, rawLongitude, rawAccuracy, ByteString.EMPTY);
        }

        public StatsTO(Double duration, Double distance, Double energy_expended, Double heart_rate, Double heart_rate_avg, Double heart_rate_max, Double heart_rate_zone, Double cadence, Double cadence_avg, Double cadence_max, Double speed, Double speed_avg, Double speed_max, Double power, Double power_avg, Double power_max, Double routeLatitude, Double routeLongitude, Double rawLatitude, Double rawLongitude, Double rawAccuracy, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.duration = duration;
            this.distance = distance;
            this.energy_expended = energy_expended;
            this.heart_rate = heart_rate;
            this.heart_rate_avg = heart_rate_avg;
            this.heart_rate_max = heart_rate_max;
            this.heart_rate_zone = heart_rate_zone;
            this.cadence = cadence;
            this.cadence_avg = cadence_avg;
            this.cadence_max = cadence_max;
            this.speed = speed;
            this.speed_avg = speed_avg;
            this.speed_max = speed_max;
            this.power = power;
            this.power_avg = power_avg;
            this.power_max = power_max;
            this.routeLatitude = routeLatitude;
            this.routeLongitude = routeLongitude;
            this.rawLatitude = rawLatitude;
            this.rawLongitude = rawLongitude;
            this.rawAccuracy = rawAccuracy;
        }

        @Override
        public StatsTO.Builder newBuilder() {
            StatsTO.Builder builder = new StatsTO.Builder();
            builder.duration = duration;
            builder.distance = distance;
            builder.energy_expended = energy_expended;
            builder.heart_rate = heart_rate;
            builder.heart_rate_avg = heart_rate_avg;
            builder.heart_rate_max = heart_rate_max;
            builder.heart_rate_zone = heart_rate_zone;
            builder.cadence = cadence;
            builder.cadence_avg = cadence_avg;
            builder.cadence_max = cadence_max;
            builder.speed = speed;
            builder.speed_avg = speed_avg;
            builder.speed_max = speed_max;
            builder.power = power;
            builder.power_avg = power_avg;
            builder.power_max = power_max;
            builder.routeLatitude = routeLatitude;
            builder.routeLongitude = routeLongitude;
            builder.rawLatitude = rawLatitude;
            builder.rawLongitude = rawLongitude;
            builder.rawAccuracy = rawAccuracy;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof StatsTO)) return false;
            StatsTO o = (StatsTO) other;
            // Internal.equals compares the Double objects with Double.equals, which works on bit
            // patterns. As a result NaN equals NaN, while 0.0 and -0.0 are unequal.
            return Internal.equals(unknownFields(), o.unknownFields())
                    && Internal.equals(duration, o.duration)
                    && Internal.equals(distance, o.distance)
                    && Internal.equals(energy_expended, o.energy_expended)
                    && Internal.equals(heart_rate, o.heart_rate)
                    && Internal.equals(heart_rate_avg, o.heart_rate_avg)
                    && Internal.equals(heart_rate_max, o.heart_rate_max)
                    && Internal.equals(heart_rate_zone, o.heart_rate_zone)
                    && Internal.equals(cadence, o.cadence)
                    && Internal.equals(cadence_avg, o.cadence_avg)
                    && Internal.equals(cadence_max, o.cadence_max)
                    && Internal.equals(speed, o.speed)
                    && Internal.equals(speed_avg, o.speed_avg)
                    && Internal.equals(speed_max, o.speed_max)
                    && Internal.equals(power, o.power)
                    && Internal.equals(power_avg, o.power_avg)
                    && Internal.equals(power_max, o.power_max)
                    && Internal.equals(routeLatitude, o.routeLatitude)
                    && Internal.equals(routeLongitude, o.routeLongitude)
                    && Internal.equals(rawLatitude, o.rawLatitude)
                    && Internal.equals(rawLongitude, o.rawLongitude)
                    && Internal.equals(rawAccuracy, o.rawAccuracy);
        }

        @Override
        public int hashCode() {
            // Null counts as 0 at each of the 21 steps. The result is cached in the inherited
            // hashCode field, where 0 means it has not yet been computed.
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + (duration != null ? duration.hashCode() : 0);
                result = result * 37 + (distance != null ? distance.hashCode() : 0);
                result = result * 37 + (energy_expended != null ? energy_expended.hashCode() : 0);
                result = result * 37 + (heart_rate != null ? heart_rate.hashCode() : 0);
                result = result * 37 + (heart_rate_avg != null ? heart_rate_avg.hashCode() : 0);
                result = result * 37 + (heart_rate_max != null ? heart_rate_max.hashCode() : 0);
                result = result * 37 + (heart_rate_zone != null ? heart_rate_zone.hashCode() : 0);
                result = result * 37 + (cadence != null ? cadence.hashCode() : 0);
                result = result * 37 + (cadence_avg != null ? cadence_avg.hashCode() : 0);
                result = result * 37 + (cadence_max != null ? cadence_max.hashCode() : 0);
                result = result * 37 + (speed != null ? speed.hashCode() : 0);
                result = result * 37 + (speed_avg != null ? speed_avg.hashCode() : 0);
                result = result * 37 + (speed_max != null ? speed_max.hashCode() : 0);
                result = result * 37 + (power != null ? power.hashCode() : 0);
                result = result * 37 + (power_avg != null ? power_avg.hashCode() : 0);
                result = result * 37 + (power_max != null ? power_max.hashCode() : 0);
                result = result * 37 + (routeLatitude != null ? routeLatitude.hashCode() : 0);
                result = result * 37 + (routeLongitude != null ? routeLongitude.hashCode() : 0);
                result = result * 37 + (rawLatitude != null ? rawLatitude.hashCode() : 0);
                result = result * 37 + (rawLongitude != null ? rawLongitude.hashCode() : 0);
                result = result * 37 + (rawAccuracy != null ? rawAccuracy.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            // Only non-null statistics are listed. For example, duration 12.5 alone renders as
            // "StatsTO{duration=12.5}".
            StringBuilder builder = new StringBuilder();
            if (duration != null) builder.append(", duration=").append(duration);
            if (distance != null) builder.append(", distance=").append(distance);
            if (energy_expended != null) builder.append(", energy_expended=").append(energy_expended);
            if (heart_rate != null) builder.append(", heart_rate=").append(heart_rate);
            if (heart_rate_avg != null) builder.append(", heart_rate_avg=").append(heart_rate_avg);
            if (heart_rate_max != null) builder.append(", heart_rate_max=").append(heart_rate_max);
            if (heart_rate_zone != null) builder.append(", heart_rate_zone=").append(heart_rate_zone);
            if (cadence != null) builder.append(", cadence=").append(cadence);
            if (cadence_avg != null) builder.append(", cadence_avg=").append(cadence_avg);
            if (cadence_max != null) builder.append(", cadence_max=").append(cadence_max);
            if (speed != null) builder.append(", speed=").append(speed);
            if (speed_avg != null) builder.append(", speed_avg=").append(speed_avg);
            if (speed_max != null) builder.append(", speed_max=").append(speed_max);
            if (power != null) builder.append(", power=").append(power);
            if (power_avg != null) builder.append(", power_avg=").append(power_avg);
            if (power_max != null) builder.append(", power_max=").append(power_max);
            if (routeLatitude != null) builder.append(", routeLatitude=").append(routeLatitude);
            if (routeLongitude != null) builder.append(", routeLongitude=").append(routeLongitude);
            if (rawLatitude != null) builder.append(", rawLatitude=").append(rawLatitude);
            if (rawLongitude != null) builder.append(", rawLongitude=").append(rawLongitude);
            if (rawAccuracy != null) builder.append(", rawAccuracy=").append(rawAccuracy);
            return builder.replace(0, 2, "StatsTO{").append('}').toString();
        }

        /**
         * There are no required fields, so build() never throws for a missing value. Unset
         * statistics simply stay null.
         */
        public static final class Builder extends Message.Builder<StatsTO, Builder> {
            public Double duration;
            public Double distance;
            public Double energy_expended;
            public Double heart_rate;
            public Double heart_rate_avg;
            public Double heart_rate_max;
            public Double heart_rate_zone;
            public Double cadence;
            public Double cadence_avg;
            public Double cadence_max;
            public Double speed;
            public Double speed_avg;
            public Double speed_max;
            public Double power;
            public Double power_avg;
            public Double power_max;
            public Double routeLatitude;
            public Double routeLongitude;
            public Double rawLatitude;
            public Double rawLongitude;
            public Double rawAccuracy;

            public Builder duration(Double duration) {
                this.duration = duration;
                return this;
            }

            public Builder distance(Double distance) {
                this.distance = distance;
                return this;
            }

            public Builder energy_expended(Double energy_expended) {
                this.energy_expended = energy_expended;
                return this;
            }

            public Builder heart_rate(Double heart_rate) {
                this.heart_rate = heart_rate;
                return this;
            }

            public Builder heart_rate_avg(Double heart_rate_avg) {
                this.heart_rate_avg = heart_rate_avg;
                return this;
            }

            public Builder heart_rate_max(Double heart_rate_max) {
                this.heart_rate_max = heart_rate_max;
                return this;
            }

            public Builder heart_rate_zone(Double heart_rate_zone) {
                this.heart_rate_zone = heart_rate_zone;
                return this;
            }

            public Builder cadence(Double cadence) {
                this.cadence = cadence;
                return this;
            }

            public Builder cadence_avg(Double cadence_avg) {
                this.cadence_avg = cadence_avg;
                return this;
            }

            public Builder cadence_max(Double cadence_max) {
                this.cadence_max = cadence_max;
                return this;
            }

            public Builder speed(Double speed) {
                this.speed = speed;
                return this;
            }

            public Builder speed_avg(Double speed_avg) {
                this.speed_avg = speed_avg;
                return this;
            }

            public Builder speed_max(Double speed_max) {
                this.speed_max = speed_max;
                return this;
            }

            public Builder power(Double power) {
                this.power = power;
                return this;
            }

            public Builder power_avg(Double power_avg) {
                this.power_avg = power_avg;
                return this;
            }

            public Builder power_max(Double power_max) {
                this.power_max = power_max;
                return this;
            }

            public Builder routeLatitude(Double routeLatitude) {
                this.routeLatitude = routeLatitude;
                return this;
            }

            public Builder routeLongitude(Double routeLongitude) {
                this.routeLongitude = routeLongitude;
                return this;
            }

            public Builder rawLatitude(Double rawLatitude) {
                this.rawLatitude = rawLatitude;
                return this;
            }

            public Builder rawLongitude(Double rawLongitude) {
                this.rawLongitude = rawLongitude;
                return this;
            }

            public Builder rawAccuracy(Double rawAccuracy) {
                this.rawAccuracy = rawAccuracy;
                return this;
            }

            @Override
            public StatsTO build() {
                // Passes all 21 values straight through, with no range or NaN checks.
                return new StatsTO(duration, distance, energy_expended, heart_rate, heart_rate_avg, heart_rate_max, heart_rate_zone, cadence, cadence_avg, cadence_max, speed, speed_avg, speed_max, power, power_avg, power_max, routeLatitude, routeLongitude, rawLatitude, rawLongitude, rawAccuracy, super.buildUnknownFields());
            }
        }

        /**
         * Length-delimited message adapter. Under tag 4 of the outer message, its encodedSize
         * becomes the length prefix.
         */
        private static final class StatsTOAdapter extends ProtoAdapter<StatsTO> {
            StatsTOAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, StatsTO.class);
            }

            @Override
            public int encodedSize(StatsTO value) {
                // Each double is a fixed 8 bytes plus its tag. Tags 1 to 15 need a one-byte tag (9
                // bytes in total), while tags 16 to 21 need a two-byte tag (10 bytes). For
                // example, with only duration and power_max set: 9 + 10 = 19 bytes.
                return (value.duration != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.duration) : 0)
                        + (value.distance != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.distance) : 0)
                        + (value.energy_expended != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.energy_expended) : 0)
                        + (value.heart_rate != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.heart_rate) : 0)
                        + (value.heart_rate_avg != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.heart_rate_avg) : 0)
                        + (value.heart_rate_max != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.heart_rate_max) : 0)
                        + (value.heart_rate_zone != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.heart_rate_zone) : 0)
                        + (value.cadence != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.cadence) : 0)
                        + (value.cadence_avg != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.cadence_avg) : 0)
                        + (value.cadence_max != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.cadence_max) : 0)
                        + (value.speed != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.speed) : 0)
                        + (value.speed_avg != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(12, value.speed_avg) : 0)
                        + (value.speed_max != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(13, value.speed_max) : 0)
                        + (value.power != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(14, value.power) : 0)
                        + (value.power_avg != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(15, value.power_avg) : 0)
                        + (value.power_max != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(16, value.power_max) : 0)
                        + (value.routeLatitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(17, value.routeLatitude) : 0)
                        + (value.routeLongitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(18, value.routeLongitude) : 0)
                        + (value.rawLatitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(19, value.rawLatitude) : 0)
                        + (value.rawLongitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(20, value.rawLongitude) : 0)
                        + (value.rawAccuracy != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(21, value.rawAccuracy) : 0)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, StatsTO value) throws IOException {
                // Null fields are skipped, so nothing is written for them. Writing proceeds in tag
                // order 1 to 21, matching encodedSize line for line.
                if (value.duration != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.duration);
                if (value.distance != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.distance);
                if (value.energy_expended != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.energy_expended);
                if (value.heart_rate != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.heart_rate);
                if (value.heart_rate_avg != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.heart_rate_avg);
                if (value.heart_rate_max != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.heart_rate_max);
                if (value.heart_rate_zone != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.heart_rate_zone);
                if (value.cadence != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.cadence);
                if (value.cadence_avg != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.cadence_avg);
                if (value.cadence_max != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.cadence_max);
                if (value.speed != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.speed);
                if (value.speed_avg != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 12, value.speed_avg);
                if (value.speed_max != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 13, value.speed_max);
                if (value.power != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 14, value.power);
                if (value.power_avg != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 15, value.power_avg);
                if (value.power_max != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 16, value.power_max);
                if (value.routeLatitude != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 17, value.routeLatitude);
                if (value.routeLongitude != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 18, value.routeLongitude);
                if (value.rawLatitude != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 19, value.rawLatitude);
                if (value.rawLongitude != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 20, value.rawLongitude);
                if (value.rawAccuracy != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 21, value.rawAccuracy);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public StatsTO decode(ProtoReader reader) throws IOException {
                // Fields may arrive in any order, and any subset may be missing.
                Builder builder = new Builder();
                long token = reader.beginMessage();
                // If a tag repeats, the later value overwrites the earlier one through the setter.
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    switch (tag) {
                        case 1: builder.duration(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 2: builder.distance(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 3: builder.energy_expended(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 4: builder.heart_rate(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 5: builder.heart_rate_avg(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 6: builder.heart_rate_max(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 7: builder.heart_rate_zone(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 8: builder.cadence(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 9: builder.cadence_avg(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 10: builder.cadence_max(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 11: builder.speed(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 12: builder.speed_avg(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 13: builder.speed_max(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 14: builder.power(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 15: builder.power_avg(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 16: builder.power_max(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 17: builder.routeLatitude(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 18: builder.routeLongitude(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 19: builder.rawLatitude(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 20: builder.rawLongitude(ProtoAdapter.DOUBLE.decode(reader)); break;
                        case 21: builder.rawAccuracy(ProtoAdapter.DOUBLE.decode(reader)); break;
                        // An unrecognised tag is kept as an unknown field, using its own wire
                        // encoding, and written back after the known fields.
                        default: {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    }
                }
                reader.endMessage(token);
                return builder.build();
            }

            @Override
            public StatsTO redact(StatsTO value) {
                // Only the unknown fields are cleared. The numeric values are kept, because no
                // field is marked redacted.
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * Adapter for the top-level message. It delegates every nested value to the ADAPTER of that
     * value's own type.
     */
    private static final class HostMessageTOAdapter extends ProtoAdapter<HostMessageTO> {
        HostMessageTOAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, HostMessageTO.class);
        }

        @Override
        public int encodedSize(HostMessageTO value) {
            // Each enum costs a one-byte tag plus a varint, which is one byte for these small
            // numbers. For example, action RECORD_SAVED (2 bytes) plus state RECORDING (2 bytes)
            // plus one asset with a 9-byte body (1 tag + 1 length + 9 = 11) gives 15 bytes. An
            // empty list contributes 0.
            return (value.action != null ? Action.ADAPTER.encodedSizeWithTag(1, value.action) : 0)
                    + (value.state != null ? State.ADAPTER.encodedSizeWithTag(2, value.state) : 0)
                    + (value.configuration != null ? ConfigurationTO.ADAPTER.encodedSizeWithTag(3, value.configuration) : 0)
                    + (value.stats != null ? StatsTO.ADAPTER.encodedSizeWithTag(4, value.stats) : 0)
                    + (value.gpsStatus != null ? SensorStatus.ADAPTER.encodedSizeWithTag(5, value.gpsStatus) : 0)
                    + (value.gpsHealth != null ? SensorHealth.ADAPTER.encodedSizeWithTag(6, value.gpsHealth) : 0)
                    + (value.hrmStatus != null ? SensorStatus.ADAPTER.encodedSizeWithTag(7, value.hrmStatus) : 0)
                    + (value.hrmHealth != null ? SensorHealth.ADAPTER.encodedSizeWithTag(8, value.hrmHealth) : 0)
                    + ImageAssetTO.ADAPTER.asRepeated().encodedSizeWithTag(9, value.imageAssetMap)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HostMessageTO value) throws IOException {
            // Writes in tag order 1 to 9, skipping nulls. The list is written last among the known
            // fields, then the unknown bytes.
            if (value.action != null) Action.ADAPTER.encodeWithTag(writer, 1, value.action);
            if (value.state != null) State.ADAPTER.encodeWithTag(writer, 2, value.state);
            if (value.configuration != null) ConfigurationTO.ADAPTER.encodeWithTag(writer, 3, value.configuration);
            if (value.stats != null) StatsTO.ADAPTER.encodeWithTag(writer, 4, value.stats);
            if (value.gpsStatus != null) SensorStatus.ADAPTER.encodeWithTag(writer, 5, value.gpsStatus);
            if (value.gpsHealth != null) SensorHealth.ADAPTER.encodeWithTag(writer, 6, value.gpsHealth);
            if (value.hrmStatus != null) SensorStatus.ADAPTER.encodeWithTag(writer, 7, value.hrmStatus);
            if (value.hrmHealth != null) SensorHealth.ADAPTER.encodeWithTag(writer, 8, value.hrmHealth);
            // Writes one tag-9 record per element, in list order. This order is what decode
            // rebuilds.
            ImageAssetTO.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.imageAssetMap);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HostMessageTO decode(ProtoReader reader) throws IOException {
            // The builder starts with an empty mutable list, so tag-9 records can be appended as
            // they arrive.
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // The enum adapter has already consumed the varint when it throws. Its number
                    // is stored as an unknown VARINT under the same tag, so it survives
                    // re-encoding. For example, a wire value of 12 leaves action null and adds the
                    // unknown field (1, VARINT, 12).
                    case 1: {
                        try {
                            builder.action(Action.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // Same fallback as tag 1: an unrecognised State number becomes an unknown
                    // VARINT field, and state stays null.
                    case 2: {
                        try {
                            builder.state(State.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // A nested decode reads a length-prefixed region. Its missing-required-field
                    // exception propagates out of this method. A second tag-3 record replaces the
                    // first rather than merging with it.
                    case 3: builder.configuration(ConfigurationTO.ADAPTER.decode(reader)); break;
                    // A second tag-4 record also replaces the first. The earlier values are
                    // discarded, not merged field by field.
                    case 4: builder.stats(StatsTO.ADAPTER.decode(reader)); break;
                    // Tags 5 to 8 repeat the tag-1 pattern, each using the adapter for its own
                    // enum type.
                    case 5: {
                        try {
                            builder.gpsStatus(SensorStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 6: {
                        try {
                            builder.gpsHealth(SensorHealth.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 7: {
                        try {
                            builder.hrmStatus(SensorStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 8: {
                        try {
                            builder.hrmHealth(SensorHealth.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // Each tag-9 record is appended, so repeated records build up the list.
                    // Duplicate keys are kept as separate entries.
                    case 9: builder.imageAssetMap.add(ImageAssetTO.ADAPTER.decode(reader)); break;
                    // Unknown tags are kept with their wire encoding, so they round-trip through
                    // encode.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build() cannot fail here, because this message has no required fields. Any failure
            // comes from the nested decoders.
            return builder.build();
        }

        @Override
        public HostMessageTO redact(HostMessageTO value) {
            // Starts from a builder copy of the value, so the original message is left untouched.
            Builder builder = value.newBuilder();
            // The null checks matter because the nested redact calls newBuilder on its argument.
            // Each nested message is replaced by its redacted form, which here means its unknown
            // fields are stripped.
            if (builder.configuration != null) builder.configuration = ConfigurationTO.ADAPTER.redact(builder.configuration);
            if (builder.stats != null) builder.stats = StatsTO.ADAPTER.redact(builder.stats);
            // Replaces each list element in place with ImageAssetTO.ADAPTER.redact of that
            // element. This is safe because the builder holds its own mutable copy of the list.
            Internal.redactElements(builder.imageAssetMap, ImageAssetTO.ADAPTER);
            // Clears the top-level unknown fields last. Enum values are kept, but unrecognised
            // enum numbers, which were stored as unknown fields, are dropped.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
