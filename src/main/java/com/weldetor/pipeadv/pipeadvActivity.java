/*
 * Game activity that runs the CaldeRix setup and then starts the game.
 */
package com.weldetor.pipeadv;

import android.os.Bundle;

import com.calderix.CaldeRix;

public class pipeadvActivity extends CaldeRix {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startGame();
	}

}
