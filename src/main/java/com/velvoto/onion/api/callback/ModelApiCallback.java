/*
 * Builds a fresh model from createBean, lets it fill itself from the data object, and in onParsed
 * calls its bind on the thread that received the response, before the result is delivered.
 */
package com.velvoto.onion.api.callback;

import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.model.session.DataSource;

public abstract class ModelApiCallback<T extends DataSource> extends JsonApiCallback<T> {

  @Override
  public final T parseBody(JSONObject data) {
    T bean = createBean();
    bean.parse(data);
    return bean;
  }

  @Override
  protected final void onParsed(ApiResult<T> result) {
    if (result.getData() != null) {
      result.getData().bind();
    }
  }

  public abstract T createBean();
}
