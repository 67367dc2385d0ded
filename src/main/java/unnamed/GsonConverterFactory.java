package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class GsonConverterFactory extends Converter.Factory {

    /**
     * serializeNulls makes null fields show as null in the JSON instead of being left out.
     */
    public static GsonConverterFactory create() {
        JsonParser json = new GsonConfig().serializeNulls().build();

        return create(json);
    }

    public static GsonConverterFactory create(JsonParser gson) {
        return new GsonConverterFactory(gson);
    }

    private final JsonParser gson;

    private GsonConverterFactory(JsonParser gson) {
        // Fails at build time, not at the first conversion.
        if (gson == null) throw new NullPointerException("gson is null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Each call gets the adapter for the given type, so one factory serves all endpoints.
        TypeAdapter<?> adapter = gson.getAdapter(TypeReference.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, JsonBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                        Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeReference.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
