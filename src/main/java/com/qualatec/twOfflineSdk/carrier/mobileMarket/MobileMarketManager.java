/*
 * Connects the SDK's carrier-payment hooks to the MM purchase library. launch installs Helper on
 * the Application. init reads the current carrier PayWay from QualatecPayConfig and, when that
 * PayWay has an app id and key, sets up the shared Purchase with the static listener. carrierPay
 * then orders the PayWay's fee code. Results arrive asynchronously at onPurchaseListener, which
 * reads the order number and PayWay that carrierPay stored in static fields and forwards an
 * outcome to CallbackManager. So init must precede carrierPay, and only the latest order is
 * tracked. The lifecycle hooks and channelPay do nothing.
 */
package com.qualatec.twOfflineSdk.carrier.mobileMarket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.secneo.mmb.Helper;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.StringUtils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 移动MM计费
 */
public class MobileMarketManager extends TwOfflineSDKImpl {
    /**
     * Shared by every instance and set only in init; it stays null if init skipped setup because
     * the PayWay lacked an app id or key.
     */
    public static Purchase purchase;
    //当前订单id
    public static String orderNumber = "";
    /**
     * Set by carrierPay and read by the listener for the price passed in every billing callback.
     */
    private static PayWay payWay;


    @Override
    public void launch(Application application) {
        try {
            LogUtils.i("MM launch");
            // Failures are logged and swallowed, so launch never propagates an exception to the
            // Application.
            Helper.install(application);
        } catch (Exception e) {
            LogUtils.w("MM launch异常:" + e.getMessage());
        }
    }


    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * 初始化
     */
    @Override
    public void init(final Activity activity, final String appId) {
        LogUtils.i("MM init");
        // This local variable shadows the static payWay, so init never sets the PayWay that the
        // listener later reads.
        PayWay payWay = QualatecPayConfig.getPayConfig().getCurCarrierPayWay();
        if (payWay != null) {
            LogUtils.i("payWay is:" + payWay.getId());
        } else {
            LogUtils.i("payWay is nul ");
        }
        // Both id and key must be valid strings; otherwise purchase is left unchanged and only a
        // warning is logged.
        if (payWay != null && StringUtils.isStrValid(payWay.getAppId())
                && StringUtils.isStrValid(payWay.getAppKey())) {
            String mmAppId = payWay.getAppId();
            String mmAppKey = payWay.getAppKey();
            //检测支付点  并进行支付点初始化  在MM
            LogUtils.i("MM初始化开始 mmAppId:" + mmAppId);
            purchase = Purchase.getInstance();
            // setAppInfo and init sit in separate try blocks, so an exception from setAppInfo
            // still lets init run with the listener.
            try {
                purchase.setAppInfo(mmAppId, mmAppKey);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                purchase.init(activity, onPurchaseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.w("获取不到当前的运营商支付方式");
        }
    }

    /**
     * 用户执行计费请求
     */
    @Override
    public void carrierPay(PayWay payWay, String orderNumber, Activity activity) {
        LogUtils.i("移动MM 开始支付");
        // Assigning through this. writes the static fields, so a second order placed before the
        // first result arrives replaces the values the listener reports.
        this.orderNumber = orderNumber;
        this.payWay = payWay;
        try {
            // Quantity is fixed at 1. If purchase is still null, the exception is caught below and
            // reported as a 1000 callback, with the order number passed in both id arguments.
            purchase.order(activity, payWay.getFeeCode(), 1, onPurchaseListener);
        } catch (Exception e) {
            LogUtils.w("MM支付异常:" + e.getMessage());
            CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, payWay.getRealPrice());
        }
    }

    @Override
    public void channelPay(PayWay payWay, String orderNumber, Activity activity) {

    }


    /***
     * 付费监听器 包含初始化，扣费操作
     *
     */
    public static OnPurchaseListener onPurchaseListener = new OnPurchaseListener() {

        @Override
        public void onAfterApply() {
        }

        @Override
        public void onAfterDownload() {
        }

        @Override
        public void onBeforeApply() {
        }

        @Override
        public void onBeforeDownload() {
        }

        @Override
        public void onBillingFinish(String code, HashMap<String, Object> arg1) {

            String resultMsg = "";
            // The three listed codes are handled alike. With a non-null arg1 they produce a 9999
            // callback with an empty message; with a null arg1 they produce a 1000 callback. Any
            // other code gives a 1000 callback whose message comes from Purchase.getReason(code).
            if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code) || "1090003".equalsIgnoreCase(code)) {
                if (arg1 != null) {
                    CallbackManager.onPayCallBack(9999, resultMsg, orderNumber, orderNumber, payWay.getRealPrice());
                    return;
                }

                resultMsg = "订购结果：arg1 is null";
                CallbackManager.onPayCallBack(1000, resultMsg, orderNumber, orderNumber, payWay.getRealPrice());
                return;

            }

            resultMsg = "订购结果：" + Purchase.getReason(code);
            String msg = "MM支付异常:" + resultMsg;
            LogUtils.w(msg);
            CallbackManager.onPayCallBack(1000, resultMsg, orderNumber, orderNumber, payWay.getRealPrice());
        }

        /**
         * MM计费初始化监听
         * 初始化完成后系统会回调onInitFinish
         */
        @Override
        public void onInitFinish(String code) {
            // Only logs; the code passed in is not inspected.
            LogUtils.i("MM初始化结束");
        }

        @Override
        public void onQueryFinish(String code, HashMap<String, Object> arg1) {

        }

        @Override
        public void onUnsubscribeFinish(String code) {
        }


    };

}
