/*
 * Gives a game one static entry point for init, login, pay, exit, Activity lifecycle forwarding
 * and remote key-value storage. Nearly every method reads the channel id from the InitPayService
 * singleton and compares it with channel ids in its twOfflineSetting. A match selects a
 * channel-specific manager, and anything else gets default handling. Static fields carry state
 * between calls: pay() stores the callback that onPayCallback() later reports to, and one
 * LoginResultBean is reused by several login paths. Calls must come in order: init before login,
 * and login before the four-argument pay. Results return through TwOfflineCallback.onResponse as a
 * type code (2 login, 3 pay, 4 exit) plus a JSON string from Tools.ToJson.
 */
package com.qualatec.securitypay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.securitypay.anzhi.AnZhiManager;
import com.qualatec.securitypay.anzhi.AnZhiSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiduPayer;
import com.qualatec.securitypay.callback.IPayResultCallback;
import com.qualatec.securitypay.callback.TwOnlinecallBack;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.ICCID;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.securitypay.qihu.QihuManager;
import com.qualatec.securitypay.third.MiManager;
import com.qualatec.securitypay.uc.UcManager;
import com.qualatec.securitypay.ui.TwLoginDialog;
import com.qualatec.securitypay.ui.TwSplashActivity;
import com.qualatec.securitypay.util.DesUtil;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.securitypay.util.TwOfflinePayUtil;
import com.qualatec.twOfflineSdk.bean.CacheModel;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.ReturnModel;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.bean.UserBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.TwOnlineSDK;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向外提供统一的对外的API
 *
 *	方法都实现为静态方法，方便调用
 */
public class MobilePayerImpl {
	 
	
	private static final String TAG = "MobliePayerImpl";
	
	private static Activity activity;
	
	private static boolean isinitbaidu =false;
	
	/**
	 * Written by both pay overloads before their checks and read by onPayCallback. A second pay
	 * call replaces it, so a later result is delivered to the newest callback.
	 */
	private static TwOfflineCallback callback;
	/**
	 * One instance is shared by doThirdPartLogin's channel callback and doLogin. Fields are
	 * overwritten in place and never reset, so a value set by one login, such as userId, stays
	 * until something overwrites it.
	 */
	static LoginResultBean loginResultBean= new LoginResultBean(); 
	
	/**
	 * Wraps the exit callback for TwOnlineSDK.destroySDK. It lives in a static field, so it stays
	 * reachable after twExit returns.
	 */
	private static TwOnlinecallBack  twOnlineCallback;
	
	private static boolean twExitstat = false;
	
	private static boolean isPaying=false;
	
	
	/**
	 * Maps payment methods to numeric-string codes. toString returns the code, not the constant
	 * name, and getEnum matches on that code.
	 */
	public static enum PayMethod {
		
		ALIPAY("100000"), 		// 支付宝
		MMPAY("100001"),		//移动手机支付
		CMPAY("100002"),		//移动梦网支付
		CUPAY("100003"),		//联通加油支付
		CTPAY("100004"),		//电信语音支付
		CMCARTOONPAY("100005"),
		CUPHONEPAY("100006"),	//联通手机支付
		MIGAME("100008"),
		CTESTORE("100009"),
		CUREADING("100010"),
		QIHU("100013"),
		YYB("100012"), //应用宝
		WEIXIN("100014"), //微信支付
		ANZHI("100015"),//安智
		BAIDU("100016"),//百度 
		/**
		 * These three constants share one code, so getEnum can only ever return the first of them,
		 * OPPO.
		 */
		OPPO(""),
		ZHUOYI(""),
		AIBEI("");
		
		
		private  final String text;
		
		private PayMethod(String text){
			this.text = text;
		}
		@Override
		public String toString() {
			return this.text;
		}
		
