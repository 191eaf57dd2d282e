/*
 * Redraws an OpenView about every 100 ms on its own thread until flag is cleared. Each pass locks
 * the canvas, calls doDraw and posts the result. drawingtime holds the nanoseconds between the
 * last two passes, sleep included.
 */
package com.peldevio.LoongGam;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class openThread extends Thread {

	boolean flag=true;
	int sleepSpan=100;
	long drawingstart=System.nanoTime();
	long drawingtime=0;
	OpenView view;
	SurfaceHolder sh;
	
	public openThread(OpenView v,SurfaceHolder sh)
	{
		this.view=v;
		this.sh=sh;
	}
	public void run()
	{
		while(flag)
		{
			Canvas canvas=sh.lockCanvas(null);
			if(canvas!=null)
			{
				view.doDraw(canvas);
				sh.unlockCanvasAndPost(canvas);
			}
			long drawend=System.nanoTime();
			drawingtime=drawend-drawingstart;
			drawingstart=drawend;
			try{Thread.sleep(sleepSpan);}
			catch(Exception e){};
		}
	}

}
