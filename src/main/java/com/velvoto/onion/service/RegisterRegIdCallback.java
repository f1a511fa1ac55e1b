/*
 * Receives the result of ConfigService's push reg-id registration. The body is parsed as a String,
 * and both success and error are ignored, so nothing acts on the outcome.
 */
package com.velvoto.onion.service;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;

final class RegisterRegIdCallback extends BeanApiCallback<String> {
    final ConfigService configService;

    RegisterRegIdCallback(ConfigService configService) {
        this.configService = configService;
    }

    @Override
    public final Class<String> getBeanClass() {
        return String.class;
    }

    @Override
    public final void onSuccess(String result) {
    }

    @Override
    public final void onResult(ApiResult exception) {
    }
}
