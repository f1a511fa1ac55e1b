// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.IWeiboHandler), which no registry serves:
// what the activity receiving a share answer implements.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
