package com.ralsarel.alarm;

import android.os.Binder;

/**
 * Binder that keeps a reference to the LocalService it was created for.
 */
final class LocalBinder extends Binder {

	private LocalService service;

	LocalBinder(LocalService service) {
		this.service = service;
	}
}
