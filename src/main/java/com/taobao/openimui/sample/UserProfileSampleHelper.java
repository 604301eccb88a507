/*
 * Registers a cross-contact profile callback on the contact manager of the IM kit held by
 * LoginSampleHelper. The SDK then asks this callback for contact details, and only
 * onFetchContactInfo returns data: a UserInfo built from the requested user id and the current app
 * user. The other two callback methods do nothing or return null.
 */
package com.taobao.openimui.sample;

import android.content.Intent;
import android.util.Log;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.example.youzhuapp.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息工具类
 *
 */
public class UserProfileSampleHelper {

    private static Map<String, UserInfo> mUserInfo = new HashMap<String, UserInfo>();

    /**
     * Call this only once LoginSampleHelper has an IM kit, because a null kit throws on the next
     * lines before any callback is registered.
     */
    public static void initProfileCallback() {

        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();

        YWContactManager contactManager = imKit.getIMCore().getContactManager();
        contactManager.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {

            @Override
            public void updateContactInfo(Contact ywContact) {
            }

            @Override
            public Intent onShowProfileActivity(String userId, String appkey) {
                return null;
            }

            @Override
            public IYWContact onFetchContactInfo(String userid, String appkey) {
                // info stays null if anything in the try block throws, for example a null userid
                // or no current user. The empty catch then hides the error and the method returns
                // null.
                UserInfo info=null;
                try{

                	Log.e("userid=================", userid+"");
                	// The platform account gets a fixed icon, any other contact the current user's face
                	if (!userid.equals("有助o2o平台")) {
						// Both branches use the same fixed platform name as the display nick, so
						// every fetched contact shows that name. Only the avatar differs: here it
						// is the host prefix joined with the current user's face path.
						info = new UserInfo(
								"有助o2o平台",
								"http://www.app-host.example"
										+ MyApplication.getmInstance().getCurUser().getFace(),
								userid);
					} else {
						info = new UserInfo(
								"有助o2o平台",
								"http://7s1so8.com2.z0.glb.qiniucdn.com/icon_youzhu.png",
								userid);
					}
                
                }catch (Exception e) {
				}
                return info;
            }
        });
    }
    
    
    private static class User {
		private String avatar;
		private String name;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getAvatar() {
			return avatar;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		
	}

    /**
     * Holds the nick, avatar path and user id given to the constructor, and reports no app key.
     */
    private static class UserInfo implements IYWContact {

        private String mAvatarPath;
        private String mUserId;
        private String mUserNick;

        public UserInfo(String userNick, String avatarPath, String userId) {
            this.mUserNick = userNick;
            this.mAvatarPath = avatarPath;
            this.mUserId = userId;
        }

        @Override
        public String getAppKey() {
            return null;
        }

        @Override
        public String getAvatarPath() {
            return this.mAvatarPath;
        }

        @Override
        public String getShowName() {
            return this.mUserNick;
        }

        @Override
        public String getUserId() {
            return this.mUserId;
        }

    }
}
