/*
 * Asks the WeChat app to authorize the user for profile info, only after register found the app
 * installed.
 */
package li.etc.wechat;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WeChatAuth extends WeChatBase {
	
	public final boolean sendAuthRequest() {
		if(installed && api != null) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "none";
			api.sendReq(req);
			return true;
		}
		return false;
	}

}