		/**
		 * Scans values() in declaration order and returns the first constant whose code equals
		 * text. For example, "100013" gives QIHU. A null or unknown text gives null.
		 */
		public static PayMethod getEnum(String text) {
			if (text != null) {
				for (PayMethod me : PayMethod.values()) {
					if (me.toString().equals(text)) {
						return me;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Selects the payment channel handed to PayHelper.pay. The five-argument pay maps numeric
	 * payType codes onto these constants.
	 */
	public static enum PayMethodType {
		ALIPAY,		// 支付宝
		PHONEPAY,	// 手机付费通道
		
		CTCC,		//电信语音
		CUCC,		//联通加油
		CMCC,		//移动梦网
		MM,			//和MMPAY一样
		
		CMCARTOON,
		CUBROADBAND,//联通宽带代收
		MIGAME,		//小米
		CTESTORE,	//电信爱游戏
		CUREADING ,	//联通阅读基地 
		QIHU,
		YYB, //应用宝
		WEIXIN ,//微信支付
		ANZHI,//安智支付
		BAIDU,//百度支付
		OPPO,
		ZHUOYI,
		AIBEI;
		
		/**
		 * Only ALIPAY and PHONEPAY look up a localized label. For every other constant, or when
		 * the lookup yields null, s stays null and name() is returned, so CTCC gives "CTCC".
		 */
		public String toString(Context context) {
			String s = null;
			switch (this) {
				case ALIPAY:
					s = Resource.getString(context, "tw_paymethodtype_alipay");
					break;
				case PHONEPAY:
					s = Resource.getString(context, "tw_paymethodtype_phonepay");
				default:
			}
			// 没有取到值，用枚举的名字代替
			if (s == null) {
				s = this.name();
			}
			return s;
		}
	}
	
	
	/**
	 * All members are static, so an instance carries no state.
	 */
	public MobilePayerImpl() {
		
	}
	

				/**
				 * 初始化
				 * @param activity 当前的Activity
				 * @param appId  游戏在平台申请 的appId
				 * @param callback  初始化完成的回调，不能为空
				 */
				public static void init(final Activity activity, final String appId, final TwOfflineCallback callback){
					// The activity is registered on the singleton before initConfig runs, and
					// twOfflineSetting is read only after initConfig.
					InitPayService.getInstance().setContext(activity);
					InitPayService.getInstance().setMainActivity(activity);
					InitPayService.getInstance().initConfig();
					// The default of 1 means a missing or non-numeric splash time takes the splash
					// path, because the parse exception is swallowed. Only a value that parses to
					// 0 runs init inline. For example, "3" and "abc" both start TwSplashActivity.
					int splashtime=1;
					try{
					splashtime=Integer.parseInt(InitPayService.getInstance().twOfflineSetting.getSplashTime());
					}catch(Exception e){
						
					}
					// With no splash, init runs here with the activity set on PaySettings.
					// Otherwise init is left to TwSplashActivity, which gets the callback and
					// activity through static setters and appId through the "appId" intent extra.
					if(splashtime==0){
						PaySettings.getInstance().setContext(activity);
						InitPayService.getInstance().setContext(activity);
						InitPayService.getInstance().doInit(null, activity,appId,callback);
					}else{
						TwSplashActivity.setCallback(callback);
						TwSplashActivity.setMainActivity(activity);
						Intent intent = new Intent(activity,TwSplashActivity.class);
						intent.putExtra("appId", appId);
						activity.startActivity(intent);
					}
					
				};
				
				
				/**
				 * Chooses the login by channel id. The getChannel360 comparison ignores case, but
				 * the XM and AZ comparisons are exact. A null channel id, or one matching none of
				 * them, starts no login and never invokes the callback.
				 */
				public static void doThirdPartLogin(final Activity activity,
						final TwOfflineCallback callback) {
					if (InitPayService.getInstance().getChannelsId() != null) {
						if (InitPayService.getInstance().getChannelsId().equalsIgnoreCase(InitPayService.getInstance().twOfflineSetting.getChannel360())) {
							QihuManager.doOnlineSdkLogin(activity, callback);
						} else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelXM())){
							 MiManager.doMiLogin(activity, callback);
						} else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelAZ())){
							// The AZ result is written into the shared loginResultBean and sent as
							// type 2: code 3000 with the uid on success, or 3004 on error. The
							// PaySettings login flag is set to match.
							AnZhiManager.getInstance(activity).loginAnZhi(new AnZhiSdkCallBack() {
								
								@Override
								public void loginSuccessAZ(String uid) {
									super.loginSuccessAZ(uid);
									 loginResultBean.code=3000;
									 loginResultBean.userId=uid;
									 callback.onResponse(2,Tools.ToJson(loginResultBean));
									 PaySettings.getInstance().setLogin(true);
								}
								@Override
								public void loginErroAZ(int code, String msg) {
									super.loginErroAZ(code, msg);
									loginResultBean.code=3004;//失败
									 callback.onResponse(2,Tools.ToJson(loginResultBean));
									 PaySettings.getInstance().setLogin(false);
								}
							});
						}
					}
				}
				
				/**
				 * loginType 100 selects the third-party login and 101 the guest login. Any other
				 * value returns without a callback. Before init, code 3001 is reported.
				 */
				public static void doLoginWithoutUI(Activity activity,TwOfflineCallback callback,int loginType){
					LoginResultBean loginrs = new LoginResultBean();
					if(!PaySettings.getInstance().isInit()){
						loginrs.code = 3001;
						callback.onResponse(2,Tools.ToJson(loginrs));
						return;
					}
					switch (loginType) {
					case 100:									//360账号登录
						if (DeviceUtil.haveInternet(activity)) {
							doThirdPartLogin(activity,callback);
							// The login flag is set as soon as the third-party login is
							// dispatched, before its result arrives, so pay() accepts calls even
							// if that login later fails.
							PaySettings.getInstance().setLogin(true);
						} else {
							// With no network, code 3001 is reported and a localized toast is
							// shown.
							loginrs.code = 3001;
							callback.onResponse(2,Tools.ToJson(loginrs));
							Toast.makeText(activity, Resource.getString(activity, "tw_err_network"), Toast.LENGTH_SHORT).show();
						}
						break;
					case 101:									//游客登录
						UserBean loginUserBean = Tools.getLoginUserBean(activity,true);
						
						// A stored user with a non-blank userId and token starts a background
						// session check, whose response is only printed. Code 3006 and the login
						// flag follow whether or not a stored user exists and whatever the check
						// returns.
						if (loginUserBean != null
								&& loginUserBean.userId != null
								&& !loginUserBean.userId.trim().equals("")
								&& loginUserBean.token != null
								&& !loginUserBean.token.trim().equals("")) {

							doCheckSession(loginUserBean.userId,
									loginUserBean.token);
						} 
						loginrs.code = 3006;
						callback.onResponse(2,Tools.ToJson(loginrs));
						PaySettings.getInstance().setLogin(true);
						break;
					default:
						break;
					}
				}
				
