/*
 * Holds the five string fields of a payment request: prepay ID, partner ID, nonce, timestamp and
 * sign. Its accessor names are all lowercase after get or set, such as getPrepayid, so fastjson
 * uses the property names prepayid, partnerid, noncestr, timestamp and sign.
 */
package com.velvoto.onion.model;

// 支付参数
public final class PayParams {
    private String prepayId;
    private String partnerId;
    private String nonceStr;
    /**
     * Kept as a String, so no time unit or format is checked here.
     */
    private String timeStamp;
    private String sign;

    public final String getPrepayid() {
        return this.prepayId;
    }

    public final void setPrepayid(String prepayId) {
        this.prepayId = prepayId;
    }

    public final String getPartnerid() {
        return this.partnerId;
    }

    public final void setPartnerid(String str) {
        this.partnerId = str;
    }

    public final String getNoncestr() {
        return this.nonceStr;
    }

    public final void setNoncestr(String str) {
        this.nonceStr = str;
    }

    public final String getTimestamp() {
        return this.timeStamp;
    }

    public final void setTimestamp(String str) {
        this.timeStamp = str;
    }

    public final String getSign() {
        return this.sign;
    }

    public final void setSign(String str) {
        this.sign = str;
    }

}
