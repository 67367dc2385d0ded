/*
 * Serializes a request value to JSON with a TypeAdapter into an in-memory okio buffer and wraps
 * the bytes as an application/json request body.
 */
package unnamed;

import retrofit2.Converter;
import okhttp3.RequestBody;
import com.google.gson.stream.JsonWriter;
import okhttp3.MediaType;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;

public class GsonRequestBodyConverter<T> implements Converter<Object, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public RequestBody convert(Object value) throws IOException {
        // Unchecked cast; Retrofit pairs this converter with the adapter for the parameter's
        // declared type.
        return toRequestBody((T) value);
    }

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // gson.newJsonWriter applies the Gson instance's settings, such as serializeNulls from
        // GsonConverterFactory.create().
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the JsonWriter and the OutputStreamWriter into the buffer; reading
        // before this could miss bytes still held by the writer.
        jsonWriter.close();

        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
