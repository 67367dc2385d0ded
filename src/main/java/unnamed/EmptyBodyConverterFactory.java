/*
 * Retrofit converter factory that wraps whichever converter comes after it, so an empty response
 * body yields null instead of being parsed. RetrofitManager registers it ahead of the Gson
 * factory, which is what makes that delegation work.
 */
package unnamed;

import retrofit2.Converter;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * 空body转换类
 */

public class EmptyBodyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, Object> delegate
                = retrofit.nextResponseBodyConverter(this, type, annotations);

        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // Only an exact length of 0 short-circuits; an unknown length, reported as -1,
                // still goes to the delegate.
                if (value.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(value);
            }
        };
    }
}
