// Stand-in for the Qualatec ad SDK: the listener that AdSdkManager.showAdWall answers.
package com.qualatec.game.ad.listener;

public interface AdWallListener {
	void onErro(int errorCode, String msg);
}
