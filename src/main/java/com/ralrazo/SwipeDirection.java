package com.ralrazo;

/**
 * The way the main screen moves: LEFT goes forward, RIGHT back; UP and DOWN change the year in the
 * month view.
 */
enum SwipeDirection {
	NONE, LEFT, RIGHT, UP, DOWN
}
