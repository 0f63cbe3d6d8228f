/*
 * Runs a background thread that checks the local clock every second and posts a reminder that
 * opens the robot activity in three slots: noon, 19:30 and 21:30. Duplicate posts are blocked
 * through the private "data" preferences, a file billing also uses. There, "hour" holds the hour
 * of the last reminder, and "day" holds a day of month that decides which of two texts is shown.
 * onCreate seeds both with the current time, onStartCommand starts the thread only once, and
 * onDestroy interrupts it.
 */
package com.raltelio.robot;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

public class robotService extends Service{
	
    public static final String TAG = "robotService";
    /**
     * The same instance goes to every binding client; robot keeps it, but its only method writes a
     * log line.
     */
    private robotBinder mBinder = new robotBinder();
    private NotificationManager nManager;
    /**
     * Stays null until the first onStartCommand and is never reset, so each service instance runs
     * at most one poller.
     */
    private Thread poller;
    
	@Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

	class robotBinder extends Binder{
        public void startDownload() {
            Log.d("TAG", "startDownload() executed");
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
		// Seeding with the current time means a service created at 12:10 stores hour 12 and posts
		// no noon reminder that day, and the lottery text is withheld until the date changes.
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		saveInt("hour",hour);
		saveInt("day",day);
        Log.d(TAG, "onCreate() executed");
    }
  
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() executed");
        // robot calls startService on every onCreate, so repeat calls return here without starting
        // a second thread.
        if (poller != null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Polls the clock every second and posts a reminder notification at fixed times, until the service is destroyed
        poller = new Thread(new Runnable(){

			@Override
			public void run() {
				try
				{
					while (true)
					{
						 // An interrupt from onDestroy surfaces here as InterruptedException,
						 // leaves the loop, and ends the thread in the catch below.
						 Thread.sleep(1000);
						 Calendar c = Calendar.getInstance();
						 int day = c.get(Calendar.DAY_OF_MONTH);
						 int hour = c.get(Calendar.HOUR_OF_DAY);
						 int min = c.get(Calendar.MINUTE);
						 Log.d(TAG, "zhour:"+hour);
						// Noon matches any minute of hour 12, while the evening slots also need
						// minute 30; each slot is checked about sixty times a minute, so the
						// stored hour is what stops repeats.
						if(hour == 12)
						{
							// Example: with hour 21 stored after 21:30, the next 12:00 tick sees
							// 21 differ from 12, posts once and stores 12, so later ticks that
							// hour skip. If no evening reminder fired in between, 12 is still
							// stored and the next noon posts nothing.
							if(readInt("hour")!=hour)
							{
								 Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							     Notification notification = new Notification(R.drawable.icon, "有通知到来", System.currentTimeMillis());
							     notification.sound = alarmSound; // 设置声音属性        
							     notification.flags |= Notification.FLAG_AUTO_CANCEL;    
							     Intent notificationIntent = new Intent(getApplicationContext(), robot.class);
							     PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
							     // A changed day picks the lottery text and records today, so that
							     // text appears at most once per day; later slots that day use the
							     // other text.
							     if(readInt("day")!=day){
							    	 notification.setLatestEventInfo(getApplicationContext(), "坦克大作战2015", "获得了免费的抽奖机会，快来抽取超级坦克吧！", pendingIntent);
									 saveInt("day",day);
							     }else{
							    	 notification.setLatestEventInfo(getApplicationContext(), "坦克大作战2015", "你的手速够快吗？快来驾驶坦克消灭敌人吧！", pendingIntent);
							     }
							     nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);    
							     // Id 10 is fixed, so each reminder replaces any earlier one still
							     // shown, and FLAG_AUTO_CANCEL removes it when tapped.
							     nManager.notify(10, notification);
							     saveInt("hour",hour);
							}
						}else if(hour == 19)
						{
							// Same pattern as noon, limited to the minute 19:30.
							if(min == 30)
							{
								if(readInt("hour")!=hour)
								{
									 Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								     Notification notification = new Notification(R.drawable.icon, "有通知到来", System.currentTimeMillis());
								     notification.sound = alarmSound; // 设置声音属性        
								     notification.flags |= Notification.FLAG_AUTO_CANCEL;    
								     Intent notificationIntent = new Intent(getApplicationContext(), robot.class);
								     PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
								     if(readInt("day")!=day){
								    	 notification.setLatestEventInfo(getApplicationContext(), "坦克大作战2015", "获得了免费的抽奖机会，快来抽取超级坦克吧！", pendingIntent);
								    	 saveInt("day",day);
								     }else{
								    	 notification.setLatestEventInfo(getApplicationContext(), "坦克大作战2015", "你的手速够快吗？快来驾驶坦克消灭敌人吧！", pendingIntent);
								     }
								     
								     nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);    
								     nManager.notify(10, notification);
								     saveInt("hour",hour);
								}
								
							}
						}else if(hour == 21)
						{
							// Same pattern again, limited to the minute 21:30.
							if(min == 30)
							{
								if(readInt("hour")!=hour)
								{
									 Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								     Notification notification = new Notification(R.drawable.icon, "有通知到来", System.currentTimeMillis());
								     notification.sound = alarmSound; // 设置声音属性        
								     notification.flags |= Notification.FLAG_AUTO_CANCEL;    
								     Intent notificationIntent = new Intent(getApplicationContext(), robot.class);
								     PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
								     if(readInt("day")!=day){
								    	 notification.setLatestEventInfo(getApplicationContext(), "坦克大作战2015", "获得了免费的抽奖机会，快来抽取超级坦克吧！", pendingIntent);
								    	 saveInt("day",day);
								     }else{
								    	 notification.setLatestEventInfo(getApplicationContext(), "坦克大作战2015", "你的手速够快吗？快来驾驶坦克消灭敌人吧！", pendingIntent);
								     }
								     
								     nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);    
								     nManager.notify(10, notification);
								     saveInt("hour",hour);
								}
								
							}
						}
						
					}
				}
				catch(Exception e)
				{
					// Any exception, the interrupt included, ends reminders for this instance,
					// because poller stays non-null and onStartCommand will not restart it.
					Log.d(TAG, "run:"+e.getMessage());
					e.printStackTrace();
				}
			}
        	
        });
        poller.start();
        return super.onStartCommand(intent, flags, startId);
       
    }    

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (poller != null) {
			// The thread is interrupted but not joined, so it may finish shortly after this
			// returns.
			poller.interrupt();
		}
		Log.d(TAG, "onDestroy() executed");
	}
	
  /**
   * commit writes synchronously, which here is mostly on the poller thread.
   */
  public void saveInt(String name,int num) {
		
		SharedPreferences mySharedPreferences= getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor sharedata = mySharedPreferences.edit();
		sharedata.putInt(name, num);
		sharedata.commit();
	}
  public int readInt(String name) {
		
		SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
		
		// Missing keys read as 0, but onCreate writes both keys before the poller first reads
		// them.
		return sharedata.getInt(name,0);
	}
  private DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
	    @Override
		public void onClick(DialogInterface dialog, int which) {
				
		}};
}
