// Stand-in for the Qualatec ad SDK: the answer of its quit dialog (AdSdkManager.quitGame).
package com.qualatec.game.ad.listener;

public interface TwQuitGameCallback {
	int quitGame();

	int returnGame();
}
