/*
 * Hosts the Cocos2d-x game and bridges its static calls to Android services. The static entry
 * points share and share_weixin store text in the shared _inputText and post a SHARE_WEIBO or
 * SHARE_WEIXIN message to MyHandler, and shareWeibo and shareWeixin later read that text. onCreate
 * must run before any static entry point, because it sets myGameScene, the handler, the WeChat API
 * and the shared AlarmManager that remind uses. Back and menu keys and onAskToExitGame post exit
 * requests through the same handler. onActivityResult turns a picked gallery image into a 90 by 90
 * PNG avatar and passes its path to the native view.
 */
package com.lanrenia.nvshen;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.lanrenia.nvshen.message.MyHandler;
import com.lanrenia.nvshen.platform.GameManager;
import com.lanrenia.nvshen.share.WeiboShare;
import com.lanrenia.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity implements IWeiboHandler.Response {
    /**
     * Created in onCreate and cleared in deallocInstance, so it is null before and after that
     * span.
     */
    private MyHandler handler;
    /**
     * Static handle to the running instance; it is set in onCreate, cleared in deallocInstance and
     * read by every static entry point through getGameActivity.
     */
    public static GameActivity myGameScene;

    static {
        // Runs when the class loads, so the native library is in place before shareCallback or any
        // other native call.
        System.loadLibrary("NvShen_Android");
    }

    /**
     * 获取全局主线程消息处理器
     */
    public MyHandler getHandler() {
        return handler;
    }
    
    /**
     * Message codes that share and share_weixin post to MyHandler.
     */
    public static final int SHARE_WEIBO = 118;
    public static final int SHARE_WEIXIN = 119;
    //微信处理器
    protected static WXEntryActivity weixinHandler = null;
    //微信APPID
    protected String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    /**
     * onCreate passes this value both to createWXAPI and to registerApp, so the two calls use the
     * same id.
     */
    public String getWeiXinAppKey(){
        return WEIXIN_APP_ID;
    }
    //Weibo APPID
    public String getWeiboAppKey(){
        return "YOUR_WEIBO_APP_KEY";
    }
    /**
     * Built in onCreate; shareWeixin dereferences it without a null check.
     */
    protected IWXAPI weixinApi;
    
    /**
     * Implemented in the native library loaded above.
     */
    public native static void shareCallback(int type,String text,String userId);
    public void startAlyPayFlow(String url){        
    }
    /**
     * Shared between the static share calls and the instance share methods, so a second share call
     * made before the first message is handled replaces the text.
     */
    protected static String _inputText;
    public static void share(String inputText,String platform,String version){
        // Keeps only the first 100 characters before the link is appended; a 130-character text is
        // cut to 100. A null text throws here.
        if(inputText.length()>100){
                inputText = inputText.substring(0, 100);
            }
        // platform and version fill the two %s query parameters of the appended link.
        _inputText = inputText+String.format("http://download.example/share.php?qd=%s&v=%s", platform,version);
        System.out.println(_inputText);
        Message msg = new Message();
        msg.what = SHARE_WEIBO;
        // getGameActivity returns null before onCreate, so a call made that early throws here.
        getGameActivity().getHandler().sendMessage(msg);
    }
    /**
     * 微信分享
     * @param inputText 分享内容
     */
    public static void share_weixin(String inputText){
        // Unlike share, the text is neither cut nor given a link.
        _inputText = inputText;
        Message msg = new Message();
        msg.what = SHARE_WEIXIN;
        getGameActivity().getHandler().sendMessage(msg);        
    }
    public void shareWeixin(){
        // Both checks must pass; otherwise an alert is shown and nothing is sent.
        if (!weixinApi.isWXAppInstalled() || !weixinApi.isWXAppSupportAPI()) {
            new AlertDialog.Builder(getGameActivity()).setMessage("未安装微信客户端或当前微信客户端版本过低").setPositiveButton("确定", null).show();
            return;
        }    
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://www.game.example";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = _inputText;
            msg.description = _inputText;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            msg.thumbData = Util.bmpToByteArray(thumb, true);
            
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The tag becomes "webpage" followed by the current milliseconds, so each request gets
            // its own transaction id.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Posts to the timeline scene rather than to a single chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            weixinApi.sendReq(req);
    }
    
    public void shareWeibo(){
        String imageURL = "http://www.game.example/uploads/Icon.png";
        WeiboShare.getInstance(myGameScene).shareMessageWithLinkURL(_inputText, imageURL);
    }
    
    /**
     * Names the avatar file head<playerId>.png; it stays 0 until setPlayerId is called.
     */
    private int playerId=0;
    
    /**
     * Static because the static remind uses it; onCreate assigns it.
     */
    private static AlarmManager alarmManager_remind = null;
    private AlarmManager alarmManager_lauch = null;
    private AlarmManager alarmManager_dinner = null;
    /**
     * Schedules one RTC_WAKEUP broadcast to MyAlarmReceiver. Each branch builds its PendingIntent
     * with request code 0 and the same target, and extras do not count toward PendingIntent
     * equality. FLAG_UPDATE_CURRENT therefore reuses one PendingIntent, and AlarmManager.set
     * replaces the earlier alarm, so at most one reminder is pending at a time.
     */
    public static void remind(int type,int time)
    {
        Intent intent=new Intent(myGameScene,MyAlarmReceiver.class);
        Bundle bundle= new Bundle();
        // A random 0 to 99 value that the receiver uses as the notification id, so two reminders
        // can draw the same id.
        bundle.putInt("id", new Random().nextInt(100));
        if (type==1) {
            System.out.println("补充体力");
            bundle.putString("info", "该内力已经恢复，快去挑战虾兵蟹将吧!");
            intent.putExtras(bundle);
            PendingIntent pendingIntent=PendingIntent.getBroadcast(myGameScene,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            // Type 1 ignores time and fires after 1000*2*60 = 120000 ms, which is two minutes.
            alarmManager_remind.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + 1000*2*60,pendingIntent); 
            
        }else if (type==2){
            System.out.println("补充内力");
            bundle.putString("info", "内力已经恢复，快去挑战虾兵蟹将吧!");
            intent.putExtras(bundle);
            PendingIntent pendingIntent=PendingIntent.getBroadcast(myGameScene,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            // time is in seconds; for example, 300 gives 300000 ms. The multiplication is done in
            // int, so a value above 2147483 overflows.
            alarmManager_remind.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + time*1000,pendingIntent);
            
        }else {
            System.out.println("秘籍合成");
            bundle.putString("info", "秘籍已经合成，未免被抢走，快来收宝吧!");
            intent.putExtras(bundle);
            PendingIntent pendingIntent=PendingIntent.getBroadcast(myGameScene,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            // Any type other than 1 or 2 fires after 3600000 ms, which is one hour, and time is
            // ignored.
            alarmManager_remind.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + 1000*3600,pendingIntent);
            
        }
        
        
    }
    
    /**
     * Returns myGameScene, or prints a message and returns null when onCreate has not run yet.
     */
    public static GameActivity getGameActivity() {
        GameActivity activity = null;
        if (myGameScene == null) {
            System.out.println("myGameScene is null game Activity is not initial yet\ufffd\ufffd\ufffd\ufffd");
        } else {
            activity = myGameScene;
        }
        return activity;
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so that the static entry points can reach this instance.
        myGameScene = this;
        
        handler = new MyHandler(this);
        //注册微信认证
        weixinApi = WXAPIFactory.createWXAPI(myGameScene,getWeiXinAppKey(), true);
        weixinApi.registerApp(getWeiXinAppKey());
        
        // Fills the static alarm manager that remind needs; a remind call made before this line
        // would dereference null.
        alarmManager_remind = (AlarmManager) getSystemService(ALARM_SERVICE);
        // MyAlarmReceiver later reads this activity back through GameManager.getActivity to build
        // its launch intent.
        GameManager.setActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_MENU:
            // The native renderer always sees back and menu first. The handler message then asks
            // for exit handling.
            Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().getCocos2dxRenderer()
                    .handleKeyDown(keyCode);
            GameActivity app = getGameActivity();
            MyHandler handler = app == null ? null : app.getHandler();
            // Falls back to default key handling when there is no activity or handler to post to.
            if (app == null || handler == null) {
                return super.onKeyDown(keyCode, event);
            }else{
                Message msg = new Message();
                msg.what = MyHandler.CLOSE_APP;
                msg.arg1 = MyHandler.CLOSEDIALOGWITHOUTKEYEVENT;
                handler.sendMessage(msg);
            }
            // Returning true marks back and menu as consumed once the exit message is posted.
            return true;
        default:
        return super.onKeyDown(keyCode, event);
    }
    }//End onKeyDown
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);       
    }
    /**
     * 微博分享回调
     */
    @Override
    public void onResponse(BaseResponse baseResp ) {
        Message message = new Message();
        switch (baseResp.errCode) {
        // Result codes 1 and 2 both map to WeiboShareFailure, so the game cannot tell a cancelled
        // share from a failed one. Other codes send nothing.
        case 0:
            //分享成功
            message.what = MyHandler.WeiboShareSuccess;
            // Like the other branches, this posts through the handler, so the game sees the result
            // on the main thread.
            getGameActivity().getHandler().sendMessage(message);
            break;
        case 1:
            //分享取消
            message.what = MyHandler.WeiboShareFailure;
            getGameActivity().getHandler().sendMessage(message);
            break;
        case 2:
            //分享失败
            message.what = MyHandler.WeiboShareFailure;
            getGameActivity().getHandler().sendMessage(message);
            break;
        }
    }
    
  //-------------图片选择结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //增加微博分享回调
        if(WeiboShare.getInstance(myGameScene).getSsoHandler() != null){
            // Every result goes first to Weibo SSO, then to the platform, and then to the avatar
            // check, whatever its request code.
            WeiboShare.getInstance(myGameScene).getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
        GameManager.getPlatform().onActivityResult(requestCode,resultCode,data);
        // The OPEN_LOCALPIC request with RESULT_OK is the avatar picker. Any failure inside the
        // block is caught and only printed.
        if(requestCode==MyHandler.OPEN_LOCALPIC&&resultCode==RESULT_OK)
        {
            // A null data intent skips avatar handling but still reaches super below.
            if (data!=null)
            {
                try {
                    // 处理获取到的图片,改变大小, 且保存在本地
                    // 得到选择图片的URI
                    Uri selectedImage = data.getData();  
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };  
                    // A null cursor or a missing path throws, and the outer catch handles it.
                    Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);  
            
                    String picturePath;
                    try {
                        cursor.moveToFirst();  
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);  
                        picturePath = cursor.getString(columnIndex);  
                    } finally {
                        // Closing the cursor in finally releases it even when the column lookup
                        // throws.
                        cursor.close();
                    }
                    System.out.println("picture Path = "+ picturePath);
                    //得到后缀名
                    int dot = picturePath.lastIndexOf(".");
                    // The extension keeps its dot: "/x/a.jpg" gives ".jpg", and a path without a
                    // dot gives "".
                    String surFix = dot < 0 ? "" : picturePath.substring(dot, picturePath.length());
                    System.out.println("surfix = "+surFix);
                    // 得到原始的图片 bmp 对象
                    Bitmap BitmapOrg = BitmapFactory.decodeFile(picturePath);
                    System.out.println("decodeFile Done");
                    // 得到原始图片的高和宽
                    int width = BitmapOrg.getWidth();
                    int height = BitmapOrg.getHeight();
                    // 设置所需的宽度和高度
                    int newWidth = 90;
                    int newHeight = 90;
                    // 计算出缩放比例
                    float scaleHeight = ((float) newHeight) / height;
                    // Each axis is scaled on its own, so the result is always 90 by 90 and the
                    // aspect ratio is not kept; a 1800 by 900 image gets a width scale of 0.05 and
                    // a height scale of 0.1.
                    float scaleWidth = ((float) newWidth) / width;
                    // 设置图片缩放的 matrix
                    Matrix matrix = new Matrix();
                    matrix.setScale(scaleWidth, scaleHeight);
                    // 得到新的图片 resizedBitmap 对象
                    Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height,matrix, true);
                    //得到头像保存 路径
                    File path = getGameActivity().getExternalCacheDir();
                    // getExternalCacheDir returns null when external storage is unavailable, so
                    // the internal cache is used instead.
                    if(path == null)path = getGameActivity().getCacheDir();
                    String cachePath = path.getAbsolutePath() + "/playerHead/";
                    //目录不存在手动创建
                    File parentDir = new File(cachePath);
                    // mkdir creates only the playerHead level, and its result is ignored when the
                    // folder already exists.
                    parentDir.mkdir();
                    // With playerId 7 the file is .../playerHead/head7.png, and a later pick for
                    // the same id overwrites it.
                    cachePath += "head" +playerId +".png";
                    System.out.println("cachePath = " + cachePath);
                    //创建相对应的文件
                    File mFile = new File(cachePath);
                    mFile.createNewFile();
                    FileOutputStream mFileOutputStream = new FileOutputStream(mFile);
                    // The stream is closed in every case; the Cocos side is told about the new path only
                    // when compression succeeds.
                    try {
                        // PNG is lossless, so the quality value of 100 has no effect.
                        if (resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, mFileOutputStream))  
                        {  
                            mFileOutputStream.flush();  
                            mFileOutputStream.close();
                            //通知Cocos更新头像
                            Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().updateHead(cachePath);
                        }else{  
                            System.out.println("can't compress bmp");
                        }  
                    } finally {
                        mFileOutputStream.close();
                    }
                } catch (Exception e) {       
                    // Any failure leaves the avatar unchanged and only prints the stack trace.
                    e.printStackTrace();
                }
            }
        }
        // Called last, after the SSO, platform and avatar handling.
        super.onActivityResult(requestCode, resultCode, data);
    }//End onActivity Result
    
    public int getPlayerId() {
        return playerId;
    }
    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        //友盟计时
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        //友盟计时
        MobclickAgent.onPause(this);
    }
    
    /**
     * Sends CLOSE_APP with CLOSEDIALOGWITHKEYEVENT, which asks for the exit dialog that the back
     * key cannot dismiss, unlike the key path's CLOSEDIALOGWITHOUTKEYEVENT.
     */
    public void onAskToExitGame()
    {
        // Returns silently when there is no activity or handler.
        GameActivity app = getGameActivity();
        MyHandler handler = app == null ? null : app.getHandler();
        if (app == null || handler == null) {
            return;
        }else{
            Message msg = new Message();
            msg.what = MyHandler.CLOSE_APP;
            msg.arg1 = MyHandler.CLOSEDIALOGWITHKEYEVENT;
            handler.sendMessage(msg);
        }
    }
    
    /**
     * The steps run in a fixed order: destroy the platform, call onDestroy directly, clear the
     * static instance, release the handler, then kill the process. Because killProcess ends the
     * process, nothing runs after it.
     */
    public void deallocInstance() {
        GameManager.getPlatform().destroy();
        if (myGameScene != null) {
            myGameScene.onDestroy();
            myGameScene = null;
        }
        handler.deallocMyHandler();
        handler = null;
        Process.killProcess(Process.myPid());
    }
    
    private String buildTransaction(final String type) {
        // A null type gives only the millisecond digits; otherwise the type is prefixed, as in
        // "webpage" followed by those digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}//End Class
