/*
 * Shows the product info page: the app-name label is filled from AppConfig.appType and the version
 * label from the version AppConfig reads through the context.
 */
package com.selvirel.lrdj.view.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

public class AboutAppActivity extends UIDetailActivity {

	private Context context;
	private TextView appName, version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentViewItem(R.layout.aboutapp);
		context = this;
		
        showPage();
		setPageName("产品说明");
		init();

	}
	
	public void init(){
		appName = (TextView) findViewById(R.id.appName);
		version = (TextView) findViewById(R.id.version);
		
		// Only these three codes set a name; any other appType leaves the label with its layout
		// text.
		if(AppConfig.appType.equals("100")){
			appName.setText("乐睿豆角(园长端)");
		}else if(AppConfig.appType.equals("010")){
			appName.setText("乐睿豆角(老师端)");
		}else if(AppConfig.appType.equals("001")){
			appName.setText("乐睿豆角(家长端)");
		}
		version.setText("for_android V"+AppConfig.getcVersion(context));
	}
}
