// Stand-in for the IM SDK's profile callback, which the app registers.
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {
	void updateContactInfo(Contact contact);

	Intent onShowProfileActivity(String userId, String appKey);

	IYWContact onFetchContactInfo(String userId, String appKey);
}
