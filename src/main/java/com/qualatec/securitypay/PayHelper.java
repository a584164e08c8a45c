/*
 * Runs one purchase of one configured goods item through the payment channel the caller picks, and
 * records each outcome locally and on a server. A caller builds the object with a pay code, an
 * order number and an activity, then calls init() to create the result Handler, look up the goods
 * and group the configured pay types. It then calls pay(PayMethodType): payInternal narrows the
 * category to one pay type id, and pay(String) builds that channel's request and hands it to a
 * channel payer along with the Handler. Every result comes back as a Message to handleMessage,
 * which stores a pay record before forwarding the code to MobilePayerImpl.onPayCallback. Storing
 * that record also uploads all unsynced records.
 */
package com.qualatec.securitypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qualatec.securitypay.MobilePayerImpl.PayMethod;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.alipay.AliPayer;
import com.qualatec.securitypay.anzhi.AnZhiManager;
import com.qualatec.securitypay.anzhi.AnZhiSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiduPayer;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.ICCID;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.SegmentFinder;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.securitypay.qihu.QihuManager;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.third.MiManager;
import com.qualatec.securitypay.uc.UcManager;
import com.qualatec.securitypay.wx.HeePayManager;
import com.qualatec.securitypay.zhuoyi.ZhuoYiManager;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds the state of a single order. init() must run before pay,
 * getPayMethodTypeList or getSellOff, because those read the Handler and maps that init builds.
 */
public class PayHelper {
    /**
     * This is read once when the class loads. Static getGood and the request builders therefore
     * keep using the config object PaySettings held at that moment, while addPayRecord and the UC
     * checks call pSettings.getTwPayConfig() afresh.
     */
    private static TwPayConfig twPayConfig = PaySettings.getInstance().getTwPayConfig();
    /**
     * Every channel payer and every error path posts its result to this Handler. init creates it
     * and routes each Message to handleMessage.
     */
    Handler callback;
    /**
     * init sets this goods id from payCode. The same id keys both the goods list and each
     * Paytype's paygoods map.
     */
    String cur_payGoodsId;
    /**
     * pay(String) sets this id of the attempt in progress, so addPayRecord can later look up that
     * attempt's price and currency.
     */
    String cur_payTypeId;
    /**
     * When true, the Handler is bound to the main looper and pay() posts to it instead of running
     * inline.
     */
    private boolean isNoUI;
    Activity context;
    private Goods goods;
    /**
     * Maps each pay type id to its config entry, rebuilt by getPayMethods.
     */
    HashMap<String, Paytype> mapPayMethod;
    /**
     * Maps each category to its pay type ids that pass operator and province filtering. It stays
     * null until init, getCurPayType or a successful setOperatorAndProvince regroup builds it.
     */
    private HashMap<PayMethodType, ArrayList<String>> mapPayMethodType;
    private String orderNumber;
    private String payCode;

    /**
     * Only init() assigns this, and addPayRecord, payInternal and the UC checks dereference it.
     */
    PaySettings pSettings;
    /**
     * payInternal uses this operator code and sel_province to pick a PHONEPAY type.
     * setOperatorAndProvince may derive both from a phone number.
     */
    String sel_operator;
    String sel_province;
    /**
     * Snapshot of the records being uploaded. It is shared so processSyncPayRecordResult marks the
     * set it holds as synced when the server accepts it.
     */
    private HashMap<String, JSONObject> records = new HashMap<String, JSONObject>();
    private TwOfflineCallback twOfflineCallback;

    /**
     * Leaves every field at its default, including isNoUI false and a null order number and pay
     * code.
     */
    public PayHelper() {
        context = null;
    }

    public PayHelper(Activity activity)  {
        this.context = activity;
    }

    /**
     * Defaults isNoUI to true, so results are delivered through a main-looper Handler.
     */
    public PayHelper(String payCode, String orderNumber, Activity context, TwOfflineCallback twOfflineCallback)  {
        constructor(payCode, orderNumber, context, true, twOfflineCallback);
    }

    public PayHelper(String payCode, String orderNumber, Activity context, boolean isNoUI, TwOfflineCallback twOfflineCallback)  {
        constructor(payCode, orderNumber, context, isNoUI, twOfflineCallback);
    }

