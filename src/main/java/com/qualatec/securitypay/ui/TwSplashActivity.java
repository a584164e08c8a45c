/*
 * Shows a full-screen splash, starts SDK initialisation once, and closes itself after a configured
 * delay. The host activity and callback are kept in static fields that must be set through the
 * setters before launch, since `onCreate` and `onResume` read them. After the delay the splash
 * finishes, then MM init and ad-table loading run for the host activity.
 */
package com.qualatec.securitypay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;

public class TwSplashActivity extends Activity {
	/**
	 * Read in `onCreate` for orientation and passed to `InitPayService`, so `setMainActivity` must
	 * be called before this activity starts.
	 */
	static Activity mainActivity;
	private static TwOfflineCallback callback;
	/**
	 * Per-instance guard; a new splash instance would run initialisation again.
	 */
	private boolean initStarted;
	
	public void finishSelf() {

		finish();
	}
	
	public static TwOfflineCallback getCallback() {
		return callback;
	}

	public static void setCallback(TwOfflineCallback twOfflineCallback) {
		callback = twOfflineCallback;
	}

	public static Activity getMainActivity() {
		return mainActivity;
	}

	public static void setMainActivity(Activity mainActivity) {
		TwSplashActivity.mainActivity = mainActivity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		// `requestWindowFeature` has to be called before `setContentView`, which this order keeps.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(Resource.getLayout(this, "tw_offline_splash"));
		RelativeLayout splashLayout = (RelativeLayout) findViewById(Resource
				.getId(this, "tw_splashLayout"));
		if(MobileUtil.isLandScape(mainActivity))
		{
			System.out.println("isLandScape");
			splashLayout.setBackgroundResource(Resource.getDrawable(this, "tw_logo_l"));
		}else
		{
			System.out.println("isPortail");
			splashLayout.setBackgroundResource(Resource.getDrawable(this, "tw_logo_p"));
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (initStarted) {
			return; // 初始化与延时关闭只做一次，暂停后恢复不再重复
		}
		initStarted = true;
		final String appId = getIntent().getStringExtra("appId");
		PaySettings.getInstance().setContext(this);
		final InitPayService initPayService = InitPayService.getInstance();
		initPayService.setContext(mainActivity);
		initPayService.setMainActivity(mainActivity);		
		initPayService.doInit(this,mainActivity, appId, callback);
		
		// The setting is in seconds with a default of 1; for example "3" gives a 3000 ms delay,
		// and a null or non-numeric value leaves 1 second.
		int time = 1;
		try {
			time = Integer.parseInt(InitPayService.getInstance().twOfflineSetting.getSplashTime());
		} catch (Exception e) {
			// 配置无效时使用默认时长
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The splash finishes first, then MM init and the ad-table load run with the
				// stored host activity.
				TwSplashActivity.this.finish();
				InitPayService.getInstance().doMMinit();
				InitPayService.getInstance().doLoadAdTable(TwSplashActivity.mainActivity);
			}
		}, time*1000);
		
		
	}	
	
	
}
