/*
 * Loads the payment configuration, chooses which copy to trust, and starts the SDKs that the
 * configured channel calls for. initConfig reads the asset twpay.xml and, when storage state is 1,
 * a saved twConfig.xml. Each copy is split at its first '-' into payload and signature, checked
 * with Rsa.doCheck, passed through Des.decrypt and walked by parse, which fills a TwPayConfig plus
 * this object's key fields and TxParamBean. The chosen config goes into PaySettings, and
 * syncConfig posts a config request and the stored records on background HttpAsyncTasks whose
 * replies save a new config or mark records synced. doInit must come after initConfig, because it
 * compares the caller's app id with the asset file and reads the settings initConfig loads.
 */
package com.qualatec.securitypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.qualatec.securitypay.anzhi.AnZhiManager;
import com.qualatec.securitypay.bdpx.BaiDuSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiduPayer;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.bean.TxParamBean;
import com.qualatec.securitypay.callback.IUpdateCallback;
import com.qualatec.securitypay.callback.TwOnlinecallBack;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.FileControl;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.ICCID;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.TwPaySetting;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.uc.UcManager;
import com.qualatec.securitypay.ui.TwSplashActivity;
import com.qualatec.securitypay.update.UpdateManager;
import com.qualatec.securitypay.util.Rsa;
import com.qualatec.securitypay.zhuoyi.ZhuoYiManager;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.TwOnlineSDK;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs both as an Android Service and as a lazily built singleton. The singleton comes from new in
 * getInstance, so the system never calls onCreate on it and its mContext comes only from
 * setContext. The system-created service never stores itself in instance, so it and the
 * getInstance object hold separate field values.
 */
