/*
 * Parses a Retrofit response body into T using a Gson TypeAdapter. It reads through a JsonReader
 * made by the Gson instance, so that instance's reader settings apply. If the parsed value is an
 * IResp that reports failure and its code is registered with ApiErrorConsumer, the converter
 * throws ApiException with that code and message instead of returning the value. The body is
 * closed on every path, including when parsing or the check throws.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import retrofit2.Converter;
import okhttp3.ResponseBody;

import com.melnovan.core.http.api.ApiErrorConsumer;
import com.melnovan.core.http.api.IResp;
import com.melnovan.core.http.core.exception.ApiException;

import java.io.IOException;

public class ApiBodyConverter<T> implements Converter<ResponseBody, T> {
    final private Gson requestConverter;

    private final TypeAdapter<T> bodyConverter;

    ApiBodyConverter(Gson requestConverter, TypeAdapter<T> bodyConverter) {
        this.requestConverter = requestConverter;
        this.bodyConverter = bodyConverter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T response = null;
        JsonReader jsonInput = requestConverter.newJsonReader(value.charStream());

        try {
            response = bodyConverter.read(jsonInput);
            if (response instanceof IResp){
                String respCode = ((IResp) response).getCode();
                // A failed response whose code ApiErrorConsumer does not recognise is still
                // returned, so the caller must check isSuccess itself.
                if (!((IResp) response).isSuccess()
                        && ApiErrorConsumer.getInstance().containsName(respCode)) {
                        throw new ApiException(respCode, ((IResp) response).getMessage());
                }
            }
        } finally {
            value.close();
        }
        return response;
    }
}
