package com.velvoto.onion.wxapi;

import li.etc.wechat.WeChatBase;

/**
 * Only a pay-specific type. installed and api are read from WeChatBase.
 */
final class WeixinPayApi extends WeChatBase {
}
