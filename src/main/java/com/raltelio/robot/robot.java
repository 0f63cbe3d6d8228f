/*
 * Main game activity. It loads the native library, and onCreate constructs billing so the purchase
 * state exists before native code asks for a purchase; it then starts and binds robotService.
 * Lifecycle calls are forwarded to the DataEye agent.
 */
package com.raltelio.robot;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.dataeye.DCAgent;
import com.tank.war.taw.zv;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class robot extends Cocos2dxActivity{

	private ServiceConnection connection = new ServiceConnection() {
        
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
           myBinder = (robotService.robotBinder) service;
        }
    };
    private robotService.robotBinder myBinder;

    static {
        // Runs once, when the class is initialized, before any onCreate.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        zv.s(this);
        DCAgent.setReportMode(1);//DataEye 日志上报模式
        //支付初始化
        new billing(this);
        // Because the service is started before it is bound, it keeps running after onDestroy
        // unbinds, so reminders continue without the activity.
        Intent intent = new Intent(this, robotService.class);
        startService(intent); 
        bindService(intent, connection, BIND_AUTO_CREATE); 
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Red 5, green 6, blue 5, no alpha, 16-bit depth and 8-bit stencil.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    /**
     * Empty; IAPListener calls it after every billing result.
     */
    public void dismissProgressDialog(){}
    
    @Override
	protected void onResume() {
		super.onResume();
		//DataEye应用Activity来统计应用使用时长
		DCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//DataEye应用Activity来统计应用使用时长
		DCAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		DCAgent.onKillProcessOrExit();
		// Unbinding happens before super.onDestroy, while the connection is still registered.
		unbindService(connection);
		super.onDestroy();
	}
    

}
