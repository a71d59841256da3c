/*
 * The start. Robolectric is the app's host here (no device): this builds the launcher activity
 * from the manifest as the launcher would, takes it through create, start and resume, and prints
 * what came up. The game's server stand-in runs beside it. Run: mvn -q test -Dtest=StartApp
 */
package stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lanrenia.nvshen.platform.GameManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class StartApp {
	@org.junit.Test
	public void start() throws Exception {
		System.setProperty("nvshen.game.server", new GameServer().host());
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().visible().get();
		System.out.println("Started " + activity.getClass().getName() + " from " + launch);
		System.out.println("  platform: " + GameManager.getPlatform().getClass().getSimpleName()
				+ " (type " + GameManager.getPlatform().getPlatformType() + ")");
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			System.out.println("  content: " + view.getClass().getSimpleName() + " id " + view.getId());
		}
	}
}
