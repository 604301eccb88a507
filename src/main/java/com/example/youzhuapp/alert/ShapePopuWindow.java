/*
 * Share popup. The constructor inflates popup_share at full width as a focusable window and sends
 * both buttons to onClick. setData fills the title, description and image, builds a chooser for a
 * plain-text send, and returns this so a show call can follow. Share starts that chooser from the
 * owning activity; any other click dismisses.
 */
package com.example.youzhuapp.alert;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.youzhuapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 分享弹窗
 */
public class ShapePopuWindow extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	private Intent shareIntent;

	public ShapePopuWindow(Activity activity) {
		super(LayoutInflater.from(activity).inflate(R.layout.popup_share, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		getContentView().findViewById(R.id.share).setOnClickListener(this);
		getContentView().findViewById(R.id.cancel).setOnClickListener(this);
	}

	public ShapePopuWindow setData(String link, String title, String desc, String imgUrl) {
		((TextView) getContentView().findViewById(R.id.title)).setText(title);
		((TextView) getContentView().findViewById(R.id.desc)).setText(desc);
		ImageLoader.getInstance().displayImage(imgUrl, (ImageView) getContentView().findViewById(R.id.image));
		// The shared text is desc, a space, then link: desc D and link L give "D L". The title
		// serves as both the subject and the chooser title.
		shareIntent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, desc + " " + link), title);
		return this;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share) {
			activity.startActivity(shareIntent);
		} else {
			close();
		}
	}

	public void close() {
		dismiss();
	}
}
