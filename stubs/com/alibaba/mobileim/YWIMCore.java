// Stand-in for the IM SDK's core: the sign-in state and the contact manager.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.login.YWLoginState;

public class YWIMCore {

	YWLoginState loginState = YWLoginState.idle;
	private final YWContactManager contactManager = new YWContactManager();

	public YWLoginState getLoginState() {
		return loginState;
	}

	public YWContactManager getContactManager() {
		return contactManager;
	}
}
