/*
 * Holds one API response's code, msg and data, with plain getters and setters. fromMessage builds
 * a result from text alone, and parseData is the hook a subclass overrides to turn the data object
 * into T.
 */
package com.velvoto.onion.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of an API call: the body's code, msg and parsed data.
 */
public class ApiResult<T> {
  public int code;
  public String msg;
  public T data;

  public ApiResult() {
  }

  public static ApiResult fromMessage(String msg) {
    // Only msg is set, so code stays 0 and data stays null.
    ApiResult result = new ApiResult();
    result.msg = msg;
    return result;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  /**
   * Parses the "data" object; overridden by the callbacks' results.
   */
  public T parseData(JSONObject data) {
    // The base version parses nothing and always returns null.
    return null;
  }
}
