/*
 * Turns an OkHttp reply into a single callback for the caller. Successful replies are parsed by
 * the subclass, optionally cached to a file, passed once to onParsed on the receiving thread, then
 * handed to SuccessRunnable; error statuses and network failures go to the failure runnables. Each
 * runnable is posted to the inherited handler when there is one, otherwise run at once on the
 * calling thread.
 */
package com.velvoto.onion.api.callback;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.util.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import li.etc.http.BaseHttpCallback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ApiCallback<T> extends BaseHttpCallback {
  /**
   * When this is set and a cache file is given, a reply with code 0 overwrites that file with the
   * raw body.
   */
  private boolean clear;
  private Object tag;
  private File cacheFile;

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public File getCacheFile() {
    return cacheFile;
  }

  public void setCacheFile(File cacheFile) {
    this.cacheFile = cacheFile;
  }

  public boolean isClear() {
    return clear;
  }

  public void setClear(boolean clear) {
    this.clear = clear;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    // onRequestComplete runs before any result is delivered, on both the failure and the response
    // paths.
    onRequestComplete();
    handleFailure(null);
  }

  @Override
  public final void onResponse(Call call, Response response) {
    onRequestComplete();

    if (response.isSuccessful()) {
      try {
        // The body can be read only once, so the same string feeds both the parser and the cache
        // write.
        String body = response.body().string();
        ApiResult<T> result = parseResponse(body);

        // 无错误时写入缓存
        if (result.getCode() == 0 && isClear() && getCacheFile() != null) {
          BufferedWriter writer = null;
          try {
            writer = new BufferedWriter(new FileWriter(getCacheFile()));
            writer.write(body);
            writer.flush();
            writer.close();
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            FileUtils.closeQuietly(writer);
          }
        }

        // 当前线程执行一次
        onParsed(result);

        Runnable runnable = new SuccessRunnable(this, result, response);

        // 有 handler 时投递执行，否则直接执行
        if (handler != null) {
          handler.post(runnable);
        } else {
          runnable.run();
        }

      } catch (Exception e) {
        // Any exception from parsing or onParsed, or from onSuccess when it runs inline without a
        // handler, ends up here and is reported as a parse error.
        e.printStackTrace();
        // 有 handler 时投递执行，否则直接执行
        Runnable runnable = new ParseErrorRunnable(this);
        if (handler != null) {
          handler.post(runnable);
        } else {
          runnable.run();
        }
      }
    } else {
      // For a non-2xx status the error body is still parsed so that a server message can be shown.
      handleFailure(response);
    }

    super.onResponse(call, response);
  }

  /**
   * A null response means the request never got a reply and yields the network error; otherwise a
   * parsed body leads to FailureRunnable, and a parse exception falls back to a message built from
   * the status code.
   */
  private void handleFailure(Response response) {
    if (response != null) {
      final int code = response.code();
      try {
        // A body that does not parse goes to the catch below, which reports the status code.
        String body = response.body().string();

        ApiResult<T> result = parseResponse(body);

        Runnable runnable = new FailureRunnable(ApiCallback.this, result, code);

        // 有 handler 时投递执行，否则直接执行
        if (handler != null) {
          handler.post(runnable);
        } else {
          runnable.run();
        }
      } catch (Exception e) {
        e.printStackTrace();
        Runnable runnable = new HttpFailureRunnable(ApiCallback.this, code);
        // 有 handler 时投递执行，否则直接执行
        if (handler != null) {
          handler.post(runnable);
        } else {
          runnable.run();
        }
      }
    } else {
      // 有 handler 时投递执行，否则直接执行
      Runnable runnable = new NetworkErrorRunnable(ApiCallback.this);
      if (handler != null) {
        handler.post(runnable);
      } else {
        runnable.run();
      }
    }
  }

  protected abstract ApiResult<T> parseResponse(String body);

  // 解析后在当前线程调用
  protected abstract void onParsed(ApiResult<T> result);

  // 出错时回调
  public abstract void onResult(ApiResult<T> result);

  public abstract void onSuccess(T data);
}
