/*
 * Each page's test launches the home screen with the served pages, reads the draw off the page's
 * views and the database, then goes offline and launches again to see what the database alone
 * fills in. Launch waits until every loading bar hides, so views and rows are final when read.
 * Other tests cover storing a draw date once, a failed fetch storing nothing, and the toast when
 * there is neither network nor stored data.
 */
package com.solnevo.li.singaporepools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fourdsingapore.ligshng.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The TOTO, 4D and Sweep pages of the home screen, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {
	@Rule public ResultsSiteRule site = new ResultsSiteRule();

	/** Opens the home screen and returns its page of the fragment class. */
	private static View homePage(Class<?> fragment) throws Exception {
		return ResultsSiteRule.page(ResultsSiteRule.launch(HomeActivity.class), fragment);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a table's cells row by row, left to right; each child must be a TableRow holding only
	 * TextViews, or the cast fails.
	 */
	private static List<String> cells(View page, int table) {
		List<String> cells = new ArrayList<>();
		TableLayout layout = (TableLayout) page.findViewById(table);
		for (int i = 0; i < layout.getChildCount(); i++) {
			TableRow row = (TableRow) layout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) cells.add(((TextView) row.getChildAt(j)).getText().toString());
		}
		return cells;
	}

	@Test
	public void totoPageShowsAndStoresTheDrawOnlineAndTheLastStoredOffline() throws Exception {
		View toto = homePage(TotoFragment.class);
		assertEquals("Mon, 14 Dec 2026", text(toto, R.id.title));
		assertEquals("3    11    17    24    36    42", text(toto, R.id.textView2));
		assertEquals("29", text(toto, R.id.textView4));
		// The fetched draw is stored under its date.
		assertEquals("29", ResultsSiteRule.db().getTOTObyDate("Mon, 14 Dec 2026").getAdditionalNumbers());

		// A later draw added while offline is what the relaunched page shows, not the Mon, 14 Dec
		// draw fetched before.
		ResultsSiteRule.db().addTOTOItem(new ToToItem("Thu, 17 Dec 2026", "1 2 3 4 5 6", "7"));
		ResultsSiteRule.offline();
		toto = homePage(TotoFragment.class);
		assertEquals("Thu, 17 Dec 2026", text(toto, R.id.title));
		assertEquals("1 2 3 4 5 6", text(toto, R.id.textView2));
		assertEquals("7", text(toto, R.id.textView4));
	}

	@Test
	public void fourDPageFillsItsTablesInReadingOrderOnlineAndOffline() throws Exception {
		List<String> starter = new ArrayList<>(), consolation = new ArrayList<>();
		// Expected prizes: i = 1 gives starter 1001 and consolation 2001, up to 1010 and 2010, ten
		// in each table.
		for (int i = 1; i <= 10; i++) {
			starter.add(String.valueOf(1000 + i));
			consolation.add(String.valueOf(2000 + i));
		}
		View fourD = homePage(_4DFragment.class);
		assertEquals("Sun, 13 Dec 2026", text(fourD, R.id.textView1));
		assertEquals("4821 0375 9164", text(fourD, R.id.textView4) + " " + text(fourD, R.id.textView6) + " " + text(fourD, R.id.textView8));
		assertEquals(starter, cells(fourD, R.id.table_one));
		assertEquals(consolation, cells(fourD, R.id.TableLayout01));
		// The three top prizes are stored as one string, each followed by a space, while the page
		// shows them in three views.
		assertEquals("4821 0375 9164 ", ResultsSiteRule.db().get4DbyDate("Sun, 13 Dec 2026").getTop3Prizes());

		// Offline the tables are rebuilt from the stored draw in the same order.
		ResultsSiteRule.offline();
		fourD = homePage(_4DFragment.class);
		assertEquals("Sun, 13 Dec 2026", text(fourD, R.id.textView1));
		assertEquals("0375", text(fourD, R.id.textView6));
		assertEquals(starter, cells(fourD, R.id.table_one));
		assertEquals(consolation, cells(fourD, R.id.TableLayout01));
	}

	@Test
	public void sweepPageShowsAndStoresTheDrawOnlineAndTheLastStoredOffline() throws Exception {
		View sweep = homePage(SingaporeSweepFragment.class);
		assertEquals("Wed, 02 Dec 2026", text(sweep, R.id._SweepDrawDate));
		assertEquals("4417285 1290043 8806512", text(sweep, R.id.textView2) + " " + text(sweep, R.id.textView4) + " " + text(sweep, R.id.textView6));
		assertEquals("8806512", ResultsSiteRule.db().getSWEEPbyDate("Wed, 02 Dec 2026").getThirdPrize());

		ResultsSiteRule.db().addSweepItem(new SweepItem("Wed, 09 Dec 2026", "1", "2", "3"));
		ResultsSiteRule.offline();
		sweep = homePage(SingaporeSweepFragment.class);
		assertEquals("Wed, 09 Dec 2026", text(sweep, R.id._SweepDrawDate));
		assertEquals("3", text(sweep, R.id.textView6));
	}

	@Test
	public void aDrawDateIsStoredOnce() throws Exception {
		// Two launches fetch the same pages twice, yet each game keeps one row, since the draw
		// date is already stored.
		ResultsSiteRule.launch(HomeActivity.class);
		ResultsSiteRule.launch(HomeActivity.class);
		assertEquals(1, ResultsSiteRule.db().getAllTOTOItems().size());
		assertEquals(1, ResultsSiteRule.db().getAll4DItems().size());
		assertEquals(1, ResultsSiteRule.db().getAllSweepItems().size());
	}

	@Test
	public void aFailedFetchStoresNothing() throws Exception {
		// Each removed page answers 404, so no fetch succeeds.
		site.remove("toto_result_top_draws_en.html");
		site.remove("fourd_result_top_draws_en.html");
		site.remove("sweep_lottery_landing_result_en.html");
		ResultsSiteRule.launch(HomeActivity.class);
		assertTrue(ResultsSiteRule.db().getAllTOTOItems().isEmpty());
		assertTrue(ResultsSiteRule.db().getAll4DItems().isEmpty());
		assertTrue(ResultsSiteRule.db().getAllSweepItems().isEmpty());
	}

	@Test
	public void offlineWithNothingStoredShowsAToast() throws Exception {
		ResultsSiteRule.offline();
		ResultsSiteRule.launch(HomeActivity.class);
		assertEquals("Check Internet Connection, Database not Synced", ShadowToast.getTextOfLatestToast());
		// Three toasts in all, as many as there are pages.
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
