/*
 * Signals that an operation has finished.
 */
package com.ralrazo;

public interface Callback {

	void onDone();
}
