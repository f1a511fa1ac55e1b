/*
 * OkHttp interceptor that sets one fixed header on requests passing through it. When both name and
 * value are non-empty, any existing header of that name is removed before the value is added, so
 * the request carries exactly one; otherwise the request goes on unchanged. The response from the
 * rest of the chain is returned as is.
 */
package li.etc.header;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    private final String headerName;
    private final String headerValue;

    public HeaderInterceptor(String headerName, String headerValue) {
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Response response = null;
        if (!TextUtils.isEmpty(headerName) && !TextUtils.isEmpty(headerValue)) {
            Request originalRequest = chain.request();
            Request newRequest = originalRequest.newBuilder().removeHeader(headerName).addHeader(headerName, headerValue).build();
            response = chain.proceed(newRequest);
        } else {
            response = chain.proceed(chain.request());
        }
        return response;
    }
}
