/*
 * Records each ISdkResultListener call as a line of text: the method name followed by its
 * arguments, separated by spaces. Tests can then wait for and match outcomes. await drives
 * Robolectric's main looper, where HttpUtils posts its results, and it consumes the first matching
 * event. A second await for the same name therefore needs a new callback.
 */
package com.pelmetia.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.pelmetia.sdk.core.model.SYUserInfo;
import com.pelmetia.sdk.open.ISdkResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's listener in the tests and the example: prints and keeps every callback.
 */
public class PrintListener implements ISdkResultListener {

	/**
	 * Copy-on-write, so await can remove entries during its loop and other threads can add without
	 * a ConcurrentModificationException.
	 */
	public final List<String> events = new CopyOnWriteArrayList<String>();

	private void add(String event) {
		System.out.println(event);
		events.add(event);
	}

	/**
	 * Idles the main looper until a callback whose name starts with name arrives, ten seconds at most.
	 */
	public String await(String name) throws InterruptedException {
		// Polls every 10 ms for up to 10 seconds. Each pass idles the main looper so posted
		// callbacks run, then scans the events. Matching is by prefix, so await("onPay") takes
		// "onPaySuccess o1 cp1 ext", "onPayCancel cp1" or "onPayFailed cp1 " alike.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(getMainLooper()).idle();
			for (String event : events) {
				if (event.startsWith(name)) {
					// Removes only the event returned and leaves the rest for later awaits.
					events.remove(event);
					return event;
				}
			}
		}
		// The message lists the events still held, to show what arrived instead.
		throw new AssertionError("no " + name + " in " + events);
	}

	@Override
	public void onLoginSuccess(String token) {
		add("onLoginSuccess " + token);
	}

	@Override
	public void onLoginFailed(String message) {
		add("onLoginFailed " + message);
	}

	@Override
	public void onLogoutSuccess() {
		add("onLogoutSuccess");
	}

	@Override
	public void onLogoutFailed(String message) {
		add("onLogoutFailed " + message);
	}

	@Override
	public void onExitSuccess() {
		add("onExitSuccess");
	}

	@Override
	public void onExitFailed(String message) {
		add("onExitFailed " + message);
	}

	@Override
	public void onSwitchAccountSuccess(SYUserInfo userInfo) {
		// Only the token is recorded, not the uid.
		add("onSwitchAccountSuccess " + userInfo.getToken());
	}

	@Override
	public void onSwitchAccountFailed(String message) {
		add("onSwitchAccountFailed " + message);
	}

	@Override
	public void onPaySuccess(String orderId, String cpOrderId, String extString) {
		add("onPaySuccess " + orderId + " " + cpOrderId + " " + extString);
	}

	@Override
	public void onPayFailed(String cpOrderId, String message) {
		add("onPayFailed " + cpOrderId + " " + message);
	}

	@Override
	public void onPayCancel(String cpOrderId) {
		add("onPayCancel " + cpOrderId);
	}

	@Override
	public void onSetRoleInfoSuccess() {
		add("onSetRoleInfoSuccess");
	}

	@Override
	public void onSetRoleInfoFailed(String message) {
		add("onSetRoleInfoFailed " + message);
	}
}
