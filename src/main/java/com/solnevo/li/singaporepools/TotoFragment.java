/*
 * Shows the latest TOTO result, fetched live when a network is available and read from the local
 * database otherwise. onCreateView binds the layout's views into static fields, then either starts
 * getTotoPageParsed or fills the views from the last stored item. The static nested task reaches
 * the screen only through those static fields, so it writes to whichever fragment instance last
 * ran onCreateView. Before the fetch it hides the results behind a progress bar; after a
 * successful parse it fills them and saves the draw unless that date is already stored.
 */
package com.solnevo.li.singaporepools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fourdsingapore.ligshng.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class TotoFragment extends Fragment{
	List<ToToItem> itemList;
	int dbListCount = 0;
	View rootView;
	/**
	 * Static so the static task can store draws; it is assigned in onCreateView, which must
	 * therefore run before the task or checkAndUpdateDB.
	 */
	static DatabaseHelper db;
	//Elements for webscraping
	static TextView tv_title;
	static TextView tv_winning_tag;
	static TextView tv_additional_tag;
	static TextView tv_winning_numbers;
	static TextView tv_additional_number;
	static ProgressBar toto_loading_pb;
	public int cont_id = 0; 
	public TotoFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		db = DatabaseHelper.getInstance(getActivity());
		cont_id = container.getId();
		rootView = inflater.inflate(R.layout.fragment_toto, container, false);
		tv_title = (TextView) rootView.findViewById(android.support.design.R.id.title);
		tv_winning_tag = (TextView) rootView.findViewById(R.id.textView1);
		tv_additional_tag = (TextView)rootView.findViewById(R.id.textView3);
		tv_winning_numbers = (TextView) rootView.findViewById(R.id.textView2);
		tv_additional_number = (TextView) rootView.findViewById(R.id.textView4);
		toto_loading_pb = (ProgressBar) rootView.findViewById(R.id.totoLoadingPB);
		itemList = new ArrayList<ToToItem>();
		// Online, the task fills the views later. Offline, the last element of the stored list is
		// shown; if nothing is stored, only a toast appears and the views keep their layout text.
		if (checkOnlineState())
			new getTotoPageParsed().execute();
		else {
			if (db.getAllTOTOItems().size() > 0) {
				itemList.addAll(db.getAllTOTOItems());

				ToToItem toto = itemList.get(itemList.size()-1);
				tv_title.setText(toto.getDate());
				tv_winning_numbers.setText(toto.getWinningNumbers());
				tv_additional_number.setText(toto.getAdditionalNumbers());
			} else {
				Toast.makeText(getActivity(), "Check Internet Connection, Database not Synced", Toast.LENGTH_SHORT).show();
			}
		}
		return rootView;
	}

	//Helper to set all visibilities for TOTO elements to false before AsyncTask work continues
	private static void setVisibilityFalse() {
		tv_winning_tag.setVisibility(View.INVISIBLE);
		tv_additional_tag.setVisibility(View.INVISIBLE);
		tv_title.setVisibility(View.INVISIBLE);
		tv_winning_numbers.setVisibility(View.INVISIBLE);
		tv_additional_number.setVisibility(View.INVISIBLE);
		toto_loading_pb.setVisibility(View.VISIBLE);
	}
	//Helper to set all visibilities for TOTO elements to true after Asynctask work is complete
	private static void setVisibilityTrue() {
		tv_winning_tag.setVisibility(View.VISIBLE);
		tv_additional_tag.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		tv_winning_numbers.setVisibility(View.VISIBLE);
		tv_additional_number.setVisibility(View.VISIBLE);
		// GONE, unlike INVISIBLE, removes the progress bar from the layout so it takes no space
		// once the results show.
		toto_loading_pb.setVisibility(View.GONE);
	}
	
	//Internet Check
	public boolean checkOnlineState() {
		ConnectivityManager CManager =
				(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo NInfo = CManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// first.
		if (NInfo != null && NInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
	//Stores the draw unless one with the same date exists; returns true if it already existed
	public static boolean checkAndUpdateDB(String date, String win, String add) {
		boolean ret_value = false;
		// Deduplication uses the date string only, so a second draw with the same date text is not
		// stored even if its numbers differ.
		if (db.checkTOTOItemExist(date))
			ret_value = true;
		else
			db.addTOTOItem(new ToToItem(date, win, add));
		return ret_value;
	}
	
	//Helper to call AsyncTask
	public void callInnerTOTOClass() {
		new getTotoPageParsed().execute();
	}
	
	public static class getTotoPageParsed extends AsyncTask<String, String, String> {
		String _Date = "";
		String winningNo = "";
		String additionalNo = "";

		@Override
		protected void onPreExecute() {
			TotoFragment.setVisibilityFalse();
		}

		@Override
		protected String doInBackground(String... params) {

			Document document;
			try {
				// Fetches and parses the page with a 10000 ms timeout. Any network or parse
				// failure, or a selector that matches nothing (first() then returns null), ends in
				// the catch below.
				document = Jsoup.parse(new URL ("http://www.singaporepools.com.sg/DataFileArchive/Lottery/Output/toto_result_top_draws_en.html"),10000);

				//Header row holding the draw date
				Element time = document.select("body>li>div>table.table.table-striped.orange-header>thead>tr").first();
				//Row holding the winning numbers
				Element winning_no_span = document.select("body>li>div.tables-wrap>table.table.table-striped>tbody>tr").first();
				// The additional number is the first cell with class additional inside the striped
				// table body.
				Element addNo_span = document.select("body>li>div.tables-wrap>table.table.table-striped>tbody>tr>td.additional").first();

				Log.e("TOTO AJ", time.text() + " - "+ winning_no_span.text() + " - "  + addNo_span.text());
				//Save values to strings to be stored in database
				_Date = time.text();
				// Widens every single space to four for display, e.g. "3 15 22" becomes "3    15
				// 22"; this widened text is what gets stored.
				winningNo = winning_no_span.text().replaceAll(" ","    ");
				additionalNo = addNo_span.text();

			} catch (Exception e) {
				Log.e("Error parsing document", e.toString());
				return "Error Syncing";
			}  
			return "Sync Complete";
		}
		//This sets the values of the actual objects for user to see
		@Override
		protected void onPostExecute(String result) {
			// On failure the views are only unhidden, so they keep the text they had before the
			// fetch.
			if (!"Sync Complete".equals(result)) {
				TotoFragment.setVisibilityTrue();
				return;
			}
			tv_title.setText(_Date);
			tv_winning_numbers.setText(winningNo);
			tv_additional_number.setText(additionalNo);
			// Reads the values back from the views, so the stored draw matches exactly what is on
			// screen.
			checkAndUpdateDB(tv_title.getText().toString(),tv_winning_numbers.getText().toString(),tv_additional_number.getText().toString());
			
			//Set visibility to true
			TotoFragment.setVisibilityTrue();

		}
	}
}
