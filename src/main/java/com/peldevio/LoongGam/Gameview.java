/*
 * Runs the board of a tap-to-clear block game on a SurfaceView. Each block on screen is a Flying
 * sprite kept in the fly vector, and its value is mirrored in Matchgame.map. Each doDraw call runs
 * one movement phase: rows pushed in from the top, rows rising from below, a column shift to the
 * left, or the default step that handles falling, taps and breaking. It then draws the sprites,
 * the score header, the pause panel and a timed message overlay. Score sprites add to NUM and SUM,
 * and popprocess compares NUM with byNUM to either start the next level through poplevel or end
 * the game. Shared flags such as movelock, endscore, gamepause and message carry state between
 * frames.
 */
package com.peldevio.LoongGam;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class Gameview extends SurfaceView  implements  SurfaceHolder.Callback{

	/**
	 * Level progress. Score sprites add to it, and popprocess compares it with byNUM. poplevel
	 * resets it to 0 on level 1 and to SUM on later levels, so after level 1 it tracks the running
	 * total.
	 */
	int NUM = 0;
	int SUM = 0,highscore = 0;//当前总分，最高分
	int byNUM = 10;			//目标分
	int addnum = 0;			//升级的累加块数
	int level = 1;			//等级
	final static int over = 1,levelup = 2,droped = 3,iceup = 4,cool = 5
	,click = 6,select = 7,popstar = 8;//音效编号
	/**
	 * Pixel size of one cell. Every pixel-to-cell conversion divides by it, and the block sprites
	 * are cut 32 px square in initimage, so the two must agree.
	 */
	int blocksize = 32;  //块大小
	float vol = 0.5f;
	int TIME = 0;

	/**
	 * Set to Matchgame.row by poplevel. popup lowers it each time the last sprite crosses a row,
	 * and while it is above zero the level-end checks in popprocess stay blocked.
	 */
	int popupnum=0;					//当前还能弹起的行数
	/**
	 * pushdown runs only while this is above 1. It drops by one for each row the second-to-last
	 * sprite crosses.
	 */
	int addtopnum=0;					//当前要增加的行数
	/**
	 * Holds Matchgame.findline(), refreshed every frame in doDraw. moveleft shifts the sprites
	 * whose column is leftto+1.
	 */
	int leftto = 11;
	int breakscore = 0;					//当前消去得分
	int blockleft = 0;
	int coolmessage = 0,
		coolbase = 0;
	int lvscore = 0;

	/**
	 * Together with breaktime, this limits movedown to breaking at most one block per 100 ms.
	 */
	boolean isbreak=false;		//刚消过块，限制消块间隔
	/**
	 * Multiplier that turns drawingtime into a pixel step. Each movement method sets its own
	 * value: 0.0005 for row shifts, 0.0002 for falling and score sprites, 0.0001 for left shifts.
	 */
	double flymovespeed=0.0005;//动画绘图跳动值，越快动画速度越快
	/**
	 * The overlays measure currentime minus endstarttime in milliseconds against fixed thresholds
	 * to choose each animation frame.
	 */
	long 	currentime,//绘制时的毫秒时钟
			endstarttime,//提示动画的开始时间
			breaktime,//消块时的开始时间
			waittime=System.currentTimeMillis();
	AnimThread animthread;//飞块绘制线程
	CountThread countthread;//记时拉条

	Bitmap[] lockimage = new  Bitmap[3],
			messageimage = new Bitmap[12],
			coolitem = new Bitmap[2],
			pauseimage = new Bitmap[4],
			flyimage = new Bitmap[7],
			brokenimage = new Bitmap[5],//消块动态图
			prizeimage = new Bitmap[4];
	Bitmap 	chimage,//游戏图像
			bgimage,		//背景图像
			soundimage;

	/**
	 * levelpass makes popprocess draw the pass badge. isfinish is set when the game ends and
	 * cleared by poplevel.
	 */
	boolean levelpass = false,//过关
			isfinish = true;//结束
	/**
	 * This class only reads the touch state: isDown with dx and dy hit-tests blocks and buttons.
	 * unique is cleared on a hit, so one press acts on at most one block.
	 */
	boolean isDown = false,//游戏触摸变量
			endscore = false,
			soundpause = true,
			touchlock = false,
			movelock = false,
			gamepause = false,
			addlock = false,
			unique = true;
	/**
	 * Holds board blocks (toolsmode 0) and effects: 1 is a breaking animation, 2 a score that
	 * flies upward, 3 a bonus total. Removals walk backwards so the remaining indices stay valid.
	 */
	Vector<Flying> fly;//精灵容器

	float dx,dy,tx,ty;//游戏触摸变量
	Random random = new Random();//游戏随机
	/**
	 * Selects which overlay drawEndscore runs. It is compared by reference, so it must be assigned
	 * the same literals that the comparisons use.
	 */
	String message = "开始";
	enum Gamemode {popmode,icemode};
	Gamemode gamemode = Gamemode.popmode;
	MatchGame Matchgame = new MatchGame();
	PriceGame Pricegame = new PriceGame();
	/**
	 * Refreshed from animthread.drawingtime divided by 1000. Every movement step scales by it.
	 */
	long		drawingtime=0;//绘图时间增量
	Paint 		paint=new Paint();//绘图

	MediaPlayer m_mediaPlayer;
	SoundPool soundpool;
	HashMap<Integer, Integer> soundpoolmap;//声音组

	QData qdata;

	/**
	 * Registering the callback is what lets surfaceCreated start the threads. initimage also
	 * creates fly, so it must run before anything draws.
	 */
	public Gameview(Context context) {
		super(context);
		getHolder().addCallback(this);
		qdata = new QData();
		m_mediaPlayer = new MediaPlayer();
		initimage(getResources());
		initsound(context);//加载游戏音乐与音效
		paint.setAntiAlias(true);//抗锯齿
		paint.setTypeface(Typeface.DEFAULT_BOLD);//字体模式
	}
	/**
	 * Rebuilds the map and clears endscore and touchlock, so the overlays and touch input start
	 * from a fresh state.
	 */
	public void initGame(){
		Matchgame.initmap();//开始游戏，初始化MAP图形
		endscore = false;
		touchlock = false;//游戏触摸锁定
	}
	/**
	 * Empties the sprite list from the end and clears movelock, so the next frame is not held up
	 * by sprites that no longer exist.
	 */
	public void removefly(){
			for(int i = fly.size()-1;i>=0;i--){
				 fly.removeElementAt(i);
			}
		movelock = false;
	}
	/** 绘制 */
	public void doDraw(Canvas canvas){

		// Fills the screen with a solid colour first so areas the background bitmap does not cover
		// are still painted.
		canvas.drawARGB(255, 50, 77, 204);
		canvas.drawBitmap(bgimage, 0, 0, null);	//绘图背景

		switch (gamemode) {//按游戏模式绘制
			case popmode:
				drawingtime = animthread.drawingtime/1000;//动画时间现在
				leftto = Matchgame.findline();
				if(leftto<Matchgame.line-1&&!movelock)Matchgame.leftone = 1;//一次移动的方块
				else if(leftto == Matchgame.line+1) Matchgame.leftone = 0;
				// Only one phase runs per frame, in priority order. For example, with addtopnum 3,
				// pushdown runs every frame; popup starts only once addtopnum falls to 1 or below,
				// and nothing moves while a fall holds movelock.
				if(addtopnum >1&&!movelock&&!endscore)pushdown();
				else if(popupnum>0&&!movelock&&!endscore)popup();
				else if(Matchgame.breaknum==0&&Matchgame.leftone>0&&!movelock)moveleft();
				else movedown();//默认动画
				drawfly(canvas);//绘制
				popprocess(canvas);//游戏处理
				// The pause panel's buttons are 75 px columns between y 170 and 270. The one under
				// a held touch is drawn highlighted.
				if(gamepause){

					canvas.drawBitmap(pauseimage[0], 0, 115, null);
					if(!soundpause)
						canvas.drawBitmap(soundimage, 0, 170, null);
					if(dx>75&&dx<150&&dy>170&&dy<270&&isDown){
						canvas.drawBitmap(pauseimage[1], 75, 170, null);
					}
					else if(dx>150&&dx<225&&dy>170&&dy<270&&isDown){
						canvas.drawBitmap(pauseimage[2], 150, 170, null);
					}
					else if(dx>225&&dx<320&&dy>170&&dy<270&&isDown){
						canvas.drawBitmap(pauseimage[3], 225, 170, null);
					}
				}
				if(endscore)		drawEndscore(canvas);//提示处理
			default:
				break;
		}
	}
	/**
	 * Each column's sprite takes the value already in lineup, and lineup is then refilled with a
	 * new random value for the next call.
	 */
	public void addtopline(){//顶行
		for(int i = 0;i<Matchgame.line;i++){
			addfly(i);
			Matchgame.lineup[i] = random.nextInt(Matchgame.flymode)+1;
		}
	}
	public void addfly(int i){//飞动，飞块添加
		Flying flys = new Flying();
		// When addlock is set, about one new block in 15 is marked locked, since nextInt(15)
		// returns 6 with probability 1/15.
		if(addlock&&random.nextInt(15)==6)flys.locked = true;
		flys.animIndex =Matchgame.lineup[i];
		// Placed one block above the board, so movedown computes row -1 for it until it enters the
		// grid.
		flys.DrawX =  blocksize*i+qdata.xbise;
		flys.DrawY =  qdata.ybise-blocksize;
		flys.locateX = i;
		flys.locateY = 0;
		fly.add(flys);
	}
	/**
	 * Writes row index Matchgame.row, which is below the last row that movedown settles blocks
	 * into. popup then lifts it into the grid.
	 */
	public void addlastline(){
		for(int i = 0;i<Matchgame.line;i++){
			Matchgame.map[Matchgame.row][i] = random.nextInt(Matchgame.flymode)+1;
			addfly(i,Matchgame.row);
		}
	}
	/**
	 * curren is cleared here but not in addfly(int).
	 */
	public void addfly(int i,int j){
		Flying flys = new Flying();
		if(addlock&&random.nextInt(15)==6)flys.locked = true;
		flys.animIndex = Matchgame.map[j][i];
		flys.DrawX =  blocksize*i+qdata.xbise;
		flys.DrawY =  blocksize*j+qdata.ybise;
		flys.locateX = i;
		flys.locateY = j;
		flys.curren = false;
		fly.add(flys);
	}
	public void drawEndscore(Canvas canvas){
		paint.setTextSize(25);
		currentime = System.currentTimeMillis();
		// Level and target text rises from y 390 toward 140 during the first 2000 ms, then shrinks
		// toward the header. After 2800 ms the overlay ends and message becomes "运行", from which
		// point popprocess draws the same text.
		if(message=="开始"){
			if(currentime-endstarttime>2800){
				paint.setTextSize(15);
				endscore=false;
				message = "运行";
				canvas.drawText("关卡:"+level, 30, 90, paint);
				canvas.drawText("目标:"+byNUM, 90, 90, paint);
			}
			else if(currentime-endstarttime>2600){
				paint.setTextSize(15);
				canvas.drawText("关卡："+level, 30, 90, paint);
				canvas.drawText("目标："+byNUM, 90, 90, paint);
			}
			else if(currentime-endstarttime>2500){
				paint.setTextSize(15);
				canvas.drawText("关卡："+level, 40, 100, paint);
				canvas.drawText("目标："+byNUM, 100, 120, paint);
			}
			else if(currentime-endstarttime>2400){
				paint.setTextSize(16);
				canvas.drawText("关卡："+level, 50, 100, paint);
				canvas.drawText("目标："+byNUM, 100, 130, paint);
			}
			else if(currentime-endstarttime>2300){
				paint.setTextSize(18);
				canvas.drawText("关卡："+level, 60, 110, paint);
				canvas.drawText("目标："+byNUM, 100, 140, paint);
			}
			else if(currentime-endstarttime>2200){
				paint.setTextSize(20);
				canvas.drawText("关卡："+level, 70, 120, paint);
				canvas.drawText("目标："+byNUM, 100, 150, paint);
			}
			else if(currentime-endstarttime>2100){
				paint.setTextSize(22);
				canvas.drawText("关卡："+level, 80, 130, paint);
				canvas.drawText("目标："+byNUM, 100, 160, paint);
			}
			else if(currentime-endstarttime>2000){
				canvas.drawText("关卡："+level, 100, 140, paint);
				canvas.drawText("目标："+byNUM, 100, 170, paint);
			}
			else if(currentime-endstarttime>600){
				canvas.drawText("关卡："+level, 100, 170, paint);
				canvas.drawText("目标："+byNUM, 100, 200, paint);
			}
			else if(currentime-endstarttime>500){
				canvas.drawText("关卡："+level, 100, 220, paint);
				canvas.drawText("目标："+byNUM, 100, 250, paint);
			}
			else if(currentime-endstarttime>400){
				canvas.drawText("关卡："+level, 100, 270, paint);
				canvas.drawText("目标："+byNUM, 100, 300, paint);
			}
			else if(currentime-endstarttime>300){
				canvas.drawText("关卡："+level, 100, 330, paint);
				canvas.drawText("目标："+byNUM, 100, 360, paint);
			}
			else {
				canvas.drawText("关卡："+level, 100, 390, paint);
				canvas.drawText("目标："+byNUM, 100, 420, paint);
			}
		}
		else if(message=="达成"){
			if(currentime-endstarttime>2000){
				endscore=false;
			}
			else if(currentime-endstarttime>1900){
				canvas.drawBitmap(messageimage[coolmessage], coolbase+60, 60, null);
			}
			else if(currentime-endstarttime>1700){
				canvas.drawBitmap(messageimage[coolmessage], coolbase+60, 80, null);
			}
			else if(currentime-endstarttime>1500){
				canvas.drawBitmap(messageimage[coolmessage], coolbase+60, 100, null);
			}
			else if(currentime-endstarttime>800){
				canvas.drawBitmap(messageimage[coolmessage], coolbase+60, 120, null);
			}
			else if(currentime-endstarttime>500){
				canvas.drawBitmap(messageimage[coolmessage], coolbase+60, 120, null);
			}
			else if(currentime-endstarttime>400){
				canvas.drawBitmap(messageimage[coolmessage], coolbase+60, 100, null);
			}
			else if(currentime-endstarttime>300){
				canvas.drawBitmap(messageimage[coolmessage], coolbase+60, 80, null);
			}
			else {canvas.drawBitmap(messageimage[coolmessage], coolbase+60, 60, null);}
		}
		else if(message=="过关")
		{
			if(currentime-endstarttime>1800){
				endscore=false;
			}
			else
			canvas.drawText("剩余："+blockleft, 100,200, paint);
		}
		else if(message=="重试")
		{
			paint.setTextSize(25);
			if(currentime-endstarttime>800){
				touchlock = true;
				canvas.drawBitmap(messageimage[2], 0, 110, null);

				if(dx>0&&dx<75&&dy>300&dy<400&isDown){
					canvas.drawBitmap(messageimage[4], 0, 300, null);
				}
				else if(dx>75&&dx<150&&dy>300&dy<400&isDown){
					canvas.drawBitmap(messageimage[5], 75, 300, null);
				}
				else if(dx>150&&dx<225&&dy>300&dy<400&isDown){
					canvas.drawBitmap(messageimage[6], 150, 300, null);
				}
				else if(dx>225&&dx<320&dy>300&dy<400&isDown){
					canvas.drawBitmap(messageimage[7], 225, 300, null);
				}
				// highscore is updated here every frame while the panel is shown, so the new best
				// appears immediately.
				if(SUM>highscore){
					highscore = SUM;
				}
				canvas.drawText(""+highscore, 80, 260, paint);
				paint.setColor(Color.DKGRAY);
				paint.setTextSize(50);
				canvas.drawText(""+SUM, 80, 200,  paint);//主分数
				paint.setColor(Color.rgb(253, 172, 11));
				canvas.drawText(""+SUM, 80, 199,  paint);//主分数
				// One icon per level past each multiple of 3, with the icon kind capped at index
				// 3. For level 5: prizenum is 1, 5%3 is 2, so icons are drawn at x 25 and 60.
				// Level 6 gives prizenum 2 and one icon at x 95.
				int prizenum = level/3;
				if(prizenum>3){
					prizenum = 3;
				}
				if(level%3>0)canvas.drawBitmap(prizeimage[prizenum], 25, 280, null);
				if(level%3>1)canvas.drawBitmap(prizeimage[prizenum], 60, 280, null);
				if(level%3==0)canvas.drawBitmap(prizeimage[prizenum], 95, 280, null);
			}
			else if(currentime-endstarttime>500){
				canvas.drawBitmap(messageimage[2], -20, 100, null);
			}
			else if(currentime-endstarttime>400){
				canvas.drawBitmap(messageimage[2], -50, 100, null);
			}
			else if(currentime-endstarttime>300){
				canvas.drawBitmap(messageimage[2], -100, 100, null);
			}
			else canvas.drawBitmap(messageimage[2], -200, 100, null);
		}
	}
	/**
	 * Pauses only a playing player, so a second call does nothing.
	 */
	public void musicpause(){
		if(m_mediaPlayer.isPlaying()){
			m_mediaPlayer.pause();
		}
	}
	/**
	 * MediaPlayer.create returns a player that is already prepared, so prepare here can throw
	 * IllegalStateException. That is printed, and start still runs.
	 */
	public void playmusic(){
		try {
    	m_mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	m_mediaPlayer.start();//游戏音乐
		// On a player error, the player is reset, reloaded from the bgmusic raw resource through
		// an android.resource URI, set looping and restarted. Returning false tells MediaPlayer
		// the error was not handled, which makes it also report completion.
		m_mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try {
					m_mediaPlayer.reset();
					m_mediaPlayer.setDataSource(getContext(), Uri.parse("android.resource://"+getContext().getPackageName()+"/"+R.raw.bgmusic));
					m_mediaPlayer.setLooping(true);
					m_mediaPlayer.prepare();
					m_mediaPlayer.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return false;
			}
		});

	}
	/**
	 * Does nothing while paused. A new top line is added only when the top-right cell is empty, so
	 * the next one waits until the previous row has moved down.
	 */
	public void pushdown(){
		if(gamepause)return;
		if(Matchgame.map[0][Matchgame.line-1]==0){
			addtopline();
		}
		flymovespeed = 0.0005;
		Flying temp;
		for(int i = 0;i<fly.size();i++){
			temp = fly.elementAt(i);
			// All sprites move together. With drawingtime 4000, the step is 4000 × 0.0005 = 2 px.
			temp.DrawY +=drawingtime*flymovespeed;
		}
		for(int i = 0;i<fly.size();i++){
			temp = fly.elementAt(i);
			int jj = (temp.DrawX-qdata.xbise)/blocksize;
			int ii = (temp.DrawY-qdata.ybise)/blocksize;
			// A sprite is snapped once its pixel row passes its recorded row. For example, locateY
			// 2 at ybise+64 stays in row 2 until DrawY reaches ybise+96. It is then set to row 3,
			// its value is written to map row 3, and row 2 is cleared.
			if(ii==temp.locateY+1){
				// Only the second-to-last sprite's crossing counts a row, so each row moved lowers
				// addtopnum once. The sound plays when it reaches 6.
				if(i==fly.size()-2){
					addtopnum--;
					if(addtopnum==6)playsound(iceup,0);
				}
				fly.elementAt(i).locateY = ii;
				fly.elementAt(i).DrawY = blocksize*ii+qdata.ybise;
				Matchgame.map[ii][jj] = temp.animIndex;
				Matchgame.map[ii-1][jj] = 0;
			}
		}
	}
	/**
	 * Mirror of pushdown, moving upward. A new bottom row is added only when the bottom-right cell
	 * of row Matchgame.row is empty.
	 */
	public void popup(){
		if(gamepause)return;
		if(Matchgame.map[Matchgame.row][Matchgame.line-1]==0){
			addlastline();
		}
		flymovespeed = 0.0005;
		Flying temp;
		for(int i = fly.size()-1;i>=0;i--){
			temp = fly.elementAt(i);
			temp.DrawY -=drawingtime*flymovespeed;
		}
		for(int i = 0;i<fly.size();i++){
			temp = fly.elementAt(i);
			int jj = (temp.DrawX-qdata.xbise)/blocksize;
			// The +1 keeps the snap from firing too early while moving up. A sprite at locateY 10
			// (ybise+320) computes row 9 only when DrawY drops below ybise+288, and is then
			// snapped to ybise+288.
			int ii = (temp.DrawY-qdata.ybise)/blocksize+1;
			if(ii==temp.locateY-1){
				// The last sprite's crossing counts one row of popupnum. The sound plays when it
				// reaches 7.
				if(i==fly.size()-1){
					popupnum--;
					if(popupnum==7)playsound(iceup,0);
				}
				fly.elementAt(i).locateY = ii;
				fly.elementAt(i).DrawY = blocksize*ii+qdata.ybise;
				Matchgame.map[ii][jj] = temp.animIndex;
				Matchgame.map[ii+1][jj] = 0;
			}
		}
	}
	/**
	 * Clears every selection mark first, because shifting a column changes which blocks are
	 * grouped.
	 */
	public void moveleft(){
		if(gamepause)return;
		for(int i = 0;i<Matchgame.row;i++){
			for(int j = 0;j<Matchgame.line;j++){
				Matchgame.mapboolean[i][j] = false;
			}
		}
		Flying temp;

		for(int i = 0;i<fly.size();i++){
			temp = fly.elementAt(i);
			// Only sprites in column leftto+1 move left. abs keeps the step leftward even if
			// drawingtime is negative.
			if(temp.locateX==leftto+1){
				drawingtime = animthread.drawingtime/1000;
				flymovespeed = 0.0001;
				fly.elementAt(i).DrawX -=flymovespeed*Math.abs(drawingtime);
			}
		}
		for(int i = 0;i<fly.size();i++){
			temp = fly.elementAt(i);
			int jj = (temp.DrawX-qdata.xbise)/blocksize;
			// A sprite snaps once it enters the column to its left. Target column line-1 or a
			// negative column is never accepted.
			if(jj==temp.locateX-1&&jj>=0&&jj<Matchgame.line-1){
				if(i==fly.size()-1){
					Matchgame.leftone = 0;
					playsound(droped,3);
				}
				if(jj==temp.locateX-1){
					int ii = temp.locateY;
					fly.elementAt(i).locateX = jj;
					fly.elementAt(i).DrawX = blocksize*jj+qdata.xbise;
					Matchgame.map[ii][jj] = temp.animIndex;
					Matchgame.map[ii][jj+1] = 0;
				}
			}
		}
		// leftone is cleared after every call, so doDraw has to set it again from findline for the
		// shift to continue.
		Matchgame.leftone = 0;
	}
	/**
	 * Clears movelock at the start. Any sprite that falls or animates sets it again, so doDraw's
	 * other phases wait until everything has settled.
	 */
	public void movedown(){
		paint.setColor(Color.LTGRAY);
		paint.setTextSize(25);
		currentime = System.currentTimeMillis();
		Flying temp;
		movelock = false;

		for(int i = 0;i<fly.size();i++){
			temp = fly.elementAt(i);
			// A score sprite that has flown above y 50 becomes clicked. The next pass adds its
			// score and removes it.
			if(temp.toolsmode== 2&&temp.DrawY<50)temp.clicked = true;
			if(!temp.clicked){
				if(Matchgame.breaknum==0&&isDown&&!movelock&&temp.toolsmode==0){
					// Distance from the touch to the block centre, 16 px in from its corner. A
					// touch at (DrawX+20, DrawY+25) gives hypot(4, 9) ≈ 9.8, which is under 20 and
					// counts as a hit.
					int dd = (int) Math.hypot(dx-temp.DrawX-16,dy-temp.DrawY-16);
					if(dd<20&&unique){
						unique = false;
						// Tapping a block that is already selected starts breaking the whole
						// group. Groups bigger than 4, 6, 8 or 10 blocks show messageimage 8, 9,
						// 10 or 11, with coolbase shifting the wider images left.
						if(Matchgame.mapboolean[temp.locateY][temp.locateX]){//点击相同
							Matchgame.breaknum = Matchgame.probreaknum;
							 if(Matchgame.probreaknum>10){//大量消除提示
								playsound(cool,0);
								endscore=true;
								message = "达成";
								coolmessage = 11;
								coolbase = -40;
								endstarttime = System.currentTimeMillis();

							}
							else if(Matchgame.probreaknum>8){
								playsound(cool,0);
								endscore=true;
								message = "达成";
								coolmessage = 10;
								coolbase = -40;
								endstarttime = System.currentTimeMillis();
							}

							else if(Matchgame.probreaknum>6){
								playsound(cool,0);
								endscore=true;
								message = "达成";
								coolmessage = 9;
								coolbase = 20;
								endstarttime = System.currentTimeMillis();

							}

							else if(Matchgame.probreaknum>4){
								playsound(cool,0);
								endscore=true;
								message = "达成";
								coolmessage = 8;
								coolbase = 20;
								endstarttime = System.currentTimeMillis();
							}
						}
						else {
							// Tapping an unselected block asks findmaptwo to mark its group. The
							// select sound plays only when that call returns true.
							if(Matchgame.findmaptwo(temp.animIndex,temp.locateY, temp.locateX))
								playsound(select,0);
						}
					}
				}
				if(!gamepause){
					if(temp.toolsmode==0){
						// Blocks fall only when nothing is breaking. A block whose cell below is
						// empty slides down and vacates its cell; otherwise it is snapped into
						// place and written back to the map.
						if(Matchgame.breaknum == 0){
							int jj = (temp.DrawX-qdata.xbise)/blocksize;
							int ii = (temp.DrawY-qdata.ybise)/blocksize;
							if(ii<Matchgame.row-1){
								if(Matchgame.map[ii+1][jj]==0){
									drawingtime = animthread.drawingtime/1000;
									flymovespeed = 0.0002;
									fly.elementAt(i).DrawY +=flymovespeed*Math.abs(drawingtime);
									movelock = true;

									// Row -1 is the entry row above the board, so that cell is
									// cleared in lineup rather than in map.
									if(ii==-1) Matchgame.lineup[jj] = 0;
									else Matchgame.map[ii][jj] = 0;

								}
								else {
									fly.elementAt(i).DrawY = blocksize*ii+qdata.ybise;
									fly.elementAt(i).locateX = jj;
									fly.elementAt(i).locateY = ii;
									Matchgame.map[ii][jj] =  temp.animIndex;
								}
							}
							else {
								fly.elementAt(i).DrawY = blocksize*ii+qdata.ybise;
								fly.elementAt(i).locateX = jj;
								fly.elementAt(i).locateY = ii;
								Matchgame.map[ii][jj] =  temp.animIndex;
							}
						}
						// Breaks one marked block: the block itself is unmarked and timed, a
						// toolsmode 1 animation is added, and a score sprite is added while
						// blockleft is under 8. isbreak then holds further breaks for 100 ms.
						if(Matchgame.breaknum>0&&!isbreak){
							Matchgame.probreaknum = 0;
							if(Matchgame.mapboolean[temp.locateY][temp.locateX]){
								Matchgame.mapboolean[temp.locateY][temp.locateX]=false;
								if(Matchgame.breaknum%2==0)playsound(popstar,0);
								fly.elementAt(i).clicked = true;
								fly.elementAt(i).StartTime = System.currentTimeMillis();
								Flying flys = new Flying();
								flys.toolsmode = 1;
								flys.animIndex = temp.animIndex;
								flys.DrawX = temp.DrawX;
								flys.DrawY = temp.DrawY;
								flys.clicked = true;
								flys.StartTime = System.currentTimeMillis();
								fly.add(flys);

								if(blockleft < 8){
									Flying flys2 = new Flying();
									flys2.toolsmode = 2;
									flys2.animIndex = temp.animIndex;
									flys2.DrawX = temp.DrawX;
									flys2.DrawY = temp.DrawY;
									flys2.locateX = temp.DrawX;
									flys2.locateY = temp.DrawY;
									// With no blocks left, each block is worth more the later it
									// breaks. For pbnum 5, the block broken while breaknum is 5
									// scores 5, and the one at breaknum 1 scores 45. Blockleft
									// values 1 to 7 pay fixed amounts from 500 down to 10.
									if(blockleft == 0)flys2.score = (Matchgame.pbnum-Matchgame.breaknum)*10+5;
									else if(blockleft == 1)flys2.score = 500;
									else if(blockleft == 2)flys2.score = 400;
									else if(blockleft == 3)flys2.score = 250;
									else if(blockleft == 4)flys2.score = 150;
									else if(blockleft == 5)flys2.score = 100;
									else if(blockleft == 6)flys2.score = 50;
									else if(blockleft == 7)flys2.score = 10;
									fly.add(flys2);
								}
								isbreak = true;
								breaktime = System.currentTimeMillis();
								Matchgame.breaknum--;
								// When the last block of a clear-board group breaks, a total
								// sprite is added. For pbnum 3, sc is 5 + 15 + 25 = 45.
								if(Matchgame.breaknum==0&&blockleft==0){
									int sc = 0;
									for(int s = 1;s<=Matchgame.pbnum;s++){
										sc +=(s-1)*10+5;
									}
									Flying flys3 = new Flying();
									flys3.toolsmode = 3;
									flys3.score = sc;
									flys3.animIndex = temp.animIndex;
									flys3.DrawX = temp.DrawX;
									flys3.DrawY = temp.DrawY;
									flys3.clicked = true;
									flys3.StartTime = System.currentTimeMillis();
									fly.add(flys3);
								}
							}
						}
						// Checked per sprite after breaking. Because breaktime was just set, the
						// wait always spans at least one later frame.
						if(currentime-breaktime>100){
							isbreak =  false;
						}
					}
					else {
						// Score sprites rise and slide along the straight line from their start,
						// stored in locateX/locateY, to (150, 80). From (250, 280), at DrawY 180:
						// DrawX = 100 × 100 / 200 + 150 = 200.
						movelock = true;
						drawingtime = animthread.drawingtime/1000;
						flymovespeed = 0.0002;
						fly.elementAt(i).DrawY -=flymovespeed*Math.abs(drawingtime);
						fly.elementAt(i).DrawX = ((fly.elementAt(i).DrawY-80)*(temp.locateX-150)/(temp.locateY-80))+150;
					}
				}
			}
			else if(temp.clicked&&temp.toolsmode==3){
				movelock = true;
				paint.setTextSize(40);
				paint.setColor(Color.WHITE);
				if(currentime-temp.StartTime>1000) fly.elementAt(i).isdead = true;
			}
			else if(temp.clicked&&temp.toolsmode==2){
				NUM +=temp.score;
				SUM += temp.score;
				fly.elementAt(i).isdead = true;
				addnum ++;
			}
			else if(temp.clicked&&temp.toolsmode==1){
				movelock = true;
				if(currentime-temp.StartTime>520)fly.elementAt(i).isdead = true;
			}
			else if(currentime-temp.StartTime>400){
				Matchgame.map[temp.locateY][temp.locateX] = 0;
				fly.elementAt(i).isdead = true;
			}
		}
		// Dead sprites are removed only after 30 ms past their StartTime. The loop runs backwards
		// so removals do not skip any element.
		for(int ti = fly.size()-1;ti>=0;ti--){
			temp = fly.elementAt(ti);
			if(temp.isdead){
				if(currentime-temp.StartTime>30){
					fly.removeElementAt(ti);
				}
			}
		}
	}
	public void drawfly(Canvas canvas){
		paint.setColor(Color.LTGRAY);
		paint.setTextSize(25);
		currentime = System.currentTimeMillis();
		Flying temp;
		for(int i = 0;i<fly.size();i++){
			temp = fly.elementAt(i);
			if(!temp.clicked){
				if(temp.toolsmode == 2){
					canvas.drawText(""+temp.score,temp.DrawX,temp.DrawY, paint);
				}
				else if(Matchgame.mapboolean[temp.locateY][temp.locateX]){
					canvas.drawBitmap(flyimage[temp.animIndex], temp.DrawX,temp.DrawY, null);
					canvas.drawBitmap(flyimage[6], temp.DrawX, temp.DrawY, null);
				}
				else {
					canvas.drawBitmap(flyimage[temp.animIndex],temp.DrawX,temp.DrawY, null);
				}
				if(temp.locked){
					canvas.drawBitmap(lockimage[0], temp.DrawX, temp.DrawY, null);
				}
			}
			else if(temp.clicked&&temp.toolsmode==3){
				movelock = true;
				paint.setColor(Color.WHITE);
				paint.setTextSize(30);
				if(currentime-temp.StartTime>1000);
				else if(currentime-temp.StartTime>300)
					canvas.drawText(""+temp.score, temp.DrawX, temp.DrawY-50,  paint);
				else if(currentime-temp.StartTime>250)
					canvas.drawText(""+temp.score, temp.DrawX, temp.DrawY-40,  paint);
				else if(currentime-temp.StartTime>200)
					canvas.drawText(""+temp.score, temp.DrawX, temp.DrawY-30,  paint);
				else if(currentime-temp.StartTime>100)
					canvas.drawText(""+temp.score, temp.DrawX, temp.DrawY-20,  paint);
				else if(currentime-temp.StartTime>50)
					canvas.drawText(""+temp.score, temp.DrawX, temp.DrawY-10,  paint);
				else canvas.drawText(""+temp.score, temp.DrawX, temp.DrawY,  paint);
			}
			else if(temp.clicked&&temp.toolsmode==1){
				//消块效果
				movelock = true;
				if(currentime-temp.StartTime>520)fly.elementAt(i).isdead = true;
				else if(currentime-temp.StartTime>490){
					canvas.drawBitmap(brokenimage[4], temp.DrawX-10, temp.DrawY+150, null);
				}
				else if(currentime-temp.StartTime>480){
					canvas.drawBitmap(brokenimage[4], temp.DrawX-10, temp.DrawY+130, null);
				}
				else if(currentime-temp.StartTime>450){
					canvas.drawBitmap(brokenimage[4], temp.DrawX-10, temp.DrawY+110, null);
				}
				else if(currentime-temp.StartTime>400){
					canvas.drawBitmap(brokenimage[4], temp.DrawX-10, temp.DrawY+90, null);
				}

				else if(currentime-temp.StartTime>350){
					canvas.drawBitmap(brokenimage[3], temp.DrawX-10, temp.DrawY+80, null);
				}
				else if(currentime-temp.StartTime>300){
					canvas.drawBitmap(brokenimage[3], temp.DrawX-10, temp.DrawY+70, null);
				}
				else if(currentime-temp.StartTime>250){
					canvas.drawBitmap(brokenimage[3], temp.DrawX-10, temp.DrawY+60, null);
				}

				else if(currentime-temp.StartTime>200){
					canvas.drawBitmap(brokenimage[2], temp.DrawX-10, temp.DrawY+50, null);
				}
				else if(currentime-temp.StartTime>150){
					canvas.drawBitmap(brokenimage[2], temp.DrawX-10, temp.DrawY+40, null);
				}
				else if(currentime-temp.StartTime>100){
					canvas.drawBitmap(brokenimage[2], temp.DrawX-10, temp.DrawY+30, null);
				}

				else if(currentime-temp.StartTime>60){
					canvas.drawBitmap(brokenimage[1], temp.DrawX-10, temp.DrawY+20, null);
				}
				else if(currentime-temp.StartTime>40){
					canvas.drawBitmap(brokenimage[1], temp.DrawX-10, temp.DrawY+10, null);
				}
				else if(currentime-temp.StartTime>20){
					canvas.drawBitmap(brokenimage[1], temp.DrawX, temp.DrawY, null);
				}

				else canvas.drawBitmap(brokenimage[0], temp.DrawX, temp.DrawY, null);
			}
		}
	}
	public void popprocess(Canvas canvas){//消块处理
		paint.setTextSize(20);
		paint.setColor(Color.RED);
		// Previews the score of the selected group. For 3 blocks: 5 + 15 + 25 = 45, drawn as
		// "3>>45".
		if(Matchgame.probreaknum>1){
			breakscore = 0;
			for(int i = 0 ;i <Matchgame.probreaknum;i++ ){
				breakscore +=i*10+5;
			}
			if(message !="过关")canvas.drawText(Matchgame.probreaknum+">>"+breakscore, 235f, 25, paint);
		}
		paint.setColor(Color.LTGRAY);
		paint.setTextSize(28);
		canvas.drawText(""+SUM, 80, 60,  paint);//主分数
		paint.setTextSize(15);
		canvas.drawText("最高分："+highscore, 50,20, paint);
		if(message != "开始"){
			canvas.drawText("关卡:"+level, 30, 90, paint);
			canvas.drawText("目标:"+byNUM, 90, 90, paint);
		}
		if(levelpass){
			canvas.drawBitmap(messageimage[3], 220, 80, null);
		}
		// Level-end checks run only when no overlay, pause or break is active. Reaching the target
		// first shows the pass badge once, while message is not "达成".
		if(!endscore&&!gamepause&&Matchgame.breaknum==0){
				if(message != "达成"&&NUM >=byNUM&&popupnum==0){
					playsound(levelup,0);
				levelpass = true;
				endscore = true;
				message = "达成";
				coolmessage = 0;
				coolbase = 0;
				endstarttime = System.currentTimeMillis();
			}
			else  if(!movelock&&!(popupnum>=1)&&(Matchgame.findline()==Matchgame.line+1)&&!Matchgame.twomore()){
				if(Matchgame.findleft(fly)){
					endscore = true;
					message = "过关";
					blockleft = Matchgame.probreaknum;
					endstarttime = System.currentTimeMillis();
					Matchgame.breaknum = Matchgame.probreaknum;
					lvscore = SUM;
				}
				else if(fly.size() == 0&&NUM >= byNUM ){
					blockleft = 0;
					level ++;
					poplevel();
					playsound(levelup,0);
				}
				else if(fly.size() == 0&&NUM < byNUM){
					blockleft = 0;
					levelpass = false;
					isfinish=true;
					playsound(over,0);
					endscore = true;
					message = "重试";
					endstarttime = System.currentTimeMillis();
					Pricegame.gameOver(SUM, 0);
				}
			}
		}
	}
	/**
	 * num must be one of the eight sound constants; any other key makes get return null, which
	 * fails on unboxing. For SoundPool, loop 0 plays once and loop 3 plays four times in total.
	 */
	public void playsound(int num,int loop){
		// soundpoolmap is keyed by the sound constants over through popstar. Nothing plays while
		// soundpause is set.
		if(!soundpause)
		soundpool.play(soundpoolmap.get(num), vol, vol, 1, loop, 1.0f);
	}
	/**
	 * The SoundPool mixes at most 3 streams. The map links each sound constant to the ID that load
	 * returns.
	 */
	public void initsound(Context context){//加载游戏音乐与音效
		m_mediaPlayer = MediaPlayer.create(context, R.raw.bgmusic);//游戏主要音乐
		m_mediaPlayer.setLooping(true);
		soundpool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
			soundpoolmap = new HashMap<Integer, Integer>();
			soundpoolmap.put(over, soundpool.load(context, R.raw.over,1));//游戏结束
			soundpoolmap.put(levelup, soundpool.load(context, R.raw.levelup,1));//界面提示 游戏升级
			soundpoolmap.put(droped, soundpool.load(context, R.raw.droped,1));//界面块降落到最低位置
			soundpoolmap.put(iceup, soundpool.load(context, R.raw.iceup,1));//界面块音效
			soundpoolmap.put(cool, soundpool.load(context, R.raw.cool,1));//界面块音效
			soundpoolmap.put(click, soundpool.load(context, R.raw.buttonclick,1));//界面按钮点击
			soundpoolmap.put(select, soundpool.load(context, R.raw.select,1));//块被选中
			soundpoolmap.put(popstar, soundpool.load(context, R.raw.popstar,1));//块被消除
	}
	/**
	 * Creates fly, loads the bitmaps, and cuts buttons, messages and prize icons out of two sheets
	 * by fixed rectangles.
	 */
	public void initimage(Resources r){//加载并切割游戏图片
		 fly = new Vector<Flying>();

		 bgimage = BitmapFactory.decodeResource(r, R.drawable.bg);
		 chimage = BitmapFactory.decodeResource(r, R.drawable.ch30);
		 coolitem[0] = BitmapFactory.decodeResource(r, R.drawable.cool);
		 coolitem[1] = BitmapFactory.decodeResource(r, R.drawable.over);

		 pauseimage[0] = Bitmap.createBitmap(coolitem[0], 0, 311, 320, 146);//暂停切割
		 pauseimage[1] = Bitmap.createBitmap(coolitem[0], 75, 215, 75, 92);
		 pauseimage[2] = Bitmap.createBitmap(coolitem[0], 150, 215, 75, 92);
		 pauseimage[3] = Bitmap.createBitmap(coolitem[0], 225, 215, 55, 92);
		 soundimage = Bitmap.createBitmap(coolitem[0], 0, 215, 75, 92);

		 messageimage[0] = Bitmap.createBitmap(coolitem[0], 270, 72, 228, 108);
		 messageimage[1] = Bitmap.createBitmap(coolitem[0], 238, 182, 69, 20);
		 messageimage[2] = Bitmap.createBitmap(coolitem[1], 0, 0, 320, 280);
		 messageimage[3] = Bitmap.createBitmap(coolitem[0], 156, 144, 80, 37);

		 messageimage[4] = Bitmap.createBitmap(coolitem[1], 0, 282, 75, 92);
		 messageimage[5] = Bitmap.createBitmap(coolitem[1],75, 282, 75, 92);
		 messageimage[6] = Bitmap.createBitmap(coolitem[1],150, 282, 75, 92);
		 messageimage[7] = Bitmap.createBitmap(coolitem[1],225, 282, 95, 92);

		 messageimage[8] = Bitmap.createBitmap(coolitem[0], 302, 0, 156, 70);//达成提示
		 messageimage[9] = Bitmap.createBitmap(coolitem[0], 0, 144, 154, 70);
		 messageimage[10] = Bitmap.createBitmap(coolitem[0], 0, 0, 300, 70);
		 messageimage[11] = Bitmap.createBitmap(coolitem[0], 0, 72, 268, 70);


		 // flyimage[0] is never filled, matching the random block values, which start at 1.
		 flyimage[1] = Bitmap.createBitmap(chimage,0, 30,  32, 32);//获取普通方块
		 flyimage[2] = Bitmap.createBitmap(chimage,32, 30,  32, 32);
		 flyimage[3] = Bitmap.createBitmap(chimage,64, 30,  32, 32);
		 flyimage[4] = Bitmap.createBitmap(chimage,96, 30,  32, 32);
		 flyimage[5] = Bitmap.createBitmap(chimage,128, 30,  32, 32);
		 flyimage[6] = Bitmap.createBitmap(chimage,160, 30,  32, 32);

		 lockimage[0] = BitmapFactory.decodeResource(r, R.drawable.blocklock);
		 brokenimage[0] = BitmapFactory.decodeResource(r, R.drawable.broken00);
		 brokenimage[1] = BitmapFactory.decodeResource(r, R.drawable.broken01);
		 brokenimage[2] = BitmapFactory.decodeResource(r, R.drawable.broken02);
		 brokenimage[3] = BitmapFactory.decodeResource(r, R.drawable.broken03);
		 brokenimage[4] = BitmapFactory.decodeResource(r, R.drawable.broken04);
		 prizeimage[0] = Bitmap.createBitmap(coolitem[1], 322, 129, 32, 32);
		 prizeimage[1] = Bitmap.createBitmap(coolitem[1], 322, 86, 33, 41);
		 prizeimage[2] = Bitmap.createBitmap(coolitem[1], 322, 43, 32, 32);
		 prizeimage[3] = Bitmap.createBitmap(coolitem[1], 322, 0, 32, 32);
	}
	/**
	 * Shows the "开始" intro, saves the best score, and sets the next target. popupnum is set to
	 * Matchgame.row, so a fresh set of rows rises before play resumes.
	 */
	public void poplevel(){
		endscore = true;
		message = "开始";
		endstarttime = System.currentTimeMillis();

		// langnum is capped at 3, so every level from 3 upward shares one formula.
		int langnum = level;
		if(langnum>3)langnum =3;
		if(SUM>highscore){
			highscore = SUM;
		}
		addlock = false;
		switch (langnum) {
		case 1:
				levelpass =false;
				addnum = 0;
				TIME=0;
				SUM=0;
				popupnum = Matchgame.row;
				NUM = 0;
				byNUM = 1000;
				isfinish =false;
			break;
		case 2:
			levelpass =false;
				popupnum = Matchgame.row;
				NUM = SUM;
				byNUM = 3000;
				isfinish =false;
			break;
		case 3:
			levelpass =false;
			popupnum = Matchgame.row;
			NUM = SUM;
			// Level 3 needs 2000 × 2 + 1000 = 5000; level 4 needs 7000. NUM starts from SUM, so
			// the target is a running total.
			byNUM = 2000*(level-1)+1000;
			isfinish =false;
			break;
		case 4:
			levelpass =false;
			popupnum = Matchgame.row;
			NUM = SUM;
			byNUM = 8000;
			isfinish =false;
			break;
		case 5:
			levelpass =false;
			popupnum = Matchgame.row;
			NUM = SUM;
			byNUM = 10000;
			isfinish =false;
			break;
		case 6:

			levelpass =false;
			popupnum = Matchgame.row;
			NUM = SUM;
			byNUM = level/3*3000+(level-level/3)*2000-1000;
			isfinish =false;
			break;
		default:
			break;
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// New thread objects are created on every surface creation. Their drawingtime drives all
		// movement.
		animthread = new AnimThread(this,getHolder());
		countthread = new CountThread(this,getHolder());
		if(!animthread.isAlive())
			animthread.start();
		if(!countthread.isAlive())
			countthread.start();
		gamepause = false;
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Pausing first makes pushdown, popup and moveleft return early before the thread flags
		// are cleared.
		gamepause = true;
		countthread.flag = false;
		animthread.flag = false;
	}}
