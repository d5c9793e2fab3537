package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.Backend;
import voice.entity.Singer;
import zalveren.sina.voice.R;

/** Finding people by name: a row opens that user's space; an empty query asks for a name. */
@RunWith(RobolectricTestRunner.class)
public class SearchPersonTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void signIn() {
		Fixtures.signedIn(Fixtures.MIRA);
	}

	@Test
	public void searchByNameOpensTheSpace() {
		SearchPerson search = Robolectric.buildActivity(SearchPerson.class).setup().get();
		search.searchInput.setText("tom");
		search.findViewById(R.id.btnSearch).performClick();
		Await.until(() -> search.resultAdapter.getCount() == 1);
		assertEquals("Tomas", ((Singer) search.resultAdapter.getItem(0)).nickname);
		shadowOf(search.resultList).performItemClick(0);
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(UserSpace.class.getName(), open.getComponent().getClassName());
		assertEquals(1002, ((Singer) open.getSerializableExtra("user")).userId);
	}

	@Test
	public void keyboardSearchActionSearches() {
		SearchPerson search = Robolectric.buildActivity(SearchPerson.class).setup().get();
		search.searchInput.setText("ana");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Await.until(() -> search.resultAdapter != null && search.resultAdapter.getCount() == 1);
		assertEquals("Ana", ((Singer) search.resultAdapter.getItem(0)).nickname);
	}

	@Test
	public void emptyQueryIsRefused() {
		SearchPerson search = Robolectric.buildActivity(SearchPerson.class).setup().get();
		search.searchInput.setText("   ");
		search.findViewById(R.id.btnSearch).performClick();
		assertEquals(search.getString(R.string.search_person), ShadowToast.getTextOfLatestToast());
		assertEquals(true, search.canLoadMore);
	}
}
