/*
 * Checks HistoryActivity's search: the game spinner and date spinner pick a stored draw, Search
 * opens a dialog showing it, and the dialog's send button hands the draw to the messaging app as
 * an intent. Game index 0 is TOTO, 1 is 4D and 2 is Sweep. The rule gives each test an empty
 * database, so only the draws added here can be found.
 */
package com.solnevo.li.singaporepools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.fourdsingapore.ligshng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
	@Rule public ResultsSiteRule site = new ResultsSiteRule();

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Picks the game and the date, taps Search and returns the dialog that opens. */
	private static Dialog search(HistoryActivity history, int game, int date) {
		((Spinner) history.findViewById(R.id.spinner1)).setSelection(game);
		// Lets the game selection's posted callbacks run before the date is picked, so the date
		// spinner is set against the chosen game.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) history.findViewById(R.id.spinner2)).setSelection(date);
		history.findViewById(R.id.button1).performClick();
		// Null when nothing has opened a dialog yet.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void searchShowsTheStoredDrawOfEachGameAndSendPassesItOn() {
		DatabaseHelper db = ResultsSiteRule.db();
		db.addTOTOItem(new ToToItem("Mon, 07 Dec 2026", "1 2 3 4 5 6", "7"));
		db.addTOTOItem(new ToToItem("Thu, 10 Dec 2026", "8 9 10 11 12 13", "14"));
		db.add4DItem(new _4DItem("Sat, 12 Dec 2026", "1111 2222 3333 ", "0001 0002", "0003 0004"));
		db.add4DItem(new _4DItem("Sun, 13 Dec 2026", "4444 5555 6666 ", "0005 0006", "0007 0008"));
		db.addSweepItem(new SweepItem("Wed, 02 Dec 2026", "100", "200", "300"));
		db.addSweepItem(new SweepItem("Wed, 09 Dec 2026", "400", "500", "600"));
		// The activity is created after the draws are stored, so its spinners can list them.
		HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);

		// Date index 1 picks the second TOTO draw added, Thu, 10 Dec, so dates are listed in the
		// order stored, which here is also date order.
		Dialog toto = search(history, 0, 1);
		assertEquals("Thu, 10 Dec 2026 8 9 10 11 12 13 14",
				text(toto, R.id.custom_dialog_title_date) + " " + text(toto, R.id.textView2) + " " + text(toto, R.id.textView4));
		toto.findViewById(R.id.btn_send_text).performClick();
		assertEquals("ToTo Result: Thu, 10 Dec 2026\n Winning Numbers: 8 9 10 11 12 13\n Additional Numbers: 14",
				ResultsSiteRule.smsBody(history));

		Dialog fourD = search(history, 1, 0);
		assertEquals("Sat, 12 Dec 2026", text(fourD, R.id.custom_dialog_title_date));
		assertEquals("0003 0004", text(fourD, R.id.textView6));
		fourD.findViewById(R.id.btn_send_text).performClick();
		// The Top3 text keeps its trailing space from the stored item, before the line break.
		assertEquals("4D Result: Sat, 12 Dec 2026\n Top3: 1111 2222 3333 \n Starter Prizes: 0001 0002\n Consolation Prizes: 0003 0004",
				ResultsSiteRule.smsBody(history));

		Dialog sweep = search(history, 2, 1);
		assertEquals("Wed, 09 Dec 2026 400 500 600", text(sweep, R.id.custom_dialog_title_date) + " "
				+ text(sweep, R.id.textView2) + " " + text(sweep, R.id.textView4) + " " + text(sweep, R.id.textView6));
		sweep.findViewById(R.id.btn_send_text).performClick();
		assertEquals("Sweep Result: Wed, 09 Dec 2026\n First Prize: 400\n Second Prize: 500\n Third Prize: 600",
				ResultsSiteRule.smsBody(history));
	}

	@Test
	public void searchWithNoStoredDrawOpensNoDialog() {
		assertNull(search(Robolectric.setupActivity(HistoryActivity.class), 0, 0));
	}
}
