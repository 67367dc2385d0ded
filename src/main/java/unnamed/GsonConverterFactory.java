/*
 * Retrofit converter factory backed by one Gson instance. Response bodies go to ApiBodyConverter
 * and request bodies to GsonRequestBodyConverter, and each is given the TypeAdapter for the
 * declared type.
 */
package unnamed;

import retrofit2.Converter;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class GsonConverterFactory extends Converter.Factory {

    public static GsonConverterFactory create() {
        // The no-argument factory writes null fields as JSON null instead of omitting them.
        Gson json = new GsonBuilder().serializeNulls().create();

        return create(json);
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson is null");
        this.gson = gson;
    }

    /**
     * Never returns null, so Retrofit stops here for every response type and factories registered
     * after this one are not consulted for response bodies.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ApiBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                        Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