public class InitPayService extends Service
{
  private static final String TAG = "InitPayService";
  /**
   * Assigned only inside getInstance, never from onCreate or onStart.
   */
  private static InitPayService instance = null;
  /**
   * Passed as the key argument to every Rsa.doCheck call below. The field is public, static and
   * not final, so the value in effect is whatever it holds when a check runs.
   */
  public static String CONFIG_PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC85Jwi+kieRFMioDig3UihihCaJYdVi6gQxQMBIoYA87CMGJuNzZXL76x38eFN+iHz1GrbwLNEJP/v4634/pXfcGMQ1mC2WxL1N0qL1Ipxk1NUIwY6EFVGA2Q5Qvk6HFza0R3WmEhhT6+wgA63gpGqesY7DNCi83iPlERNoyCh4QIDAQAB";
  /**
   * Replaced with a new TwOnlinecallBack each time the online branch of doNextInit runs; it is
   * static, so all instances share the latest one.
   */
  private static TwOnlinecallBack twOnlineCallback;
  Context mContext;
  PaySettings pSettings;
  String cur_payGoodsId;
  String cur_payTypeId;
  /**
   * Filled only by setOperatorAndProvince and read by getPayType, so a later change in PaySettings
   * has no effect until that setter runs again.
   */
  String sel_operator;
  String sel_province;
  /**
   * Filled from the asset file by readAssetsXML() during initConfig; serves as the fallback config
   * and as the baseline the saved config is compared against.
   */
  private TwPayConfig twPayConfigAssets;
  /**
   * Built fresh in initConfig only when a saved file was read; it is chosen only if it matches the
   * asset config on channel and version and is not older by versionTime.
   */
  private TwPayConfig twPayConfigData;
  /**
   * Must be non-null before any parse runs, because parse calls its setters for the
   * channelpropertys names; initConfig creates it just before reading the asset.
   */
  private TxParamBean txParamBean;
  /**
   * The keys from here to azAppKey are set as side effects of parse, routed by the id of the
   * paytype being read, and stay null unless some paytype supplies them. A later parse, such as
   * that of a server config, overwrites them.
   */
  private String mmAppId = null;
  private String mmAppKey = null;
  private String xmAppId = null;
  private String xmAppKey = null;
  private String azAppSecret = null;
  private String azAppKey = null;
  private String oppoAppKey = null;
  private String oppoAppSecret = null;
  private String abAppId = null;
  private String abPublicKey = null;
  private String abPrivateKey = null;
  /**
   * Holds the id of the paytype being parsed and steers which key fields receive appId and appKey.
   * A paytype without an id attribute keeps the previous paytype's id.
   */
  private String paytype = null;
  /**
   * Written by every parse that meets a channels element, whether of the asset, the saved file or
   * a server reply, so getChannelsId returns the value from the most recent parse.
   */
  private String channelsId = null;
  /**
   * Set from the lower-case "appid" channel property, which is distinct from "appId"; read by
   * getTwOnlineAppId.
   */
  private String onlinePayAppId = null;
  /**
   * Set only through setMainActivity; doMMinit and doLoadAdTable use it instead of the activity
   * passed to doInit.
   */
  private Activity mainActivity;

/**
 * Replaced in syncConfig with the records that are sent, so processSyncPayRecordResult marks
 * exactly the set from the last sync. It resets to an empty map after a "0000" reply.
 */
private HashMap<String, JSONObject> records = new HashMap();
  /**
   * Loaded in initConfig from Tools.getSettingFromAssets. doInit, doNextInit and doLoadAdTable
   * dereference it, so calling them before initConfig throws NullPointerException.
   */
  public TwOfflineSettingBean twOfflineSetting;
  /**
   * Stores a placeholder start record under the "InitRecord" category: all ids and amounts are
   * "0", payStat is "9999" and the request time is now. syncConfig runs right after this in
   * initConfig and loads the PayRecord and InitRecord categories, so this record is among those it
   * can send.
   */
  private void addPayRecord()
  {
    JSONObject record = new JSONObject();
    try
    {
      record.put("payTypeId", "0");
      record.put("goodsId", "0");
      record.put("goodsNum", "0");
      record.put("money", "0");
      record.put("currencyUnit", "0");
      record.put("orderNumber", "0");
      // Uses the same pattern as the versionTime parse in parse, and formats in the device's
      // default time zone.
      record.put("payRequestTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
      record.put("payStat", "9999");
    }
    catch (JSONException e)
    {
      // A failed put only prints the trace; the partly filled record is still stored by the next
      // line.
      e.printStackTrace();
    }
    // Uses the application context so the record store is not tied to an activity; mContext must
    // already be set.
    PayResultHelper.addRecord(this.mContext.getApplicationContext(), record, "InitRecord", true);
  }

  /**
   * Runs the per-channel SDK inits in a fixed order. The two carrier inits are always attempted,
   * and each later block runs only when channelId matches a channel from twOfflineSetting.
   * Failures are only logged, and the method ends by marking PaySettings initialised whatever the
   * outcome, before any asynchronous callback below has fired. channelId must be non-null.
   */
  private void doNextInit(Activity activity, String appId, String operatorCode, String mmAppId, String mmAppKey, String channelId)
  {
    // A false result is only logged; the remaining inits still run.
    if (!CMPayer.init(activity))
      Log.i("InitPayService", "initialize china mobile billing SDK failed.");
    if (!CTPayer.init(activity))
      Log.i("InitPayService", "initialize china telecom billing SDK failed.");
    else {
        Log.i("InitPayService", "initialize china telecom SDK success.");
    }

    System.err.println();

    // contains is a substring test on the setting string, unlike the equals checks below. With a
    // setting of "101,102", a channelId of "10" also matches.
    if (twOfflineSetting.getChannelBD().contains(channelId)) {
		// On a true flag the callback shows a toast through mContext and sets the login flag; on
		// false it does nothing, so mContext must be set whenever this callback can fire.
		BaiduPayer.init(activity, new BaiDuSdkCallBack(){
			@Override
            public void Init(Boolean flag) {
				super.Init(flag);
				if(flag){
					Toast.makeText(mContext, "初始化成功",  Toast.LENGTH_LONG).show();
					PaySettings.getInstance().setLogin(true);
				}
			}	
        });
      // Logged as soon as BaiduPayer.init returns, before the callback reports its flag.
      Log.i("InitPayService", "initialize baidu SDK success");
    }

    // Reads the setting through getInstance(), which is this same object only when this method
    // runs on the singleton.
    if (getInstance().twOfflineSetting.isTwOnline())  {
      try {
        // Class.forName throws instead of returning null, so when the Matrix class is absent the
        // empty catch below skips this whole block silently.
        if (Class.forName("com.qihoo.gamecenter.sdk.matrix.Matrix") != null) {
          // Falls back to the application id from the asset file when no "appid" channel property
          // was parsed.
          String twOnlineAppId = getTwOnlineAppId();
          if (twOnlineAppId == null) {
            twOnlineAppId = appId;
          }
          twOnlineCallback = new TwOnlinecallBack();
          TwOnlineSDK.initSDK(activity, twOnlineAppId, MobileUtil.isLandScape(activity), twOnlineCallback, 
           new QihooUserInfoListener()
          {
            public void onGetQihooUserInfo(QihooUserInfo userInfo)
            {
              // A null user info leaves the login flag as it was.
              if (userInfo == null)
                return;
              PaySettings.getInstance().setLogin(true);
            }
          });
          Log.i("InitPayService", "initialize 360 SDK success");
        }
      }
      catch (ClassNotFoundException e){
      }
    }
    if (channelId.equals(twOfflineSetting.getChannelTX())) {
    }
    // Exact match, so the channel setting must equal channelId in full.
    if (channelId.equals(twOfflineSetting.getChannelAZ())) {
      // Both values stay null unless a paytype with id "100015" supplied appKey and appsecret
      // properties.
      String az_appKey = getAZAppKey();
      String az_appSecret = getAZAppSecret();
    	AnZhiManager.getInstance(activity).initAnzhi(az_appKey, az_appSecret, 
    			 new AnZhiManager.InitAnZhiListener() 		{
					// Success sets the login flag; a failure is ignored.
					public void onSuccess() {
						PaySettings.getInstance().setLogin(true);
					}

					public void onFailed(String failcode, String response) {
					}
    		  
    	  });
    }

    if ((channelId.equals(twOfflineSetting.getChannelOpoo())) ) {
      	PaySettings.getInstance().isInit();
    }

    if ((channelId.equals(twOfflineSetting.getChannelZY())) ) {
      // Runs only for an exact match of the ZY channel setting.
      ZhuoYiManager.initZY(activity);
    }

    if ((channelId.equals(twOfflineSetting.getChannelAB()))) {
    }

    // Set even when a carrier init failed, and before the asynchronous SDK callbacks report.
    PaySettings.getInstance().setInit(true);
  }

  /**
   * Double-checked locking on the class object ensures that concurrent first calls build only one
   * object. The object is made with new, so Android never calls its lifecycle methods.
   */
  public static InitPayService getInstance()
  {
    if (instance == null) {
      synchronized (InitPayService.class) {
        if (instance == null) {
          instance = new InitPayService();
        }
      }
    }
    return instance;
  }

  /**
   * Stores the ICCID, its area and its operator in PaySettings. When the ICCID is null, six
   * characters or shorter, or has no operator, the operator is replaced with DeviceUtil's operator
   * code. For example, a six-character ICCID triggers the fallback, while the province still comes
   * from iccid.getArea().
   */
  private void getProvinceAndOperators()
  {
    ICCID iccid = new ICCID(this.mContext);
    this.pSettings.setIccid(iccid.getIccid());
    this.pSettings.setProvince(iccid.getArea());
    this.pSettings.setOperators(iccid.getOperator());
    if (((iccid.getIccid() == null) || (iccid.getIccid().length() <= 6) || (iccid.getOperator() == null))) {
      String operatorCode = DeviceUtil.getOperatorCode(this.mContext);
      this.pSettings.setOperators(operatorCode);
    }
  }

  /**
   * Returns null until some parse has met an "appid" channel property.
   */
  private String getTwOnlineAppId()
  {
    return this.onlinePayAppId;
  }

  /**
   * Starts the ad SDK purely through reflection. When its classes are missing, Class.forName
   * throws and the catch logs the message. The listener proxy answers every call with null, so the
   * SDK's init callbacks are ignored.
   */
  private void loadAd(Activity activity, String appId, String channelId)
  {
    try {
      System.err.println("初始化广告SDK----------------");
      Class<?> adManagerClass = Class.forName("com.qualatec.game.ad.AdSdkManager");
      Class<?> initListenerClass  = Class.forName("com.qualatec.game.ad.listener.AdSdkInitListener");
      if (adManagerClass !=null) {
        // getInstance is taken as a static method, hence the null receiver; it receives the
        // activity as its Context.
        Object manager = adManagerClass.getMethod("getInstance", Context.class).invoke(null, activity); 
        // A dynamic proxy implements the listener interface without this code compiling against
        // the ad SDK.
        final Object initListener = Proxy.newProxyInstance(initListenerClass.getClassLoader(), new Class[] { initListenerClass }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable
          {
            return null;
          }
        });

        // The lookup must match (listener, String, String) exactly; any other signature throws
        // NoSuchMethodException, which the catch below logs.
        Method method = adManagerClass.getMethod("initAdSdk", initListenerClass, String.class, String.class);
        System.err.println("APPID=============" + appId + "--channelId---" + channelId);
        method.invoke(manager, initListener, appId, channelId);
        return;
      }
    }
    catch (Exception e)
    {
      Log.e("MobilePayer", "load qualatec social failed :" + e.getMessage());
      return;
    }
  }

