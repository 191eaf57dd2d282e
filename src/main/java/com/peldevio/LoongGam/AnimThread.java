/*
 * Render loop for a Gameview: while flag is true it draws one frame onto the locked surface, notes
 * when that frame ended, then sleeps 20 ms. Clearing flag stops it after the current pass.
 */
package com.peldevio.LoongGam;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class AnimThread extends Thread {

	boolean flag=true;
	int sleepSpan=20;
	long drawingstart=System.nanoTime();
	long drawingtime=0;
	Gameview view;
	SurfaceHolder sh;
	
	public AnimThread(Gameview v,SurfaceHolder sh)
	{
		this.view=v;
		this.sh=sh;
	}
	public void run()
	{
		while(flag)
		{
			Canvas canvas=sh.lockCanvas(null);
			// lockCanvas gives null when the surface isn't ready; the frame is skipped, but the
			// timing below still advances.
			if(canvas!=null)
			{
				view.doDraw(canvas);
				sh.unlockCanvasAndPost(canvas);
			}
			// drawingtime holds the nanoseconds between two frame ends; Gameview moves blocks by it.
			long drawend=System.nanoTime();
			drawingtime=drawend-drawingstart;
			drawingstart=drawend;
			try{Thread.sleep(sleepSpan);}
			catch(Exception e){};
		}
	}

}
