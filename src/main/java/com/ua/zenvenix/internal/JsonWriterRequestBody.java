package com.ua.zenvenix.internal;

import com.ua.zenvenix.Resource;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

/**
 * {@link RequestBody} implementation which writes a
 * {@link Resource} to the request body as a JSON string.
 *
 */
public class JsonWriterRequestBody<T extends Resource> extends RequestBody {

    private static final MediaType MEDIA_TYPE_JSON =
            MediaType.parse("application/json; charset=UTF-8");

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private JsonWriter<T> jsonWriter;
    private T entity;
    private ByteString byteString;

    /**
     * Constructs a JsonWriterRequestBody using the given information.
     *
     * @param writer writer used to write the given {@literal entity} - this should not be null.
     * @param entity entity to write - this should not be null
     * @param isChunkedRequest whether or not this is a chunked request
     * @throws IOException if something goes wrong while writing the entity
     */
    public JsonWriterRequestBody(JsonWriter<T> writer,
                                 T entity,
                                 boolean isChunkedRequest) throws IOException {
        this.jsonWriter = writer;
        this.entity = entity;

        if(!isChunkedRequest) {
            //Buffer the body up front so its content length is known
            this.byteString = createByteString(writer, entity);
        } else {
            // Null signals chunked mode to contentLength and writeTo.
            this.byteString = null;
        }
    }

    @Override
    public MediaType contentType() {
        return MEDIA_TYPE_JSON;
    }

    @Override
    public long contentLength() {
        // -1 tells OkHttp the length is unknown, so a chunked body is sent with no Content-Length
        // header.
        return byteString == null ? -1 : byteString.size();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A null byteString means the body is chunked, so the entity is serialized straight into
        // the sink each time writeTo is called.
        if(byteString == null) {
            OutputStream out = null;
            try {
                out = sink.outputStream();
                jsonWriter.write(entity, out);
            } finally {
                // The sink's stream is closed even if write throws; closeQuietly also copes with
                // out still being null.
                Util.closeQuietly(out);
            }
        } else {
            sink.write(byteString);
        }
    }

    /**
     * Serializes the entity into an in-memory buffer so its exact byte count is known; any
     * IOException from the writer propagates to the constructor.
     */
    private ByteString createByteString(JsonWriter<T> writer, T entity) throws IOException {
        Buffer buffer = new Buffer();
        writer.write(entity, buffer.outputStream());
        return buffer.readByteString();
    }
}