				/**
				 * 打开登录弹出界面
				 *
				 * @param activity
				 * @param callback
				 */
				public static void doLogin(final Activity activity,final TwOfflineCallback callback) {			 
				
					// Without init, code 3001 is reported and an English toast is shown. No dialog
					// opens.
					if(!PaySettings.getInstance().isInit()){
						LoginResultBean loginrs = new LoginResultBean();
						loginrs.code = 3001;
						callback.onResponse(2,Tools.ToJson(loginrs));
						
						Toast.makeText(activity, "You haven't inited, pls do init first!", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// The settings are read again from assets through Tools, not from the copy on
					// InitPayService. When online login is off, login completes at once with code
					// 3006 and no UI.
					TwOfflineSettingBean twOfflineSetting = Tools.getSettingFromAssets(activity);
					if (!twOfflineSetting.isTwOnlineLogin()) {									//未开启在线登录时不弹出登录界面
						PaySettings.getInstance().setLogin(true);
						loginResultBean.code=3006;
						callback.onResponse(2,Tools.ToJson(loginResultBean));
						return;
					}
					// Otherwise TwLoginDialog receives the channel id and the callback, and any
					// login result comes from that dialog.
					TwLoginDialog loginDialog = new TwLoginDialog(activity,
								Resource.getStyle(activity, "TwDialogStyle"), InitPayService.getInstance().getChannelsId(),callback);
						loginDialog.show();
					
				}

				/**
				 * 可用的登录方式：游客登录，360渠道另有360登录
				 */
				public static List<LoginTypeBean> getLoginType(){
					// Guest login (101) is always listed first. 360 login (100) is added only when
					// the channel id equals getChannel360() exactly, whereas doThirdPartLogin
					// ignores case. A null channel id throws NullPointerException here.
					List<LoginTypeBean> list = new ArrayList<LoginTypeBean>();
					LoginTypeBean guestType = new LoginTypeBean();
					guestType.setLoginType(101);
					guestType.setLoginTypeName("游客登录");
					list.add(guestType);
					if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannel360())){
						LoginTypeBean qihuType = new LoginTypeBean();
						qihuType.setLoginType(100);
						qihuType.setLoginTypeName("360登录");
						list.add(qihuType);
					}
					return list;
				}
				
