/*
 * Static helpers that build OkHttp requests from a URL and RequestParams and run them through one
 * shared OkHttpClient, which setClient must supply first. The get, getWithParams and postSync
 * methods execute on the calling thread; the async methods, post included, enqueue the call and
 * first give the callback the main-thread Handler. A null callback is replaced by one shared
 * default HttpCallback. Query strings come from buildUrl, and POST bodies come from buildBody,
 * which picks either a url-encoded form or a multipart form.
 */
package li.etc.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求
 */
public final class HttpClient {
  /**
   * OkHttpClient
   */
  private static OkHttpClient client;

  /**
   * 默认的回调接口
   */
  private final static HttpCallback defaultCallback = new HttpCallback();

  /**
   * 切换到UI线程 始终返回同一个Handler
   */
  private final static Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * 初始化
   *
   * @param client OkHttpClient
   */
  public static void setClient(OkHttpClient client) {
    HttpClient.client = client;
  }

  /**
   * 私有构造方法
   */
  private HttpClient() {
  }

  public static OkHttpClient getOkHttpClient() {
    return client;
  }

  public static Handler getUIHandler() {
    return mainHandler;
  }

  /**
   * executeSync
   */
  private static void executeSync(Request request, HttpCallback callback) {
    // The callback gets onStart, then onResponse with the executed response or onFailure with the
    // IOException, all on the calling thread, which blocks until the call completes.
    callback = (callback == null ? defaultCallback : callback);
    callback.onStart();
    // Requires an earlier setClient; client starts out null.
    Call call = client.newCall(request);
    try {
      callback.onResponse(call, call.execute());
    } catch (IOException e) {
      e.printStackTrace();
      callback.onFailure(call, e);
    }
  }

  /**
   * enqueueAsync
   */
  private static void enqueueAsync(Request request, HttpCallback callback) {
    callback = (callback == null ? defaultCallback : callback);
    // Set before onStart and before enqueueing, so the handler is in place before any callback
    // method can run on an OkHttp thread.
    callback.setUIHandler(mainHandler);
    callback.onStart();
    client.newCall(request).enqueue(callback);
  }

  // --------------------------------------------
  // GET
  // --------------------------------------------
  public static void get(String url, HttpCallback callback) {
    // Runs synchronously on the calling thread, like getWithParams.
    getWithParams(url, null, callback);
  }

  public static void getWithParams(String url, RequestParams params, HttpCallback callback) {
    final Request request = new Request.Builder().url(buildUrl(url, params)).build();
    executeSync(request, callback);
  }

  public static void getAsync(String url, HttpCallback callback) {
    getAsyncWithParams(url, null, callback);
  }

  public static void getAsyncWithParams(String url, RequestParams params, HttpCallback callback) {
    final Request request = new Request.Builder().url(buildUrl(url, params)).build();
    enqueueAsync(request, callback);
  }

  /**
   * Returns the parsed URL unchanged when there are no params. Otherwise each param is appended as
   * an encoded query parameter after any existing query, e.g. a URL ending ?a=1 plus param b=2
   * ends ?a=1&b=2, with params in map iteration order.
   */
  private static HttpUrl buildUrl(String url, RequestParams params) {
    final HttpUrl httpUrl = HttpUrl.parse(url);
    if (params == null || params.getUrlParams().isEmpty()) {
      return httpUrl;
    }

    final ConcurrentHashMap<String, String> urlParams = params.getUrlParams();
    final HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
    for (Map.Entry<String, String> paramEntry : urlParams.entrySet()) {
      urlBuilder.addQueryParameter(paramEntry.getKey(), paramEntry.getValue());//把参数加入query
    }
    return urlBuilder.build();
  }

  // --------------------------------------------
  // POST
  // --------------------------------------------

  public static void postSync(String url, RequestParams params, HttpCallback callback) {
    // Blocks the calling thread until the response or failure.
    final Request request = new Request.Builder().url(url).post(buildBody(params)).build();
    executeSync(request, callback);
  }

  public static void postAsync(String url) {
    // Posts an empty form body with the default callback.
    postAsyncWithParams(url, null, null);
  }

  public static void postAsync(String url, RequestParams params, HttpCallback callback) {
    postAsyncWithParams(url, params, callback);
  }

  public static void post(String url, RequestParams params, HttpCallback callback) {
    // Same as postAsync: enqueued, not run on this thread.
    postAsyncWithParams(url, params, callback);
  }

  public static void postAsyncWithParams(String url, RequestParams params, HttpCallback callback) {
    Request request = new Request.Builder().url(url).post(buildBody(params)).build();
    enqueueAsync(request, callback);
  }

  private static RequestBody buildBody(RequestParams params) {
    RequestBody requestBody;
    // A url-encoded form when there are no file or stream parts, with null params giving an empty
    // form. Otherwise multipart/form-data with the string params first as plain fields, then the
    // files, then the streams.
    if (params == null || (params.getFileParams().isEmpty() && params.getStreamParams().isEmpty())) {
      FormBody.Builder builder = new FormBody.Builder();//创建表单请求体
      if (params != null) {
        for (Map.Entry<String, String> paramEntry : params.getUrlParams().entrySet()) {//遍历set集合
          builder.add(paramEntry.getKey(), paramEntry.getValue());//把参数添加到表单中
        }
      }
      requestBody = builder.build();
    } else {
      MultipartBody.Builder builder = new MultipartBody.Builder();
      builder.setType(MultipartBody.FORM);

      //遍历paramsMap中所有参数信息
      if (params != null) {
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
          builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        //遍历fileParams中所有文件信息
        for (Map.Entry<String, FileParam> entry : params.getFileParams().entrySet()) {
          FileParam fileParam = entry.getValue();
          // The file is read when the request body is written, not here.
          RequestBody fileBody = RequestBody.create(MediaType.parse(fileParam.contentType), fileParam.file);
          builder.addFormDataPart(entry.getKey(), fileParam.fileName, fileBody);
        }

        for (Map.Entry<String, StreamParam> entry : params.getStreamParams().entrySet()) {
          StreamParam streamParam = entry.getValue();
          // The stream part has no known length, so neither does the multipart body as a whole.
          StreamBody streamBody = StreamBody.create(MediaType.parse(streamParam.contentType), streamParam.stream);
          builder.addFormDataPart(entry.getKey(), streamParam.fileName, streamBody);
        }
      }

      requestBody = builder.build();
    }

    return requestBody;
  }

}
