/*
 * Activity that builds its three surface views once and switches between them with show, which
 * also records the current one in nowview. Touch positions and pressed state are copied into
 * stageview or gameview when that one is showing. Only a finger lift acts as a button press, and
 * it is routed by screen area: the title goes to the stage screen, and the stage screen starts a
 * level. In the game, the pause panel handles lifts while paused, otherwise the over panel handles
 * them while touchlock is set. The back key toggles pause only in the game.
 */
package com.peldevio.LoongGam;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

/** 游戏界面：开始画面、关卡画面与游戏，按键与触摸在这里分给它们 */
public class LoongGam extends Activity {
	OpenView openview;
	StageView stageview;
	Gameview gameview;
	SurfaceView nowview;//当前显示的界面

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		openview = new OpenView(this);
		stageview = new StageView(this);
		gameview = new Gameview(this);
		show(openview);
	}
	void show(SurfaceView view){
		nowview = view;
		setContentView(view);
	}
	/** 从某一关开始游戏 */
	void startgame(int lv){
		gameview.level = lv;
		gameview.removefly();
		gameview.initGame();
		gameview.poplevel();
		// Cleared last, so a new game started from the pause panel is not left paused.
		gameview.gamepause = false;
		show(gameview);
	}
	public boolean onTouchEvent(MotionEvent event){
		float x = event.getX(),y = event.getY();
		int action = event.getAction();
		// MOVE also counts as pressed, so a drag keeps isDown true; UP, CANCEL and other actions
		// clear it.
		boolean down = action==MotionEvent.ACTION_DOWN||action==MotionEvent.ACTION_MOVE;
		if(nowview==stageview){
			stageview.dx = (int) x;
			stageview.dy = (int) y;
			stageview.isDown = down;
		}
		else if(nowview==gameview){
			gameview.dx = x;
			gameview.dy = y;
			gameview.isDown = down;
			if(!down)gameview.unique = true;
		}
		if(action!=MotionEvent.ACTION_UP)return true;
		if(nowview==openview)show(stageview);
		else if(nowview==stageview)stagebutten(x,y);
		else if(gameview.gamepause)pausebutten(x,y);
		else if(gameview.touchlock)overbutten(x,y);
		return true;
	}
	void stagebutten(float x,float y){
		// 按钮在 900 ms 后才停好，与 StageView.drawbutten 一致
		if(System.currentTimeMillis()-stageview.endstarttime<=900||y<=400||y>=450)return;
		if(x>230&&x<320)startgame(1);//再来一局
		else if(stageview.iscontinue&&x>20&&x<160)startgame(stageview.returnlv);//继续游戏
	}
	void pausebutten(float x,float y){
		// The pause panel is the band 170<y<270, split into four columns at x=75, 150 and 225;
		// e.g. a lift at (100,220) resumes. A lift exactly on a boundary such as x=75 matches no
		// button.
		if(y<=170||y>=270)return;
		if(x>0&&x<75){//声音开关
			gameview.soundpause = !gameview.soundpause;
			if(gameview.soundpause)gameview.musicpause();
			else gameview.playmusic();
		}
		else if(x>75&&x<150)gameview.gamepause = false;//继续
		else if(x>150&&x<225)startgame(1);//新游戏
		else if(x>225&&x<320)finish();//退出
	}
	void overbutten(float x,float y){
		// The over panel uses the same four columns, in the band 300<y<400.
		if(y<=300||y>=400)return;
		if(x>0&&x<75)startgame(1);//重试
		else if(x>75&&x<150)startgame(gameview.level);//本关继续
		else if(x>150&&x<225){//关卡画面
			stageview.iscontinue = true;
			stageview.returnlv = gameview.level;
			show(stageview);
		}
		else if(x>225&&x<320)finish();//退出
	}
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// On other screens back falls through to the default Activity handling.
		if(keyCode==KeyEvent.KEYCODE_BACK&&nowview==gameview){//暂停
			gameview.gamepause = !gameview.gamepause;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	protected void onPause() {
		gameview.musicpause();
		super.onPause();
	}
}
