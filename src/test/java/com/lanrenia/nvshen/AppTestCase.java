/*
 * Base for app tests run by HostRunner. Before each test it creates the game and Weibo servers
 * once, points the app at them through system properties, and routes System.out and System.err
 * through a Tee that also records every byte. It then starts MainActivity with Robolectric. After
 * each test it restores the original streams and turns the UC SDK's player-pays flag off.
 * Subclasses read the record with printed and countPrinted and wait for background work with
 * idleUntil.
 */
package com.lanrenia.nvshen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrenia.nvshen.share.WebShareAPI;
import com.lanrenia.nvshen.uc.MainActivity;

import cn.uc.gamesdk.UCGameSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.GameServer;
import stubs.HostRunner;
import stubs.WeiboApiServer;

/**
 * Starts the app as the launcher does (MainActivity), with the server stand-ins on this machine,
 * and keeps what the app, the stand-ins and the native library print.
 */
@RunWith(HostRunner.class)
public abstract class AppTestCase {
	protected static GameServer gameServer;
	protected static WeiboApiServer weiboServer;
	protected MainActivity activity;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream out;
	private PrintStream err;

	@Before
	public void startApp() throws Exception {
		// The servers are static, so they are started once and reused by every later test.
		if (gameServer == null) {
			gameServer = new GameServer();
			weiboServer = new WeiboApiServer();
		}
		// The properties are set before the activity is built so that startup code sees them.
		System.setProperty("nvshen.game.server", gameServer.host());
		System.setProperty(WebShareAPI.API_BASE_PROPERTY, weiboServer.baseUrl());
		out = System.out;
		err = System.err;
		// Autoflush makes each println reach both the console and the record at once.
		System.setOut(new PrintStream(new Tee(out), true));
		System.setErr(new PrintStream(new Tee(err), true));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void restore() {
		System.setOut(out);
		System.setErr(err);
		UCGameSDK.defaultSDK().setPlayerPays(false);
	}

	/** All printed on standard output and error since the test began. */
	protected String printed() {
		synchronized (printed) {
			return new String(printed.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	protected int countPrinted(String text) {
		// The limit -1 keeps trailing empty pieces, so the count is pieces minus one. Splitting
		// "aXbX" on X gives three pieces, so the count is 2.
		return printed().split(Pattern.quote(text), -1).length - 1;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, which background threads post to, until done holds (10 s at most). */
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Runs up to 1000 rounds of idle plus a 10 ms sleep, checking before each round. A final
		// idle and check let work posted during the last sleep still count.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		idle();
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	private class Tee extends OutputStream {
		private final OutputStream original;

		Tee(OutputStream original) {
			this.original = original;
		}

		@Override
		public void write(int b) throws IOException {
			write(new byte[] {(byte) b}, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			original.write(b, off, len);
			// Locked because background threads print while printed() reads the buffer.
			synchronized (printed) {
				printed.write(b, off, len);
			}
		}
	}
}
