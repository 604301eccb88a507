// Stand-in for the IM SDK's contact type.
package com.alibaba.mobileim.contact;

public interface IYWContact {
	String getAppKey();

	String getAvatarPath();

	String getShowName();

	String getUserId();
}