				/**
				 * 查询是否成功登陆
				 * @return
				 */
				public static boolean isThirdPartAccoutLogined(){
					// Reads PaySettings.isThirdPartLogined(), not the isLogin() flag that the
					// login methods in this class set.
					return PaySettings.getInstance().isThirdPartLogined();
				}
				
				
				/**
				 * 支付请求接口
				 * @param goodsId 商品计费ID
				 * @param orderId 商户订单ID
				 * @param activity 当前activity，供支付控件使用
				 * @param callback 支付完成后的回调函数
				 */
				public static void  pay(final String goodsId, final String orderId, Activity activity, final TwOfflineCallback callback){
					// The callback is stored before any check, so even a call that returns early
					// here replaces the target of onPayCallback.
					MobilePayerImpl.callback = callback;
					
					// Both the init flag and the login flag are required. Otherwise code 1000 "not
					// logined" is sent with the orderId and a toast is shown.
					if (!PaySettings.getInstance().isInit()||!PaySettings.getInstance().isLogin()) {		
						PayResultBean prs = new PayResultBean();
						prs.code = 1000;
						prs.msg = "not logined";
						prs.orderId = orderId;
						callback.onResponse(3,Tools.ToJson(prs));
						Toast.makeText(activity, "You haven't logined, pls do login first!", Toast.LENGTH_SHORT).show();
						return;
					}
					
					
					final PayResultBean prs = new PayResultBean();

					if (goodsId == null || orderId == null
							|| activity == null || callback == null) {
						prs.code = 1000;
						prs.msg = "params error";
						callback.onResponse(3,Tools.ToJson(prs));
						return;
					}

					// isEndInit is a separate flag from isInit. Until it is set, code 1005 is
					// reported with a localized message.
					if (!PaySettings.getInstance().isEndInit()) {
						prs.code = 1005;
						prs.msg = Resource.getString(activity, "tw_err_paysettings_notinit");
						callback.onResponse(3,Tools.ToJson(prs));
						return;
					}
					
					// 初始化数据
					PayHelper paymentHelper = new PayHelper(goodsId,orderId,activity,false,callback);
					// When PayHelper.init() returns false, this method sends no callback at all.
					boolean initSuccess = paymentHelper.init();
					if (initSuccess) {
						// xmPrice stays 0 when the setting is absent or not an integer, and 0
						// turns off the price split below.
						int xmPrice=0;
						
						TwOfflineSettingBean twOfflineSetting=InitPayService.getInstance().twOfflineSetting;
						String xmOpenprice=twOfflineSetting.getXmOpenedPrice();
						if(xmOpenprice!=null)
						try{
						
						xmPrice=Integer.parseInt(xmOpenprice);
						}catch(NumberFormatException e){
							
						}
						
						
						
						// On the XM channel, with its SDK enabled and a non-zero threshold, the
						// goods price (0 if unparseable) picks the route. With a threshold of 10,
						// price "10" goes to payType 9000 (MIGAME) and "6.0" goes to 2000
						// (portal-based). The five-argument overload builds a new PayHelper and
						// repeats its own checks.
						if(twOfflineSetting.getChannelXM().equals(InitPayService.getInstance().getChannelsId())){// 小米渠道
							
							if(twOfflineSetting.isXmSDKUsed()&&xmPrice!=0){
								Goods goods = MobilePayerImpl.getGoodById(goodsId);
								float price=0;
								try{
									 price = Float.parseFloat(goods.getPrice());
								}catch(NumberFormatException e){
									
								}
								if(price>=xmPrice){//达到配置价格的走 9000 小米
									pay(goodsId, orderId, activity, callback,9000);
									return;
								}else{ //低于配置价格的走 2000
									pay(goodsId, orderId, activity, callback,2000);
									return;
								}
							}
						}
						
						// With several methods, a chooser dialog gets the already-initialized
						// helper and the activity.
						if (paymentHelper.getPayMethodTypeList().length > 1) {
							
							//多种支付方式，弹出选择界面
							TwOfflinePayUtil.getTwPayUtil().setContext(activity);
							TwOfflinePayUtil.getTwPayUtil().doPayDialog(goodsId,orderId,callback,paymentHelper);
							
						} else if(paymentHelper.getPayMethodTypeList().length == 1){
							PayMethodType[] paymethodlist=paymentHelper.getPayMethodTypeList();
							InitPayService.getInstance();
							String portal = PaySettings.getInstance().getTwPayConfig().getPortal();
							// A null portal becomes empty, so it matches no branch below.
							if (portal == null) portal = ""; // 未配置portal：与未列出的portal相同
							PayMethodType pt = null;
							// NONE and MIGAME take the single listed method. MM, CMCC, CUCC and
							// CTCC force their own type whatever the list holds. Any other portal
							// leaves pt null, and null is passed to paymentHelper.pay.
							if (portal.equals("NONE") || portal.equals("MIGAME")) {	
								// 取出第一个paymethod
								pt =  paymethodlist[0];
								
							} else if (portal.equals("MM")) {
								pt = PayMethodType.MM;
							} else if (portal.equals("CMCC")) {
								pt = PayMethodType.CMCC;
							} else if (portal.equals("CUCC")) {
								pt = PayMethodType.CUCC;
							} else if (portal.equals("CTCC")) {
								pt = PayMethodType.CTCC;
							}
							paymentHelper.pay(pt);
							
						} else {
							// An empty method list reports code 1000 with a localized no-method
							// message.
							prs.code = 1000;
							prs.msg = Resource.getString(activity, "tw_err_pay_nopaymethod");
							callback.onResponse(3,Tools.ToJson(prs));
						} 
					}
				};
				
				
				
				
				public static void  pay(final String goodsId, final String orderId, Activity activity,final TwOfflineCallback callback,int payType){
					MobilePayerImpl.callback = callback;
					// Unlike the four-argument overload, only isInit() is checked here, not
					// isLogin().
					if(!PaySettings.getInstance().isInit()){					
							PayResultBean prs = new PayResultBean();
							prs.code = 1000;
							prs.msg = "not logined";
							prs.orderId = orderId;
							callback.onResponse(3,Tools.ToJson(prs));
							Toast.makeText(activity, "You haven't logined, pls do login first!", Toast.LENGTH_SHORT).show();
							return;
						}
					
					final PayResultBean prs = new PayResultBean();
					if (goodsId == null || orderId == null
							|| activity == null || callback == null) {
						prs.code = 1000;
						prs.msg = "params error";
						callback.onResponse(3,Tools.ToJson(prs));
						return;
					}
					
					if (!PaySettings.getInstance().isEndInit()) {
						prs.code = 1005;
						prs.msg = Resource.getString(activity, "tw_err_paysettings_notinit");
						callback.onResponse(3,Tools.ToJson(prs));
						return;
					}
					// 现将activity设置到paySettings中
					PaySettings.getInstance().setContext(activity);
					PayHelper paymentHelper = new PayHelper(goodsId,orderId,activity, callback);
					boolean initSuccess = paymentHelper.init();
					if (initSuccess) {
						// 开始支付,
						switch (payType) {
						case 1000:
							paymentHelper.pay(PayMethodType.ALIPAY);
							break;
						case 2000: {
							// 按配置的portal选择手机支付方式
							String portal = PaySettings.getInstance().getTwPayConfig().getPortal();
							if (portal == null) portal = ""; // 未配置portal：支付信息无效
							if (portal.equals("NONE")) {
								paymentHelper.pay(PayMethodType.PHONEPAY);
							} else if (portal.equals("MM")) {
								paymentHelper.pay(PayMethodType.MM);
							} else if (portal.equals("CMCC")) {
								paymentHelper.pay(PayMethodType.CMCC);
							} else if (portal.equals("CUCC")) {
								paymentHelper.pay(PayMethodType.CUCC);
							} else if (portal.equals("CTCC")) {
								paymentHelper.pay(PayMethodType.CTCC);
							} else if (portal.equals("CTESTORE")) {
								paymentHelper.pay(PayMethodType.CTESTORE);
							} else if (portal.equals("CMCARTOON")) {
								paymentHelper.pay(PayMethodType.CMCARTOON);
							} else if (portal.equals("CUBROADBAND")) {
								paymentHelper.pay(PayMethodType.CUBROADBAND);
							} else if (portal.equals("MIGAME")) {
								paymentHelper.pay(PayMethodType.PHONEPAY);
							} else if (portal.equals("CUREADING")) {
								paymentHelper.pay(PayMethodType.CUREADING);
							} else {
								prs.code = 1005;
								prs.msg = Resource.getString(activity, "tw_err_pay_invalidpayinfo");
								prs.orderId = orderId;
								callback.onResponse(3,Tools.ToJson(prs));
							}
							break;
						}
						case 3001:
							paymentHelper.pay(PayMethodType.CUCC);
							break;
						case 4000:
							paymentHelper.pay(PayMethodType.CMCC);
							break;
						case 5000:
							paymentHelper.pay(PayMethodType.CTCC);
							break;
						case 5001:
							paymentHelper.pay(PayMethodType.CTESTORE);
							break;
						case 6000:
							paymentHelper.pay(PayMethodType.MM);
							break;
						case 7000:
							paymentHelper.pay(PayMethodType.CMCARTOON);
							break;
						case 8000:
							paymentHelper.pay(PayMethodType.CUBROADBAND);
							break;
						case 9000:
							paymentHelper.pay(PayMethodType.MIGAME);
							break;
						case 10000:
							paymentHelper.pay(PayMethodType.CUREADING);
							break;
						case 11000:
							paymentHelper.pay(PayMethodType.QIHU);
							break;
						case 12000:
							paymentHelper.pay(PayMethodType.YYB);
							break;
						case 13000:
							paymentHelper.pay(PayMethodType.WEIXIN);
							break;	
						default:
							prs.code = 1005;
							prs.msg = Resource.getString(activity, "tw_err_pay_invalidpayinfo");
							prs.orderId = orderId;
							callback.onResponse(3,Tools.ToJson(prs));
							
							break;
						}
						
					}
				};
				
