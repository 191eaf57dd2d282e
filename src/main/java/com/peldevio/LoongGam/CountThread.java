/*
 * Counts play seconds on its own thread into the shared Gameview. Pause is checked only when each
 * sleep ends, so a second spent partly paused still counts if play has resumed by then.
 */
package com.peldevio.LoongGam;

import android.view.SurfaceHolder;

/** 记时拉条：每秒给 TIME 加一，暂停时不计 */
public class CountThread extends Thread {

	boolean flag=true;
	int sleepSpan=1000;
	Gameview view;
	SurfaceHolder sh;
	
	public CountThread(Gameview v,SurfaceHolder sh)
	{
		this.view=v;
		this.sh=sh;
	}
	public void run()
	{
		while(flag)
		{
			try{Thread.sleep(sleepSpan);}
			catch(Exception e){};
			if(!view.gamepause)
				view.TIME++;
		}
	}

}
