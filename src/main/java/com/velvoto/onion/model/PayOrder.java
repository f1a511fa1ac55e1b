/*
 * Bean pairing an out-trade number with its PayParams, exposed as out_trade_no and api_params;
 * both start null.
 */
package com.velvoto.onion.model;

public class PayOrder {
    private String outTradeNo;
    private PayParams apiParams;

    public String getOut_trade_no() {
        return outTradeNo;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.outTradeNo = out_trade_no;
    }

    public PayParams getApi_params() {
        return apiParams;
    }

    public void setApi_params(PayParams api_params) {
        this.apiParams = api_params;
    }
}
