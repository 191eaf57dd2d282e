/*
 * Initializes OpenFeint once, when the application starts. It passes the game's name, key, secret
 * and ID, and an empty delegate, so every delegate callback keeps its default behaviour.
 */
package com.peldevio.LoongGam;

import android.app.Application;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;

public class the9Application extends Application {
	
	static final String gameName = "宝石龙";
	static final String gameKey = "YOUR_GAME_KEY";
	static final String gameSecret = "YOUR_GAME_SECRET";
	static final String gameID = "YOUR_GAME_ID";
	@Override 
	public void onCreate() {
	    super.onCreate();

	 // initialize the OpenFeint
	    OpenFeintSettings settings = new OpenFeintSettings(gameName, gameKey, gameSecret, gameID);
	    OpenFeintDelegate dg = new OpenFeintDelegate() {
	    };
	    
	    OpenFeint.initialize(this, settings, dg);
	} 
}
