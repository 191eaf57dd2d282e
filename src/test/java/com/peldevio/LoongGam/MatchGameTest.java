/*
 * Plain JUnit tests of MatchGame's rules on hand-set rows, with no Android runtime. JUnit builds a
 * new test instance for each method, so every test starts from a fresh board.
 */
package com.peldevio.LoongGam;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class MatchGameTest {
	MatchGame rules = new MatchGame();

	@Test
	public void findmaptwoMarksTouchingSameColourOnly() {
		rules.map[8] = new int[] {1, 2, 0, 0, 0, 0, 0, 0, 0, 0};
		rules.map[9] = new int[] {1, 1, 2, 0, 0, 0, 0, 0, 0, 0};
		// From (9,1) the colour-1 group is (9,1), (9,0) and (8,0); (8,1) is colour 2 and stays
		// unmarked.
		assertTrue(rules.findmaptwo(1, 9, 1));
		assertEquals(3, rules.probreaknum);
		assertEquals(3, rules.pbnum);
		assertTrue(rules.mapboolean[8][0] && rules.mapboolean[9][0] && !rules.mapboolean[8][1]);
		// (9,2) has no colour-2 neighbour, so its lone mark is undone and the whole mask ends up
		// empty.
		assertFalse(rules.findmaptwo(2, 9, 2));
		assertEquals(0, rules.probreaknum);
		for (boolean[] line : rules.mapboolean)
			assertArrayEquals(new boolean[10], line);
	}

	@Test
	public void twomoreFindsPairsAcrossAndDown() {
		rules.map[9] = new int[] {1, 2, 1, 2, 0, 0, 0, 0, 0, 0};
		assertFalse(rules.twomore());
		rules.map[8][3] = 2;
		assertTrue(rules.twomore());
		rules.map[8][3] = 0;
		rules.map[9][4] = 2;
		assertTrue(rules.twomore());
	}

	@Test
	public void findlineFindsTheFirstEmptyColumnWithBlocksRightOfIt() {
		// Columns 1 and 2 are empty, but column 1's right neighbour is empty too, so 2 is the
		// first gap before a filled column.
		rules.map[9] = new int[] {1, 0, 0, 2, 0, 0, 0, 0, 0, 0};
		assertEquals(2, rules.findline());
		rules.map[9][3] = 0;
		// With column 3 cleared, no empty column has blocks to its right, giving line+1 = 11.
		assertEquals(11, rules.findline());
	}

	@Test
	public void findleftMarksOnlyBoardBlocksStillInPlay() {
		Vector<Flying> fly = new Vector<Flying>();
		assertFalse(rules.findleft(fly));
		Flying block = new Flying(), popped = new Flying(), token = new Flying();
		block.locateY = 9;
		block.locateX = 4;
		// The clicked block and the toolsmode-2 sprite are skipped; only the unclicked board block
		// at (9,4) is marked.
		popped.clicked = true;
		token.toolsmode = 2;
		fly.add(block);
		fly.add(popped);
		fly.add(token);
		assertTrue(rules.findleft(fly));
		assertEquals(1, rules.probreaknum);
		assertTrue(rules.mapboolean[9][4]);
		assertFalse(rules.mapboolean[0][0]);
	}
}
