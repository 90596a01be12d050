package com.ralrazo;

/**
 * FormMain's password gate: the right password builds the screen, anything else closes the app.
 */
class MainNavigationListener implements PasswordResultListener {
	final FormMain owner;

	MainNavigationListener(FormMain owner) {
		this.owner = owner;
	}

	@Override
	public void onPasswordEntered(String password) {
		owner.setupView();
	}

	@Override
	public void onConfirmed() {
		owner.finish();
	}
}
