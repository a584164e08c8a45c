/*
 * Shows a full-screen, non-cancelable login dialog whose buttons report a login result to a
 * `TwOfflineCallback`. A settings flag from assets decides whether the login and guest buttons or
 * a single enter-game button appear. Login and guest first require network access. They then
 * either hand off to a third-party login when the channel is in the configured list, or report
 * success directly as event 2 with code 3000 and an empty user id. `doOneKeyRegister` sends a
 * generated password, hashed and signed, through an async HTTP task, and `oneKeyTwCallback`
 * reports 3000 or 3001.
 */
package com.qualatec.securitypay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.qualatec.sdk.util.Des;
import com.qualatec.sdk.vo.RegisterInfo;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.common.TwPaySetting;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;

public class TwLoginDialog extends Dialog {
	/**
	 * Cast to Activity for the third-party login and the display size, so the dialog must be built
	 * with an Activity context.
	 */
	Context context;
	TwOfflineCallback callback;
	private Button twEnterGameBtn;
	String channelId ;
	private Button twLoginBtn;
	/**
	 * Only the four-argument constructor sets `callback` and `loginResultBean`, which every button
	 * handler and `oneKeyTwCallback` use, so that constructor is the one the click paths depend
	 * on.
	 */
	LoginResultBean loginResultBean;
	/**
	 * Keeps the plain six-digit password after registration; only its MD5 hash is sent.
	 */
	String pwd;
	private Button twGuestBtn;

	public TwLoginDialog(Context context)
	{
		super(context);
		this.context = context;
	}

	public TwLoginDialog(Context context, int theme, String channelId, TwOfflineCallback callback) {
		super(context, theme);
		this.context = context;
		this.channelId = channelId;
		this.callback = callback;
		loginResultBean = new LoginResultBean();
	}

