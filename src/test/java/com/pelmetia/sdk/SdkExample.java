/*
 * Runs one whole session in a single test and prints results rather than asserting them. Each
 * await still fails if its callback does not come within ten seconds. No pay result is preset, so
 * WsdkManger answers the payment as unpaid. Setting bob before switchAccount leads to a logout and
 * then a login for bob.
 */
package com.pelmetia.sdk;

import android.app.Activity;

import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYSDK;
import com.sum.wsdk.WsdkManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * Example: a game signs in, submits a role, pays, switches account, logs out and exits against
 * the wsdk and server stand-ins, printing each callback.
 * Run it with: mvn -q test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

	@Test
	public void run() throws Exception {
		SdkServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PrintListener listener = new PrintListener();
		SYSDK.getInstance().initSdk(activity, listener);
		ISYApi api = SYSDK.getInstance().getThirdApi();
		WsdkManger.getInstance(activity).setAccount("alice");

		api.login(activity);
		listener.await("onLoginSuccess");
		// Prints the token the server received, to compare with the one the listener printed for
		// the game.
		System.out.println("(the wsdk's token was " + SdkServer.lastFields.get("login").get("token") + ")");

		SYRoleInfo role = new SYRoleInfo();
		role.setRoleName("hero");
		role.setGender("0");
		api.submitRoleInfo(role, activity);
		// Role submission gives no success callback, so the result is read back from WsdkManger.
		System.out.println("role handed to the wsdk: " + WsdkManger.getInstance(activity).getRoleInfo().getRoleName());

		SYOrderInfo order = new SYOrderInfo();
		order.setOrderId("order-1");
		order.setCpOrderId("cp-1");
		order.setMoney("6.00");
		api.pay(order, activity);
		listener.await("onPay");

		WsdkManger.getInstance(activity).setAccount("bob");
		api.switchAccount(activity);
		listener.await("onLogoutSuccess");
		// The account is still bob here, so this login is for bob.
		api.login(activity);
		listener.await("onLoginSuccess");

		api.logout(activity);
		listener.await("onLogoutSuccess");
		api.exit(activity);
		listener.await("onExitSuccess");
		// Stopped at the end; SYSDKTest starts it again in its own setUp.
		SdkServer.stop();
	}
}
