/*
 * Lets ApiResult's parseData reach the owning callback's parseBody, so each JsonApiCallback
 * subclass decides how the data object becomes its type.
 */
package com.velvoto.onion.api.callback;

import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.api.ApiResult;

final class ParsedResult extends ApiResult {
    final JsonApiCallback owner;

    ParsedResult(JsonApiCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object parseData(JSONObject data) {
        return owner.parseBody(data);
    }
}
