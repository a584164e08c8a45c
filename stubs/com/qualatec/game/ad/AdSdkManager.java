// Stand-in for the Qualatec ad SDK (com.qualatec.game.ad.AdSdkManager): init succeeds, the ad wall has no ads,
// and quitGame shows one plain dialog whose buttons answer quitGame or returnGame.
package com.qualatec.game.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qualatec.game.ad.listener.AdSdkInitListener;
import com.qualatec.game.ad.listener.AdWallListener;
import com.qualatec.game.ad.listener.TwQuitGameCallback;

public class AdSdkManager {
	/** The code that showAdWall answers: no ad to show. */
	private static final int NO_AD = 1001;
	private static AdSdkManager instance;

	public static synchronized AdSdkManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdSdkManager();
		}
		return instance;
	}

	public void initAdSdk(AdSdkInitListener listener, String appId, String channelId) {
		listener.onSuccess();
	}

	public void showAdWall(Activity activity, int wallType, AdWallListener listener) {
		listener.onErro(NO_AD, "没有可展示的广告");
	}

	public void quitGame(Activity activity, final TwQuitGameCallback callback) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("确定要退出游戏吗？")
				.setCancelable(false)
				.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callback.quitGame();
					}
				})
				.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callback.returnGame();
					}
				})
				.show();
	}
}
