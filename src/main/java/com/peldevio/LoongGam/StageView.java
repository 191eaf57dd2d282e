/*
 * Draws a pop-up panel over a stage background. A help image slides down into place, then buttons
 * rise up beneath it. A stageThread started in surfaceCreated calls doDraw repeatedly.
 * endstarttime, reset at that point, times both animations. isDown, dx and dy pick the pressed
 * button images. surfaceDestroyed clears the thread's flag so its loop ends.
 */
package com.peldevio.LoongGam;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class StageView extends SurfaceView implements SurfaceHolder.Callback{
	
	stageThread animthread;
	Bitmap stageimage;

	Bitmap[] helpimage=new Bitmap[2];
	Bitmap[] buttenimage=new Bitmap[4];
	Object object=new Object();

	int level=1;
	int returnlv=1;
	Gameview.Gamemode gamemode=Gameview.Gamemode.popmode;
	boolean isDown=false;
	int dx;
	int dy;
	boolean helpflag =false;
	boolean iscontinue =false;
	long endstarttime;

public StageView(Context context){
	super(context);
	getHolder().addCallback(this);
	
	Resources r=this.getResources();
	stageimage = BitmapFactory.decodeResource(r, R.drawable.stage);
	
	helpimage[0]=BitmapFactory.decodeResource(r, R.drawable.help);
	helpimage[1]=BitmapFactory.decodeResource(r, R.drawable.openbutten);
	
	// Each button is a 133x40 region cut from the openbutten sheet. Index 0 is restart and 1 is
	// continue, and adding 2 gives the pressed form.
	buttenimage[0]=Bitmap.createBitmap(helpimage[1],42, 205,133, 40);//再来一局
	buttenimage[2]=Bitmap.createBitmap(helpimage[1],186, 205,133, 40);//被点击的再来一局
	buttenimage[1]=Bitmap.createBitmap(helpimage[1],331, 161,133, 40);//继续游戏
	buttenimage[3]=Bitmap.createBitmap(helpimage[1],333, 204,133, 40);//被点击的继续游戏

}
public void doDraw(Canvas g)
{
	// Fills the whole canvas first, so any area the stage bitmap does not cover shows solid blue.
	g.drawARGB(255, 50,77,204);
	g.drawBitmap(stageimage, 0, 0, null);
	// Only popmode draws the panel; any other mode shows just the background.
	switch(gamemode)
	{
	case popmode:
		drawhelp(g,0);
		drawbutten(g,iscontinue);
		break;
		
	}

	
}
public void drawhelp(Canvas g,int i){
	
	long currentime=System.currentTimeMillis();
	// The help image starts 200 px above its place and moves down 50 px every 100 ms. For example,
	// at 450 ms it is drawn at -100, and after 600 ms it rests at 0.
	if(currentime-endstarttime>600)
			g.drawBitmap(helpimage[i], 0, 0, null);
								
		else if(currentime-endstarttime>500)
			g.drawBitmap(helpimage[i], 0, -50, null);
		else if(currentime-endstarttime>400)
			g.drawBitmap(helpimage[i], 0, -100, null);
		else if(currentime-endstarttime>300)
			g.drawBitmap(helpimage[i], 0, -150, null);		
		else 
			g.drawBitmap(helpimage[i], 0, -200, null);	
}
public void drawbutten(Canvas g,boolean c){		
	boolean b1,b2;
	long currentime=System.currentTimeMillis();
	// Nothing is drawn for the first 600 ms. After that the buttons rise from y 500/520 to
	// 460/480, then 420/440, and settle at 400 after 900 ms. Continue sits at x 10 and restart at
	// x 170.
	if(currentime-endstarttime>900){
		if(c){
	
		// Continue hit box: a touch strictly inside x 20–160 and y 400–450 while isDown shows the
		// pressed image.
		b1=dy>400 & dy<450;
		b2=dx>20&dx<160;
		if(b1 & b2 & isDown)
			g.drawBitmap(buttenimage[3], 10, 400, null);//被点击的继续游戏
		else 
			g.drawBitmap(buttenimage[1], 10, 400, null);//继续游戏
		}
		b1=dy>400 & dy<450;
		// Restart hit box: x 230–320, y 400–450.
		b2=dx>230&dx<320;
		if(b1 & b2 & isDown)
			g.drawBitmap(buttenimage[2], 170, 400, null);//被点击的再来一局
		else 
			g.drawBitmap(buttenimage[0], 170, 400, null);//再来一局
	
	}
		else if(currentime-endstarttime>800){
			if(c)
			g.drawBitmap(buttenimage[1], 10, 420, null);//继续游戏
			g.drawBitmap(buttenimage[0], 170, 440, null);//再来一局
		}
		
		else if(currentime-endstarttime>700){
			if(c)
			g.drawBitmap(buttenimage[1], 10, 460, null);//继续游戏
			g.drawBitmap(buttenimage[0], 170, 480, null);//再来一局
		}
		
		else if(currentime-endstarttime>600) {
			if(c)
			g.drawBitmap(buttenimage[1], 10, 500, null);//继续游戏
			g.drawBitmap(buttenimage[0], 170, 520, null);//再来一局
		}			
	
	
}
	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {

	}

	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A fresh thread is built on each surface creation, because a finished Thread cannot be
		// restarted. Resetting endstarttime replays both animations.
		animthread=new stageThread(this, getHolder());
		if(!animthread.isAlive())
			animthread.start();
		endstarttime=System.currentTimeMillis();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop ends on its next check of flag; this call does not wait for the thread to stop.
		animthread.flag=false;
	}

}
