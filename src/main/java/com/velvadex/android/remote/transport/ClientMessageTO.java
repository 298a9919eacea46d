/*
 * Defines the protocol-buffer message a client sends, using the Wire library. It has four optional
 * fields (an Action, the ignore_warnings flag, an AnalyticsKey and a device-model string) plus any
 * unrecognized bytes, kept as unknown fields. Messages come from the constructors or from Builder,
 * and the adapter exposed as ADAPTER turns them to and from bytes using tags 1 to 4. Decoding
 * keeps unrecognized tags and unrecognized enum numbers as unknown fields, so re-encoding writes
 * them out again. equals, hashCode, toString and the adapter all treat a null field as absent.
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

import okio.ByteString;

/**
 * Data sent by the client.
 */
public final class ClientMessageTO extends Message<ClientMessageTO, ClientMessageTO.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * The one shared adapter, passed to the superclass by the constructor; its tag numbers must
     * match those in the field annotations.
     */
    public static final ProtoAdapter<ClientMessageTO> ADAPTER = new ProtoAdapter_ClientMessageTO();

    public static final Action DEFAULT_ACTION = Action.PONG;

    public static final Boolean DEFAULT_IGNORE_WARNINGS = false;

    public static final AnalyticsKey DEFAULT_ANALYTICSKEY = AnalyticsKey.LOGIN;

    public static final String DEFAULT_DEVICEMODEL = "";

    /**
     * The action.
     */
    @WireField(
            adapter = "com.velvadex.android.remote.transport.ClientMessageTO$Action#ADAPTER",
            tag = 1
    )
    public final Action action;

    /**
     * If its still true when the recording starts then we ignore the warnings
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 2
    )
    public final Boolean ignore_warnings;

    /**
     * The analytic key for the action to record.
     */
    @WireField(
            adapter = "com.velvadex.android.remote.transport.ClientMessageTO$AnalyticsKey#ADAPTER",
            tag = 3
    )
    public final AnalyticsKey analyticsKey;

    /**
     * The remote device model.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String deviceModel;

    /**
     * Used when there are no unknown bytes; passing ByteString.EMPTY means unknownFields() is an
     * empty byte string rather than null.
     */
    public ClientMessageTO(Action action, Boolean ignore_warnings, AnalyticsKey analyticsKey, String deviceModel) {
        this(action, ignore_warnings, analyticsKey, deviceModel, ByteString.EMPTY);
    }

    /**
     * Any of the four fields may be null, meaning the tag is left out when encoding; the
     * superclass keeps the adapter and the unknown bytes.
     */
    public ClientMessageTO(Action action, Boolean ignore_warnings, AnalyticsKey analyticsKey, String deviceModel, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.action = action;
        this.ignore_warnings = ignore_warnings;
        this.analyticsKey = analyticsKey;
        this.deviceModel = deviceModel;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field so that build() on an untouched builder yields a message equal to
        // this one.
        Builder builder = new Builder();
        builder.action = action;
        builder.ignore_warnings = ignore_warnings;
        builder.analyticsKey = analyticsKey;
        builder.deviceModel = deviceModel;
        // Carries the unknown bytes over; without this, a round trip through the builder would
        // drop tags this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Compares unknown bytes first, then each field with Internal.equals, which treats two
        // nulls as equal; the instanceof test also rejects null.
        if (other == this) return true;
        if (!(other instanceof ClientMessageTO)) return false;
        ClientMessageTO o = (ClientMessageTO) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(action, o.action)
                && Internal.equals(ignore_warnings, o.ignore_warnings)
                && Internal.equals(analyticsKey, o.analyticsKey)
                && Internal.equals(deviceModel, o.deviceModel);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means "not computed", so a message
        // whose real hash is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds one field's hash, with null adding 0; a new
            // field must join this chain and equals to keep equal messages hashing alike.
            result = result * 37 + (action != null ? action.hashCode() : 0);
            result = result * 37 + (ignore_warnings != null ? ignore_warnings.hashCode() : 0);
            result = result * 37 + (analyticsKey != null ? analyticsKey.hashCode() : 0);
            result = result * 37 + (deviceModel != null ? deviceModel.hashCode() : 0);
            // Written without a lock: the fields are final, so racing threads compute the same
            // value and at worst repeat the work.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix
        // for the class name. With only action PONG this gives "ClientMessageTO{action=PONG}";
        // with no fields the builder is empty and the result is "ClientMessageTO{}".
        StringBuilder builder = new StringBuilder();
        if (action != null) builder.append(", action=").append(action);
        if (ignore_warnings != null) builder.append(", ignore_warnings=").append(ignore_warnings);
        if (analyticsKey != null) builder.append(", analyticsKey=").append(analyticsKey);
        if (deviceModel != null) builder.append(", deviceModel=").append(deviceModel);
        return builder.replace(0, 2, "ClientMessageTO{").append('}').toString();
    }

    /**
     * The explicit numbers, not the ordinals, go on the wire, so reordering constants changes
     * nothing, but renumbering one changes the encoded bytes; no constant uses 0.
     */
    public enum Action implements WireEnum {
        /**
         * When CP receives this message, CL should send back pong.
         */
        PONG(0x01),

        /**
         * Send this to the CP. This will send back a 'ServerMessage' with info on the
         * current app state.
         */
        REQUEST_APP_STATE(0x02),

        /**
         * Ask the CP to start the workout/recording.
         */
        RECORD_START(0x03),

        /**
         * Tells the CP to pause the workout/recording.
         */
        RECORD_PAUSE(0x04),

        /**
         * Tells the CP to resume the workout/recording.
         */
        RECORD_RESUME(0x05),

        /**
         * Tells the CP to stop the workout/recording.
         */
        RECORD_STOP(0x06),

        /**
         * Tells the CP to discard the workout/recording.
         */
        RECORD_DISCARD(0x07),

        /**
         * Tells the CP to save the workout/recording.
         */
        RECORD_SAVE(0x08),

        /**
         * Asks the CP to send updated map images.
         */
        REQUEST_UPDATED_IMAGES(0x09);

        /**
         * The adapter writes getValue() as a varint. On decode it throws
         * EnumConstantNotFoundException for a number with no constant, and the message decoder
         * below catches that.
         */
        public static final ProtoAdapter<Action> ADAPTER = ProtoAdapter.newEnumAdapter(Action.class);

        private final int value;

        private Action(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static Action fromValue(int value) {
            // Maps a wire number back to its constant. Any number outside 1 to 9, such as 0 or 10,
            // returns null, which the adapter reports as an unknown enum value.
            switch(value) {
                case 0x01: {
                    return PONG;
                }
                case 0x02: {
                    return REQUEST_APP_STATE;
                }
                case 0x03: {
                    return RECORD_START;
                }
                case 0x04: {
                    return RECORD_PAUSE;
                }
                case 0x05: {
                    return RECORD_RESUME;
                }
                case 0x06: {
                    return RECORD_STOP;
                }
                case 0x07: {
                    return RECORD_DISCARD;
                }
                case 0x08: {
                    return RECORD_SAVE;
                }
                case 0x09: {
                    return REQUEST_UPDATED_IMAGES;
                }
                default: return null;
            }
        }

        @Override
        public int getValue() {
            // The number written on the wire for this constant.
            return value;
        }
    }

    /**
     * Keys run from 1 to 16 (0x01 to 0x10) with no gaps; as with Action, the explicit number is
     * the wire value.
     */
    public enum AnalyticsKey implements WireEnum {
        LOGIN(0x01),

        START(0x02),

        NOTIFICATION(0x03),

        THREE_STAT(0x04),

        DISTANCE_STAT(0x05),

        DURATION_STAT(0x06),

        SPEED_STAT(0x07),

        PACE_STAT(0x08),

        CALORIE_STAT(0x09),

        PAUSE_RESUME(0x0A),

        STOP(0x0B),

        SUMMARY(0x0C),

        CONFIRMATION(0x0D),

        BAD_GPS(0x0E),

        INIT(0x0F),

        MAP(0x10);

        /**
         * Built the same way as Action.ADAPTER, so an unknown number on decode raises
         * EnumConstantNotFoundException.
         */
        public static final ProtoAdapter<AnalyticsKey> ADAPTER = ProtoAdapter.newEnumAdapter(AnalyticsKey.class);

        private final int value;

        private AnalyticsKey(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static AnalyticsKey fromValue(int value) {
            // Reverses the table above: for example, 0x0A (10) gives PAUSE_RESUME, and 17 or 0
            // gives null.
            switch(value) {
                case 0x01: {
                    return LOGIN;
                }
                case 0x02: {
                    return START;
                }
                case 0x03: {
                    return NOTIFICATION;
                }
                case 0x04: {
                    return THREE_STAT;
                }
                case 0x05: {
                    return DISTANCE_STAT;
                }
                case 0x06: {
                    return DURATION_STAT;
                }
                case 0x07: {
                    return SPEED_STAT;
                }
                case 0x08: {
                    return PACE_STAT;
                }
                case 0x09: {
                    return CALORIE_STAT;
                }
                case 0x0A: {
                    return PAUSE_RESUME;
                }
                case 0x0B: {
                    return STOP;
                }
                case 0x0C: {
                    return SUMMARY;
                }
                case 0x0D: {
                    return CONFIRMATION;
                }
                case 0x0E: {
                    return BAD_GPS;
                }
                case 0x0F: {
                    return INIT;
                }
                case 0x10: {
                    return MAP;
                }
                default: return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * A mutable counterpart to the message. Its public fields can be set directly or through the
     * chained setters, and each build() makes a new message from the current values, so a builder
     * can be reused.
     */
    public static final class Builder extends Message.Builder<ClientMessageTO, Builder> {
        public Action action;

        public Boolean ignore_warnings;

        public AnalyticsKey analyticsKey;

        public String deviceModel;

        public Builder() {
        }

        /**
         * The action.
         */
        public Builder action(Action action) {
            this.action = action;
            return this;
        }

        /**
         * If its still true when the recording starts then we ignore the warnings
         */
        public Builder ignore_warnings(Boolean ignore_warnings) {
            this.ignore_warnings = ignore_warnings;
            return this;
        }

        /**
         * The analytic key for the action to record.
         */
        public Builder analyticsKey(AnalyticsKey analyticsKey) {
            this.analyticsKey = analyticsKey;
            return this;
        }

        /**
         * The remote device model.
         */
        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        @Override
        public ClientMessageTO build() {
            // No field is required, so build never rejects nulls; buildUnknownFields collects
            // whatever addUnknownField or addUnknownFields added.
            return new ClientMessageTO(action, ignore_warnings, analyticsKey, deviceModel, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientMessageTO extends ProtoAdapter<ClientMessageTO> {
        ProtoAdapter_ClientMessageTO() {
            // LENGTH_DELIMITED is the encoding used when this message is nested inside another
            // one.
            super(FieldEncoding.LENGTH_DELIMITED, ClientMessageTO.class);
        }

        @Override
        public int encodedSize(ClientMessageTO value) {
            // Adds each present field's tagged size to the raw unknown bytes, and must agree with
            // encode field by field or a length prefix will be wrong. For example, action PONG
            // alone is 2 bytes: a one-byte tag for field 1 as a varint, then the value byte 0x01.
            return (value.action != null ? Action.ADAPTER.encodedSizeWithTag(1, value.action) : 0)
                    + (value.ignore_warnings != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.ignore_warnings) : 0)
                    + (value.analyticsKey != null ? AnalyticsKey.ADAPTER.encodedSizeWithTag(3, value.analyticsKey) : 0)
                    + (value.deviceModel != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.deviceModel) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientMessageTO value) throws IOException {
            // Writes tags 1 to 4 in order, skipping nulls, then appends the unknown bytes as they
            // are, so unknown tags always follow the known ones whatever their first position was.
            if (value.action != null) Action.ADAPTER.encodeWithTag(writer, 1, value.action);
            if (value.ignore_warnings != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.ignore_warnings);
            if (value.analyticsKey != null) AnalyticsKey.ADAPTER.encodeWithTag(writer, 3, value.analyticsKey);
            if (value.deviceModel != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.deviceModel);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientMessageTO decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that marks this message's bounds. nextTag returns -1 at
            // the end, and endMessage(token) must follow so an enclosing reader can continue.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                // The setters replace the value, so if a known tag appears more than once, the
                // last occurrence wins.
                switch (tag) {
                    case 1: {
                        try {
                            // An unrecognized action number is not dropped. It is kept as a varint
                            // unknown field under tag 1, and action stays null; for example, 12
                            // gives action null and unknown field (1, 12).
                            builder.action(Action.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        // The BOOL adapter reads a varint, so anything other than 0 or 1 fails
                        // here with an IOException rather than becoming an unknown field.
                        builder.ignore_warnings(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 3: {
                        try {
                            // Same handling as tag 1: an unrecognized key number is kept under tag
                            // 3 as an unknown varint, and analyticsKey stays null.
                            builder.analyticsKey(AnalyticsKey.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 4: {
                        // Reads a length-prefixed UTF-8 string; an empty string is kept as "" and
                        // is not turned into null.
                        builder.deviceModel(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    default: {
                        // Any other tag is read raw using its own wire encoding and kept, so
                        // fields this class lacks survive a decode and encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Fields whose tags never appeared stay null in the built message.
            return builder.build();
        }

        @Override
        public ClientMessageTO redact(ClientMessageTO value) {
            // No field here is marked as redacted, so redaction only strips the unknown bytes and
            // all four known values stay.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
