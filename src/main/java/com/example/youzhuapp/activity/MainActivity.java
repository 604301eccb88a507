/*
 * Hosts the My page. onCreate puts this activity in the static listener, then shows a MyFragment
 * tagged my.
 */
package com.example.youzhuapp.activity;

import android.os.Bundle;

import com.example.youzhuapp.fragment.MyFragment;
import com.example.youzhuapp.fragmentlistener.FragmentEnum;
import com.example.youzhuapp.fragmentlistener.FragmentListener;

/**
 * 主界面，显示“我的”页面
 */
public class MainActivity extends BaseActivity implements FragmentListener {

	public static FragmentListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listener = this;
		commitAllowingStateLossByTag(FragmentEnum.my);
	}

	@Override
	public void commitAllowingStateLossByTag(FragmentEnum tag) {
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new MyFragment(), tag.name())
				.commitAllowingStateLoss();
	}
}
