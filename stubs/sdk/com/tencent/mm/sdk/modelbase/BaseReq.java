// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq), which no registry serves: a
// request to WeChat; its type picks the kind of answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