	public TwLoginDialog(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);

	}

	/**
	 * Reports the result of the one-key registration request as event 2: code 3000 on success and
	 * 3001 on failure; a cancel is not reported at all.
	 */
	private TwCallback oneKeyTwCallback = new TwCallback() {
		@Override
		public void onCancel(String message) {

		}

		@Override
		public void onFailed(Exception e, String message) {
			loginResultBean.code = 3001;
			callback.onResponse(2, Tools.ToJson(loginResultBean));
		}

		@Override
		public void onSucceed(Object response) {
			loginResultBean.code = 3000;
			callback.onResponse(2, Tools.ToJson(loginResultBean));
		}
	};

	/**
	 * Needs the content view already set, because the buttons are looked up by resource id;
	 * `onCreate` calls it only after `setContentView`.
	 */
	private void init() {
		twLoginBtn = (Button) findViewById(Resource.getId(context, "tw_offline_login"));
		twGuestBtn = (Button) findViewById(Resource.getId(context,
				"tw_offline_guest"));
		twEnterGameBtn = (Button) findViewById(Resource.getId(context,
				"tw_offline_enterGame"));
		twLoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("twLoginBtn clicked ");
				// The login flag is set before the network check, so it stays true even when the
				// click ends in the no-network toast and the dialog remains open.
				PaySettings.getInstance().setLogin(true);
				if (!DeviceUtil.haveInternet(context)) {
					Toast.makeText(
							context,
							Resource.getString(context,
									"tw_err_network"), Toast.LENGTH_SHORT)
							.show();
				} else {
					//判断渠道号是否在360列表里，是则进行360登陆，否则进入游戏。
					if (InitPayService.getInstance().twOfflineSetting.getChannel360().contains(channelId))
						MobilePayerImpl.doThirdPartLogin((Activity)context, callback);
					else
					{
						loginResultBean.code = 3000;
						loginResultBean.userId = "";
						callback.onResponse(2, Tools.ToJson(loginResultBean));
					}
					// The dialog is dismissed after the callback or hand-off, whereas the guest
					// button dismisses first; both leave the dialog open when offline.
					dismiss();
				}
			}
		});

		twGuestBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("twGuestBtn clicked ");
				PaySettings.getInstance().setLogin(true);
				if (!DeviceUtil.haveInternet(context)) {
					Toast.makeText(
							context,
							Resource.getString(context,
									"tw_err_network"), Toast.LENGTH_SHORT)
							.show();
				} else {
					dismiss();
					// 判断渠道号是否在360列表里，是则进行360登陆，否则进入游戏。
					if (InitPayService.getInstance().twOfflineSetting
							.getChannel360().contains(channelId)) {
						MobilePayerImpl.doThirdPartLogin((Activity) context,callback);
					} else {
						loginResultBean.code = 3000;
						loginResultBean.userId = "";
						callback.onResponse(2, Tools.ToJson(loginResultBean));
					}
				}
			}
		});
		twEnterGameBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the other two buttons, entering the game skips the network check and
				// always reports success.
				PaySettings.getInstance().setLogin(true);
				loginResultBean.code = 3000;
				loginResultBean.userId = "";
				callback.onResponse(2, Tools.ToJson(loginResultBean));
				dismiss();
			}
		});

	 // With online login enabled, the login button is re-skinned and shown with the guest button
	 // and enter-game is hidden; otherwise only enter-game is visible.
	 if (Tools.getSettingFromAssets(context).isTwOnlineLogin())// 判断是否显示360登陆和游客注册
		{
			twLoginBtn.setBackgroundResource(Resource
		     		.getDrawable(context, "tw_offline_360_login"));
			twEnterGameBtn.setVisibility(View.GONE);
			twLoginBtn.setVisibility(View.VISIBLE);
			twGuestBtn.setVisibility(View.VISIBLE);
		} else {
			twEnterGameBtn.setVisibility(View.VISIBLE);
			twLoginBtn.setVisibility(View.GONE);
			twGuestBtn.setVisibility(View.GONE);
		} 

		Display dis = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window is stretched to the full display size and anchored at the bottom;
		// `setCancelable(false)` means the back key cannot close it, so only a button path
		// dismisses it.
		lp.height = dis.getHeight();
		lp.width = dis.getWidth();
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.BOTTOM);
		setCancelable(false);
	}

	/**
	 * Any exception while building or starting the request is only printed, so neither `onSucceed`
	 * nor `onFailed` reaches the caller in that case.
	 */
	public void doOneKeyRegister() {
		try {
			RegisterInfo registerInfo = new RegisterInfo();
			// 随机生成6位数字密码
			pwd = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
			final String md5 = MD5.getMD5(pwd);
			registerInfo.setPassword(md5);// 在请求之前就做md5加密传输
			registerInfo.setRegisterImei(Tools
					.getMobileImei(context));
			registerInfo.setRegisterIdfa(Tools.generateUUID());
			String jsonString = registerInfo.toJson();
			// The signature is the MD5 of the plain JSON followed by the app key, while the JSON
			// itself is DES-encrypted in the request.
			String signString = MD5.getMD5(jsonString + TwPaySetting.appKey);
			HashMap<String, String> requestParamMap = new HashMap<String, String>();
			requestParamMap.put("head", TwPaySetting.getHead().encode());
			requestParamMap.put("registerInfo", Des.encrypt(jsonString));
			requestParamMap.put("md5", signString);
			HttpAsyncTask task = new HttpAsyncTask(oneKeyTwCallback,
					requestParamMap);
			task.execute(HttpAsyncTask.OP_REGISTER);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Picks the landscape or portrait layout from the current orientation, then wires the
		// buttons against it.
		if (MobileUtil.isLandScape(context))// 判断是否是横屏
		{
			setContentView(Resource.getLayout(context,
				"tw_offline_login_l"));
		}
		else
		{
			setContentView(Resource.getLayout(context,
					"tw_offline_login_p"));
		}
		init();

	}
	
	
}