    /**
     * Stores one record of the current attempt under "PayRecord". When online, it then uploads
     * every stored "PayRecord" and "InitRecord" entry in one request encrypted by Des.encryption.
     * If cur_payTypeId has no Paytype, for example null because pay(String) never ran, HashMap.get
     * returns null and nothing is stored or sent.
     */
    @SuppressLint({ "NewApi" })
    private void addPayRecord(String payStat) {
        JSONObject jobjectRecord = new JSONObject();
        Paytype paytype = mapPayMethod.get(cur_payTypeId);
        if (paytype != null) {
            Paygoods paygoods = paytype.getPaygoods().get(cur_payGoodsId);
            try {
                jobjectRecord.put("payTypeId", cur_payTypeId);
                jobjectRecord.put("goodsId", paygoods.getGoodsId());
                jobjectRecord.put("goodsNum", paygoods.getProductNum());
                jobjectRecord.put("money", paygoods.getMoney());
                jobjectRecord.put("currencyUnit", paytype.getCurrencyUnit());
                jobjectRecord.put("orderNumber", this.orderNumber);
                // Local device time to the second, in the default time zone.
                jobjectRecord.put("payRequestTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                jobjectRecord.put("payStat", payStat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The record is stored before the network check, so an attempt made offline is kept
            // and goes out with a later upload.
            PayResultHelper.addRecord(this.context.getApplicationContext(), jobjectRecord, "PayRecord", true);
        }else{
            return;
        }
        // Without a connection the new record waits in storage until an addPayRecord call that
        // finds a connection.
        if (!DeviceUtil.haveInternet(this.context))
            return;
        // Replaces the snapshot field. When the reply arrives, the callback marks whatever this
        // field then holds, normally this set.
        this.records = PayResultHelper.getAllRecords(this.context, new String[]{"PayRecord", "InitRecord"});
        JSONArray jsonArray = new JSONArray();
        Iterator<JSONObject> iterator = records.values().iterator();
        while (iterator.hasNext()) {
            jsonArray.put(iterator.next());
        }
        // No request is built when storage returns no records.
        if (jsonArray.length()!= 0) {
            String[] devId = DeviceUtil.getDeviceInfo(context);
            // Missing device info is sent as three empty strings instead of stopping the upload.
            if (devId == null) {
                devId = new String[]{"", "", ""};
            }
            JSONObject jobjectBody = new JSONObject();
            try {
                jobjectBody.put("op", "200301");
                jobjectBody.put("merchantId", pSettings.getTwPayConfig().getMerchantId());
                jobjectBody.put("applicationId", pSettings.getTwPayConfig().getApplicationId());
                jobjectBody.put("sdkVersion", pSettings.getTwPayConfig().getVersionCode());
                jobjectBody.put("distributionChannels", pSettings.getDistributionChannels());
                jobjectBody.put("iccid", pSettings.getIccid());
                jobjectBody.put("province", pSettings.getProvince());
                jobjectBody.put("operators", pSettings.getOperators());
                jobjectBody.put("records", jsonArray);
                jobjectBody.put("imei", devId[0]);
                jobjectBody.put("imsi", devId[1]);
                jobjectBody.put("channelsId", pSettings.getTwPayConfig().getChannelsId());
                jobjectBody.put("mac", devId[2]);
                jobjectBody.put("publicKey", DeviceUtil.getSignature(context));
            }catch (Exception e){
            }
            String desStr;
            try {
                desStr = Des.encryption(jobjectBody.toString());
                HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new HttpAsyncTask.Callback() {
                    @Override
                    public void onTaskFinished(int state, JSONObject result) {
                        // The reply's "code" goes to processSyncPayRecordResult. A null result
                        // passes null, which leaves the records unsynced.
                        processSyncPayRecordResult(result == null ? null : result.optString("code"));
                    }
                },desStr);
                // Build.VERSION.SDK holds the API level as a string. Before HONEYCOMB, execute
                // already ran tasks on a pool. From HONEYCOMB on, execute runs tasks one at a
                // time, so the thread pool is named to keep the upload from waiting behind other
                // AsyncTasks.
                if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
                    httpAsyncTask.execute(HttpAsyncTask.OP_SYNC);
                } else {
                    httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, HttpAsyncTask.OP_SYNC);
                }
            }catch (Exception e){
                System.out.println(e);
            }
        }
    }

    /**
     * Shared body of the two full constructors. Passing a null phone number makes
     * setOperatorAndProvince only copy the operator and province from PaySettings.
     */
    private void constructor(String payCode, String orderNumber, Activity activity, boolean isNoUI, TwOfflineCallback twOfflineCallback) {
        this.payCode = payCode;
        this.orderNumber = orderNumber;
        this.context = activity;
        this.isNoUI = isNoUI;
        this.twOfflineCallback = twOfflineCallback;
        setOperatorAndProvince(null);
    }



    /**
     * This is a linear search by goods id. It returns null when the config is absent or nothing
     * matches. goodsId must not be null.
     */
    protected static Goods getGood(String goodsId) {
        if (twPayConfig != null) {
            List<Goods> goodses = twPayConfig.getGoodses();
            // Dereferences the goods list, so a config without one throws here.
            Log.d("PayHelper", "goods sum:" + goodses.size());
            int i = 0;
            while (true) {
                // A scan that reaches the end without a match returns null, which init reports as
                // 1001.
                if (i >= goodses.size())
                    return null;
                Goods goods = goodses.get(i);
                if (goodsId.equals(goods.getGoodsId())) {
                    return goods;
                }
                ++i;
            }
        }else{
            return null;
        }
    }

    /**
     * Groups every configured pay type id by category, keeping only ids whose operator and
     * province fit the device values in PaySettings. Province matching uses String.contains, a
     * substring test of the type's province string against the device's. A category key is added
     * even when its filter rejects every id, so such a category maps to an empty list. PHONEPAY
     * ids are then ordered by their position in the config.
     */
    private HashMap<PayMethodType, ArrayList<String>> getPayMethodTypes() {
        HashMap<PayMethodType, ArrayList<String>> methodTypes = new HashMap<PayMethodType, ArrayList<String>>();
        PaySettings pSettings = PaySettings.getInstance();
        String operator = pSettings.getOperators();
        String province = pSettings.getProvince();
        for (String type : this.mapPayMethod.keySet()) {
            Paytype paytype = this.mapPayMethod.get(type);
            String typeOperators = paytype.getOperators();
            String typeProvince = paytype.getProvince();
            // transPayMethod throws IllegalArgumentException for an id outside its known set, and
            // that aborts the whole grouping.
            PayMethodType methodType = transPayMethod(type);
            ArrayList<String> list = methodTypes.get(methodType);
            if (null == list) {
                list = new ArrayList<String>();
            }
            switch (methodType) {
                case ALIPAY:
                    // ALIPAY passes on operator code "00" or a province match, whatever the device
                    // operator is.
                    if ("00".equals(typeOperators) || typeProvince.contains(province))
                        list.add(type);
                    break;
                case PHONEPAY:
                    // An unknown device operator (null or empty) admits every phone type.
                    // Otherwise the type's operator must equal the device operator, and its
                    // province must contain the device province or equal the UNKNOWN area code.
                    if ((operator == null || operator.length() == 0 || (operator.equals(typeOperators) && ((typeProvince.contains(province)) || (ICCID.AREA.UNKNOWN.getCode().equals(typeProvince))))))
                        list.add(type);
                    break;
                case MIGAME:
                    if ("00".equals(typeOperators) || typeProvince.contains(province)) {
                        list.add(type);
                    }
                    break;
                case QIHU:
                    if ("00".equals(typeOperators) || typeProvince.contains(province)) {
                        list.add(type);
                    }
                    break;
                case WEIXIN:
                    if ("00".equals(typeOperators) || typeProvince.contains(province))
                        list.add(type);
                    // falls through to the ANZHI check
                case ANZHI:
                    if ("03".equals(typeOperators) || typeProvince.contains(province))
                        list.add(type);
                    break;
                case BAIDU:
                    // BAIDU, OPPO, ZHUOYI and AIBEI share one rule: operator code "04" or a
                    // province match.
                    if ("04".equals(typeOperators) || typeProvince.contains(province))
                        list.add(type);
                    break;
                case OPPO:
                    if ("04".equals(typeOperators) || typeProvince.contains(province))
                        list.add(type);
                    break;
                case ZHUOYI:
                    if ("04".equals(typeOperators) || typeProvince.contains(province))
                        list.add(type);
                    break;
                case AIBEI:
                    if ("04".equals(typeOperators) || typeProvince.contains(province))
                        list.add(type);
                    break;
                default:
                    break;
            }

            // The list is written back on every pass because a new list is created the first time
            // a category appears.
            methodTypes.put(methodType, list);
        }
        // Sorts by the index getPayMethods stamped from the config list, so payInternal meets
        // phone types in config order. Collections.sort is stable, so equal indexes keep their
        // order.
        ArrayList<String> phoneTypes = methodTypes.get(PayMethodType.PHONEPAY);
        if (null != phoneTypes){
            Collections.sort(phoneTypes, new Comparator<String>() {
                @Override
                public int compare(String type1, String type2) {
                    Paytype cfg1 = mapPayMethod.get(type1);
                    Paytype cfg2 = mapPayMethod.get(type2);
                    if (cfg1.getIndex() > cfg2.getIndex()) {
                        return 1;
                    }
                    if (cfg1.getIndex() < cfg2.getIndex()) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
        return methodTypes;
    }

    /**
     * Builds a map from id to Paytype, stamping each entry with its list position for the PHONEPAY
     * sort. If two entries share an id, the later one stays in the map.
     */
    private HashMap<String, Paytype> getPayMethods() {
        HashMap<String, Paytype> hashMap = new HashMap<String, Paytype>();
        List<Paytype> paytypes = twPayConfig.getPaytypes();
        for (int i = 0; i < paytypes.size(); ++i) {
            Paytype paytype = paytypes.get(i);
            paytype.setIndex(i);
            hashMap.put(paytype.getId(), paytype);
        }
        return hashMap;
    }

    /**
     * Turns every result posted to callback into an optional stored record and one onPayCallback
     * call. Codes 1001, 1002, 1003 and 1027 come from checks made before any payment starts and
     * are forwarded without a record. Codes 1006 and 9999 both store "0000" and report 9999; for
     * example, what 1006 with obj "ok" stores payStat "0000" and calls onPayCallback(9999, "ok",
     * orderNumber). Any other code, such as 1000, 1007, 2000 or 3008, is stored as its own number.
     */
    final void handleMessage(Message message) {
        int what = message.what;
        // obj must be a String or null; any other type throws ClassCastException here.
        String desc = (String)message.obj;
        int code;
        switch (message.what) {
            default:
                addPayRecord(what + "");
                code = message.what;
                desc = (String)message.obj;
                break;
            case 1000:
                addPayRecord(what + "");
                code = message.what;
                desc = (String)message.obj;
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1027:
                code = message.what;
                desc = (String)message.obj;
                break;
            case 1006:
            case 9999:
                addPayRecord("0000");
                code = 9999;
                break;
            case 1007:
                addPayRecord(what + "");
                code = message.what;
                break;
            case 2000:
                addPayRecord("2000");
                code = 2000;
                break;
        }
        // A null description falls back to the localized "tw_err_unkown" resource text.
        if (desc == null) {
            desc = Resource.getString(context, "tw_err_unkown");
        }
        MobilePayerImpl.onPayCallback(code, desc,orderNumber);
    }

    /**
     * Builds the request for one concrete pay type and starts its channel payer, which reports
     * back through callback. cur_payTypeId is set first so the record made when the result arrives
     * names this attempt.
     */
    private void pay(String payType) {
        this.cur_payTypeId = payType;
        JSONObject jobjectMsg = new JSONObject();
        PayMethod payMethod = MobilePayerImpl.PayMethod.getEnum(payType);
        // The lookup uses the enum's toString form of the id, matching the keys that payInternal
        // passes for fixed methods.
        Paytype paytype = this.mapPayMethod.get(payMethod.toString());
        if (paytype == null) {
            // Reports 1002 when the config has no entry for this method; handleMessage forwards it
            // without a record.
            RequestHelper.sendMessage(callback, 1002, Resource.getString(this.context, "tw_err_pay_nopaymethod"));
            return;
        }
        // The goods id chosen in init selects this type's price and channel codes.
        Paygoods paygoods = paytype.getPaygoods().get(cur_payGoodsId);
        // getDeviceInfo is expected to give imei, imsi and mac in that order, matching the keys
        // filled below.
        String[] devId = DeviceUtil.getDeviceInfo(this.context);
        if (devId == null) {
            devId = new String[]{"", "", ""};
        }
        switch (payMethod) {
            case YYB:
                break;
            case ALIPAY:
                try {
                    jobjectMsg.put("op", "200001");
                    jobjectMsg.put("merchantId", twPayConfig.getMerchantId());
                    jobjectMsg.put("orderNumber", this.orderNumber);
                    jobjectMsg.put("applicationId", twPayConfig.getApplicationId());
                    jobjectMsg.put("channelsId", twPayConfig.getChannelsId());
                    jobjectMsg.put("payTypeId", this.cur_payTypeId);
                    jobjectMsg.put("goodsId", paygoods.getGoodsId());
                    jobjectMsg.put("totalFee", paygoods.getMoney());
                    jobjectMsg.put("currencyUnit", paytype.getCurrencyUnit());
                    jobjectMsg.put("subject", this.goods.getGoodsName());
                    jobjectMsg.put("body", this.goods.getGoodsName());
                    jobjectMsg.put("payRequestTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    jobjectMsg.put("pageBackUrl", "");
                    jobjectMsg.put("systemBackUrl", "");
                    jobjectMsg.put("imei", devId[0]);
                    jobjectMsg.put("imsi", devId[1]);
                    jobjectMsg.put("iccid", PaySettings.getInstance().getIccid());
                    jobjectMsg.put("mac", devId[2]);
                }catch (JSONException e){
                }
                // JSONExceptions above are ignored, so the payer gets whatever fields were added
                // before the failure.
                new AliPayer().pay(jobjectMsg.toString(), this.context, this.callback);
                break;
            case MMPAY:
                // When isUcSDKUsed() is true and this app's channel id equals the configured UC
                // channel, the purchase goes through UcManager with the goods' payCode instead of
                // MMPayer.
                if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
                    UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), goods.getGoodsName(), paygoods.getMoney(), paygoods.getPayCode(), callback);
                }else{
                    try {
                        jobjectMsg.put("appid", paytype.getAppId());
                        jobjectMsg.put("appkey", paytype.getAppKey());
                        jobjectMsg.put("paycode", paygoods.getPayCode());
                    }catch (JSONException e){
                    }
                    new MMPayer().pay(jobjectMsg.toString(), this.context, this.callback);
                }
                break;
            case CMPAY:
                if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
                    // The UC route here passes the cmccCode in place of CMPayer's request.
                    UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), goods.getGoodsName(), paygoods.getMoney(), paygoods.getCmccCode(), callback);
                }else{
                    try {
                        jobjectMsg.put("gameName", twPayConfig.getApplicationName());
                        jobjectMsg.put("companyName", twPayConfig.getMerchantName());
                        jobjectMsg.put("cpServiceTel", twPayConfig.getTelephone());
                        jobjectMsg.put("buyName", paytype.getName());
                        jobjectMsg.put("buyMoney", paygoods.getMoney());
                        jobjectMsg.put("cmccCode", paygoods.getCmccCode());
                        jobjectMsg.put("isRepeat", paygoods.getIsRepeat());
                    } catch (JSONException e) {
                    }
                    new CMPayer().pay(jobjectMsg.toString(), this.context, this.callback);
                }
                break;
            case CUPAY:
                // The UC route here passes the cuccCode in place of CUPayer's request.
                if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()  && pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
                    UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), goods.getGoodsName(), paygoods.getMoney(), paygoods.getCuccCode(), callback);
                }else{
                    try {
                        jobjectMsg.put("gameName", twPayConfig.getApplicationName());
                        jobjectMsg.put("companyName", twPayConfig.getMerchantName());
                        jobjectMsg.put("cpServiceTel", twPayConfig.getTelephone());
                        jobjectMsg.put("Chinaunicon_cpId", paytype.getCpid());
                        jobjectMsg.put("Chinaunicon_appId", paytype.getAppId());
                        jobjectMsg.put("buyName", goods.getGoodsName());
                        jobjectMsg.put("buyMoney", paygoods.getMoney());
                        jobjectMsg.put("cuccCode", paygoods.getCuccCode());
                        jobjectMsg.put("cpCode", paytype.getCpCode());
                    }catch (JSONException e){
                    }
                    new CUPayer().pay(jobjectMsg.toString(), this.context, this.callback);
                }
                break;
            case CTPAY:
                // The UC route here passes the feeCode. On the other route, CTPayer failures are
                // printed and no result is posted.
                if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()  && pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
                    UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), goods.getGoodsName(), paygoods.getMoney(), paygoods.getFeeCode(), callback);
                }else{
                    try {
                        jobjectMsg.put("feeName", paytype.getName());
                        jobjectMsg.put("feeCode", paygoods.getFeeCode());
                        jobjectMsg.put("tip", paygoods.getTip());
                        jobjectMsg.put("okInfo", paygoods.getOkInfo());
                        jobjectMsg.put("isRepeat", paygoods.getIsRepeat());
                        jobjectMsg.put("telecom_cpId", paytype.getCpid());
                    }
                    catch (JSONException e) {
                        System.out.println("json " + e.toString());
                    }
                    try {
                        new CTPayer().pay(jobjectMsg.toString(), this.context, this.callback);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                }
                break;
            case MIGAME:
                try {
                    jobjectMsg.put("appId", paytype.getAppId());
                    jobjectMsg.put("appKey", paytype.getAppKey());
                    jobjectMsg.put("productCode", paygoods.getProductCode());
                    // Any exception while building or starting the request is printed, and no
                    // result is posted to callback.
                    MiManager.doMiPay(this.context, this.orderNumber, jobjectMsg.toString(), this.callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case QIHU:
                try {
                    QihuManager.doOnlinePay(this.context, paygoods.getGoodsCode(), this.orderNumber, this.callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case WEIXIN:
                try {
                    // sellOff is a whole-number percentage of the price. For example, sellOff "80"
                    // with money "6" gives 80 * 6 / 100 = 4.8, sent as "4.8". Non-numeric values
                    // throw, and the exception is only printed.
                    float sellOff = (float)Integer.parseInt(paytype.getSellOff()) * Float.parseFloat(paygoods.getMoney()) / 100.0f;
                    String uid = PaySettings.getInstance().getTwPayConfig().getChannelsId();
                    // Channel id "30" is sent as "10001"; any other id is passed unchanged in both
                    // uid positions.
                    if(uid.equals("30")){
                        uid = "10001";
                    }
                    HeePayManager.getInstance().doHeePay(paytype.getOnlinePayAppId(), paygoods.getGoodsCode(), uid, uid, paytype.getGoodversion(), paytype.getSdkversion(), this.orderNumber, this.context, this.callback, sellOff+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ANZHI:
                String goodsName = this.goods.getGoodsName();
                float money = Float.parseFloat(paygoods.getMoney());
                String goodsDesc = this.goods.getDesc();
                // AnZhiManager also receives callback. This listener turns the SDK's result JSON
                // into the same Message codes the other payers use.
                AnZhiManager.getInstance(context).payAnZhi(goodsName, money, goodsDesc, this.orderNumber, callback, new AnZhiSdkCallBack() {
                    @Override
                    public void payAZ(String result) {
                        super.payAZ(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("coed"); //返回值  0 其他 1 成功  2 进行中 3 取消
                            jsonObject.optString("code_desc");
                            jsonObject.optString("azOrder");
                            jsonObject.optString("cpOrder");
                            jsonObject.optInt("paytype");
                            // 0 and unknown values map to 1000, 1 to 9999, 2 to 3008 and 3 to
                            // 2000. A missing key makes optInt return 0, which reports 1000.
                            switch (code) {
                                case 0:
                                    RequestHelper.sendMessage(PayHelper.this.callback, 1000, Resource.getString(PayHelper.this.context, "tw_err_json_error"));
                                    break;
                                case 1:
                                    RequestHelper.sendMessage(PayHelper.this.callback, 9999, Resource.getString(PayHelper.this.context, "tw_paying_success"));
                                    break;
                                case 2:
                                    RequestHelper.sendMessage(PayHelper.this.callback, 3008, "tw_alipay_paying");
                                    break;
                                case 3:
                                    RequestHelper.sendMessage(PayHelper.this.callback, 2000, Resource.getString(PayHelper.this.context, "tw_paying_canceled"));
                                    break;
                                default:
                                    RequestHelper.sendMessage(PayHelper.this.callback, 1000, Resource.getString(PayHelper.this.context, "tw_paying_failed"));
                                    break;
                            }

                        } catch (JSONException e) {
                            // Result text that is not valid JSON is printed, and no Message is
                            // posted.
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case BAIDU:
                String name = this.goods.getGoodsName();
                String goodsId = this.goods.getGoodsId();
                String money_baidu = paygoods.getMoney();
                BaiduPayer.BaiDuPay(goodsId, money_baidu, name, this.callback);
                break;
            case OPPO:
                // The price must be an integer string and is scaled by 100; for example, "6"
                // becomes 600, while "0.1" throws NumberFormatException.
                int money_oppo = Integer.parseInt(paygoods.getMoney());
                String name_oppo = this.goods.getGoodsName();
                String desc_oppo = this.goods.getDesc();
                // A goods without a callback URL sends the fixed value "test".
                String callbackUrl = null == this.goods.getCallbackUrl() ? "test" : this.goods.getCallbackUrl();
                money_oppo = money_oppo * 100;
                OppoManager.doPay(this.context, this.orderNumber, money_oppo, name_oppo, desc_oppo, callbackUrl, this.callback);
                break;
            case ZHUOYI:
                String name_zy = this.goods.getGoodsName();
                // ZHUOYI receives the integer price unscaled, unlike OPPO.
                int money_zy = Integer.parseInt(paygoods.getMoney());
                ZhuoYiManager.zyPay(this.context, name_zy, orderNumber, money_zy, this.callback);
                break;
            case AIBEI:
                // the values are parsed but no payment is started
                Integer.parseInt(this.goods.getGoodsId());
                Float.parseFloat(paygoods.getMoney());
                break;
            default:
                break;
        }
    }

    /**
     * Resolves a category to one pay type id and calls pay(String). Problems found before payment
     * are posted to callback as 1003 for an unsupported method or 1027 for a missing SIM.
     */
    final void payInternal(PayMethodType methodType) {
        // This map is null until init or getCurPayType has grouped the pay types.
        if (this.mapPayMethodType == null) {
            RequestHelper.sendMessage(this.callback, 1003, Resource.getString(this.context, "tw_err_paymethod_notsupport"));
            return;
        }
        ArrayList<String> typesList = this.mapPayMethodType.get(methodType);

        // Only ALIPAY and PHONEPAY read typesList, so only they, plus categories outside this
        // list, are refused when their key is absent. The listed categories go on to pay(String),
        // which reports 1002 if the config lacks them.
        if (typesList == null) {
            if ((methodType != PayMethodType.CMCC)
                    && (methodType != PayMethodType.MM)
                    && (methodType != PayMethodType.CUCC)
                    && (methodType != PayMethodType.CTCC)
                    && (methodType != PayMethodType.CTESTORE)
                    && (methodType != PayMethodType.CUBROADBAND)
                    && (methodType != PayMethodType.CMCARTOON)
                    && (methodType != PayMethodType.MIGAME)
                    && (methodType != PayMethodType.CUREADING)
                    && (methodType != PayMethodType.QIHU)
                    && (methodType != PayMethodType.YYB)
                    && (methodType != PayMethodType.WEIXIN)
                    && (methodType != PayMethodType.ANZHI)
                    && (methodType != PayMethodType.BAIDU)
                    && (methodType != PayMethodType.OPPO)
                    && (methodType != PayMethodType.ZHUOYI)
                    && (methodType != PayMethodType.AIBEI)) {
                RequestHelper.sendMessage(this.callback, 1003, Resource.getString(this.context, "tw_err_paymethod_notsupport"));
                return;
            }
        }
        switch (methodType) {
            case ALIPAY:
                pay(typesList.get(0));
                break;
            case PHONEPAY:
                // Without a SIM, the UC route still pays, using the first configured Paytype and
                // its payCode; otherwise 1027 is posted.
                if (!DeviceUtil.getSimState(this.context)) {
                    if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()  && pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())){
                        Paytype paytype = twPayConfig.getPaytypes().get(0);
                        Paygoods paygoods = paytype.getPaygoods().get(cur_payGoodsId);
                        UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), goods.getGoodsName(), paygoods.getMoney(), paygoods.getPayCode(), callback);
                    }else {
                        RequestHelper.sendMessage(this.callback, 1027, Resource.getString(this.context, "tw_err_simcard"));
                    }
                    break;
                }
                // With no operator known, nothing is started and no Message is posted.
                if ((sel_operator == null) || (sel_operator.length() == 0))
                    break;
                String payType = null;
                Iterator<String> it = typesList.iterator();
                // The update expression is evaluated and its value discarded; the explicit hasNext
                // check is what ends the loop.
                for (;; it.hasNext()) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String type = it.next();
                    Paytype paytype = mapPayMethod.get(type);
                    // The first phone type in config order wins if its operator equals
                    // sel_operator and its province contains sel_province or equals the UNKNOWN
                    // area code.
                    if (!this.sel_operator.equals(paytype.getOperators())) {
                        continue;
                    }
                    String prov = paytype.getProvince();
                    if ((!prov.contains(this.sel_province)) && (!ICCID.AREA.UNKNOWN.getCode()
                            .equals(prov))) {
                        continue;
                    }
                    payType = type;
                    break;
                }

                // Reports 1003 when phone types exist but none fits this operator and province.
                if (payType == null) {
                    RequestHelper.sendMessage(this.callback, 1003, Resource.getString(this.context, "tw_err_paymethod_notsupport"));
                    return;
                }
                pay(payType);
                break;
            case CTCC:
                // Each single-operator category needs a SIM and then pays with a fixed method; the
                // filtered lists are not consulted.
                if (!DeviceUtil.getSimState(this.context)) {
                    RequestHelper.sendMessage(this.callback, 1027, Resource.getString(this.context, "tw_err_simcard"));
                    return;
                }
                pay(MobilePayerImpl.PayMethod.CTPAY.toString());
                break;
            case CUCC:
                if (!DeviceUtil.getSimState(this.context)) {
                    RequestHelper.sendMessage(this.callback, 1027, Resource.getString(this.context, "tw_err_simcard"));
                    return;
                }
                pay(MobilePayerImpl.PayMethod.CUPAY.toString());
                break;
            case CMCC:
                if (!DeviceUtil.getSimState(this.context)) {
                    RequestHelper.sendMessage(this.callback, 1027, Resource.getString(this.context, "tw_err_simcard"));
                    return;
                }
                pay(MobilePayerImpl.PayMethod.CMPAY.toString());
                break;
            case MM:
                if (!DeviceUtil.getSimState(this.context)) {
                    RequestHelper.sendMessage(this.callback, 1027, Resource.getString(this.context, "tw_err_simcard"));
                    return;
                }
                pay(MobilePayerImpl.PayMethod.MMPAY.toString());
                break;
            case CMCARTOON:
                if (!DeviceUtil.getSimState(this.context)) {
                    RequestHelper.sendMessage(this.callback, 1027, Resource.getString(this.context, "tw_err_simcard"));
                    return;
                }
                pay(MobilePayerImpl.PayMethod.CMCARTOONPAY.toString());
                break;
            case CUBROADBAND:
                if (!DeviceUtil.getSimState(this.context)) {
                    RequestHelper.sendMessage(this.callback, 1027, Resource.getString(this.context, "tw_err_simcard"));
                    return;
                }
                Log.d("PayHelper.payInternal", "China Unicom Broadband payment is being called.");
                pay(MobilePayerImpl.PayMethod.CUPHONEPAY.toString());
                break;
            case MIGAME:
                pay(MobilePayerImpl.PayMethod.MIGAME.toString());
                break;
            case CTESTORE:
                if (!DeviceUtil.getSimState(this.context)) {
                    RequestHelper.sendMessage(this.callback, 1027, Resource.getString(this.context, "tw_err_simcard"));
                    return;
                }
                pay(MobilePayerImpl.PayMethod.CTESTORE.toString());
                break;
            case CUREADING:
                pay(MobilePayerImpl.PayMethod.CUREADING.toString());
                break;
            case QIHU:
                pay(MobilePayerImpl.PayMethod.QIHU.toString());
                break;
            case YYB:
                pay(MobilePayerImpl.PayMethod.YYB.toString());
                break;
            case WEIXIN:
                pay(MobilePayerImpl.PayMethod.WEIXIN.toString());
                break;
            case ANZHI:
                pay(MobilePayerImpl.PayMethod.ANZHI.toString());
                break;
            case BAIDU:
                pay(MobilePayerImpl.PayMethod.BAIDU.toString());
                break;
            case OPPO:
                pay(MobilePayerImpl.PayMethod.OPPO.toString());
                break;
            case ZHUOYI:
                pay(MobilePayerImpl.PayMethod.ZHUOYI.toString());
                break;
            case AIBEI:
                pay(MobilePayerImpl.PayMethod.AIBEI.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Receives the upload reply's code. Only "0000" marks the records snapshot as synced in both
     * stores and resets the field to an empty map. Any other code, null included, returns false
     * and leaves the entries to go out again with the next upload.
     */
    final boolean processSyncPayRecordResult(String code) {
        try {
            if ("0000".equals(code)) {
                PayResultHelper.updateSyncRecords(this.context, this.records, new String[]{"PayRecord", "InitRecord"});
                this.records = new HashMap<String, JSONObject>();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps a pay type id to its category. ALIPAY maps to itself; MMPAY, CMPAY, CUPAY, CTPAY,
     * CUPHONEPAY, CMCARTOONPAY, CTESTORE and YYB map to PHONEPAY; each remaining known method maps
     * to the category of the same name. Every other outcome of getEnum throws
     * IllegalArgumentException, so the return value is never null.
     */
    private PayMethodType transPayMethod(String payType) {
        PayMethodType methodType = null;
        PayMethod payMethod = PayMethod.getEnum(payType);
        if (payMethod == PayMethod.ALIPAY) {
            methodType = PayMethodType.ALIPAY;
        } else if ((payMethod == PayMethod.MMPAY)
                || (payMethod == PayMethod.CMPAY)
                || (payMethod == PayMethod.CUPAY)
                || (payMethod == PayMethod.CTPAY)
                || (payMethod == PayMethod.CUPHONEPAY)
                || (payMethod == PayMethod.CMCARTOONPAY)
                || (payMethod == PayMethod.CTESTORE)
                || (payMethod == PayMethod.YYB)) {
            methodType = PayMethodType.PHONEPAY;
        }
        else {
            if (payMethod == PayMethod.MIGAME) {
                methodType = PayMethodType.MIGAME;
            } else {
                if (payMethod == PayMethod.QIHU) {
                    methodType = PayMethodType.QIHU;
                } else {
                    if (payMethod == PayMethod.WEIXIN) {
                        methodType = PayMethodType.WEIXIN;
                    } else {
                        if (payMethod == PayMethod.ANZHI) {
                            methodType = PayMethodType.ANZHI;
                        } else {
                            if (payMethod == PayMethod.BAIDU) {
                                methodType = PayMethodType.BAIDU;
                            } else {
                                if (payMethod == PayMethod.OPPO) {
                                    methodType = PayMethodType.OPPO;
                                } else {
                                    if (payMethod == PayMethod.ZHUOYI) {
                                        methodType = PayMethodType.ZHUOYI;
                                    } else {
                                        if (payMethod == PayMethod.AIBEI) {
                                            methodType = PayMethodType.AIBEI;
                                        }else {
                                            throw new IllegalArgumentException();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return methodType;
    }

    /**
     * Returns null until init() has run.
     */
    public Handler getCallback() {
        return callback;
    }

    /**
     * Both maps are rebuilt first, replacing any earlier state. The result is null when no PHONEPAY
     * category exists.
     */
    protected PayMethod getCurPayType(String province, String operator) {
        PayMethod payMethod = null;

        this.mapPayMethod = getPayMethods();
        this.mapPayMethodType = getPayMethodTypes();

        // Filtering inside getPayMethodTypes uses the operator and province in PaySettings, while
        // the pick below uses the arguments, so a chosen type must fit both.
        ArrayList<String> typesList = mapPayMethodType.get(PayMethodType.PHONEPAY);
        if (typesList != null) {
            Iterator<String> it = typesList.iterator();
            String payType = null;
            while (it.hasNext()) {
                String type = it.next();
                Paytype paytype = mapPayMethod.get(type);
                // operator must be non-null. The first type in config order whose operator equals
                // it and whose province contains the argument or is the UNKNOWN area code is
                // taken.
                if ((operator.equals(paytype.getOperators())) && ((paytype.getProvince().contains(province)) || (ICCID.AREA.UNKNOWN
                        .getCode().equals(paytype.getProvince())))) {
                    payType = type;
                    break;
                }
            }
            // When no type matches, payType is still null here, and getEnum(null) decides the
            // result.
            payMethod = PayMethod.getEnum(payType);
            return payMethod;
        }
        return payMethod;
    }

    /**
     * Returns null until init has found the goods.
     */
    public String getGoodsName() {
        if (goods == null)
            return null;
        return goods.getGoodsName();
    }

    /**
     * Reads the price from the first configured Paytype, not the one chosen for payment. Returns
     * null before mapPayMethod is built or when that type lacks the current goods id.
     */
    public String getMoney() {
        String money = null;
        if ((this.mapPayMethod == null) || (this.mapPayMethod.isEmpty()))
            return money;
        Paygoods paygoods = twPayConfig.getPaytypes().get(0).getPaygoods().get(cur_payGoodsId);
        if (paygoods!= null) {
            money = paygoods.getMoney();
        }
        return money;
    }

    /**
     * Requires init() first, since mapPayMethodType starts null. Categories come in HashMap order,
     * which is unspecified, and include categories whose filtered list is empty.
     */
    public PayMethodType[] getPayMethodTypeList() {
        return this.mapPayMethodType.keySet().toArray(new PayMethodType[0]);
    }

    /**
     * Returns the raw WEIXIN sellOff percentage string, the same value pay(String) multiplies into
     * the price, or null when no WEIXIN type is configured.
     */
    public String getSellOff() {
        String sellOff = null;
        Paytype cfg = this.mapPayMethod.get(MobilePayerImpl.PayMethod.WEIXIN.toString());
        if (cfg != null)
            sellOff = cfg.getSellOff();
        return sellOff;
    }

    /**
     * Builds JSON with the MMPAY type's appid and appkey, using the same keys pay(String) sends to
     * MMPayer.
     */
    public String getinfo() {
        JSONObject jobjectMsg = new JSONObject();
        Paytype paytype = this.mapPayMethod.get(PayMethod.MMPAY.toString());
        try {
            jobjectMsg.put("appid", paytype.getAppId());
            jobjectMsg.put("appkey", paytype.getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobjectMsg.toString();
    }

    /**
     * Creates callback, looks up the goods for payCode and builds both maps, returning true only
     * when the goods exists. Failures are posted to callback, so they reach onPayCallback through
     * handleMessage.
     */
    public boolean init() {
        boolean flag = false;

        this.pSettings = PaySettings.getInstance();
        // With isNoUI the Handler is tied to the main looper explicitly. Otherwise new Handler()
        // binds to the calling thread's looper, so that thread must have one.
        if (this.isNoUI) {
            this.callback = new Handler(this.context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    PayHelper.this.handleMessage(msg);
                }
            };
        } else {
            this.callback = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    PayHelper.this.handleMessage(msg);
                }
            };
        }

        this.goods = getGood(this.payCode);
        if (this.goods == null) {
            RequestHelper.sendMessage(this.callback, 1001, Resource.getString(this.context, "tw_err_pay_invalidgood"));
            System.out.println("null == goods");
        } else {
            // Set only on success; addPayRecord and pay(String) use it as the paygoods key.
            this.cur_payGoodsId = payCode;
            this.mapPayMethod = getPayMethods();
            if (this.mapPayMethod == null) {
                RequestHelper.sendMessage(this.callback, 1003, Resource.getString(this.context, "tw_err_pay_nopaymethod"));
                System.out.println("null == mapPayMethod");
            } else {
                this.mapPayMethodType = getPayMethodTypes();
                flag = true;
            }
        }
        return flag;

    }

    /**
     * Rebuilds only mapPayMethod; callback, goods and the category map are left as they were.
     */
    public boolean init(String payCode) {
        this.mapPayMethod = getPayMethods();
        if (this.mapPayMethod == null) {
            RequestHelper.sendMessage(this.callback, 1003, Resource.getString(this.context, "tw_err_pay_nopaymethod"));
            System.out.println("null == mapPayMethod");
            return false;
        }
        return true;
    }

    /**
     * Needs init() first, since callback is used. In no-UI mode the work is posted to the
     * main-looper Handler, so it runs later on the main thread and this method returns at once.
     * Otherwise it runs on the calling thread.
     */
    public void pay(final PayMethodType methodType) {
        if (this.isNoUI) {
            this.callback.post(new Runnable() {
                @Override
                public final void run() {
                    payInternal(methodType);
                }
            });
        } else {
            payInternal(methodType);
        }

    }

    /**
     * Copies the operator and province from PaySettings. Only when the operator is still unknown
     * and phoneNumber has at least three characters does it derive both from the number.
     */
    public void setOperatorAndProvince(String phoneNumber) {
        PaySettings pSettings = PaySettings.getInstance();
        this.sel_operator = pSettings.getOperators();
        this.sel_province = pSettings.getProvince();
        if ((phoneNumber != null) && (!phoneNumber.equals(""))) {
            if ((this.sel_operator == null) || (this.sel_operator.length() == 0)) {
                if (phoneNumber != null) {
                    if (phoneNumber.length() >= 3) {
                        SegmentFinder segmentFinder = new SegmentFinder();
                        try {
                            // Looks up the province in number.text under the app's files
                            // directory. The province is saved to PaySettings before regrouping
                            // because getPayMethodTypes reads it from there. Regrouping
                            // dereferences mapPayMethod, so any failure, including a map not built
                            // yet, is printed and operator detection below still runs.
                            int provinceCode = segmentFinder.readFile(phoneNumber, this.context.getFilesDir().getPath() + "/number.text");
                            this.sel_province = (provinceCode + "");
                            pSettings.setProvince(provinceCode + "");
                            this.mapPayMethodType = getPayMethodTypes();
                        } catch (Exception e) {
                            System.out.println(e.toString());
                        }
                        // This runs outside the try, so a number whose first three characters are
                        // not digits throws NumberFormatException to the caller. For example,
                        // "13912345678" gives 139 and the CHINAMOBILE code, while an unlisted
                        // prefix such as 170 leaves sel_operator as it was.
                        int prefix = Integer.parseInt(phoneNumber.substring(0, 3));
                        switch (prefix) {
                            case 133:
                            case 153:
                            case 180:
                            case 181:
                            case 189:
                                // Only sel_operator changes; PaySettings keeps its operator, so
                                // getPayMethodTypes still filters phone types with the stored
                                // value.
                                this.sel_operator = ICCID.OPERATOR.CHINATELECOM.getCode();
                                break;
                            case 130:
                            case 131:
                            case 132:
                            case 145:
                            case 155:
                            case 156:
                            case 185:
                            case 186:
                                this.sel_operator = ICCID.OPERATOR.CHINAUNICOM.getCode();
                                break;
                            case 134:
                            case 135:
                            case 136:
                            case 137:
                            case 138:
                            case 139:
                            case 147:
                            case 150:
                            case 151:
                            case 152:
                            case 157:
                            case 158:
                            case 159:
                            case 182:
                            case 183:
                            case 184:
                            case 187:
                            case 188:
                                this.sel_operator = ICCID.OPERATOR.CHINAMOBILE.getCode();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}
