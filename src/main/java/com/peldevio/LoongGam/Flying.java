/*
 * Plain mutable record with no behaviour; other classes read and set its fields directly.
 */
package com.peldevio.LoongGam;

/** 一个精灵：棋盘方块(toolsmode 0)、消块效果(1)、飞分(2)或总分提示(3) */
public class Flying {
	int animIndex;			//方块颜色 1-5
	int DrawX,DrawY;		//绘制位置
	int locateX,locateY;	//棋盘格子，飞分时为起点像素
	int toolsmode;
	int score;
	boolean locked,curren,clicked,isdead;
	long StartTime;
}
