/*
 * Posts a text with a link to Weibo, authorizing first when no valid saved token exists.
 * shareMessageWithLinkURL stores the text and link, then either shares at once, starts SSO through
 * the installed Weibo client, or opens web authorization. AuthListener saves a valid token and
 * shares the stored text. The outcome of a share reaches GameActivity's handler as a message. A
 * single lazily created instance keeps the context it was first given.
 */
package com.lanrenia.nvshen.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.lanrenia.nvshen.GameActivity;
import com.lanrenia.nvshen.message.MyHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public final class WeiboShare {

	private WeiboAuth mWeiboAuth;
	private IWeiboShareAPI  mWeiboShareAPI;
	/** 获取到的accesstoken **/
	private Oauth2AccessToken mAccessToken;
	/** SSO 授权处理 */
	private SsoHandler mSsoHandler;
	private Context mContext;
	/**
	 * Only the context from the first getInstance call is kept; later calls ignore their argument.
	 */
	private static WeiboShare mInstantce;
	private String url;
	private String message;
	
	public static WeiboShare getInstance(Context context) {
		if (mInstantce == null) {
			mInstantce = new WeiboShare(context);
		}
		return mInstantce;
	}
	
	/**
	 * GameActivity.getGameActivity() must already return an activity here, or creating the share
	 * API fails.
	 */
	private WeiboShare(Context context) {
		mContext = context;
		
		//创建微博授权实例
		mWeiboAuth = new WeiboAuth(mContext, Constants.APP_KEY, Constants.REDIRECT_URL, Constants.SCOPE);
		//创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, GameActivity.getGameActivity().getWeiboAppKey());
	}
	
	/**
	 * The text and link are kept in fields because the authorization callbacks run later and read
	 * them from there. A second call before authorization finishes overwrites them.
	 */
	public void shareMessageWithLinkURL(String message, String url) {
    	this.message = message;
    	this.url = url;
    	if (isAuthorized()) {
			//如果已经登录,直接分享 
    		shareMessage(message, url);
    	} else if (mWeiboShareAPI.isWeiboAppInstalled() || mWeiboShareAPI.isWeiboAppSupportAPI()) {
    		//检测到微博客户端,登录微博
    		Activity activity = (Activity)(mContext);
    		mSsoHandler = new SsoHandler(activity, mWeiboAuth);
    		mSsoHandler.authorize(new AuthListener());
    	} else {
    		//没有检测到微博客户端,则打开网页授权
    		mWeiboAuth.anthorize(new AuthListener());
    	}
	}
	
	/**
	 * Returns null until the SSO branch of shareMessageWithLinkURL has run at least once.
	 */
	public SsoHandler getSsoHandler() {
		return mSsoHandler;
	}
	
	/**
	 * Reloads the saved token on every call and caches it in mAccessToken, which shareMessage then
	 * uses. Either this method or AuthListener has to set the token before a share.
	 */
	public boolean isAuthorized() {
		//获得微博授权
		mAccessToken = AccessTokenSaver.readAccessToken(mContext);
		return mAccessToken.isSessionValid();
	}
	
	public void shareMessage(String message, String url) {
		// Uses the cached mAccessToken rather than a parameter. Calling this directly before
		// isAuthorized or a completed authorization passes a null token.
		WebShareAPI webRequest = new WebShareAPI(mAccessToken);
		webRequest.uploadUrlText(message, url, "", "",
				new RequestListener() {
			
					@Override
					public void onComplete(String response) {
						Message msg = new Message();
						// The outcome goes to GameActivity's handler as WeiboShareSuccess or
						// WeiboShareFailure.
						msg.what = MyHandler.WeiboShareSuccess;
						GameActivity.getGameActivity().getHandler().sendMessage(msg);
						
					}

					@Override
					public void onWeiboException(WeiboException e) {
						Message msg = new Message();
						msg.what = MyHandler.WeiboShareFailure;
						GameActivity.getGameActivity().getHandler().sendMessage(msg);
						// Besides the failure message, the error text only goes to standard
						// output.
						System.out.println("exception" + e.getMessage());
					}
				});
	}
	
	/**
     * 微博认证授权回调类。
     * 授权成功后保存 access_token 并分享。
     */
    class AuthListener implements WeiboAuthListener {
        
        @Override
        public void onComplete(Bundle values) {
            // If the returned bundle does not give a valid session, the user sees a toast, and
            // nothing is saved or shared.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenSaver.writeAccessToken(mContext, mAccessToken);
            	shareMessage(message, url);

            } else {
                Toast.makeText(mContext, "认证失败",
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            // Cancel and authorization errors only show a toast; the game handler gets no
            // WeiboShareFailure message in these cases.
            Toast.makeText(mContext, "取消分享",
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(mContext, 
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


}
