package voice.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Await;
import backend.Backend;
import voice.entity.UserWork;
import voice.view.LoadMoreListView;
import zalveren.sina.voice.R;

/** The favourites list: a long press removes a favourite on the server and from the list. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void signIn() {
		Fixtures.signedIn(Fixtures.MIRA);
	}

	@Test
	public void longPressRemovesAFavourite() {
		FavoritesActivity favs = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		Await.until(() -> favs.adapter != null && favs.adapter.getCount() == 1);
		assertEquals(3, ((UserWork) favs.adapter.getItem(0)).workId);
		LoadMoreListView list = (LoadMoreListView) favs.findViewById(R.id.favorites_list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Await.until(() -> favs.adapter.getCount() == 0 && Backend.state().where("favourites", "user", 1001).isEmpty());
	}
}
