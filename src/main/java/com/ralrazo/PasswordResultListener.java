package com.ralrazo;

/**
 * Told how a password dialog ended: onPasswordEntered with a valid password, onConfirmed when it
 * ended without one.
 */
interface PasswordResultListener {
	void onConfirmed();
	void onPasswordEntered(String password);
}
