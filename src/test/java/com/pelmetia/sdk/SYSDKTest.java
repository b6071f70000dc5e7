/*
 * Robolectric tests that drive the SDK through SYSDK's ISYApi against WsdkManger and a local
 * SdkServer. Outcomes are checked through PrintListener's recorded callbacks, the fields SdkServer
 * last received and the lines SYCertification logs. Each test gets a fresh activity and listener
 * and runs initSdk again. SYSDK, WsdkManger and SdkServer.lastFields keep static state across
 * tests, so setUp resets what the tests depend on.
 */
package com.pelmetia.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.core.model.SYUserInfo;
import com.pelmetia.sdk.open.CallBack;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYSDK;
import com.sum.wsdk.WsdkManger;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SYSDKTest {

	private Activity activity;

	private PrintListener listener = new PrintListener();

	private ISYApi api;

	private WsdkManger wsdk;

	@Before
	public void setUp() throws Exception {
		// Started for every test. loginFailsWithoutAccountOrServer stops it partway and restarts
		// it in its finally block.
		SdkServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SYSDK.getInstance().initSdk(activity, listener);
		api = SYSDK.getInstance().getThirdApi();
		wsdk = WsdkManger.getInstance(activity);
		// Resets the shared WsdkManger account, which earlier tests change to bob or null.
		wsdk.setAccount("alice");
	}

	private String login() throws InterruptedException {
		api.login(activity);
		// The event text is "onLoginSuccess <token>", so the second word is the token the game
		// received.
		return listener.await("onLoginSuccess").split(" ")[1];
	}

	private boolean certificationSent(String token) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SYCertification")) {
			// Matches the exact line SYCertification logs before each post. True means a check for
			// this token was sent, not that it succeeded.
			if (item.msg.equals("certification:" + token)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startThenExitReachesListener() throws Exception {
		api.exit(activity);
		listener.await("onExitSuccess");
	}

	@Test
	public void loginIsVerifiedByServerAndStartsCertification() throws Exception {
		String token = login();
		Map<String, String> posted = SdkServer.lastFields.get("login");
		assertEquals("alice", posted.get("username"));
		assertEquals("10001", posted.get("gameid"));
		// The game must not receive the wsdk's token unchanged.
		assertNotEquals(posted.get("token"), token);
		// startCertification sends its first check at once, so no looper time has to pass.
		assertTrue(certificationSent(token));
	}

	@Test
	public void logoutStopsCertification() throws Exception {
		String token = login();
		// Drops the check logged at login, so the assertion below sees only the one reposted after
		// five idle minutes.
		ShadowLog.clear();
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertTrue(certificationSent(token));
		api.logout(activity);
		listener.await("onLogoutSuccess");
		ShadowLog.clear();
		// Ten idle minutes would cover two reposts; none may appear after logout.
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertFalse(certificationSent(token));
	}

	@Test
	public void wsdkSwitchLogsOutThenLoginSignsNewAccountInWithoutUi() throws Exception {
		login();
		wsdk.setAccount("bob");
		// With bob set while alice is signed in, a switch is expected to reach the game as a
		// logout, not as onSwitchAccountSuccess.
		api.switchAccount(activity);
		listener.await("onLogoutSuccess");
		// With the account cleared, WsdkManger.login would answer "no account". This login must
		// therefore succeed without a typed account, and the server is expected to see bob.
		wsdk.setAccount(null);
		login();
		assertEquals("bob", SdkServer.lastFields.get("login").get("username"));
	}

	@Test
	public void switchAccountIsVerifiedOrRefusedByServer() throws Exception {
		login();
		// Drives the callback directly with chosen user data, bypassing WsdkManger.
		CallBack callBack = (CallBack) SYSDK.getInstance().getCallBack();
		callBack.switchAccount(new SYUserInfo("u1", "t1"), CallBack.CODE_SUCCESS);
		listener.await("onSwitchAccountSuccess");
		callBack.switchAccount(new SYUserInfo("", "t1"), CallBack.CODE_SUCCESS);
		// An empty uid is expected to be refused with the message "user_id empty" and then
		// followed by a logout.
		assertEquals("onSwitchAccountFailed user_id empty", listener.await("onSwitchAccountFailed"));
		listener.await("onLogoutSuccess");
	}

	@Test
	public void loginFailsWithoutAccountOrServer() throws Exception {
		wsdk.setAccount(null);
		api.login(activity);
		// WsdkManger fails login when no account is set.
		listener.await("onLoginFailed");
		wsdk.setAccount("alice");
		// The wsdk sign-in still succeeds for alice, so the expected login failure and the
		// following logout come with the server unreachable.
		SdkServer.stop();
		try {
			api.login(activity);
			listener.await("onLoginFailed");
			listener.await("onLogoutSuccess");
		} finally {
			// Runs even if an await throws, because later tests need the server.
			SdkServer.start();
		}
	}

	@Test
	public void payAnswersPaidCancelledUnpaidOrBadMoney() throws Exception {
		SYOrderInfo order = new SYOrderInfo();
		order.setOrderId("o1");
		order.setCpOrderId("cp1");
		order.setExtString("ext");
		order.setMoney("6.00");
		// Each pay consumes the preset result and WsdkManger falls back to unpaid, which the third
		// pay relies on.
		wsdk.setNextPayResult(WsdkManger.PAY_SUCCESS);
		api.pay(order, activity);
		assertEquals("onPaySuccess o1 cp1 ext", listener.await("onPay"));
		wsdk.setNextPayResult(WsdkManger.PAY_CANCEL);
		api.pay(order, activity);
		assertEquals("onPayCancel cp1", listener.await("onPay"));
		api.pay(order, activity);
		// The expected message is empty, hence the trailing space.
		assertEquals("onPayFailed cp1 ", listener.await("onPay"));
		order.setMoney("six");
		wsdk.setNextPayResult(WsdkManger.PAY_SUCCESS);
		api.pay(order, activity);
		// Money that is not a number must fail even though the wsdk was set to pay.
		assertEquals("onPayFailed cp1 ", listener.await("onPay"));
	}

	@Test
	public void roleIsHandedToWsdkOrFailsWithoutGender() throws Exception {
		SYRoleInfo role = new SYRoleInfo();
		role.setRoleName("hero");
		role.setGender("0");
		api.submitRoleInfo(role, activity);
		assertEquals("hero", wsdk.getRoleInfo().getRoleName());
		// The gender code "0" is expected to arrive at the wsdk as the text asserted here.
		assertEquals("男", wsdk.getRoleInfo().getGameRoleGender());
		// A successful submit sends nothing to the listener.
		assertTrue(listener.events.isEmpty());
		role.setGender(null);
		api.submitRoleInfo(role, activity);
		listener.await("onSetRoleInfoFailed");
	}

	@Test
	public void lifecycleIsForwardedToWsdk() {
		api.onStart(activity);
		api.onResume(activity);
		api.onNewIntent(activity, new Intent());
		api.onActivityResult(activity, 1, Activity.RESULT_OK, null);
		api.onConfigurationChanged(activity, new Configuration());
		api.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
		api.onPause(activity);
		api.onStop(activity);
		api.onRestart(activity);
		api.onDestroy(activity);
		// The forwarded calls must not produce any callback.
		assertTrue(listener.events.isEmpty());
	}
}
