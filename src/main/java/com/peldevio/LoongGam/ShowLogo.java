package com.peldevio.LoongGam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class ShowLogo extends Activity {
	private Boolean running=false;
	public void onCreate(Bundle savedInstanceState) {
		running=true;
		super.onCreate(savedInstanceState);
		// 全屏显示
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showlog);
 
        // The logo shows for 1000 ms and then opens LoongGam, unless onPause has cleared running
        // first; onResume then posts it again.
        new Handler().postDelayed(new Runnable() {
			public void run() {
				if(running)
					nextAct();
				}
        }, 1000);

	}
	private void nextAct()
	{
		
		Intent mainIntent = new Intent(ShowLogo.this,LoongGam.class);
        startActivity(mainIntent);
        finish();
	}
	protected void onResume() {
		// Back from a pause before the logo moved on: show it again for 1000 ms.
		if(!running){
			running=true;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if(running)
						nextAct();
					}
			}, 1000);
		}
		super.onResume();
	}
	protected void onPause() {
		// Clearing the flag stops the delayed runnable from opening LoongGam after the user has
		// left this screen.
		running=false;
		
		super.onPause();
	}
	public boolean dispatchKeyEvent(KeyEvent event)// 用于后退按键的处理
	{
		boolean b = false;
		switch (event.getKeyCode()) {
		// The back key's key-down skips the delay and goes straight on.
		case KeyEvent.KEYCODE_BACK:// 当点击后退按钮
			{
				if(event.getAction()==KeyEvent.ACTION_DOWN)
					nextAct();
				b = true;
			}
		default:
		}
		return b;
	}
}
