/*
 * Posts the game result to an OpenFeint leaderboard. gameOver submits m as the score, labelled as
 * m followed by 金, only when SnareCount is zero. Achievements are unlocked by ID through a
 * separate helper.
 */
package com.peldevio.LoongGam;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

public class PriceGame {
	final static String LeadboardID_1="916957692";
	final static String AchievementID_1="1073553062";
	final static String AchievementID_2="1073553072";
	final static String AchievementID_3="1073553082";
	final static String AchievementID_4="1073553092";
	final static String AchievementID_5="1073553102";
	final static String AchievementID_9="1073553142";
	
	
   public void gameOver(int m,int SnareCount) {
	
		
	if(SnareCount == 0)
		submitScore(LeadboardID_1,m,String.valueOf(m)+"金");
		
   }
   private void submitScore(String LeaderboardID,int nScore,String Desc) {
	   // An empty description is sent as null. Here it is never empty, because it always holds the
	   // digits of m.
	   Score newScore = new Score(nScore,Desc.length()>0?Desc:null);
	   Leaderboard ld = new Leaderboard(LeaderboardID);
	   // No callback is passed, so this code gets no result from the submission.
	   newScore.submitTo(ld,null);
   }
   private void UnlockAchievement(String AchievementID) {
	   Achievement Achiev = new Achievement(AchievementID);
	   Achiev.unlock(null);
   }
   
   
}
