/*
 * Parses the data object into a plain class with fastjson by turning it back into JSON text and
 * binding it to getBeanClass; no step runs after parsing.
 */
package com.velvoto.onion.api.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.api.ApiResult;

public abstract class BeanApiCallback<T> extends JsonApiCallback<T> {

  @Override
  public final T parseBody(JSONObject data) {
    return JSON.parseObject(data.toString(), getBeanClass());
  }

  @Override
  protected final void onParsed(ApiResult<T> result) {
  }

  public abstract Class<T> getBeanClass();
}
