/*
 * Robolectric tests that drive a real LoongGam through its touch and key handlers, drawing
 * Gameview frames by hand into a 320×480 canvas. Setup creates the game's surface, then stops its
 * render thread and fixes the frame time, so each doDraw moves things by one 20 ms step. until
 * keeps drawing frames until a condition holds. Helpers turn board cells into taps and lay test
 * boards straight into MatchGame. The tests cover the rising board, popping a group, closing a
 * column, scoring, passing and losing a level, and the three screens' buttons.
 */
package com.peldevio.LoongGam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays LoongGam as Android creates it; the test draws Gameview's frames, as its surface would. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	LoongGam act;
	Gameview game;
	Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

	@Before
	public void start() throws Exception {
		// Every data source reports a 1000 ms duration and no preparation delay, so the game's
		// music player can be set up under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		act = Robolectric.buildActivity(LoongGam.class).setup().get();
		game = act.gameview;
		game.surfaceCreated(game.getHolder());
		// Frames are drawn here, 20 ms apart as far as the moves are concerned.
		game.animthread.flag = false;
		// join waits for the loop's last pass to finish, so no background thread draws while the
		// test does.
		game.animthread.join();
		// 20,000,000 ns is 20 ms, one sleep span; it is set after join so the thread's last pass
		// can't overwrite it.
		game.animthread.drawingtime = 20_000_000;
	}

	@After
	public void stop() {
		game.surfaceDestroyed(game.getHolder());
	}

	void touch(int action, float x, float y) {
		act.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tapBlock(int row, int col) {
		// Taps the cell at x = col*32+17, y = row*32+126; e.g. row 9, column 0 is (17, 414).
		touch(MotionEvent.ACTION_DOWN, col * 32 + 17, row * 32 + 126);
		// Draws a frame between press and lift, so Gameview sees the press before the lift
		// arrives.
		game.doDraw(canvas);
		touch(MotionEvent.ACTION_UP, col * 32 + 17, row * 32 + 126);
	}

	void backKey() {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	Object shown() {
		// The content frame holds the view last passed to setContentView, so its first child is
		// the screen on display.
		return ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Draws frames, in real time, until done or 15 s have passed. */
	void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			game.doDraw(canvas);
			Thread.sleep(5);
		}
		// Checks once more so that a timeout fails the test instead of ending quietly.
		assertTrue(done.getAsBoolean());
	}

	/** An empty board with these blocks ({row, column, colour}) at rest. */
	void lay(int[]... blocks) {
		// Zeroes popupnum, the value the rise test waits for, and clears endscore, then writes
		// each {row, column, colour} into the map and gives it a sprite with addfly(column, row).
		game.removefly();
		game.Matchgame.initmap();
		game.popupnum = 0;
		game.endscore = false;
		for (int[] b : blocks) {
			game.Matchgame.map[b[0]][b[1]] = b[2];
			game.addfly(b[1], b[0]);
		}
	}

	/**
	 * One frame on a board with nothing rising shows 重试; with endstarttime a second older, the
	 * next frame sets touchlock, which routes taps to the over panel.
	 */
	void lose() {
		game.popupnum = 0;
		game.endscore = false;
		game.doDraw(canvas);
		assertEquals("重试", game.message);
		game.endstarttime -= 1000;
		game.doDraw(canvas);
		assertTrue(game.touchlock);
	}

	@Test
	public void levelStartRisesAFullBoard() throws Exception {
		act.startgame(1);
		// Level 1's target is 1000; the level 2 target checked later is 3000.
		assertEquals(1000, game.byNUM);
		// endstarttime is moved 3 s into the past so the time-gated start doesn't hold the test
		// up.
		game.endstarttime -= 3000;
		until(() -> game.popupnum == 0);
		game.doDraw(canvas); // the top row settles as the rise ends
		// One sprite for each of the 10×10 cells.
		assertEquals(100, game.fly.size());
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				assertTrue(game.Matchgame.map[i][j] > 0);
	}

	@Test
	public void tapMarksAGroupAndTheSecondTapPopsIt() throws Exception {
		act.startgame(1);
		// Colour 1 at (9,0), (8,0) and (9,1) is a group of three; (8,1) is colour 2, and (9,2) and
		// (9,3) are a colour-3 pair.
		lay(new int[] {9, 0, 1}, new int[] {8, 0, 1}, new int[] {9, 1, 1}, new int[] {8, 1, 2},
				new int[] {9, 2, 3}, new int[] {9, 3, 3});
		tapBlock(9, 0);
		assertTrue(game.Matchgame.mapboolean[8][0] && game.Matchgame.mapboolean[9][1]);
		assertEquals(3, game.Matchgame.probreaknum);
		assertEquals(45, game.breakscore);
		// A second tap on a marked block of the group pops it.
		tapBlock(8, 0);
		int[][] map = game.Matchgame.map;
		// map[9][3] turning 0 shows that the shift left has finished.
		until(() -> game.SUM == 45 && map[9][3] == 0);
		assertEquals(45, game.NUM);
		// The colour-2 block at (8,1) falls to row 9, then the empty column 0 closes: {0,2,3,3}
		// becomes {2,3,3,0}.
		assertArrayEquals(new int[] {2, 3, 3, 0, 0, 0, 0, 0, 0, 0}, map[9]);
		assertArrayEquals(new int[10], map[8]);
	}

	@Test
	public void aColumnClosesOnlyAfterItsBlocksHaveFallen() throws Exception {
		act.startgame(1);
		lay(new int[] {5, 0, 1}, new int[] {9, 1, 2});
		int[][] map = game.Matchgame.map;
		// Row 9 of column 0 stays empty until the row-5 block lands; the test checks that the
		// falling colour-1 block fills it and that the colour-2 block was not shifted left first.
		until(() -> map[9][0] != 0);
		assertEquals(1, map[9][0]);
		assertEquals(2, map[9][1]);
	}

	@Test
	public void aCollectedTokenScoresOnceWhenAnEffectEndsBesideIt() {
		act.startgame(1);
		lay();
		Flying effect = new Flying(), token = new Flying();
		effect.toolsmode = 1; // its StartTime of 0 means it has run out
		effect.clicked = true;
		token.toolsmode = 2;
		token.score = 25;
		token.DrawY = 40;
		game.fly.add(effect);
		game.fly.add(token);
		// Two frames: the token must be counted in the frame where the effect ends and not again
		// in the next one, so SUM stays 25.
		game.doDraw(canvas);
		game.doDraw(canvas);
		assertEquals(25, game.SUM);
	}

	@Test
	public void stuckBoardPassesWithTargetAndEndsWithout() throws Exception {
		act.startgame(1);
		lay(new int[] {9, 0, 1}, new int[] {9, 1, 2});
		// Two unmatched blocks leave no move; with level 1's 1000 reached, the first frame passes
		// the level.
		game.NUM = game.SUM = 1000;
		game.doDraw(canvas);
		assertTrue(game.levelpass);
		game.endstarttime -= 2000;
		until(() -> game.level == 2);
		assertEquals(1800, game.SUM);
		assertEquals(3000, game.byNUM);

		act.startgame(1);
		// A single block with no points misses the target, so the game ends instead.
		lay(new int[] {9, 4, 5});
		until(() -> game.message == "重试");
		assertEquals(500, game.SUM);
		// Score.submitTo logs under the OpenFeint tag, so the last such line shows the submitted
		// score and the leaderboard.
		String last = ShadowLog.getLogsForTag("OpenFeint").get(ShadowLog.getLogsForTag("OpenFeint").size() - 1).msg;
		assertTrue(last, last.contains("score 500 ") && last.endsWith("leaderboard 916957692"));
	}

	@Test
	public void titleTapShowsStageAndPlayAgainStartsLevelOne() {
		assertSame(act.openview, shown());
		tap(160, 240);
		assertSame(act.stageview, shown());
		// Stage buttons ignore taps for 900 ms after endstarttime; moving it back by 1 s makes
		// them live.
		act.stageview.endstarttime -= 1000;
		// (275,425) lies in the play-again area, 230<x<320 and 400<y<450.
		tap(275, 425);
		assertSame(game, shown());
		assertEquals(1, game.level);
		assertEquals(1000, game.byNUM);
	}

	@Test
	public void backKeyPausePanelSoundResumeQuit() {
		act.startgame(1);
		backKey();
		assertTrue(game.gamepause);
		// Pause-panel taps at y=220: x=30 toggles sound, x=100 resumes and x=270 quits.
		tap(30, 220);
		assertTrue(game.m_mediaPlayer.isPlaying());
		game.playsound(Gameview.select, 0);
		assertTrue(shadowOf(game.soundpool).wasResourcePlayed(R.raw.select));
		tap(100, 220);
		assertFalse(game.gamepause);
		backKey();
		tap(270, 220);
		assertTrue(act.isFinishing());
	}

	@Test
	public void gameOverPanelContinuesShowsStageAndRetries() {
		act.startgame(2);
		game.SUM = 1500;
		lose();
		// Over-panel taps at y=350: x=100 continues this level, x=180 opens the stage screen and
		// x=30 restarts from level 1.
		tap(100, 350);
		assertEquals(2, game.level);
		assertEquals(1500, game.NUM);
		assertEquals(10, game.popupnum);
		assertFalse(game.touchlock);

		lose();
		tap(180, 350);
		assertSame(act.stageview, shown());
		assertTrue(act.stageview.iscontinue);
		act.stageview.endstarttime -= 1000;
		// (90,425) is the stage screen's continue button, which works only because the over panel
		// set iscontinue.
		tap(90, 425);
		assertSame(game, shown());
		assertEquals(2, game.level);

		lose();
		tap(30, 350);
		assertEquals(1, game.level);
		assertEquals(0, game.SUM);
	}
}
