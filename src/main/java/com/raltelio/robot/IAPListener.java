/*
 * Receives the SMS purchase SDK's callbacks and routes their results. An init result becomes text
 * posted to the handler given at construction. A billing result is reported to DataEye and passed
 * to one of billing's native success or fail methods, chosen by billing.index, which billing set
 * before placing the order. After every billing result, the robot activity's dismissProgressDialog
 * runs and the result text is printed.
 */
package com.raltelio.robot;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.dataeye.DCVirtualCurrency;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {
	
	private final String TAG="IAPListener";
	private robot context;		
	private IAPHandler iapHandler;
	public IAPListener(Context context,IAPHandler iapHandler) {
		 // The cast throws ClassCastException unless the context is the robot activity, which is
		 // needed for dismissProgressDialog.
		 this.context = (robot)context;
		 this.iapHandler = iapHandler;	
    }
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：" + SMSPurchase.getReason(code);
		
		Message msg=iapHandler.obtainMessage(10000);
		msg.obj=result;
		msg.sendToTarget();				
    }
	
	@Override
	public void onBillingFinish(int code, HashMap orderInfo) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：";
		// Only 1001 counts as a successful order; every other code takes the fail branch with the
		// SDK's reason text.
		if (code == 1001) {
			
			result += "订购成功";
			
			if(orderInfo != null) {
				String value = (String) orderInfo.get("Paycode");
				// Each field is appended only when present and not blank, so a success with no
				// orderInfo yields just the success text.
				if(value != null && value.trim().length() != 0) {
					 result += ",Paycode:" + value;
				 }
				
				value = (String) orderInfo.get("TradeID");
				
				 if(value != null && value.trim().length() != 0) {
					 result += ",tradeid:" + value;
				 }
			}
			//DataEye订单结束			
			DCVirtualCurrency.paymentSuccess(billing.payCode[billing.index], billing.payPrice[billing.index]/100,"RMB", "MM");
			// The report above divides the hundredths price using integer division (2000 gives 20,
			// 1 gives 0); the switch then calls the native method for billing.index, and an index
			// outside 0–9 calls none.
			switch(billing.index)
			{
			case 0:
				billing.success0();
				break;
			case 1:
				billing.success1();
				break;
			case 2:
				billing.success2();
				break;
			case 3:
				billing.success3();
				break;
			case 4:
				billing.success4();
				break;
			case 5:
				billing.success5();
				break;
			case 6:
				billing.success6();
				break;
			case 7:
				billing.success7();
				break;
			case 8:
				billing.success8();
				break;
			case 9:
				billing.success9();
				break;
			}
				
		} else {		
			// The text is rebuilt rather than appended, and no analytics report is made on
			// failure.
			result = "订购结果：" + SMSPurchase.getReason(code);
			switch(billing.index)
			{
			case 0:
				billing.fail0();
				break;
			case 1:
				billing.fail1();
				break;
			case 2:
				billing.fail2();
				break;
			case 3:
				billing.fail3();
				break;
			case 4:
				billing.fail4();
				break;
			case 5:
				billing.fail5();
				break;
			case 6:
				billing.fail6();
				break;
			case 7:
				billing.fail7();
				break;
			case 8:
				billing.fail8();
				break;
			case 9:
				billing.fail9();
				break;
			}
			
			
		}	
		context.dismissProgressDialog();
		System.out.println(result);
	}
 }
