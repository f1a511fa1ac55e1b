/*
 * Two-step contract: parse reads JSON into fields, then bind links them.
 */
package com.velvoto.onion.model.session;

import com.alibaba.fastjson.JSONObject;

public interface DataSource {
  void parse(JSONObject jsonObject);

  void bind();
}
