/*
 * Redraws a StageView in a loop until flag turns false. Each pass skips drawing when no canvas is
 * available, then sleeps sleepSpan ms.
 */
package com.peldevio.LoongGam;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class stageThread extends Thread {

	boolean flag=true;
	int sleepSpan=100;
	int ftpcount=0;
	StageView view;
	SurfaceHolder sh;
	
	public stageThread(StageView v,SurfaceHolder sh)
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
			
			try{Thread.sleep(sleepSpan);}
			catch(Exception e){};
		}
	}

}
