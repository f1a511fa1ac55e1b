/*
 * Sends a web page link with optional title, description and JPEG thumbnail to a WeChat chat or to
 * the timeline, once register has found the app installed.
 */
package li.etc.wechat;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public final class WeChatShare extends WeChatBase {
	
	public final boolean shareWebpage(Bitmap thumb, String webpage,
			String title, String description, boolean timeline) {
		return sendWebpageMessage(thumb, webpage, title, description, timeline);
	}
	
	public final boolean sendWebpageMessage(Bitmap thumb, String webpage, 
			String title, String description, boolean timeline) {
		if(installed && api != null) {
			WXWebpageObject webpageObj = new WXWebpageObject();
			webpageObj.webpageUrl = webpage;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpageObj;
			if(!TextUtils.isEmpty(title)) {
				msg.title = title;
			}
			if(!TextUtils.isEmpty(description)) {
				msg.description = description;
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// TextUtils.isEmpty(null) is true, so the transaction id always comes from
			// createTransactionId: "webpage" followed by the current milliseconds.
			req.transaction = !TextUtils.isEmpty(null)? null : createTransactionId("webpage");
			msg.thumbData = thumb != null? 
					compressThumb(thumb, CompressFormat.JPEG) : null;
			req.message = msg;
			// timeline true posts to the timeline scene, false to a single chat session.
			req.scene = timeline ? 
					SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);			
			return true;
		}
		return false;
	}
	
	private static byte[] compressThumb(Bitmap bitmap, CompressFormat format) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The thumbnail is encoded at quality 80; close is wrapped because
		// ByteArrayOutputStream.close declares IOException.
		bitmap.compress(format, 80, output);
		byte[] thumb = output.toByteArray();
		try{
			output.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return thumb;
	}
	
	public static String createTransactionId(String type) {
		return type + System.currentTimeMillis();
	}

}
