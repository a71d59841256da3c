/*
 * Runs on a handler's thread and turns integer message codes from the game into Android UI
 * actions. These include downloading and installing an updated APK, showing or closing an in-game
 * web notice, exit dialogs, picking a gallery image, payment and login calls to the current
 * platform SDK, and share results. The APK download spreads its state over pBar, manager and
 * notif. UPDATE_APK creates them before a DownLoadThread starts, and UPDATE_PROGRESS_BAR messages
 * later move the dialog and notification forward. The notice WebView is kept in webView between
 * the open and close messages.
 */
package com.lanrenia.nvshen.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lanrenia.nvshen.GameActivity;
import com.lanrenia.nvshen.R;
import com.lanrenia.nvshen.dialogs.CloseDialog;
import com.lanrenia.nvshen.dowload.DownLoadThread;
import com.lanrenia.nvshen.platform.GameManager;
import com.lanrenia.nvshen.platform.PlatformType;

import java.io.File;

public class MyHandler extends Handler{
	/**
	 * Set only by the Activity constructor; most cases use it to start intents and to read
	 * strings.
	 */
	private Activity activity;
	public WebView webView;
	/**
	 * manager and notif are built together by initNotification, and pBar is created only after
	 * that call, so a non-null pBar means both already exist.
	 */
	private NotificationManager manager;
	private Notification notif;
	private ProgressDialog pBar;
	/**
	 * File name under external storage that the installer intent points at once progress reaches
	 * 100.
	 */
	public static final String ApkPosition="Nvshen-release.apk";
	/**
	 * Values carried in arg1 of CLOSE_APP; they share numbers with message codes but never meet
	 * them, because those are matched on msg.what.
	 */
	public static final int CLOSEDIALOGWITHKEYEVENT=2;
	public static final int CLOSEDIALOGWITHOUTKEYEVENT=1;
	/**
	 * Notification id used for every download update, so each notify replaces the last one.
	 */
	public static final int DownloadNotificationTag=0;
	public static final int DownloadNotificationVeiwTag=200;
	
	/**
	 * Id set on the notice WebView.
	 */
	private static final int webViewId=1000;
	public static final int CLOSE_APP=3;
	public static final int UPDATE_APK=5;
	public static final int OPEN_UPDATE_WEB=4;
	public static final int OPEN_LOCALPIC=9;
	public static final int OPEN_PLATFORM_LOGIN_PANEL=10;
	public static final int CLOSE_NOTICE_WEB=2;
	public static final int OPEN_NOTICE_WEB=1;
	public static final int OPEN_SDK_PAY=11;
	public static final int END_LOGIN_PART=12;
	public static final int UPDATE_PROGRESS_BAR=6;
	public static final int APPLY_ALIY_PAY=7;
	public static final int OPEN_SETTING=8;
	public static final int Enter_Channel_Center=13;
	public static final int Show_Browser=14;
	public static final int Upgrad_Versions=15;
	public static final int Exit_App=17;
	public static final int Enter_Channel_HomePage=18;
	public static final int Enter_Channel_BBS_Url=19;
	public static final int Notify_Role_LevelUp=20;
	public static final int Notify_Role_Create=21;
	public static final int Switch_Account=22;
	public static final int OPEN_PLATFORM_ACCOUNT_CENTER=23;
	
	/***
	 *微博分享.
	 *1111成功
	 *1112 失败 
	 */
	public static final	int WeiboShareSuccess = 1111;
	public static final	int WeiboShareFailure = 1112;
	
	public MyHandler(Activity activity)
	{
		this.activity=activity;
	}
	
