/*
 * Collects request parameters in three concurrent maps, for plain strings, files and streams,
 * which HttpClient reads to build a query string, a form or a multipart body. Putting the same key
 * again in a map replaces the earlier value. getParams renders only the string map, as key=value
 * pairs joined by '&' without URL encoding.
 */
package li.etc.http;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class RequestParams {

  /**
   * 请求参数
   */
  public final ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();

  /**
   * 文件上传请求的文件
   */
  private final ConcurrentHashMap<String, FileParam> fileParams = new ConcurrentHashMap<>();

  /**
   * 文件上传请求的文件流
   */
  private final ConcurrentHashMap<String, StreamParam> streamParams = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, String> getUrlParams() {
    return this.urlParams;
  }

  public final ConcurrentHashMap<String, FileParam> getFileParams() {
    return fileParams;
  }

  public final ConcurrentHashMap<String, StreamParam> getStreamParams() {
    return streamParams;
  }


  /**
   * 添加参数
   *
   * @param key   键
   * @param param 值
   */
  public final void addStringParam(String key, String param) {
    // A null value is skipped because ConcurrentHashMap rejects nulls; a null key still throws.
    if (param == null) {
      return;
    }
    urlParams.put(key, param);
  }

  /**
   * 添加参数
   *
   * @param key   键
   * @param param 值
   */
  public final void addIntParam(String key, int param) {
    urlParams.put(key, String.valueOf(param));
  }

  /**
   * 添加参数
   *
   * @param key   键
   * @param param 值
   */
  public final void addDoubleParam(String key, double param) {
    // Stored in String.valueOf form, e.g. 1.5 gives "1.5" and 1e10 gives "1.0E10".
    urlParams.put(key, String.valueOf(param));
  }

  /**
   * 添加文件参数
   *
   * @param key  键
   * @param file 文件
   */
  public final void addFileParam(String key, File file) {
    // Missing files are skipped silently. Existing ones are sent as application/octet-stream with
    // part file name "file", whatever their real name.
    if (file == null || !file.exists()) {
      return;
    }
    fileParams.put(key, new FileParam(file, "application/octet-stream", "file"));
  }

  public final void put(String key, String param) {
    addStringParam(key, param);
  }

  public final void put(String key, int param) {
    addIntParam(key, param);
  }

  public final void put(String key, File file) {
    addFileParam(key, file);
  }

  /**
   * 转换为String格式
   */
  public final String getParams() {
    final StringBuilder result = new StringBuilder();
    // Order follows map iteration, not insertion: a=1 and b=2 may give a=1&b=2 or b=2&a=1.
    for (ConcurrentHashMap.Entry<String, String> entry : urlParams.entrySet()) {
      if (result.length() > 0) {
        result.append("&");
      }
      result.append(entry.getKey());
      result.append("=");
      result.append(entry.getValue());
    }

    return result.toString();
  }

  @Override
  public final String toString() {
    return getParams();
  }

}
