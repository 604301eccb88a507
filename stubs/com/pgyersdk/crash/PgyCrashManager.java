// Stand-in for the crash reporter's SDK (not served): registering does nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
	public static void register(Context context, String appId) {
	}
}
