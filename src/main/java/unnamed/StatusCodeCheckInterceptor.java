/*
 * Turns selected HTTP failures into exceptions. A non-2xx response whose code is 401, 404, 409 or
 * 500 is closed and replaced by a StatusCodeException carrying the request URL and code.
 * Successful responses and other error codes, such as 403, are returned untouched.
 */
package unnamed;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.melnovan.core.http.core.exception.StatusCodeException;

import java.io.IOException;
import java.util.ArrayList;

public class StatusCodeCheckInterceptor implements Interceptor {


    private static ArrayList<Integer> errorCodes = new ArrayList<>();



    static{
        errorCodes.add(401);
        errorCodes.add(404);
        errorCodes.add(409);
        errorCodes.add(500);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            return response;
        }
        if (errorCodes.contains(response.code())){
            response.close();
            throw new StatusCodeException(response.request().url().toString(),response.code());
        }
        return response;
    }
}