  /**
   * Starts the Social SDK through reflection with numeric ids, the landscape flag and false for
   * its second boolean. The ids are parsed before the try, so a null or non-numeric appId or
   * channelId throws NumberFormatException out of this method to doInit. For example, "1001"
   * becomes 1001L.
   */
  private static void loadSocial(Activity activity, String appId, String channelId)
  {
    long appIdValue = Long.parseLong(appId);
    long channelIdValue = Long.parseLong(channelId);
    try {
      Class<?> socialClass = Class.forName("com.qualatec.social.Social");
      Class<?> callbackClass = Class.forName("com.tw.pay.sdk.callback.TwInitCallback");
      if (socialClass !=null) {
      	// A callback proxy that returns null for every method, so the SDK's init result is not
      	// observed here.
      	final Object callback = Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class[] { callbackClass }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable
          {
            return null;
          }
        });
        // Long.TYPE and Boolean.TYPE select primitive long and boolean parameters; boxed types
        // would not match the signature.
        Method initMethod = socialClass.getMethod("initSdk", Context.class, Long.TYPE, Long.TYPE, Boolean.TYPE, Boolean.TYPE, callbackClass);
        // The receiver argument is ignored for a static method. If initSdk is not static, invoke
        // throws and the catch logs a failure.
        initMethod.invoke(socialClass, activity, appIdValue, channelIdValue, MobileUtil.isLandScape(activity), false, callback);
        Log.e("MobilePayer", "load qualatec social");
        return;
      }
    }
    catch (Exception e)
    {
      Log.e("MobilePayer", "load qualatec social failed");
      return;
    }
  }

  /**
   * Walks the root's direct children and copies the recognised elements into config. Scalar fields
   * are overwritten, so the last element of a name wins, while goods and paytypes are appended.
   * Along the way it writes this object's channel id, key fields and the shared txParamBean, so
   * parsing any config, including a server reply, changes those fields too.
   */
  private void parse(Element element, TwPayConfig config)
  {
	  NodeList childNodes = element.getChildNodes();
    int length = childNodes.getLength();
    for (int j = 0; j < length; ++j){
    	Node node = childNodes.item(j);
      String nodeName = node.getNodeName();
      // Text and comment nodes between elements have names such as "#text" and fail the name test;
      // the element-type check also rules them out.
      if ((nodeName.equals("merchant")) && (node.getNodeType() == Node.ELEMENT_NODE))
      {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("merchantId");
        if (attribute != null) {
          config.setMerchantId(attribute.getNodeValue());
        }
        attribute = attributes.getNamedItem("merchantName");
        if (attribute != null) {
          config.setMerchantName(attribute.getNodeValue());
        }
      }

      if ((nodeName.equals("application")) && (node.getNodeType() == Node.ELEMENT_NODE))
      {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("applicationId");
        if (attribute != null) {
          config.setApplicationId(attribute.getNodeValue());
        }
        attribute = attributes.getNamedItem("applicationName");
        if (attribute != null) {
          config.setApplicationName(attribute.getNodeValue());
        }
      }

      if ((nodeName.equals("channels")) && (node.getNodeType() == Node.ELEMENT_NODE))
      {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("channelsId");
        if (attribute != null) {
          config.setChannelsId(attribute.getNodeValue());
          // Also copied to the field read by getChannelsId.
          this.channelsId = attribute.getNodeValue();
        }
      }

      if ((nodeName.equals("portal")) && (node.getNodeType() == Node.ELEMENT_NODE))
      {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("operator");
        if (attribute != null) {
          config.setPortal(attribute.getNodeValue());
        }
      }

      if ((nodeName.equals("sync")) && (node.getNodeType() == Node.ELEMENT_NODE))
      {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("url");
        if (attribute != null) {
          config.setUrl(attribute.getNodeValue());
        }
      }

      // An attribute that doesn't match "yyyy-MM-dd HH:mm:ss" only prints the ParseException.
      // versionTime then stays unset, and initConfig skips its time comparison.
      if ((nodeName.equals("params")) && (node.getNodeType() == Node.ELEMENT_NODE))
      {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("versionTime");
        if (attribute != null)
        {
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          String nodeValue = attribute.getNodeValue();
          try {
            Date versionTime = format.parse(nodeValue);
            config.setVersionTime(versionTime);
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }

      }

      if ((nodeName.equals("version")) && (node.getNodeType() == Node.ELEMENT_NODE))
      {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("versionCode");
        if (attribute != null) {
          config.setVersionCode(attribute.getNodeValue());
        }
      }

      if ((nodeName.equals("service")) && (node.getNodeType() == Node.ELEMENT_NODE))
      {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("telephone");
        if (attribute != null) {
          config.setTelephone(attribute.getNodeValue());
        }
      }

      // Only child nodes named "goods" become Goods, and a missing attribute leaves that field at
      // the Goods default.
      if (nodeName.equals("goodses"))
      {
        NodeList goodsNodes = node.getChildNodes();
        for (int k = 0; k < goodsNodes.getLength(); ++k) {
          Node goodsNode = goodsNodes.item(k);
          if (goodsNode.getNodeName().equals("goods"))
          {
            Goods goods = new Goods();
            NamedNodeMap attributes = goodsNode.getAttributes();
            Node attribute = attributes.getNamedItem("goodsId");
            if (attribute != null) {
              goods.setGoodsId(attribute.getNodeValue());
            }
            attribute = attributes.getNamedItem("goodsName");
            if (attribute != null) {
              goods.setGoodsName(attribute.getNodeValue());
            }
            attribute = attributes.getNamedItem("price");
            if (attribute != null) {
              goods.setPrice(attribute.getNodeValue());
            }
            config.getGoodses().add(goods);
          }
        }
      }

      // Every paytype child becomes a Paytype. Its channelpropertys are read first, then its
      // paygoods, and then it is appended to the config.
      if (nodeName.equals("payments"))
      {
        NodeList paytypeNodes = node.getChildNodes();
        for (int l = 0; l < paytypeNodes.getLength(); ++l) {
          Node paytypeNode = paytypeNodes.item(l);
          if (paytypeNode.getNodeName().equals("paytype"))
          {
            Paytype payType = new Paytype();
            NamedNodeMap attributes = paytypeNode.getAttributes();
            Node attribute = attributes.getNamedItem("id");
            if (attribute != null) {
              payType.setId(attribute.getNodeValue());
              // Must be set before the appId and appKey checks below, which route values by this
              // id.
              this.paytype = attribute.getNodeValue();
            }
            attribute = attributes.getNamedItem("name");
            if (attribute != null) {
              payType.setName(attribute.getNodeValue());
            }
            attribute = attributes.getNamedItem("currencyUnit");
            if (attribute != null) {
              payType.setCurrencyUnit(attribute.getNodeValue());
            }
            attribute = attributes.getNamedItem("appId");
            if (attribute != null) {
              payType.setAppId(attribute.getNodeValue());
              // A paytype with id "100001" also fills mmAppId. For example, <paytype id="100001"
              // appId="X"> sets both payType's appId and mmAppId to "X".
              if (this.paytype.equals("100001")) {
                this.mmAppId = attribute.getNodeValue();
              }
            }
            attribute = attributes.getNamedItem("appKey");
            if (attribute != null) {
              payType.setAppKey(attribute.getNodeValue());
              if (this.paytype.equals("100001")) {
                this.mmAppKey = attribute.getNodeValue();
              }
            }
            attribute = attributes.getNamedItem("cpid");
            if (attribute != null) {
              payType.setCpid(attribute.getNodeValue());
            }
            attribute = attributes.getNamedItem("operators");
            if (attribute != null) {
              payType.setOperators(attribute.getNodeValue());
            }
            attribute = attributes.getNamedItem("province");
            if (attribute != null) {
              payType.setProvince(attribute.getNodeValue());
            }
            // Properties are name/value pairs. Once a name matches, its value attribute is
            // required: a missing one throws NullPointerException, which aborts the rest of the
            // parse and is caught by readAssetsXML(InputStream, TwPayConfig).
            NodeList children = paytypeNode.getChildNodes();
            Node child = null;
            for (int i1 = 0; i1 < children.getLength(); ++i1) {
              child = children.item(i1);
              if (child.getNodeName().equals("channelpropertys")) {
                for (int i2 = 0; i2 < child.getChildNodes().getLength(); ++i2) {
                  Node property = child.getChildNodes().item(i2);
                  if (property.getNodeName().equals("property"))
                  {
                    Node propertyName = property.getAttributes().getNamedItem("name");
                    // Names are case-sensitive, so "appId" lands here while "appid" sets the
                    // online pay id further down.
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("appId")))
                    {
                      payType.setAppId(property.getAttributes().getNamedItem("value").getNodeValue());
                      if (this.paytype.equals("100001")) {
                        this.mmAppId = property.getAttributes().getNamedItem("value").getNodeValue();
                      }
                      if (this.paytype.equals("100008")) {
                        this.xmAppId = property.getAttributes().getNamedItem("value").getNodeValue();
                      }
                    }
                    // An appKey property also reaches txParamBean.setAppKey further down, so every
                    // paytype's appKey overwrites that shared value, not only those with the ids
                    // tested here.
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("appKey")))
                    {
                      payType.setAppKey(property.getAttributes().getNamedItem("value").getNodeValue());
                      if (this.paytype.equals("100001")) {
                        this.mmAppKey = property.getAttributes().getNamedItem("value").getNodeValue();
                      }
                      if (this.paytype.equals("100008")) {
                        this.xmAppKey = property.getAttributes().getNamedItem("value").getNodeValue();
                      }
                      if (this.paytype.equals("100015")) {
                        this.azAppKey = property.getAttributes().getNamedItem("value").getNodeValue();
                      }
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("appsecret")))
                    {
                      if (this.paytype.equals("100015")) {
                        this.azAppSecret = property.getAttributes().getNamedItem("value").getNodeValue();
                      }
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("cpid")))
                    {
                      payType.setCpid(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("cpcode")))
                    {
                      payType.setCpCode(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("softcode")))
                    {
                      payType.setSoftcode(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("softkey")))
                    {
                      payType.setSoftkey(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    // The property names from here to unitPrice go into the single shared
                    // txParamBean whatever the paytype id, so when several paytypes carry them the
                    // last one wins.
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("wxAppId")))
                    {
                      this.txParamBean.setWxAppId(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("pf")))
                    {
                      this.txParamBean.setPf(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("qqAppKey")))
                    {
                      this.txParamBean.setQqAppKey(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("sessionId")))
                    {
                      this.txParamBean.setSessionId(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("pfKey")))
                    {
                      this.txParamBean.setPfKey(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("wxAppKey")))
                    {
                      this.txParamBean.setWxAppKey(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("qqAppId")))
                    {
                      this.txParamBean.setQqAppId(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("sessionType")))
                    {
                      this.txParamBean.setSessionType(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("offerId")))
                    {
                      this.txParamBean.setOfferId(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("zoneId")))
                    {
                      this.txParamBean.setZoneId(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("unitPrice")))
                    {
                      this.txParamBean.setUnitPrice(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("appKey")))
                    {
                      this.txParamBean.setAppKey(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("sdkversion")))
                    {
                      payType.setSdkversion(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("goodversion")))
                    {
                      payType.setGoodversion(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("appid")))
                    {
                      payType.setOnlinePayAppId(property.getAttributes().getNamedItem("value").getNodeValue());
                      this.onlinePayAppId = payType.getOnlinePayAppId();
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("selfoff")))
                    {
                      payType.setSellOff(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                    if ((propertyName != null) && (propertyName.getNodeValue().equals("channelid")))
                    {
                      payType.setChannelid(property.getAttributes().getNamedItem("value").getNodeValue());
                    }
                  }
                }
              }
            }
            // A second pass over the same children reads paygoods only after all channel
            // properties of this paytype were applied.
            children = paytypeNode.getChildNodes();
            for (int i3 = 0; i3 < children.getLength(); ++i3) {
              child = children.item(i3);
              if (child.getNodeName().equals("paygoods")) {
                for (int i2 = 0; i2 < child.getChildNodes().getLength(); ++i2) {
                  Node paygoodNode = child.getChildNodes().item(i2);
                  if (paygoodNode.getNodeName().equals("paygood"))
                  {
                    Paygoods paygoods = new Paygoods();
                    NamedNodeMap goodsAttributes = paygoodNode.getAttributes();
                    Node goodsAttribute = goodsAttributes.getNamedItem("goodsId");
                    if (goodsAttribute != null) {
                      paygoods.setGoodsId(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("money");
                    if (goodsAttribute != null) {
                      paygoods.setMoney(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("payCode");
                    if (goodsAttribute != null) {
                      paygoods.setPayCode(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("nextCycle");
                    if (goodsAttribute != null) {
                      paygoods.setNextCycle(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("cmccCode");
                    if (goodsAttribute != null) {
                      paygoods.setCmccCode(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("cuccCode");
                    if (goodsAttribute != null) {
                      paygoods.setCuccCode(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("feeCode");
                    if (goodsAttribute != null) {
                      paygoods.setFeeCode(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("ctccCode");
                    if (goodsAttribute != null) {
                      paygoods.setCtccCode(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("isRepeat");
                    if (goodsAttribute != null) {
                      paygoods.setIsRepeat(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("tip");
                    if (goodsAttribute != null) {
                      paygoods.setTip(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("okInfo");
                    if (goodsAttribute != null) {
                      paygoods.setOkInfo(goodsAttribute.getNodeValue());
                    }
                    goodsAttribute = goodsAttributes.getNamedItem("productNum");
                    if (goodsAttribute != null) {
                      paygoods.setProductNum(goodsAttribute.getNodeValue());
                    }
                    // Only the child at index 1 is examined. In indented XML index 0 is the
                    // whitespace text before paypropertys, but when paypropertys is the first node
                    // with no whitespace before it, it sits at index 0 and is not read.
                    Node payPropertys = paygoodNode.getChildNodes().item(1);
                    if (payPropertys != null && payPropertys.getNodeName().equals("paypropertys")) {
                      for (int i4 = 0; i4 < payPropertys.getChildNodes().getLength(); ++i4) {
                        Node property = payPropertys.getChildNodes().item(i4);
                        if (property.getNodeName().equals("property"))
                        {
                          Node propertyName = property.getAttributes().getNamedItem("name");
                          // These property values are applied after the attributes above, so a
                          // property overrides an attribute of the same name.
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("payCode"))) {
                            paygoods.setPayCode(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("nextCycle"))) {
                            paygoods.setNextCycle(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("productNum"))) {
                            paygoods.setProductNum(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("cmccCode"))) {
                            paygoods.setCmccCode(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("cuccCode"))) {
                            paygoods.setCuccCode(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("ctccCode"))) {
                            paygoods.setCtccCode(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("feeCode"))) {
                            paygoods.setFeeCode(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("contentCode"))) {
                            paygoods.setContentCode(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("productId"))) {
                            paygoods.setProductId(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("goodsubid"))) {
                            paygoods.setGoodsubid(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("productCode"))) {
                            paygoods.setProductCode(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("requestId"))) {
                            paygoods.setRequestId(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("appCharageId"))) {
                            paygoods.setAppChargeId(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("isRepeat"))) {
                            paygoods.setIsRepeat(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("saveNum"))) {
                            paygoods.setTxSaveNum(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("goodsName"))) {
                            paygoods.setTxGoodsName(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("goodsDes"))) {
                            paygoods.setTxGoodsDes(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                          if ((propertyName != null) && (propertyName.getNodeValue().equals("goodcode"))) {
                            paygoods.setGoodsCode(property.getAttributes().getNamedItem("value").getNodeValue());
                          }
                        }
                      }
                    }
                    // Keyed by goodsId, so a second paygood with the same goodsId replaces the
                    // first.
                    payType.getPaygoods().put(paygoods.getGoodsId(), paygoods);
                  }
                }
              }
            }
            config.getPaytypes().add(payType);
          }
        }
      }
    }
  }

  /**
   * Reads only application and channels from the root and returns {channelId, applicationId}. The
   * last occurrence wins, and an entry is null when its element or attribute is missing. Unlike
   * the two-argument parse, it writes no fields.
   */
  private String[] parse(Element element)
  {
	  NodeList childNodes = element.getChildNodes();
    int length = childNodes.getLength();
    String channelId = null;
    String applicationId = null;
    for (int j = 0; j < length; ++j) {
      Node node = childNodes.item(j);
      String nodeName = node.getNodeName();
      if ((nodeName.equals("application")) && (node.getNodeType() == Node.ELEMENT_NODE)) {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("applicationId");
        if (attribute != null) {
          applicationId = attribute.getNodeValue();
        }
      }

      if ((nodeName.equals("channels")) && (node.getNodeType() == Node.ELEMENT_NODE)) {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes.getNamedItem("channelsId");
        if (attribute != null) {
          channelId = attribute.getNodeValue();
        }
      }
    }
    String[] result = new String[2];
    result[0] = channelId;
    result[1] = applicationId;
    return result;
  }

  /**
   * Expects payload-dash-signature text. A verified payload goes through Des.decrypt and is parsed
   * into config, while a failed check leaves config untouched with no fallback. Any exception,
   * including the one substring throws when there is no '-', moves to the catch, which tries the
   * whole content as an unsigned payload.
   */
  private void parseXml(String content, TwPayConfig config)
  {
    try
    {
      // The split uses the first '-': "ABC-XYZ" gives the payload "ABC" and the signature "XYZ";
      // with no '-', indexOf returns -1 and substring throws.
      String encrypted = content.substring(0, content.indexOf("-"));
      String signature = content.substring(content.indexOf("-") + 1, content.length());
      boolean verified = Rsa.doCheck(encrypted, signature, CONFIG_PUBLICKEY);
      String decrypted;
      if (verified) {
        decrypted = Des.decrypt(encrypted);

        ByteArrayInputStream stream = new ByteArrayInputStream(decrypted.getBytes());
        readAssetsXML(stream, config);
      }

    }
    catch (Exception e)
    {
      // not in signed form: treat the whole content as encrypted
      String decrypted;
      try {
        decrypted = Des.decrypt(content);
      } catch (Exception e1) {
        // When the content cannot be decrypted either, config stays as it was and the caller gets
        // no signal.
        return;
      }
      ByteArrayInputStream stream = new ByteArrayInputStream(decrypted.getBytes());
      readAssetsXML(stream, config);
    }
  }

  /**
   * Used for the saved file. There is no unsigned fallback: content without a '-', a failed check
   * or any exception leaves config untouched.
   */
  private void parseSignedXml(String content, TwPayConfig config)
  {
    int separator = content.indexOf("-");
    if (separator < 0) {
      return;
    }
    try
    {
      String encrypted = content.substring(0, separator);
      String signature = content.substring(separator + 1);
      if (Rsa.doCheck(encrypted, signature, CONFIG_PUBLICKEY)) {
        String decrypted = Des.decrypt(encrypted);
        readAssetsXML(new ByteArrayInputStream(decrypted.getBytes()), config);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same split, check and unsigned fallback as the config variant, but it returns {channelId,
   * applicationId}. It returns null when the signature check fails or both paths fail.
   */
  private String[] parseXml(String content)
  {
	  String[] result = null;
    try
    {
      String encrypted = content.substring(0, content.indexOf("-"));
      String signature = content.substring(content.indexOf("-") + 1, content.length());
      boolean verified = Rsa.doCheck(encrypted, signature, CONFIG_PUBLICKEY);
      String decrypted;
      if (verified) {
        decrypted = Des.decrypt(encrypted);

        ByteArrayInputStream stream = new ByteArrayInputStream(decrypted.getBytes());
        result = readAssetsXML(stream);
      }

    }
    catch (Exception e) {
      String decrypted;
      try {
        decrypted = Des.decrypt(content);
      } catch (Exception e1) {
        return result;
      }
      ByteArrayInputStream stream = new ByteArrayInputStream(decrypted.getBytes());
      result = readAssetsXML(stream);
    }
    return result;
  }

  /**
   * Handles the server reply to the config request. A verified payload is parsed into a fresh
   * TwPayConfig and put into PaySettings at once. The raw signed content, not the decrypted text,
   * is then written to twConfig.xml, so the next initConfig can check it with parseSignedXml. It
   * returns true only when that write reports success.
   */
  final boolean processSettingMessageResult(String content)
  {
	  boolean flag = false;
      System.out.println("processSettingMessageResult");
      try {
        String encrypted = content.substring(0, content.indexOf("-"));
        String signature = content.substring(content.indexOf("-") + 1, content.length());
        boolean verified = Rsa.doCheck(encrypted, signature, CONFIG_PUBLICKEY);
        if (verified) {
          String decrypted = Des.decrypt(encrypted);
          ByteArrayInputStream stream = new ByteArrayInputStream(decrypted.getBytes());
          try {
        	  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        	  DocumentBuilder documentBuilder = factory.newDocumentBuilder();
        	  Document document = documentBuilder.parse(stream);
        	  Element root = document.getDocumentElement();
            // A fresh config, so the reply replaces the current one instead of merging into it,
            // although parse still overwrites this object's shared fields.
            TwPayConfig config = new TwPayConfig();
            parse(root, config);
            pSettings.setTwPayConfig(config);
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          // Storage state 1 is the only value that writes the file; any other state keeps the new
          // config in memory only.
          switch (FileControl.state) {
		      case 1:
		        flag = FileControl.writeFile(new ByteArrayInputStream(content.getBytes()), this.mContext.getFilesDir().getPath() + "/twConfig.xml");
		        break;
          }
        }
      }
      catch (Exception e)
      {
      }
      return flag;
    }

  /**
   * A "0000" reply marks the records sent by the last syncConfig as synced and starts a new empty
   * map. Any other reply, including null, returns false and keeps the map for the next sync.
   */
  final boolean processSyncPayRecordResult(String result)
  {
    try {
      if ("0000".equals(result)) {
        PayResultHelper.updateSyncRecords(this.mContext, this.records, new String[] { "PayRecord", "InitRecord" });
        this.records = new HashMap<String, JSONObject>();
        return true;
      }
    }catch (Exception e){
    	e.printStackTrace(); 
    }
    return false;
  }

  /**
   * Reads the asset twpay.xml as UTF-8 and parses it into twPayConfigAssets. It returns false on
   * every path, and initConfig ignores the result. A missing asset leaves the config empty, and
   * initConfig's Long.parseLong of the application id then fails.
   */
  private boolean readAssetsXML(){
    AssetManager assetManager = this.mContext.getAssets();
    InputStream inputStream = null;
    InputStreamReader inputStreamReader = null;
    BufferedReader bufferedReader = null;
    try {
      String content = "";
      inputStream = assetManager.open("twpay.xml");
      inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
      bufferedReader = new BufferedReader(inputStreamReader);
      String line;
      // readLine drops line breaks, so "AB" and "CD" on two lines become "ABCD" before the '-'
      // split.
      while ((line = bufferedReader.readLine()) != null) {
        content = content + line;
      }

      // Closing the reader closes the asset stream as well; the finally block closes it again and
      // ignores any IOException.
      inputStreamReader.close();
      bufferedReader.close();
      parseXml(content, this.twPayConfigAssets);
    }
    catch (IOException e)
    {
      System.out.println(e.getMessage());
      return false;
    }
    finally
    {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
        }
      }
    }
    return false;
  }

  /**
   * Parse errors are only printed, leaving config partly filled; the result is always false.
   */
  private boolean readAssetsXML(InputStream inputStream, TwPayConfig config)
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder documentBuilder = factory.newDocumentBuilder();
      Document document = documentBuilder.parse(inputStream);
      Element root = document.getDocumentElement();
      parse(root, config);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Returns {channelId, applicationId} from the root, or null when the XML cannot be parsed.
   */
  private String[] readAssetsXML(InputStream inputStream)
  {
	  String[] result = null;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder documentBuilder = factory.newDocumentBuilder();
      Document document = documentBuilder.parse(inputStream);
      Element root = document.getDocumentElement();
      result = parse(root);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Re-reads the asset on each call and returns the two ids from parseXml(String), or null when
   * the asset cannot be opened or the payload fails to verify or decrypt.
   */
  private String[] readAssetsXML(String key)
  {
	  String[] result  = null;
    AssetManager assetManager = this.mContext.getAssets();
    InputStream inputStream = null;
    InputStreamReader inputStreamReader = null;
    BufferedReader bufferedReader = null;
    try
    {
      String content = "";
      inputStream = assetManager.open("twpay.xml");
      inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
      bufferedReader = new BufferedReader(inputStreamReader);
      String line;
      while ((line = bufferedReader.readLine()) != null) {
        content = content + line;
      }

      inputStreamReader.close();
      bufferedReader.close();
      result = parseXml(content);
    }
    catch (IOException e)
    {
      System.out.println(e.getMessage());
      return result;
    }
    finally
    {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
        }
      }
    }
	return result;
  }

  /**
   * Starts the config request, then sends every stored PayRecord and InitRecord on a second task.
   * The two requests run concurrently, so their replies may arrive in any order. It reads the
   * config from PaySettings, which initConfig sets beforehand.
   */
  @SuppressLint("NewApi")
private void syncConfig()
  {
    syncPayConfig();
    // The map kept here is exactly what processSyncPayRecordResult marks later.
    this.records = PayResultHelper.getAllRecords(this.mContext, new String[] { "PayRecord", "InitRecord" });
    JSONArray recordArray = new JSONArray();
    Iterator<JSONObject> iterator = this.records.values().iterator();
    while(iterator.hasNext()){
    	JSONObject json = iterator.next();
    	recordArray.put(json);
    }
    // With nothing to send it returns here, after the config request has already started.
    if (recordArray.length() == 0) {
      return;
    }
    // Without device info, three empty strings stand in for the imei, imsi and mac fields.
    String[] deviceInfo = DeviceUtil.getDeviceInfo(this.mContext);
    if (deviceInfo == null) {
      deviceInfo = new String[3];
      deviceInfo[0] = "";
      deviceInfo[1] = "";
      deviceInfo[2] = "";
    }

    JSONObject request = new JSONObject();
    try {
      request.put("op", "200301");
      request.put("merchantId", this.pSettings.getTwPayConfig().getMerchantId());
      request.put("applicationId", this.pSettings.getTwPayConfig().getApplicationId());
      request.put("sdkVersion", this.pSettings.getTwPayConfig().getVersionCode());
      request.put("distributionChannels", this.pSettings.getDistributionChannels());
      request.put("iccid", this.pSettings.getIccid());
      request.put("province", this.pSettings.getProvince());
      request.put("operators", this.pSettings.getOperators());
      request.put("records", recordArray);
      request.put("imei", deviceInfo[0]);
      request.put("imsi", deviceInfo[1]);
      request.put("channelsId", this.pSettings.getTwPayConfig().getChannelsId());
      request.put("mac", deviceInfo[2]);
    }
    catch (Exception e)
    {
    }
    try {
      String body = request.toString();
      // The JSON text is passed through Des.encryption before it becomes the request body.
      body = Des.encryption(body);
      HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new HttpAsyncTask.HttpResultCallback()
      {
        public void onReceive(String result)
        {
          InitPayService.this.processSyncPayRecordResult(result);
        }

        public void onReceivePosicy(String result)
        {
        }
      }
      , body);
      // From HONEYCOMB on, plain execute runs AsyncTasks one at a time, so executeOnExecutor with
      // the thread pool keeps this request from waiting behind other tasks.
      if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB)
        httpAsyncTask.execute(HttpAsyncTask.OP_SYNC);
      else
        httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, HttpAsyncTask.OP_SYNC);
    }
    catch (Exception e) {
      System.out.println(e); 
    } 
  }

  /**
   * Sends an empty body with HttpAsyncTask.OP_CONFIG; the reply goes to
   * processSettingMessageResult. Any exception while starting the task is swallowed.
   */
  @SuppressLint("NewApi")

private void syncPayConfig()
  {
    System.out.println("syncPayConfig");
    try {
      HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new HttpAsyncTask.HttpResultCallback(){
        public void onReceive(String result) {
          InitPayService.this.processSettingMessageResult(result);
        }

        public void onReceivePosicy(String result)
        {
        }
      }
      , "");
      if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB)
        httpAsyncTask.execute(HttpAsyncTask.OP_CONFIG);
      else
        httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, HttpAsyncTask.OP_CONFIG);
    }
    catch (Exception e)
    {
    } 
  }

 void checkUpdate(Activity activity, IUpdateCallback callback, int type)
  {
    UpdateManager.getUpdateManager().checkAppUpdate(activity, callback, type);
  }

/**
 * Checks the caller's appid against the application id in the asset file, then starts the channel
 * SDKs and always replies through callback with type 1. A mismatch reports code 4001 and clears
 * the init flag. Both success paths report 4000 whatever the individual SDK inits returned. It
 * needs initConfig to have run and a non-null channel id.
 */
public void doInit(final TwSplashActivity splash,final Activity activity, final String appid,final TwOfflineCallback callback){
    final InitResultBean initRet = new InitResultBean();
    final String operatorCode = DeviceUtil.getOperatorCode(activity);
    // Comes from the field set by the latest parse, which may be a server config instead of the
    // asset.
    final String channel =  getInstance().getChannelsId() ;
    // getChannelIdAndAppId returns null when the asset cannot be read or verified, and indexing it
    // then throws NullPointerException.
    final String applicationId = getChannelIdAndAppId()[1];
    System.err.println("渠道号----------------"+channel+"---appid---"+appid+"----applicationid="+applicationId);
    // For example, appid "123" against an asset applicationId of "124" reports 4001 and returns
    // before any SDK starts.
    if(appid==null||!appid.equals(applicationId)){
    	initRet.code = 4001;
    	callback.onResponse(1,Tools.ToJson(initRet));
    	PaySettings.getInstance().setInit(false);
    	return;
    }
    System.out.println("channelid   "+channel);
    String mmAppId = getMMAppId();
    String mmAppKey = getMMAppKey();
    // Both reflective loaders run for every channel before the branch; loadSocial throws here when
    // either id is not numeric.
    loadAd(activity, applicationId,channel);
    loadSocial(activity,applicationId,channel);
    // The UC path skips doNextInit, so neither the carrier nor the other channel SDKs start, yet
    // PaySettings is still marked initialised.
    if(twOfflineSetting.isUcSDKUsed() && channel.equals(twOfflineSetting.getChannelUC())){
    		if(splash!=null){
    			splash.finish();
    		}
	      // mmAppId, set by a paytype with id "100001", is passed as both arguments.
	      UcManager.init(activity, mmAppId, mmAppId);
	      PaySettings.getInstance().setInit(true);
	      initRet.code = 4000;
		    callback.onResponse(1,Tools.ToJson(initRet));
    }
	else{
		doNextInit(activity, applicationId, operatorCode, mmAppId, mmAppKey, channel);
	    // doMMinit and doLoadAdTable run only when no splash activity was passed. Both use
	    // mainActivity, so setMainActivity must have been called first.
	    if(splash==null){
	       doMMinit();
	       doLoadAdTable(mainActivity);
	    }
	    initRet.code = 4000;
		callback.onResponse(1,Tools.ToJson(initRet));
	}
}

  /**
   * Shows the ad wall through reflection. The mode is 2 for the WDJ channel, 3 for a channel
   * listed in the comma-separated CS setting and 1 otherwise, with the WDJ test taking precedence.
   * Every exception, including a missing class or a null channel id, is swallowed, and no wall is
   * shown.
   */
  public void doLoadAdTable(Activity activity){
	  try{
			String channelid = getChannelsId();
			Class<?> tAdSdkManager = Class.forName("com.qualatec.game.ad.AdSdkManager");// 广告
			Class<?> tAdSdkInitListener = Class
					.forName("com.qualatec.game.ad.listener.AdSdkInitListener");
	        if (tAdSdkManager != null) {
	            Object tInstance = tAdSdkManager
	                    .getMethod("getInstance", Context.class).invoke(null,
	                    		activity);
	            // 实现广告代理监听器
	            Proxy.newProxyInstance(tAdSdkInitListener
	                    .getClassLoader(), new Class[] { tAdSdkInitListener },
	                    new InvocationHandler() {
	                        public Object invoke(Object proxy, Method method,
	                                Object[] args) throws Throwable {
	                            // Both listeners only log, and only in debug builds; their return
	                            // value is null.
	                            if ("onFinish".equals(method.getName())) {
	                                if (BuildConfig.DEBUG)
	                                    Log.d(TAG, "vpon init onFinish");
	                            }
	                            if ("onFail".equals(method.getName())) {
	                                if (BuildConfig.DEBUG) {
	                                    String tInfo = args[0].toString();
	                                    Log.d(TAG, "vpon init onFail:" + tInfo);
	                                }
	                            }
	                            return null;
	                        }
	                    });
	            
	            Class<?> adWallListenerClass  = Class
						.forName("com.qualatec.game.ad.listener.AdWallListener");
	            Object wallListener =  Proxy.newProxyInstance(adWallListenerClass
	                    .getClassLoader(), new Class[] { adWallListenerClass },
	                    new InvocationHandler() {
	                        public Object invoke(Object proxy, Method method,
	                                Object[] args) throws Throwable {
	                            if ("onSuccess".equals(method.getName())) {
	                                if (BuildConfig.DEBUG)
	                                    Log.d(TAG, "vpon addInfoWall onSuccess");
	                            }
	                            if ("onFailed".equals(method.getName())) {
	                                if (BuildConfig.DEBUG) {
	                                    String tInfo = args[0].toString();
	                                    Log.d(TAG, "vpon addInfoWall onFailed:" + tInfo);
	                                }
	                            }
	                            return null;
	                        }
	                    });
	            // The split does not trim, so with a setting of "11, 12" the entry " 12" fails to
	            // match a channel "12", while "11,12" matches it and selects mode 3.
	            String[] cs = twOfflineSetting.getChannelCS().split(",");
	            boolean isCs = false;
	            for (int j = 0; j < cs.length; j++) {
	            	if(cs[j].equals(channelid)){
	            		isCs = true;
	            	}
	            }
	            // int.class selects a primitive int parameter; Integer.class would not find the
	            // method.
	            Method startAdActivity = tAdSdkManager.getMethod("showAdWall", Activity.class, int.class, adWallListenerClass);
	            if(channelid.equals(twOfflineSetting.getChannelWDJ())){
	            	startAdActivity.invoke(tInstance, activity,2,wallListener);
	            }else if(isCs){
	            	startAdActivity.invoke(tInstance, activity,3,wallListener);
	            }else{
	            	startAdActivity.invoke(tInstance, activity,1,wallListener);
	            }
	        }
        
	  }catch(Exception e){
		  
	  }
  } 
  
  /**
   * Starts MMPayer only when a paytype with id "100001" supplied an appId. The key may still be
   * null, and the init result is ignored.
   */
  public void doMMinit(){
      String mmAppId = getMMAppId();
      String mmAppKey = getMMAppKey();
      if (mmAppId != null) {
        MMPayer.init(this.mainActivity, mmAppId, mmAppKey, new MMInitResult(){
          public void onResult(boolean success) {
          }
        });
      }
  }
  
  public String getAZAppKey()
  {
    return this.azAppKey;
  }

  public String getAZAppSecret()
  {
    return this.azAppSecret;
  }

  public String getAbAppId()
  {
    return this.abAppId;
  }

  public String getAbPrivateKey()
  {
    return this.abPrivateKey;
  }

  public String getAbPublicKey()
  {
    return this.abPublicKey;
  }

  public String getChannelsId()
  {
    return this.channelsId;
  }

  public String getMMAppId()
  {
    return this.mmAppId;
  }

  public String getMMAppKey()
  {
    return this.mmAppKey;
  }

  public Activity getMainActivity()
  {
    return this.mainActivity;
  }

  public String getOppoAppKey()
  {
    return this.oppoAppKey;
  }

  public String getOppoAppSecret()
  {
    return this.oppoAppSecret;
  }

  /**
   * Builds a new PayHelper on each call and passes the province and operator captured by
   * setOperatorAndProvince, which are null until that method runs.
   */
  public MobilePayerImpl.PayMethod getPayType()
  {
    PayHelper payHelper = new PayHelper();
    return payHelper.getCurPayType(this.sel_province, this.sel_operator);
  }

  public TxParamBean getTxParamBean()
  {
    return this.txParamBean;
  }

  public String getXMAppId()
  {
    return this.xmAppId;
  }

  public String getXMAppKey()
  {
    return this.xmAppKey;
  }

  /**
   * Reads and verifies the asset twice and returns the second result, {channelId, applicationId},
   * or null when the asset fails to parse.
   */
  public String[] getChannelIdAndAppId(){
	String[] app = readAssetsXML("channelid");
	System.out.println(app);
    return readAssetsXML("channelid");
  }

  /**
   * Sets up the payment state in a fixed order. Settings, an empty asset config and txParamBean
   * come first, because parse writes into txParamBean. Then the asset is read, the TwPaySetting
   * statics are filled, and the asset or saved config is chosen. The device, record and sync steps
   * run last. mContext must already be set, by onCreate or setContext.
   */
  public void initConfig(){
    System.out.println("initConfig");
    this.pSettings = PaySettings.getInstance();
    this.twOfflineSetting = Tools.getSettingFromAssets(this.mContext);
    this.twPayConfigAssets = new TwPayConfig();
    this.txParamBean = new TxParamBean();

    readAssetsXML();
    // Long.parseLong throws NumberFormatException when the asset gave no numeric applicationId;
    // the same holds for the channel id two lines below.
    TwPaySetting.appId = Long.parseLong(this.twPayConfigAssets.getApplicationId());
    TwPaySetting.appKey = this.twOfflineSetting.getAppKey();
    TwPaySetting.channelId = Long.parseLong(this.twOfflineSetting.getChannelId());
    TwPaySetting.sdkVersion = this.twOfflineSetting.getSdkVersion();
    TwPaySetting.setHead();
   
    String filename = null;
    String str = "";
    // Stored in a static field, because processSettingMessageResult consults it later to decide
    // whether to save a server config.
    FileControl.state = FileControl.fileSystemState(this.mContext);
    switch (FileControl.state) {
    // Case 1 reads the saved file and falls into default. A state other than 1 or 2 reaches
    // default with an empty string and uses the asset config. State 2 only shows a toast.
    case 1:
      filename = this.mContext.getFilesDir().getPath() + "/twConfig.xml";
      str = FileControl.readFile(filename);
      // falls through to pick the config

    default:
    	// When the saved read yields an empty string, the asset config is used as is.
    	if ("".equals(str)) {
	        this.pSettings.setTwPayConfig(this.twPayConfigAssets);
	    } else {
        this.twPayConfigData = new TwPayConfig();
        parseSignedXml(str, this.twPayConfigData);

        // The asset config wins when the saved one names another channel, carries another
        // versionCode, or has an earlier versionTime. For example, an asset versionTime one hour
        // later than the saved one selects the asset. Otherwise the saved config is used.
        if ((this.twPayConfigData.getChannelsId() != null) && (!this.twPayConfigData.getChannelsId().equals(this.twPayConfigAssets.getChannelsId())))
        {
          this.pSettings.setTwPayConfig(this.twPayConfigAssets);
        }
        else if ((this.twPayConfigData.getVersionCode() != null) && (!this.twPayConfigData.getVersionCode().equals(this.twPayConfigAssets.getVersionCode())))
        {
          this.pSettings.setTwPayConfig(this.twPayConfigAssets);
        }
        else if ((this.twPayConfigData.getVersionTime() != null) && (this.twPayConfigAssets.getVersionTime() != null) && (this.twPayConfigData.getVersionTime().compareTo(this.twPayConfigAssets.getVersionTime()) < 0))
        {
          this.pSettings.setTwPayConfig(this.twPayConfigAssets);
        }
        else {
          this.pSettings.setTwPayConfig(this.twPayConfigData);
        }
      }
    	// These steps follow the choice of config because syncConfig reads the ICCID, province,
    	// operators and config from PaySettings and sends the record added just before it.
    	getProvinceAndOperators();
        this.pSettings.setEndInit(true);
        addPayRecord();
        syncConfig();
        break;
    case 2:
    	// This path sets no config and does not sync, and endInit stays unset.
    	Toast.makeText(this.mContext, "存储设备异常", Toast.LENGTH_SHORT).show();
    }
  }

  public IBinder onBind(Intent intent)
  {
    // Returning null means the service supports only being started, not bound.
    return null;
  }

  public void onCreate()
  {
    // Only the instance the system creates passes through here; the getInstance object needs
    // setContext.
    this.mContext = getApplicationContext();
    super.onCreate();
  }

  public void onDestroy()
  {
    super.onDestroy();
  }

  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
    // Runs on every start command, so each start re-reads the config files and sends another sync.
    initConfig();
  }

  public void setChannelsId(String channelsId)
  {
    this.channelsId = channelsId;
  }

  public void setContext(Context context)
  {
    // Must be called on the getInstance object before initConfig or doInit, since its onCreate
    // never runs.
    this.mContext = context;
  }

  public void setMainActivity(Activity activity)
  {
    this.mainActivity = activity;
  }

  public void setOperatorAndProvince()
  {
    // Copies the current values once; see sel_operator.
    PaySettings paySettings = PaySettings.getInstance();
    this.sel_operator = paySettings.getOperators();
    this.sel_province = paySettings.getProvince();
  }

  public void setTxParamBean(TxParamBean txParamBean)
  {
    // Later parses write into the bean passed here, and beans handed out earlier by getTxParamBean
    // no longer receive updates.
    this.txParamBean = txParamBean;
  }
}
