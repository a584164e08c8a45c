/*
 * Demo screen that wires five buttons to TwOfflineSDK calls: init, login, pay, reading declaration
 * messages and exit. Each asynchronous call takes a TwOfflineCallback. The callback's JSON result
 * string is turned into a result bean by Tools.ToObject, and the bean's code is mapped to a toast.
 * TwOfflineSDK.onCreate runs in onCreate before any button is wired. Codes not listed in a switch
 * produce no toast, except in the pay callback, whose default branch reports a failure.
 */
package com.qualatec.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.popcap.pvz2cthdtw.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	private Button btnPay;
	private Button login;
	private Button declareBtn;
	private Button initBtn;
	private Button exitBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TwOfflineSDK.onCreate(this);
		
		initBtn = (Button) findViewById(R.id.init);
		btnPay = (Button) findViewById(R.id.pay);
		login = (Button) findViewById(R.id.login);
		declareBtn = (Button) findViewById(R.id.getDeclareMsg);
		exitBtn = (Button) findViewById(R.id.exit);
		
		initBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TwOfflineSDK.init(MainActivity.this, "109", new TwOfflineCallback() {
					
					@Override
					public void onResponse(int eventCode, String result) {
						System.out.println("onResponse result is " + result);
						InitResultBean initResultBean = (InitResultBean) Tools.ToObject(result, InitResultBean.class);
						// Only 4000 (success) and 4001 (failure) are handled; any other init code
						// is printed but shows nothing.
						switch (initResultBean.code) {
						case 4000:
							Toast.makeText(MainActivity.this, "Init game successful", Toast.LENGTH_LONG).show();
							break;
						case 4001:
							Toast.makeText(MainActivity.this, "Init game failed ", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
			}
		});
		
		login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TwOfflineSDK.login(MainActivity.this,new TwOfflineCallback() {
					
					@Override
					public void onResponse(int eventCode, String result) {
						System.out.println("onResponse result is " +result);
						LoginResultBean loginResultBean = (LoginResultBean) Tools.ToObject(result, LoginResultBean.class);
						// 3000 shows the returned userId and 3006 reports success without it; 3001
						// is failure and 3002 is cancel, and other codes show nothing.
						switch (loginResultBean.code) {
						case 3000:
							
							Toast.makeText(MainActivity.this, "login success--uid===" + loginResultBean.userId, Toast.LENGTH_SHORT).show();
							break;
						case 3001:
							Toast.makeText(MainActivity.this, "login failed", Toast.LENGTH_SHORT).show();
							break;
						case 3002:
							Toast.makeText(MainActivity.this, "login cancer", Toast.LENGTH_SHORT).show();
							break;
						case 3006:
							Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
						
						}
						
					}
				});
			}
		});
		
		
		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// payCode商品计费Code
				String payCode = "40010901";
				// 订单号，demo以UUID生成
				String orderNumber = UUID.randomUUID().toString().substring(0, 17);
				System.out.println("orderNumber is " + orderNumber);
                // The order number is the first 17 characters of a random UUID: 8 hex digits, a
                // hyphen, 4 hex digits, a hyphen and 3 hex digits. Each tap therefore sends a new
                // order for the same payCode.
                TwOfflineSDK.pay(payCode, orderNumber, MainActivity.this,
                        new TwOfflineCallback() {
							@Override
							public void onResponse(int eventCode, String result) {
								System.out.println("onResponse result is " +result);
								PayResultBean payResultBean = (PayResultBean) Tools.ToObject(result, PayResultBean.class);
								// 9999 is success and 2000 is cancel, both reporting the orderId;
								// 1000 and any unknown code are shown as a failure with the msg
								// field.
								switch (payResultBean.code) {
								case 9999:
									System.err.println("支付成功了----------------");
									Toast.makeText(MainActivity.this, "successful orderNumber is " +payResultBean.orderId, Toast.LENGTH_LONG).show();
									break;
								case 1000:
									Toast.makeText(MainActivity.this, "failed error msg is " +payResultBean.msg, Toast.LENGTH_LONG).show();
									break;
								case 2000:
									Toast.makeText(MainActivity.this, "cancer orderNumber is " +payResultBean.orderId, Toast.LENGTH_LONG).show();
									break;
								default:
									Toast.makeText(MainActivity.this, "failed error msg is " +payResultBean.msg, Toast.LENGTH_LONG).show();
									break;
								}
							}
                        });
			}

		});
        
		declareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String msgList = TwOfflineSDK.getDeclareMsg();
				System.out.println(msgList);
				JSONArray msgArray;
				try {
					// The declaration messages arrive as a JSON array string. Only entries whose
					// type is 1 are toasted. A malformed string, or an entry without an int type
					// or without msg, ends in the JSONException handler.
					msgArray = new JSONArray(msgList);

					for (int i = 0; i < msgArray.length(); i++) {
						  JSONObject msgJson = (JSONObject) msgArray.get(i);
						  System.out.println(msgJson.toString());
						  int type = msgJson.getInt("type");
						  if(type == 1){
							  Toast.makeText(MainActivity.this, "declareMsg is " + msgJson.getString("msg"), Toast.LENGTH_SHORT).show();
						  }						  
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		exitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback() {
					
					@Override
					public void onResponse(int eventCode, String result) {
						System.out.println("onResponse result is " +result);
						ExitResultBean exitResultBean = (ExitResultBean) Tools.ToObject(result, ExitResultBean.class);
						// 5000 means the user confirmed exit, so the process is ended with
						// System.exit(0); 5001 only reports that the exit was canceled.
						switch (exitResultBean.code) {
						case 5000:
							Toast.makeText(MainActivity.this, "User exited games", Toast.LENGTH_LONG).show();
							System.exit(0);
							MainActivity.this.finish();
							break;
						case 5001:
							Toast.makeText(MainActivity.this, "User canceled exit ", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
			}
		});

	}



}
