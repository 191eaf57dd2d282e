/*
 * Title screen. Each time the surface is created, a new openThread is started with this view and
 * its holder, and destroying the surface clears that thread's flag.
 */
package com.peldevio.LoongGam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** 开始画面 */
public class OpenView extends SurfaceView implements SurfaceHolder.Callback{

	openThread animthread;
	Bitmap openimage;

public OpenView(Context context){
	super(context);
	getHolder().addCallback(this);
	openimage = BitmapFactory.decodeResource(getResources(), R.drawable.open);
}
public void doDraw(Canvas g)
{
	// The solid colour shows wherever the bitmap does not cover the canvas.
	g.drawARGB(255, 50,77,204);
	g.drawBitmap(openimage, 0, 0, null);
}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		animthread=new openThread(this, getHolder());
		if(!animthread.isAlive())
			animthread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		animthread.flag=false;
	}

}
