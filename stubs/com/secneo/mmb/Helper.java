// Stand-in for the MM billing SDK's loader (com.secneo.mmb.Helper): install has nothing to load here.
package com.secneo.mmb;

import android.app.Application;

public class Helper {
	public static void install(Application application) {
	}
}
