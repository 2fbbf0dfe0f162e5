package com.ellator.exclusive.movie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.data.AppConfigInfo;
import com.ellator.exclusive.movie.data.TokenLoginInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;

import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.util.SessionUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.StandInServer;

/**
 * What every test needs: the stand-in server, mounted storage and the network config that the
 * splash reads, and a bounded wait that runs the main looper while background work goes on.
 */
public final class TestSupport {

	/**
	 * Static helpers only; no instances.
	 */
	private TestSupport() {
	}

	/**
	 * Every test calls this first: the server, then mounted storage, then the network config the
	 * splash reads.
	 */
	public static void setUpApp() {
		StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtil.ReadNetConfig(RuntimeEnvironment.getApplication());
	}

	/** Stores the app config's pages (activity list, ticket shop) as the splash does; returns it. */
	public static AppConfigInfo storeConfig() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Runs on the test thread and returns the config directly.
		AppConfigInfo config = NetWorkData.getInstance().getClientAppConfig("clientConfig");
		FileUtil.storeActivityListUrl(context, config.activityListUrl);
		FileUtil.storeBuyTicketUrl(context, config.buyTicketUrl);
		return config;
	}

	/**
	 * Registers the phone (if new) and logs it in through the network layer, then stores the user
	 * as LoginActivity does; returns the user id.
	 */
	public static int loginUser(String phone, String password) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		NetWorkData net = NetWorkData.getInstance();
		// Sending a code first gives StandInServer.lastSms a code for this phone to register with.
		net.exeSendVerifyCode(phone);
		// The register result is not inspected, so a phone that is already registered still goes
		// on to log in.
		net.exeClientRegister(4, phone, password, StandInServer.lastSms(phone), "");
		UserLoginData login = net.exeClientLogin(phone, password);
		// Read after login, once SessionUtil holds the session from it.
		FileUtil.storeUserSessionId(context, SessionUtil.getInstance().getSession_id());
		FileUtil.storeSign(context, login.getSign());
		// The token request takes the user id from the login reply as a string.
		TokenLoginInfo token = (TokenLoginInfo) net.exeClientTokenApplyAndLogin(context, "tokenLogin",
				String.valueOf(login.getUserId()));
		// Stored where the app reads them, so a screen built afterwards sees a logged-in user.
		MovieApplication.appSessionId = token.sessionId;
		FileUtil.saveUserType(context, token.roleType);
		FileUtil.storeClientSessionId(context, token.sessionId);
		FileUtil.storeUserId(context, login.getUserId());
		FileUtil.storePhoneNum(context, phone);
		FileUtil.storeLoginPassword(context, password);
		return login.getUserId();
	}

	/** Runs what the main looper has due, then runs it (clock included) until the condition holds; fails after 15 s. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock time, because background threads need real time to finish.
		long end = System.currentTimeMillis() + 15000;
		// Due tasks run first, so a condition already met returns without sleeping.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// Sleeping gives background threads real time; idleFor then runs what they posted and
			// moves the looper clock 10 ms.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** The text a screen (or a row) shows in the TextView with that id. */
	public static String text(View root, int id) {
		// Throws if the id is missing or the view is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Advances the main looper's clock by the given milliseconds. */
	public static void idle(long millis) {
		// Runs every main-looper task due within that time without real time passing, so
		// background threads make no progress meanwhile.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
