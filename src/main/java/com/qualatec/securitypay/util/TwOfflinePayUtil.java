/*
 * Builds and shows the payment-method selection dialog through one shared instance. setContext
 * must be called before doPayDialog, because every layout, resource and dialog lookup uses the
 * stored context. doPayDialog stores the order data and PayHelper, then inflates the dialog and
 * fills in the app name and price. It fills a grid with the helper's pay methods through
 * PayTypeAdapter. Tapping a cell hands the chosen method to PayHelper.pay and dismisses the
 * dialog; the close image also dismisses it.
 */
package com.qualatec.securitypay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualatec.sdk.orm.model.PaywayInfo;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.PayHelper;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

/**
 * 支付选择中心类
 * 
 */
public class TwOfflinePayUtil {
	/**
	 * Created lazily on the first getTwPayUtil call and reused afterwards, so the context, dialog
	 * and order fields carry over from one payment to the next.
	 */
	private static TwOfflinePayUtil twPayUtil;

	private View dialogView;

	private View payView;

	private PaywayInfo paywayInfo;

	private String payCode;

	String orderNumber;

	TwOfflineCallback payCallBack;

	PayResultBean payResultBean;
	
	PayHelper payHelper;
	
	Context context;

	Dialog dialog;

	// 初始化弹窗
	private Dialog getDialog(Context context) {

		// A new Dialog is built on every call and replaces the field, so the click handlers below
		// act on the most recent dialog.
		dialog = new Dialog(context, Resource
				.getStyle(context, "MyDialog"));

		return dialog;
	}

	public static TwOfflinePayUtil getTwPayUtil() {
		if (twPayUtil == null) {
			twPayUtil = new TwOfflinePayUtil();
		} 
		return twPayUtil;
	}

	// 显示支付界面，绑定关闭按钮并设置标题
	private void selectShowView() {

		payView.setVisibility(View.VISIBLE);

		dialogView.findViewById(Resource.getId(context,
				"closeImg")).setOnClickListener(clickListener);

		((TextView) payView.findViewById(Resource.getId(context,
				"titleTxt"))).setText(Resource.getString(context,
				"payCenter"));

	}

	/**
	 * Attached to the close image; it compares the clicked id with the closeImg resource id and
	 * dismisses the dialog only while it is still showing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View clickedView) {
			int viewId = clickedView.getId();
			if (viewId == Resource
					.getId(context, "closeImg")) {
				if(dialog != null && dialog.isShowing())
				dialog.dismiss();
			}

		}
	};

	// 设置游戏信息
	private void setAppName() {
		((TextView) payView.findViewById(Resource.getId(
				context, "payAppName")))
				.setText(PaySettings.getInstance().getTwPayConfig()
						.getApplicationName());
	}

	// 设置支付价格
	private void setPayAmount() {
		((TextView) payView.findViewById(Resource.getId(
				context, "orderAmount")))
				.setText(Resource.getString(context,"yuan")
						+ payHelper.getMoney());

	}
	
	// 设置支付列表
	private void setGridView(final PayMethodType[] types, TwOfflineCallback callback,String sellOff) {
		// The adapter receives the same array that the click handler indexes, so a cell's position
		// maps to the method drawn in it.
		MyGridView gridView = (MyGridView) payView
				.findViewById(Resource.getId(context, "payGridView"));

		gridView.setAdapter(new PayTypeAdapter(context, types,sellOff));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				PayMethodType type = types[position];
				System.out.println(type);
				
				// Payment goes through the PayHelper stored by doPayDialog, and the dialog is
				// closed right after pay returns.
				payHelper.pay(type);
				
				dialog.dismiss();
			}

		});
	}

	// 支付选择中心
	public void doPayDialog(String payCode, String orderNumber,
			TwOfflineCallback callback,PayHelper payHelper) {
		this.payCode = payCode;
		this.orderNumber = orderNumber;
		this.payCallBack = callback;
		this.payHelper = payHelper;
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog = getDialog(context);
		// Both the portrait and landscape layout ids are passed along with the current orientation
		// flag, so Tools.setSDKDialogScreen picks the layout.
		dialogView = Tools.setSDKDialogScreen(
				MobileUtil.isLandScape(context), inflater,Resource.getLayout(context,"tw_offline_dialog_port"), Resource.getLayout(context,"tw_offline_dialog"));
		payView = dialogView.findViewById(Resource.getId(context,
				"payView"));
		// 设置初始显示View
		selectShowView();
		// 显示弹窗
		dialog.setContentView(dialogView);
		dialog.show();
		// With cancelable set to false, the back key does not cancel the dialog, so it closes
		// through the close image or a grid click.
		dialog.setCancelable(false);
		// 游戏信息
		setAppName();
		// 支付价格
		setPayAmount();

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dial, int keyCode,
					KeyEvent event) {

				// Returning false leaves every key event to the dialog's default handling.
				return false;
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		// 支付列表
		// 填充手机支付方式列表
		setGridView(payHelper.getPayMethodTypeList(), payCallBack,payHelper.getSellOff());

	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
