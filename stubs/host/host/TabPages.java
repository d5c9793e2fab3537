// Host part for screens that show other screens as pages (TabActivity, ActivityGroup). On a device
// the platform's TabHost starts each tab's page through LocalActivityManager. Robolectric puts fakes
// in place of TabActivity.getTabHost and of TabHost that keep the tabs in a list and start no page;
// the shadows below, named in @Config(shadows = ...), let the platform's own code run instead.
// On SDK 35 the launch of a child page also checks for SDK-sandbox activities through the package
// manager, which Robolectric does not serve; that check runs only under a platform flag, which
// allow() turns off.
package host;

import android.app.TabActivity;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public final class TabPages {
	/** The platform's TabHost, unchanged. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** The platform's TabSpec, unchanged. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** The platform's TabActivity, unchanged. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	public static void allow() {
		FeatureFlags current = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(current);
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	private TabPages() {
	}
}
