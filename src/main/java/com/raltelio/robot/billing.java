/*
 * Holds the static purchase state shared with IAPListener and native code: the SDK instance, its
 * listener, the activity, and index, the item being bought. The constructor, run from
 * robot.onCreate, must come first because it sets these statics and starts SDK initialization.
 * Native code calls show_java_dialog with an item index, which stores index and posts to mHandler;
 * handleMessage calls pay, which orders payCode[index]. IAPListener later reads index again to
 * credit the result.
 */
package com.raltelio.robot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import mm.sms.purchasesdk.SMSPurchase;

public class billing
{
	private static IAPListener mListener;
	public static SMSPurchase purchase;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	public static Activity mContext;
	private String channelId = "channe_mm";
	private static final String PAYCODE = "Paycode";
	private String mPaycode;
	private static final String LEASE_PAYCODE = "000000000000000";
	public static final String payTpye = "0000";

	private static final String PRODUCTNUM = "ProductNUM";
	/**
	 * A new request made before the previous result arrives overwrites this, which changes the
	 * item that result is credited to.
	 */
	public static int index=0;
	public static final String[] payName = new String[] { "vip", 
		"vip1","10000金币","20000金币","30000金币","80000金币","200000金币","特惠礼包"
		,"全部获取"};
	/**
	 * Parallel by position to payName and payCode, in hundredths: 600 at index 0 is reported as 6
	 * RMB.
	 */
	public static final int[] payPrice = { 600,2000,200,400,600,800,2000,1,1000 };
	public static final String ext = null;
	public static final String[] payCode = { "30000857965701",
		"30000857965702","30000857965703","30000857965704","30000857965705","30000857965706","30000857965707","30000857965708","30000857965709"};
	
	/**
	 * Each construction reassigns the static activity and listener, so the latest instance wins;
	 * SDK exceptions are printed and construction continues.
	 */
	public billing(Activity pContext)
	{
		mContext = pContext;
		IAPHandler iapHandler = new IAPHandler(mContext);
		mPaycode = readPaycode();
		mListener = new IAPListener(mContext,iapHandler);
		purchase = SMSPurchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			
			e1.printStackTrace();
		}
		
		try {
			purchase.smsInit(mContext, mListener);
		} catch (Exception e) {
			
			e.printStackTrace();
		} 
		
	}
	
	private void savePaycode(String paycode) {
		
		SharedPreferences sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		sharedata.edit().putString(PAYCODE, paycode).commit();
	}
	
	private String readPaycode() {
		
		SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		return sp.getString(PAYCODE, LEASE_PAYCODE);
	}
	/**
	 * Only payCode[index], the activity and mListener reach the SDK; the parameters go unread and
	 * "0000" returns at once, since the outcome arrives later in IAPListener.
	 */
	public static String pay(final String itemId, final String itemName, final int payprice,final String payTpye, final String ext){
		String resultcode = "0000";
		purchase.smsOrder(mContext, payCode[index], mListener);
		return resultcode;

	}
	

	public static void moreGame() { 
		Uri uri = Uri.parse("http://games.example/");  
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(it);
		    } 
	 public static native void success0();
	 public static native void success1();
	 public static native void success2();
	 public static native void success3();
	 public static native void success4();
	 public static native void success5();
	 public static native void success6();
	 public static native void success7();
	 public static native void success8();
	 public static native void success9();
	 public static native void fail0();
	 public static native void fail1();
	 public static native void fail2();
	 public static native void fail3();
	 public static native void fail4();
	 public static native void fail5();
	 public static native void fail6();
	 public static native void fail7();
	 public static native void fail8();
	 public static native void fail9();
	    /**
	     * Returns 1 without waiting; the order is placed afterwards on mHandler's thread.
	     */
	    public static int show_java_dialog(int itemIndex) {
			
			  
	    	System.out.println("-------------------mouseMobile:"+itemIndex);
	    	index=itemIndex;
	    	Message msg = Message.obtain();
			msg.what = itemIndex;
			msg.obj = "pay";
			mHandler.sendMessage(msg);
	    	System.out.println("-------------------=mouseMobile:"+index);
			
			return 1;
		}
	    /**
	     * Built without a Looper argument, so it binds to the thread that initializes billing; any
	     * "pay" message orders the current index regardless of msg.what.
	     */
	    static Handler mHandler = new Handler() {	
			@Override
			public void handleMessage(Message msg) {
			if(msg.obj!=null)
			{
				if(msg.obj.equals("pay")){
					pay(payCode[index],payName[index],payPrice[index],payTpye,ext);
				}
			}}
			};
}
