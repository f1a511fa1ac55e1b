/*
 * Reads the common JSON envelope: code and msg are copied when they are present, and the data
 * object goes to the subclass's parseBody through ParsedResult.
 */
package com.velvoto.onion.api.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.api.ApiResult;

public abstract class JsonApiCallback<T> extends ApiCallback<T> {

  @Override
  protected final ApiResult<T> parseResponse(String body) {
    ApiResult<T> result = new ParsedResult(this);
    JSONObject jsonObject = JSON.parseObject(body);
    if (jsonObject != null) {
      if (jsonObject.containsKey("code")) {
        result.code = jsonObject.getIntValue("code");
      }

      if (jsonObject.containsKey("msg")) {
        result.msg = jsonObject.getString("msg");
      }

      if (jsonObject.containsKey("data")) {
        jsonObject = jsonObject.getJSONObject("data");
        // A failure in the subclass's parser is only printed and leaves data unset, so code and
        // msg still reach the callback.
        try {
          result.data = result.parseData(jsonObject);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return result;
  }

  public abstract T parseBody(JSONObject data);
}
