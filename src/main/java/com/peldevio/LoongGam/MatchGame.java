/*
 * Holds the board grid and the selection mask, and answers rule questions about them; there is no
 * drawing or timing here. findmaptwo floods out from a tapped cell to mark a group, twomore
 * reports whether any move is left, findline finds a gap column to close, and findleft marks what
 * remains. initmap resets every array and counter.
 */
package com.peldevio.LoongGam;

import java.util.Vector;

/** 棋盘规则：map 为方块颜色(0 为空)，第 row 行是从底下升起的新行 */
public class MatchGame {
	int line = 10;			//列数
	int row = 10;			//行数
	int flymode = 5;		//方块颜色数
	int[] lineup = new int[line];					//棋盘上方的进入行
	/**
	 * The extra row at index row is the rising row; emptyline, mark and twomore all stop before
	 * it.
	 */
	int[][] map = new int[row+1][line];
	boolean[][] mapboolean = new boolean[row+1][line];	//被选中的一组
	int leftone = 0,		//要左移的列
		breaknum = 0,		//还要消去的块数
		probreaknum = 0,	//选中的块数
		pbnum = 0;			//本次消去的总块数

	public void initmap(){
		for(int i = 0;i<=row;i++){
			for(int j = 0;j<line;j++){
				map[i][j] = 0;
				mapboolean[i][j] = false;
			}
		}
		for(int j = 0;j<line;j++)lineup[j] = 0;
		leftone = 0;
		breaknum = 0;
		probreaknum = 0;
		pbnum = 0;
	}
	/** 第一个空列且右边一列有块；没有时为 line+1 */
	public int findline(){
		for(int j = 0;j<line-1;j++){
			if(emptyline(j)&&!emptyline(j+1))return j;
		}
		return line+1;
	}
	private boolean emptyline(int j){
		for(int i = 0;i<row;i++){
			if(map[i][j]!=0)return false;
		}
		return true;
	}
	/** 标记与 (y,x) 相连的同色块，两块以上为 true */
	public boolean findmaptwo(int index,int y,int x){
		for(int i = 0;i<=row;i++){
			for(int j = 0;j<line;j++){
				mapboolean[i][j] = false;
			}
		}
		int count = mark(index,y,x);
		if(count>1){
			probreaknum = count;
			pbnum = count;
			return true;
		}
		// A lone block is unmarked again, so a tap that finds no group leaves the mask empty.
		if(count==1)mapboolean[y][x] = false;
		probreaknum = 0;
		return false;
	}
	private int mark(int index,int y,int x){
		// Recursive flood fill: a cell that is out of range, already marked or of another colour
		// counts 0, so each cell is counted at most once and the rising row is never entered.
		if(y<0||y>=row||x<0||x>=line||mapboolean[y][x]||map[y][x]!=index)return 0;
		mapboolean[y][x] = true;
		return 1+mark(index,y-1,x)+mark(index,y+1,x)+mark(index,y,x-1)+mark(index,y,x+1);
	}
	/** 还有相邻的同色块 */
	public boolean twomore(){
		for(int i = 0;i<row;i++){
			for(int j = 0;j<line;j++){
				if(map[i][j]==0)continue;
				// Checking only the right and down neighbours still finds every adjacent pair.
				if(j+1<line&&map[i][j+1]==map[i][j])return true;
				if(i+1<row&&map[i+1][j]==map[i][j])return true;
			}
		}
		return false;
	}
	/** 标记剩下的块，用于过关时的剩余奖励 */
	public boolean findleft(Vector<Flying> fly){
		probreaknum = 0;
		for(int i = 0;i<fly.size();i++){
			Flying temp = fly.elementAt(i);
			if(temp.toolsmode==0&&!temp.clicked){
				mapboolean[temp.locateY][temp.locateX] = true;
				probreaknum++;
			}
		}
		return probreaknum>0;
	}
}
