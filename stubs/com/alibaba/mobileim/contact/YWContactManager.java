// Stand-in for the IM SDK's contact manager: it asks the app's profile callback for each contact.
package com.alibaba.mobileim.contact;

public class YWContactManager {

	private IYWCrossContactProfileCallback profileCallback;

	public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
		profileCallback = callback;
	}

	/** What the IM's own screens call to show a contact. */
	public IYWContact getContactProfileInfo(String userId, String appKey) {
		return profileCallback == null ? null : profileCallback.onFetchContactInfo(userId, appKey);
	}
}
