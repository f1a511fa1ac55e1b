/*
 * Creates and registers the WeChat API client on demand and records whether the app is installed,
 * for the auth and share subclasses.
 */
package li.etc.wechat;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatBase {
	
	public IWXAPI api;
	protected boolean registered;
	public boolean installed;
	
	public final boolean register(Context context) {
		// A registered client is reused; otherwise a new one is made and stays unregistered when
		// the app is missing.
		if(api == null || !installed || !registered) {
			api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			if(api.isWXAppInstalled()) {
				installed = true;
				registered = true;
				api.registerApp("YOUR_WECHAT_APP_ID");
				return true;
			}
			return false;
		}
		return true;
	}
	
	public boolean isInstalled() {
		return api.isWXAppInstalled();
	}

}
