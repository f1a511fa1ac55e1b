// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp), which no registry serves:
// WeChat's answer; errCode 0 is success, -1 an error, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
