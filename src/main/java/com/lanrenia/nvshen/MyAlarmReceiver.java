/*
 * Turns each alarm that GameActivity.remind schedules into a vibrating status-bar notification
 * that reopens the game activity when tapped.
 */
package com.lanrenia.nvshen;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrenia.nvshen.platform.GameManager;

public class MyAlarmReceiver  extends BroadcastReceiver
{
	private int id;
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		System.out.println("++++");
	    Bundle bundle=intent.getExtras();
	    String str=bundle.getString("info");
	    // Reads the random id that remind put in the extras, or 1 if it is missing; it serves as
	    // both the notification id and the request code, so a later alarm with the same id
	    // replaces that notification.
	    id = bundle.getInt("id", 1);
	    NotificationManager manager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    Notification n=new Notification(R.drawable.umeng_update_close_bg_normal,str, System.currentTimeMillis());
	    n.defaults |= Notification.DEFAULT_VIBRATE;
	    n.flags = Notification.FLAG_AUTO_CANCEL;
	    // Requires GameManager to hold an activity, which GameActivity.onCreate sets.
	    Intent gameIntent=new Intent(context, GameManager.getActivity().getClass());
	    // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP brings an
	    // existing game instance to the front.
	    gameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    PendingIntent pi=PendingIntent.getActivity(context,id,gameIntent,PendingIntent.FLAG_UPDATE_CURRENT);
	    n.setLatestEventInfo(context, "提醒"+id, str, pi);
	    manager.notify(id, n);
	}

}