	/**
	 * Binds to the given looper; activity stays null with this constructor.
	 */
	public MyHandler(Looper looper)
	{
		super(looper);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
				
		switch(msg.what)
		{			
			case UPDATE_APK:
			{
				String url=msg.getData().getString("URL");
				System.out.println(url);
				// A dialog left from an earlier request means a download already ran. The dialog
				// is only shown again, and if it had reached 100 the installer opens at once
				// instead of downloading twice.
				if(pBar!=null && pBar.getProgress()>=0)
				{
					System.out.println("pBar.getProgress() = "+pBar.getProgress());
					pBar.show();
					if(pBar.getProgress()>=100){
						Intent intent = new Intent(Intent.ACTION_VIEW); 
						intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),ApkPosition)), "application/vnd.android.package-archive");
						this.activity.startActivity(intent);
					}
				}else
				{ 
					// The notification is built once per handler and reused for later downloads.
					if(manager==null)
					{
						initNotification();
					}
					if(pBar==null)
					{
						pBar=new ProgressDialog(this.activity);
					}
					notif.contentView.setImageViewResource(R.id.imageView, R.drawable.icon);
					notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.UpdateText)+"0%");
					notif.contentView.setProgressBar(R.id.progress_horizontal, 100, 0, false);
					manager.notify(DownloadNotificationTag, notif);

					pBar.setTitle(this.activity.getText(R.string.UpdateTitle));
					pBar.setMessage(this.activity.getText(R.string.PleaseWait));
					pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					pBar.show();

					DownLoadThread downLoadThread=new DownLoadThread(url);
					downLoadThread.start();
				}
			}break;
			
			case UPDATE_PROGRESS_BAR:
			{
				// arg1 holds the percent; any value of -1 or lower means the download failed.
				int progress=msg.arg1;
				if(pBar==null)
				{
					System.out.println("pBar is null");
				}else
				{
					if(progress<=-1){
						//下载错误
						notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.DownLoadError));
						notif.contentView.setProgressBar(R.id.progress_horizontal, 100, -1, false);
						
						manager.notify(DownloadNotificationTag, notif);
						pBar.setMessage(this.activity.getText(R.string.DownLoadError)+"\n"+this.activity.getText(R.string.PleaseCheckNet));
						pBar.dismiss();
						// Clearing pBar makes the next UPDATE_APK take its else branch and start a
						// new download.
						pBar=null;
					}else{
						pBar.setProgress(progress);
						// Updates the notification only at multiples of 5 to keep notify calls
						// down: 37 only moves the dialog, 40 also updates the notification. 100 is
						// left to the finish block below.
						if(progress%5== 0 && progress != 100)
						{
							notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.UpdateText)+""+progress+"%");
							notif.contentView.setProgressBar(R.id.progress_horizontal, 100, progress, false);
							manager.notify(DownloadNotificationTag, notif);
						}
						if(progress>=100)
						{
							Intent intent = new Intent(Intent.ACTION_VIEW); 
							intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),ApkPosition)), "application/vnd.android.package-archive");
							// The notification's tap action changes from reopening the activity to
							// installing the APK, and auto-cancel removes it after that tap.
							PendingIntent pIntent=PendingIntent.getActivity(this.activity, 0, intent,0);
							notif.contentIntent=pIntent;
							notif.contentView.setTextViewText(R.id.text,activity.getText(R.string.UpdateText)+""+progress+"%\n"+activity.getText(R.string.UpdateTextEnd));
							notif.contentView.setProgressBar(R.id.progress_horizontal, 100, progress, false);
							notif.flags |= Notification.FLAG_AUTO_CANCEL;
							manager.notify(DownloadNotificationTag, notif);
							// pBar stays non-null with progress 100, so a later UPDATE_APK shows
							// it and starts the installer.
							pBar.cancel();
						}
					}
				}
			}break;
			case OPEN_NOTICE_WEB:
			{
				String url=msg.getData().getString("URL");
				int width=msg.getData().getInt("width");
				int height=msg.getData().getInt("height");
				// Width and height apply only when the view is first made; while a notice is open,
				// later messages just load the new URL into the same view.
				if(webView==null)
				{
					
					webView=new WebView(this.activity);
					WebSettings settings=webView.getSettings();
					settings.setJavaScriptEnabled(true);
					webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(width, height);
					params.gravity=Gravity.CENTER;
					webView.setLayoutParams(params);
					webView.setId(webViewId);
					// The view is added on top of the existing content, centred by the FrameLayout
					// gravity.
					this.activity.addContentView(webView, params);
				}
				webView.loadUrl(url);
			}break;
			case CLOSE_NOTICE_WEB:
			{
				if(null!=webView)
				{
					webView.setVisibility(View.GONE);
					webView.clearFocus();
					webView.clearView();
					// Focus goes back to the view with id 8192 before the notice is detached.
					activity.findViewById(8192).requestFocus();
					((ViewGroup) webView.getParent()).removeView(webView);
					// Removed from its parent before destroy, then set to null so the next
					// OPEN_NOTICE_WEB builds a new view.
					webView.destroy();
					webView=null;
				}
			}break;
			case OPEN_UPDATE_WEB:
			{
				String url=msg.getData().getString("URL");
				Uri uri=Uri.parse(url);
				// Hands the URL to whatever app handles VIEW, usually a browser.
				Intent intent=new Intent("android.intent.action.VIEW",uri);
				this.activity.startActivity(intent);
			}break;
			case CLOSE_APP:
			{
				int type=msg.arg1;
				// On the UC platform the SDK is shut down directly and no dialog appears.
				if(GameManager.getPlatform().getPlatformType()==PlatformType.UC){//平台类型2直接关闭
					GameManager.getPlatform().destroy();
				}else{
					CloseDialog dialog;
					// Only CLOSEDIALOGWITHKEYEVENT (2) gives the no-dismiss dialog; 1 or any other
					// value gives the dismiss dialog.
					if(type==CLOSEDIALOGWITHKEYEVENT)
					{
						dialog=CloseDialog.createNoDisMissDialog(this.activity);
					}else
					{
						dialog=CloseDialog.createDisMissDialog(this.activity);
					}
					dialog.create().show();
				}
			}break;
			case OPEN_LOCALPIC:
			{
				try {
					// The sleep blocks this handler's thread for 100 ms before the picker opens;
					// the same pause comes before the login and pay calls.
					Thread.sleep(100);//暂停0.1秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				intent.setType("image/*");

				// The request code is OPEN_LOCALPIC (9), so the chosen image comes back to the
				// activity's result callback under 9.
				this.activity.startActivityForResult(intent, OPEN_LOCALPIC);
			}break;
			case OPEN_PLATFORM_LOGIN_PANEL:{
				try {
					Thread.sleep(100);//暂停0.1秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				GameManager.getPlatform().showLoginScene();
			}break;
			case OPEN_SDK_PAY:
			{
				try {
					Thread.sleep(100);//暂停0.1秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// These platforms get server, role, amount and order from the bundle; all other
				// platforms, YiWa and ChongChong included, get only serverId.
				if(GameManager.getPlatform().getPlatformType() == PlatformType.BaiDu
						|| GameManager.getPlatform().getPlatformType() == PlatformType.XiaoMi
						|| GameManager.getPlatform().getPlatformType() == PlatformType.A91
						|| GameManager.getPlatform().getPlatformType() == PlatformType.AnZhi
						|| GameManager.getPlatform().getPlatformType() == PlatformType.MaoPao
						|| GameManager.getPlatform().getPlatformType() == PlatformType.DangLe
						|| GameManager.getPlatform().getPlatformType() == PlatformType.WandouJia
						|| GameManager.getPlatform().getPlatformType() == PlatformType.PT360
						|| GameManager.getPlatform().getPlatformType() == PlatformType.Lenovo
						|| GameManager.getPlatform().getPlatformType() == PlatformType.UC)
				{					
					Bundle b = msg.getData();
					GameManager.getPlatform().showPayScene(b.getString("serverId"),b.getString("roleId"),b.getInt("amountCount"),b.getString("orderId"));
				}else if(GameManager.getPlatform().getPlatformType() == PlatformType.YiWa){
					Bundle b = msg.getData();
					GameManager.getPlatform().showPayScene(b.getString("serverId"));
				}else if(GameManager.getPlatform().getPlatformType() == PlatformType.ChongChong){
					Bundle b = msg.getData();
					GameManager.getPlatform().showPayScene(b.getString("serverId"));
				}
				else
				{
					Bundle b = msg.getData();
					GameManager.getPlatform().showPayScene(b.getString("serverId"));
				}
			}break;
			case APPLY_ALIY_PAY:
			{
				GameActivity act=GameActivity.getGameActivity();
				// Dropped quietly when no GameActivity instance is available.
				if(act!=null)
				{
					String str=msg.getData().getString("signedStr");
					System.out.println("apply aliy pay:"+str);
					act.startAlyPayFlow(str);
				}
			}break;
			case OPEN_SETTING:
			{
				// Opens the system wireless settings page.
				Intent intent=new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				this.activity.startActivity(intent);
			}break;
			case END_LOGIN_PART:
			{
				Bundle b = msg.getData();
				// Bundle key serverId picks the server to log into on the platform.
				GameManager.getPlatform().loginGame(b.getString("serverId"));
			}break;
			case Enter_Channel_Center:{
				GameManager.getPlatform().enterChannelCenter();
			}break;
			case Show_Browser:{
			    Bundle b = msg.getData();
		        // This case reads the key "url" in lower case, unlike the "URL" key used by the
		        // other web cases, and starts through GameManager's activity.
		        String url = b.getString("url");
		        Uri uri = Uri.parse(url);
		        Intent intent = new Intent();
		        intent.setAction("android.intent.action.VIEW");
		        intent.setData(uri);
		        GameManager.getActivity().startActivity(intent);
			}break;
			case Upgrad_Versions:{
				GameManager.getPlatform().upgradVersions();
			}break;
			case Exit_App:{	
				// Like CLOSE_APP, but it needs a live GameActivity and outside UC it always uses
				// the dismiss dialog.
				GameActivity act=GameActivity.getGameActivity();
				if(act!=null)
				{
					if(GameManager.getPlatform().getPlatformType()==PlatformType.UC){//平台类型2直接关闭
						GameManager.getPlatform().destroy();
					}else{
						CloseDialog.createDisMissDialog(act).create().show();
					}
				}
			}break;
			case Enter_Channel_HomePage:{
				GameManager.getPlatform().enterChannelHomePage();
			}break;
			case Enter_Channel_BBS_Url:{
				GameManager.getPlatform().enterChannelBBSUrl();
			}break;
			case Notify_Role_LevelUp:{
				// A missing "level" key reads as 0 from the bundle.
				int level = msg.getData().getInt("level");
				GameManager.getPlatform().onRoleLevelUp(level);
			}break;
			case Notify_Role_Create:{
				String roleName = msg.getData().getString("roleName");
				GameManager.getPlatform().onRoleCreate(roleName);
			}break;
			case Switch_Account:{
				GameManager.getPlatform().switchAccount();
			}break;
			case OPEN_PLATFORM_ACCOUNT_CENTER:{
				GameManager.getPlatform().enterChannelAccountCenter();
			}break;
			// These labels come from GameActivity and must differ from every code above, or the
			// switch will not compile.
			case GameActivity.SHARE_WEIXIN:{
				GameActivity.myGameScene.shareWeixin();
			}break;
			case GameActivity.SHARE_WEIBO:{
				GameActivity.myGameScene.shareWeibo();
			}break;
			case WeiboShareSuccess:{
				System.out.println("LOG success");
				// Reports the result to the game as code 1 for success; the failure case below
				// reports code 2 and shows a toast.
				GameActivity.shareCallback(1,"success","Weibo");
			}break;
			case WeiboShareFailure:{
				System.out.println("LOG failure");
				Toast.makeText(GameActivity.myGameScene.getBaseContext(), "分享失败", Toast.LENGTH_LONG).show();	
				GameActivity.shareCallback(2,"failed","Weibo");
			}break;
		}
	}
///////////////////////////////////////////////////////
	private void initNotification()
	{
		
		// Takes the service, strings and package from GameActivity's instance, not from the
		// activity field.
		GameActivity act=GameActivity.getGameActivity();
		manager = (NotificationManager)act.getSystemService(Context.NOTIFICATION_SERVICE);
		
		int icon = R.drawable.icon;
		CharSequence tickerText = act.getText(R.string.UpdateTitle);
		long when = System.currentTimeMillis();
		
		notif = new Notification(icon, tickerText, when);
		// Uses a custom layout whose image, text and progress bar views are filled in by the
		// download cases.
		notif.contentView = new RemoteViews(act.getPackageName(),
				R.layout.notification);
		
		//点击notification进行的动作   
		PendingIntent pIntent=PendingIntent.getActivity(act, 0, act.getIntent(),0);

		// Until the download finishes, tapping the notification relaunches the intent that started
		// the activity.
		notif.contentIntent = pIntent;
	}
	
	/////////////////////////////////////////////////////////	
	public void deallocMyHandler()
	{
		// Clears the download notification; does nothing if no download ever built the manager.
		if(manager!=null)
		{
			manager.cancel(DownloadNotificationTag);
		}		
	}

}
