// Test helper of the backend stand-in: waits for the app's real AsyncTask threads and the
// Robolectric main looper until a condition holds.
package backend;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

public final class Await {
	/** Idles the main looper (and in legacy mode the background scheduler) every 20 ms, up to 10 s. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (ShadowLooper.looperMode() == LooperMode.Mode.LEGACY)
				Robolectric.flushBackgroundThreadScheduler();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met within 10 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private Await() {
	}
}
