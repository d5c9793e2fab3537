package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;
import backend.Backend;
import voice.entity.Singer;
import voice.view.LoadMoreListView;
import zalveren.sina.voice.R;

/** Gifts and flowers received, opened from the space's top right menu. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void signIn() {
		Fixtures.signedIn(Fixtures.MIRA);
	}

	@Test
	public void giftRowOpensTheGiversSpace() {
		MyGift gift = Robolectric.buildActivity(MyGift.class).setup().get();
		Await.until(() -> gift.adapter != null);
		assertEquals(1, gift.gifts.size());
		assertEquals(2, gift.gifts.get(0).flowerNum);
		shadowOf((LoadMoreListView) gift.findViewById(R.id.mygiftlist)).performItemClick(0);
		Intent open = shadowOf(gift).getNextStartedActivity();
		assertEquals(UserSpace.class.getName(), open.getComponent().getClassName());
		assertEquals(1002, ((Singer) open.getSerializableExtra("user")).userId);
	}

	@Test
	public void flowersShowTheServersCount() {
		Myflowers flowers = Robolectric.buildActivity(Myflowers.class).setup().get();
		TextView count = (TextView) flowers.findViewById(R.id.flowerCount);
		Await.until(() -> count.getText().length() > 0);
		assertEquals("10", count.getText().toString());
	}
}
