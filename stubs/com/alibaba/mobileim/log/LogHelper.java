// Stand-in for the IM SDK's log switch: it does nothing.
package com.alibaba.mobileim.log;

public class LogHelper {
	public static void setDebugMode(boolean debug) {
	}
}
