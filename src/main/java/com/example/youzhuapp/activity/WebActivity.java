package com.example.youzhuapp.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.example.youzhuapp.MyApplication;
import com.example.youzhuapp.R;
import com.example.youzhuapp.alert.ShapePopuWindow;
import com.example.youzhuapp.fragmentlistener.FragmentEnum;
import com.example.youzhuapp.fragmentlistener.FragmentListener;
import com.example.youzhuapp.model.UserModel;
import com.example.youzhuapp.util.BitMapHelp;
import com.example.youzhuapp.util.FileUtil;
import com.example.youzhuapp.util.JsonHelp;
import com.example.youzhuapp.util.OpenImageUtils;
import com.example.youzhuapp.util.UIHelper;
import com.example.youzhuapp.util.UserHelp;
import com.example.youzhuapp.util.Utils;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity  extends BaseActivity{
	
	private static final int FILECHOOSER_RESULTCODE = 1;  
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;
	/**
	 * Request code for the crop result; the camera and gallery requests are compared as the
	 * literals 0 and 1 in onActivityResult.
	 */
	private static final int CATCHOOSER_RESULTCODE = 2;
	
    WebView webview;
    private String url;
    private LinearLayout llnonet;
    public static FragmentListener listener;
    Uri newUri;
    private YWIMKit mIMKit;
	
	private ShapePopuWindow shapePopuWindow;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		mIMKit = (YWIMKit) YWAPI.getIMKitInstance();
		// Created before initView because both onActivityResult and requestByHttpPost show or
		// dismiss it.
		mProgressDialog=new ProgressDialog(this);
		mProgressDialog.setCanceledOnTouchOutside(false);
		
		initView();
		url = getIntent().getStringExtra("url");
		showLoading();
		webview.loadUrl(url);
	}
	
	private String getDataByKey(String url,String key){
		int questIndex=url.indexOf('?');
		String dataString=null;
		if (questIndex>1) {
			String quString=url.substring(questIndex+1, url.length());
			String[] datas=quString.split("&");
			for (String string : datas) {
				if (string.contains(key)) {
					 String[] ids=string.split("=");
					   if (ids.length>1) {
						 try {
							 dataString=URLDecoder.decode(ids[1],"UTF-8");
							 return dataString;
							} catch (UnsupportedEncodingException e) {
								// If decoding fails, the error text is shown as a toast and null
								// is returned.
								UIHelper.ToastMessage(this, e.getMessage());
								return dataString;
							}
					}
				}
			}
			return dataString;
		} 
		return dataString;
	}
	
	// 解码url串(去除key= )
	private String getDataByKey2(String url, String key) {
		// Unlike getDataByKey, this decodes the whole query after removing every "key=", so a JSON
		// value keeps any '&' or '=' it contains. For example, "x?data=%7B%22a%22%3A1%7D" with key
		// data gives {"a":1}. Returns null when there is no '?' past index 1 or decoding fails.
		String dataString = null;
		int questIndex = url.indexOf('?');
		if (questIndex > 1) {
			String quString = url.substring(questIndex + 1, url.length());
			try {
				dataString = URLDecoder.decode(
						quString.replace(key + "=", ""), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			return dataString;
		}
		return dataString;
	}
	
	
	/**
	 * Set by onReceivedError and cleared only by a tap on the retry overlay, so onPageFinished
	 * knows whether the load that just ended failed.
	 */
	private boolean iserr=false;
	
	private void initView() {
		llnonet=this.findViewById(R.id.noview);
		llnonet.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {
				// Cleared before the reload so that a clean reload hides the overlay in
				// onPageFinished.
				iserr=false;
				webview.reload();
			}
		});
		webview = findViewById(R.id.webview);
		WebSettings webSetting=webview.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setDatabaseEnabled(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setBuiltInZoomControls(false);
		
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Exposes DemoJavaScriptInterface to page scripts under the name demo.
		webview.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
		webview.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			  boolean isnewuser = false;
			  // A user_json link counts only while the page being shown starts with the my_url
			  // string; from any other page it is ignored here.
			  if (url.contains("user_json") && view.getUrl().startsWith(getString(R.string.my_url))) {
				  isnewuser = true;
				  UserModel userModel=JsonHelp.json2Bean(getDataByKey(url,"user_json"),UserModel.class);
				  if (userModel!=null) {
					MyApplication.getmInstance().setCurUser(userModel);
					// The token is copied to the device id and the user helper only when it is
					// non-empty.
					if (userModel.getUserToken()!=null&&!userModel.getUserToken().equals("")) {
						MyApplication.getmInstance().setDEVICE_ID(userModel.getUserToken());
						UserHelp.setToken(userModel.getUserToken());
					}
					// Announces the new user through this broadcast action, with isall set to
					// true.
					Intent sendIntent = new Intent(
							"BOARDCAST_INTENTFILTER_SEND_MESSAGE");
					sendIntent.putExtra("isall", true);
					sendBroadcast(sendIntent);
				} 
				  //退出im
				  if (mIMKit.getIMCore().getLoginState() == YWLoginState.success) {
						// Any IM session that is logged in is logged out whenever a user_json link
						// arrives, even if parsing produced no user.
						LoginSampleHelper
					    .getInstance().loginOut_Sample();
				  }
				}
			  // Branches are tested in order and the first match wins; they still run after the
			  // user_json handling above.
			  if (url.contains("youzhu://kefu")) {
				 Utils.CallIM(WebActivity.this);
			} 
			  else 
			   if (url.contains("youzhu://face")){
				OpenImageUtils.getInstance().selectPicture(WebActivity.this);
				//去修改头像
			} 
			 else if (url.contains("youzhu://share")) {
				//去分享
				 String sharedata=getDataByKey2(url,"data");
				// The share data must be a JSON object with link, title, desc and imgUrl. A
				// missing key or malformed JSON throws JSONException and no popup appears. The
				// popup is built once and then reused.
				try {
					JSONObject jsonObject=new JSONObject(sharedata);
					if (shapePopuWindow==null) {
						shapePopuWindow=new ShapePopuWindow(WebActivity.this);	
					} 
					shapePopuWindow.setData(jsonObject.getString("link")
							,jsonObject.getString("title")
							,jsonObject.getString("desc")
							,jsonObject.getString("imgUrl"))
							.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if (url.contains("sinaweibo://")) {
				
			} else if (url.contains("youzhu://face")) {
				
			}  
			 else if (url.contains("youzhu://qrcode")) {
				Intent intent=new Intent(WebActivity.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else 
				 if (isnewuser&&url.contains("youzhu://my")) {
				// finishtoMain
				WebActivity.this.finish();
				// Switches to the main screen and asks its static listener to show the my tab;
				// MainActivity must already have set that listener.
				Intent intent1 = new Intent(WebActivity.this, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				MainActivity.listener.commitAllowingStateLossByTag(FragmentEnum.my);
						
			 	}
			  else if (!url.contains("youzhu://massage")&&!url.contains("youzhu://service")&&!url.contains("youzhu://my")) {
					if(url.contains("tel:")){  
			               Intent it = new Intent(Intent.ACTION_DIAL,Uri.parse(url));  
			               startActivity(it);  
		                }  
					else  
					view.loadUrl(url);
				} else {
					WebActivity.this.finish();
				}
			  // Always true, so the web view never navigates on its own; each load goes through
			  // the loadUrl call above.
			  return true;
           }
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The overlay follows iserr: it stays shown after an error even though loading
				// finished, and is hidden after a clean load.
				hideLoading();
				if (iserr&&llnonet.getVisibility()==View.GONE) {
					llnonet.setVisibility(View.VISIBLE);
				}else {
					if (!iserr&&llnonet.getVisibility()==View.VISIBLE) {
						llnonet.setVisibility(View.GONE);
					}
				} 
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				  // Flagged here because onPageFinished still runs after a failed load and must
				  // keep the overlay visible.
				  iserr=true;
				  if(llnonet.getVisibility()==View.GONE){
					  llnonet.setVisibility(View.VISIBLE);
				  }
			}
			
			
		});
		
	}
	

	class DemoJavaScriptInterface {
	      @JavascriptInterface
	      public void Fixface() {
	    	  UIHelper.ToastMessage(WebActivity.this,"Ok");
	      }
	 }
	
	private ProgressDialog mProgressDialog;
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data); 
            // Canceled or empty results are ignored for all three request codes.
            if (resultCode==RESULT_OK && data!=null) {
            	
            	if (requestCode == 0) { // 相机拍照
    				Uri uri = data.getData();
    				Log.d("tag", "uri=" + uri);
    				// The camera result's URI goes straight to cropping.
    				OpenImageUtils.getInstance().cropPicture(this, uri);
    			} else if (requestCode == 1) {
    				// 相册选择图片
    				Uri uri = data.getData();
    				Log.d("tag", "uri=" + uri);
    				// A gallery URI is first turned into a file path, then cropped through a file
    				// URI.
    				String thePath = OpenImageUtils.getInstance().getPath(this, uri);
    				OpenImageUtils.getInstance().cropPicture(this, Uri.fromFile(new File(thePath)));
    			} else if (requestCode == CATCHOOSER_RESULTCODE) {
    				// 裁剪图片后结果
    				Bitmap bitmap = data.getParcelableExtra("data");
    				// The cropped bitmap comes back inline in the "data" extra. It is compressed
    				// and Base64-encoded, and kept final so the upload thread can read it.
    				final String FaceData=BitMapHelp.bitmapToBase64(FileUtil.compressImage(bitmap));
					//发送给服务器
					mProgressDialog.setMessage("加载数据中请稍后...");
					mProgressDialog.show(); 
					// The network call must run off the main thread, and the finally block
					// dismisses the dialog whether the upload returns or throws.
					new Thread(){  
						public void run() {
							try{
								// The user id comes from the stored user; with no user, this
								// throws, the catch below swallows it and nothing is sent.
								requestByHttpPost(MyApplication.getmInstance().getCurUser().getUserID()+"", FaceData);
							}catch (Exception e) {
								e.printStackTrace();
							}finally {
								mProgressDialog.dismiss();
							}
						};
					}.start();
    			}
       }  
	}  
	
	
	private Bitmap getBitmapFromUri(Uri uri) {
		Bitmap bitmap = null;

		try {
			ContentResolver resv = this.getContentResolver();
			bitmap = MediaStore.Images.Media.getBitmap(resv, uri);
		} catch (Exception e) {
			Log.e("[Android]", e.getMessage());
			Log.e("[Android]", "目录为：" + uri);
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;
	}
	
	private void catimg(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra(MediaStore.EXTRA_OUTPUT, newUri);
		startActivityForResult(intent, CATCHOOSER_RESULTCODE);
	}
	
	
	@Override
	public void finish() {
		// Closes the share popup before finishing so it does not stay attached to a closing
		// window.
		if (shapePopuWindow!=null) {
			 shapePopuWindow.close();
		}
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back steps through the page history first; only on the first page does it fall through
	    // to the default handling.
	    if(keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()){
	        //返回键退回
	    	webview.goBack();
	        return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	
	public void requestByHttpPost(String UserID,String Imgdata) throws Exception {
		// The server base comes from the youzhu.server system property, falling back to the
		// default host.
		String path = System.getProperty("youzhu.server", "http://www.server.example") + "/youzhu/API/Message/FaceHandle.ashx";
		HttpPost httpPost = new HttpPost(path);
		
		 // 如果传递参数多的话，可以丢到一个循环里面添加
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // 添加参数
        params.add(new BasicNameValuePair("UserID", UserID));
        // Sent as a UTF-8 form body with the fields UserID and FaceData.
        params.add(new BasicNameValuePair("FaceData", Imgdata));
        
        //设置编码
        HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
        httpPost.setEntity(entity);
       
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResp = httpClient.execute(httpPost);
		// Only a status of 200 is parsed; any other status is only logged.
		if (httpResp.getStatusLine().getStatusCode() == 200) {
			//使用getEntity方法获得返回结果
			String result = EntityUtils.toString(httpResp.getEntity(),"UTF-8"); 
			
		 
			Log.i("修改头像", "HttpPost方式请求成功，返回数据如下：");
			Log.i("修改头像", result);
				try {
			     JSONObject jsonObject=new JSONObject(result);
			     // HasError is compared as the string "false"; on success, Message holds the new
			     // image URL.
			     if (jsonObject.getString("HasError").equals("false")) {
					 String imageurl=jsonObject.getString("Message");
				Intent intent = new Intent();  
		        intent.putExtra("msgContent", imageurl);
		        intent.setAction("fixface");
		        // Broadcast under the action fixface with the URL in msgContent; the screen then
		        // closes.
		        sendBroadcast(intent);  
				WebActivity.this.finish();
				} else {
							// An error reply shows ErrorInfo, while a reply that is not valid JSON
							// is silently ignored.
							UIHelper.ToastMessage(WebActivity.this,jsonObject.getString("ErrorInfo"));
						}
					} catch (JSONException e) {
					}
				
				if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
				} 
		} else {
			Log.i("修改头像", "HttpPost方式请求失败");
		}
	}
	
}
