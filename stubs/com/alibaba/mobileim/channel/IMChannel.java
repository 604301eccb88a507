// Stand-in for the IM SDK's channel settings.
package com.alibaba.mobileim.channel;

public class IMChannel {
	public static final boolean DEBUG = false;
}