				/**
				 * 查询支付结果，当前为空实现
				 * @param activity 当前的Activity
				 * @param orderId 商户订单id
				 * @param callback 查询完成后的回调
				 */
				public static void  queryPayResult(Activity activity,final String orderId,final IPayResultCallback callback){
				}
				
				
				
				/**
				 * 退出处理，按渠道调用对应的退出接口
				 * @param activity 当前的Activity
				 * @param callback 退出结果的回调
				 */
				
				public static void  twExit(final Activity activity,final TwOfflineCallback callback){
					// One result bean is shared by every exit path and by the anonymous callbacks,
					// which fill in its code.
					final ExitResultBean bean = new ExitResultBean();	
					// A null channel id goes straight to the default exit, so none of the channel
					// comparisons below run.
					if(InitPayService.getInstance().getChannelsId()==null){
						doTwExit(activity,bean,callback);
						return;
					}
					System.out.println("twExit start "+InitPayService.getInstance().getChannelsId());
					// Branches are tried in order and the first match wins. The BD and CTCC checks
					// use contains, so a channel id found inside either configured string matches;
					// the others need equals. If baiduExit throws, the default exit runs instead.
					if(InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())){
						try{
							BaiduPayer.baiduExit(activity, callback);
						}catch(Exception e){
							e.printStackTrace();
							System.err.println("执行tw退出");
							doTwExit(activity,bean,callback);
						}
						
					}else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCMCC())){
						CMPayer.cmccExit(activity,callback);
					}else if(InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())){
						CTPayer.ctccExit(activity,callback);
					}else if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
						UcManager.ucExit(activity,bean, callback);
					}else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannel360())){
						try {
							// Probes for the channel SDK class. If it is missing,
							// ClassNotFoundException leads to the default exit; if it is present,
							// TwOnlineSDK.destroySDK gets a wrapper around the callback.
							Class<?> clazz = Class.forName("com.qihoo.gamecenter.sdk.matrix.Matrix");
							if (clazz != null){
								 twOnlineCallback = new TwOnlinecallBack();
								 twOnlineCallback.setCallBack(callback,activity);
								 TwOnlineSDK.destroySDK(activity, twOnlineCallback);
								}else{
								doTwExit(activity,bean,callback);
							}
						} catch (ClassNotFoundException e) {
							Log.e("MobilePayer", "ClassNotFoundException");
							doTwExit(activity,bean,callback);
						}
					}
					else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelAZ())){
						// The AZ exit reports code 5000 once the manager calls QuitAZ.
						AnZhiManager.getInstance(activity).QuitAnZhi(new AnZhiSdkCallBack() {
							@Override
							public void QuitAZ() {
								
								super.QuitAZ();
								bean.code = 5000;
								callback.onResponse(4, Tools.ToJson(bean));
							}
						});
					  }
						else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().
								twOfflineSetting.getChannelOpoo())){
							// This method sends no exit callback itself on this channel.
							OppoManager.onExitGame(activity);
							
						}else{
							doTwExit(activity,bean,callback);
						}
					
				};
				
				// 通过反射调用广告SDK的退出接口，失败时直接回调退出
				private static void doTwExit(final Activity activity,final ExitResultBean bean,final TwOfflineCallback callback){
					try {
						Class<?> clazz = Class.forName("com.qualatec.game.ad.AdSdkManager"); 
						Class<?> listenerClazz = Class.forName("com.qualatec.game.ad.listener.TwQuitGameCallback");
						if (clazz != null) {
							Method method=clazz.getMethod("getInstance", Context.class);
							Object adSdkManager = method.invoke(null, activity);
							
							Object adlistener = Proxy.newProxyInstance(
									listenerClazz.getClassLoader(),
									new Class<?>[] { listenerClazz }, 
									new InvocationHandler() {
							@Override
							public Object invoke(Object proxy, Method method,Object[] args)
									throws Throwable {
								String methodName = method.getName();

								Class<?>[] paramTypes = method.getParameterTypes();

								// quitGame() finishes the activity and reports 5000. returnGame()
								// reports 5001 and keeps the game running. Matching also needs
								// zero parameters, so overloads that take arguments fall through
								// to -1.
								if ("quitGame".equals(methodName) 
										&& paramTypes.length == 0) {
									activity.finish();
									bean.code = 5000;
									callback.onResponse(
											4,
											Tools.ToJson(bean));
									// The handler returns a boxed Integer. For listener methods
									// declared void, the Proxy ignores the return value.
									return 1;
								} else if ("returnGame".equals(methodName) 
										&& paramTypes.length == 0) {
									bean.code = 5001;
									callback.onResponse(
											4,
											Tools.ToJson(bean));
									return 1;
								}
								return -1;
							}
						});
							Method method2=clazz.getMethod("quitGame", Activity.class,listenerClazz);
							method2.invoke(adSdkManager, activity,adlistener);
							Log.e("MobilePayer", "load qualatec ad exit");	
						}
					}catch (Exception e) {
					e.printStackTrace();
						bean.code = 5000;
						callback.onResponse(4,
								Tools.ToJson(bean));
					}
				}
				
				/**
				 * 退出游戏调用
				 * @param activity
				 */
				public static void onDestroy(Activity activity){
				
					// Only the BD channels stop the service, through a reflective call whose
					// failures are printed and ignored. A null channel id reaches the 360
					// comparison below and throws.
					if(InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())){
						try {
							Class<?> paClass = Class
									.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
							Method method =paClass.getMethod("stopSuspenstionService",Context.class);
							method.invoke(paClass, activity);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannel360())){
						TwOnlineSDK.onDestroy(activity);
						
					}else if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
						
						UcManager.onDestroy(activity);
					}
					 
					
					    // Social.destroy is attempted for every channel, after the channel step. A
					    // missing class only prints a stack trace.
					    try{
					    Class<?> clazz = Class.forName("com.qualatec.social.Social");
					    Method method =clazz.getMethod("destroy", Activity.class );
						method.invoke(clazz, activity);
					    }catch(Exception e)
					    {
					    	e.printStackTrace();
					    }
					
					
				}
				
				public static void onCreate(final Activity mainActivity){
					System.out.println("onActivityResult");
				}
				/**
				 * Only logs; no channel SDK is notified.
				 */
				public static void onActivityResult(int requestCode, int resultCode, Intent data){
					System.out.println("onActivityResult");
				}
				
				public static void onResume(final Activity mainActivity) {
					System.out.println("onResume");
					
					// The TX channel gets no forwarding. A null channel id throws
					// NullPointerException on this first comparison.
					if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())){
 					}else{
						// The MM agent is called by reflection, so builds without that class print
						// the exception and continue.
						if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelMM())){
							try {
								Class<?> clazz = Class.forName("com.chinaMobile.MobileAgent");
								if(clazz!=null){
									Method method =clazz.getMethod("onResume",
											Context.class);
									method.invoke(clazz, mainActivity);	
									Log.e("MobilePayer", "calling MM onResume");	
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						} else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCUCC())){
							CUPayer.onResume(mainActivity);
						}else if(InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())){
							try {
								Class<?> paClass = Class
										.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
								Method method =paClass.getMethod("onResume",
										Context.class);
								method.invoke(paClass, mainActivity);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
							
						}else if(InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())){
							CTPayer.onResume(mainActivity);
						}else if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
							UcManager.onResume(mainActivity);
						}
						
					}
				}

				public static void onPause(final Activity mainActivity) {
					System.out.println("onPause");
					// Mirrors onResume branch for branch, calling the pause entry points instead.
					if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())){
					}else{
					
						if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelMM())){
							try {
								Class<?> clazz = Class.forName("com.chinaMobile.MobileAgent");
								if(clazz!=null){
									Method method =clazz.getMethod("onPause",
											Context.class);
									method.invoke(clazz, mainActivity);	
									Log.e("MobilePayer", "calling MM opPause");	
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						} else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCUCC())){
							CUPayer.onPause(mainActivity);
						}else if(InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())){
							
							try {
								Class<?> paClass = Class
										.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
								Method method =paClass.getMethod("onPause",
										Context.class);
								method.invoke(paClass, mainActivity);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
							
						}else if(InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())){
							CTPayer.onPause(mainActivity);
						}else if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
							UcManager.onPause(mainActivity);
						}
					}
				}
				
				/**
				 * 支付结束后的回调接口
				 * 
				 * @param code  结果,
				 * @param msg   错误信息
				 * @param orderId 订单号
				 */
				public static void onPayCallback(int code,String msg,String orderId){
					
					// Clears isPaying and reports type 3 to the callback stored by the last pay
					// call. orderId is copied into both orderId and tradeId. If pay was never
					// called, callback is null and this throws.
					isPaying = false;
					Log.e("onPayCallback", "code is "+code+" msg is "+msg);
					PayResultBean result = new PayResultBean();
					result.code = code;
					result.msg = msg;
					result.orderId = orderId;
					result.tradeId = orderId;
					
					callback.onResponse(3,Tools.ToJson(result));
					
					Log.e("onPayCallback2", "code is "+code+" msg is "+msg);
					
				}
				
				
				public static void onNewIntent(Intent intent){
					
					// Null-safe, unlike onRestart and onStop: it acts only for the UC channel with
					// its SDK enabled and not TX. The UC manager receives the stored main
					// activity, and the intent argument is never read.
					if((InitPayService.getInstance().getChannelsId()==null||!InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX()))
							&&InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId()!=null&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
						
						UcManager.onNewIntent(InitPayService.getInstance().getMainActivity());
					}
				}
				
				public static void onRestart(Activity activity){
					// A null channel id throws here. Only the UC channel with its SDK enabled is
					// forwarded.
					if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())){
					}else if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
						UcManager.onRestart(activity);
					}
				}
				
				public static void onStart(Activity activity){
					// Checks the channel id for null before comparing, so it does nothing when no
					// channel is set.
					if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId()!=null&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
						
						UcManager.onStart(activity);
					}
				}
				public static void onStop(Activity activity){
					// Same rules as onRestart: TX is skipped, a null id throws, and only the
					// enabled UC channel is forwarded.
					if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())){
					}else if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){

						UcManager.onStop(activity);
					}
				}
				
				
				
				/**
				 * Posts appId, userId, the token as sessionCheckId, and a verifyCode. The
				 * verifyCode is the MD5 of appId, userId, token and the configured verify code
				 * joined in that order, so any change to this order changes the hash. The response
				 * is only printed and never changes login state. Any exception is printed.
				 */
				public static void doCheckSession(String userId, String token) {
					try {
						HashMap<String, String> map = new HashMap<String, String>();
						String appId = PaySettings.getInstance().getTwPayConfig()
								.getApplicationId();
						
						map.put("appId", appId);
						map.put("userId", userId);
						map.put("sessionCheckId", token);
						map.put("verifyCode", MD5.getMD5(appId + userId + token + (InitPayService.getInstance().twOfflineSetting.getVerifyCode())));
						new HttpAsyncTask(new TwCallback() {
							@Override
							public void responseData(String response) {
								if (response != null) {
									System.out.println(response);
								}
							}
						}, map).execute(HttpAsyncTask.OP_SESSION);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				/**
				 * 将键值加密后存储到服务端
				 */
				public static void set(final String key, final String value, final TwStorageSetCallBack storageCallback){
					// Key and value must be non-null and non-blank, or onError gets code 1002.
					if(key != null && value != null && !key.trim().equals("") && !value.trim().equals("")){
						CacheModel model = new CacheModel();
						// The stored key is generateUUID() prefixed to the caller's key. get()
						// builds its key the same way, so a value is found only if both calls get
						// the same generateUUID() result.
						String uuid = Tools.generateUUID();
						model.setKey(uuid + key);
						model.setData(value);
						String json = new Gson().toJson(model);
						try {
							// The Gson JSON of the model is 3DES-encrypted with the same fixed key
							// string that get() and the conflict branch use for decryption.
							String data = DesUtil.encrypt3des(json, "REPLACE_WITH_3DES_KEY_24");
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("data", data);
							new HttpAsyncTask(new TwCallback() {
								@Override
								public void responseData(String response) {
									if (response != null) {
										try {
											ReturnModel returnModel = new Gson().fromJson(response, ReturnModel.class);
											// On code "0000", non-empty content means the server
											// already holds a different value: it is decrypted and
											// passed to onConflict with both the new and the
											// stored value. Empty content means the value was
											// stored. Any other code sends the server content to
											// onError with 1005.
											if (returnModel.getCode().equals("0000")) {
												// 有返回内容表示服务端已存在不同的值
												if (returnModel.getContent() != null && !returnModel.getContent().trim().equals("")) {
													String decrypted = DesUtil.decrypt3des(returnModel.getContent(), "REPLACE_WITH_3DES_KEY_24");
													System.out.println("decryptedString is " + decrypted);
													storageCallback.onConflict(key, value, decrypted);
												} else {
													storageCallback.onSuccess(key);
												}
											} else {
												storageCallback.onError(returnModel.getContent(), 1005);
											}
										} catch (Exception e) {
											// A null response or any parse or decrypt failure
											// reports the caller's key with code 1005.
											storageCallback.onError(key, 1005);
										}
									} else {
										storageCallback.onError(key, 1005);
									}
								}
							}, map).execute(HttpAsyncTask.OP_STORAGE_SET);
						} catch (Exception e) {
							storageCallback.onError(key, 1005);
						}
					} else {
						storageCallback.onError("key or value can not be null value", 1002);
					}
				}
				
				/**
				 * 从服务端读取键对应的值
				 */
				public static void get(final String key, final TwStorageGetCallBack storageCallback){
					// A blank or null key reports 1002. Code "0000" with content decrypts it and
					// passes it to onSuccess. Empty content or another code gives 1001, and a null
					// response or an exception gives 1005.
					if(key != null && !key.trim().equals("")){
						try {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("key", Tools.generateUUID() + key);
							new HttpAsyncTask(new TwCallback() {
								@Override
								public void responseData(String response) {
									if (response != null) {
										try {
											ReturnModel returnModel = new Gson().fromJson(response, ReturnModel.class);
											if (returnModel.getCode().equals("0000")) {
												if (returnModel.getContent() != null && !returnModel.getContent().trim().equals("")) {
													String decrypted = DesUtil.decrypt3des(returnModel.getContent(), "REPLACE_WITH_3DES_KEY_24");
													System.out.println("decryptedString is " + decrypted);
													storageCallback.onSuccess(key, decrypted);
												} else {
													storageCallback.onError(returnModel.getContent(), 1001);
												}
											} else {
												storageCallback.onError(returnModel.getContent(), 1001);
											}
										} catch (Exception e) {
											storageCallback.onError(key, 1005);
										}
									} else {
										storageCallback.onError(key, 1005);
									}
								}
							}, map).execute(HttpAsyncTask.OP_STORAGE_GET);
						} catch (Exception e) {
							storageCallback.onError(key, 1005);
						}
					} else {
						storageCallback.onError("key can not be null value", 1002);
					}
				}
				
				/**
				 * 获取声明文字
				 * @return
				 */
				public static String  getDeclareMsg(){
					
					// Builds a one-element array, [{"type":"1","msg":<configured text>}]. A
					// JSONException is only printed, and whatever the array holds at that point is
					// still returned.
					JSONArray retJsonArray = new JSONArray();
					JSONObject js = new JSONObject();
					
					try {
						js.put("type", "1");
						js.put("msg", InitPayService.getInstance().twOfflineSetting.getDeclareMsg());
						retJsonArray.put(0, js);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					System.out.println(retJsonArray.toString());
					return retJsonArray.toString();
					
				}
				
				/**
				 * 百度渠道停止悬浮窗服务
				 */
				public static void stopSuspenstionService(Activity activity){
					// Does nothing outside the BD channels. Every reflective failure is printed
					// and swallowed.
					if(InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())){
						try {
							Class<?> paClass = Class
									.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
							Method method =paClass.getMethod("stopSuspenstionService",Context.class);
							method.invoke(paClass, activity);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}
					
				}
				
				/**
				 * 商品目录，从 TWPayConfig获取数据
				 */
				public static String loadCatalog(){
					
					// Returns null until init has ended. Otherwise it returns a JSON array with
					// goodsId, goodsName and price for each configured good, in config order. Any
					// JSONException returns null, not a partial list.
					if(!PaySettings.getInstance().isEndInit()){	
						return null;
					}
					JSONArray retJsonArray = new JSONArray();
					List<Goods> list = PaySettings.getInstance().getTwPayConfig().getGoodses();
					try{
						for(int i = 0; i < list.size(); i++){
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("goodsId", list.get(i).getGoodsId());
							jsonObject.put("goodsName", list.get(i).getGoodsName());
							jsonObject.put("price", list.get(i).getPrice());	
							
							retJsonArray.put(jsonObject);
						}
					}catch(JSONException j) {
						System.out.println(j.toString());
						return null;
					}
					return retJsonArray.toString();
				}
				
				public static Goods getGoodById(String goodsId) {
					// A null id returns null. Unlike getGoodsFromGoodsId, this does not wait for
					// init to end before asking PayHelper.
					if(goodsId==null) return null;
					return PayHelper.getGood(goodsId);
				}
				
				public static String getGoodsFromGoodsId(String goodsId) {
					
					String result = null;
					// Returns null until init has ended or when the id is unknown. Otherwise it
					// returns one JSON object with the same three fields as a catalog entry.
					if(PaySettings.getInstance().isEndInit() && PayHelper.getGood(goodsId) != null) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("goodsId", PayHelper.getGood(goodsId).getGoodsId());
							jsonObject.put("goodsName", PayHelper.getGood(goodsId).getGoodsName());
							jsonObject.put("price", PayHelper.getGood(goodsId).getPrice());
						} catch (JSONException e) {
							return result;
						}
						result = jsonObject.toString();
					} 					
					return result;
				}
				
				public static String getOperatorCode(Activity activity){
					
					// Maps the device operator code to one of three fixed names. Any other or
					// absent code returns null.
					String oper = DeviceUtil.getOperatorCode(activity);
					if(ICCID.OPERATOR.CHINAMOBILE.getCode().equals(oper)){
						return "CHINAMOBILE";
					}else if(ICCID.OPERATOR.CHINAUNICOM.getCode().equals(oper)){
						return "CHINAUNICOM";
					}else if(ICCID.OPERATOR.CHINATELECOM.getCode().equals(oper)){
						
						return "CHINATELECOM";
					}
					return null;
					
				}
				
						public static void viewMoreGames(final Context context){
							// Only the CMCC channel (exact match) and the CTCC channels (contains)
							// open anything. For other channels this does nothing.
							if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCMCC())){
								CMPayer.cmccViewMoreGames(context);
							}else
							if(InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())){
								CTPayer.ctccViewMoreGames(context);
							}
						}
						
						/**
						 * 移动渠道的更多游戏
						 */
						public static void cmccViewMoreGames(final Context context){
							// Calls the CMCC screen directly, without checking the channel id.
							CMPayer.cmccViewMoreGames(context);
						}
						
						/**
						 * 判断是否开通了cmcc music功能
						 * @return true - 开通
						 * 		   false - 未开通
						 */
						public static boolean isCmccMusicEnabled(){
							return CMPayer.isCmccMusicEnabled();
						}
						
						// 退出确认对话框
						private static void testExit(Activity activity,final ExitResultBean bean,final TwOfflineCallback callback){
							// Confirm reports exit code 5000 and cancel reports 5001, both as type
							// 4. Closing the dialog any other way, such as with the back key,
							// sends no callback.
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setMessage("确认退出吗？");
							builder.setTitle("提示");
							builder.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
											bean.code = 5000;
											callback.onResponse(
													4,
													Tools.ToJson(bean));
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
											bean.code = 5001;
											callback.onResponse(
													4,
													Tools.ToJson(bean));
										}
									});
							builder.create().show();
							
						}
					
}
