/*
 * Shows the latest 4D result: a date, three top prizes, and two ten-number tables for starter and
 * consolation prizes. onCreateView binds every view into static fields, then runs get4DPageParsed
 * when online or rebuilds the screen from the last stored _4DItem. Both paths split the stored or
 * scraped strings with customSplitForPositions and customSplitForStarterConsolationArray and write
 * the results into the five two-cell rows of each table. The static task reaches the screen only
 * through the static fields, so onCreateView must run first. A successful fetch is saved unless a
 * draw with the same date text exists.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fourdsingapore.ligshng.R;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class _4DFragment extends Fragment{
	List<_4DItem> itemList;
	int dbListCount = 0;
	static DatabaseHelper db;
	//Elements for webscraping
	static TextView tv_4ddate;
	static TextView tv_1st_tag;
	static TextView tv_2nd_tag;
	static TextView tv_3rd_tag;
	static TextView tv_first;
	static TextView tv_second;
	static TextView tv_third;
	static TextView tv_consolation_tag;
	static TextView tv_starter_tag;
	static TableLayout tableStarter;
	static TableLayout tableConsolation;
	/**
	 * Scratch references reused by every table-filling loop; because they are static they only
	 * hold the last cell written.
	 */
	static TextView row_value;
	static TableRow row;
	static String top3PrizesString= "";
	static ProgressBar _4dloadingPB;

	public _4DFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		db = DatabaseHelper.getInstance(getActivity());
		View rootView = inflater.inflate(R.layout.fragment4d_updated, container, false);
		tv_4ddate = (TextView) rootView.findViewById(R.id.textView1);
		tv_1st_tag = (TextView) rootView.findViewById(R.id.textView2);
		tv_2nd_tag = (TextView) rootView.findViewById(R.id.textView5);
		tv_3rd_tag = (TextView) rootView.findViewById(R.id.textView7);
		tv_first = (TextView) rootView.findViewById(R.id.textView4);
		tv_second = (TextView) rootView.findViewById(R.id.textView6);
		tv_third = (TextView) rootView.findViewById(R.id.textView8);
		tv_consolation_tag = (TextView) rootView.findViewById(R.id.textView9);
		tv_starter_tag = (TextView) rootView.findViewById(R.id.textView10);
		tableStarter = (TableLayout) rootView.findViewById(R.id.table_one);
		tableConsolation = (TableLayout) rootView.findViewById(R.id.TableLayout01);
		_4dloadingPB = (ProgressBar) rootView.findViewById(R.id._4dLoadingPB);
		itemList = new ArrayList<_4DItem>();
		// Fetches when any network is connected or connecting; otherwise falls back to stored
		// data.
		if (checkOnlineState()) {
			new get4DPageParsed().execute();
		} else {
			// Offline with nothing stored, only a toast appears and the views keep their layout
			// text.
			if (db.getAll4DItems().size() > 0) {

				itemList.addAll(db.getAll4DItems());

				_4DItem curItem = itemList.get(itemList.size()-1);
				tv_4ddate.setText(curItem.getDate());
				// Stored top-three text ends with a space, which customSplitForPositions needs in
				// order to emit the third prize.
				List<String> top3 = customSplitForPositions(curItem.getTop3Prizes());
				tv_first.setText(top3.get(0));
				tv_second.setText(top3.get(1));
				tv_third.setText(top3.get(2));
				List<String> _starter_temp = customSplitForStarterConsolationArray(curItem.getStarterPrizes());
				// Fills cells row by row with value index = i*2 + j, so row 2 cell 1 shows index
				// 5. Ten values are read, so the list must hold at least ten or get throws.
				int s_size = 0;
				for (int i = 0; i < 5; i++) {
					if (s_size <= 9) {
						for (int j = 0; j < 2; j++) {
							row = (TableRow)tableStarter.getChildAt(i);
							row_value = (TextView)row.getChildAt(j);
							row_value.setText(_starter_temp.get(s_size));
							s_size++;
						}
					}
				} 
				List<String> _conso_temp = customSplitForStarterConsolationArray(curItem.getConsolationPrizes());
				int c_size = 0;
				for (int i = 0; i < 5; i++) {
					if (c_size <= 9) {
						for (int j = 0; j < 2; j++) {
							row = (TableRow)tableConsolation.getChildAt(i);
							row_value = (TextView)row.getChildAt(j);
							row_value.setText(_conso_temp.get(c_size));
							c_size++;
						}
					}
				}
			} else {
				Toast.makeText(getActivity(), "Check Internet Connection, Database not Synced", Toast.LENGTH_SHORT).show();
			}
		}
		return rootView;
	}

	//Helper to set all visibilities for 4D elements to false before AsyncTask work continues
	private static void setVisibilityFalse() {
		tv_4ddate.setVisibility(View.INVISIBLE);
		tv_1st_tag.setVisibility(View.INVISIBLE);
		tv_2nd_tag.setVisibility(View.INVISIBLE);
		tv_3rd_tag.setVisibility(View.INVISIBLE);
		tv_first.setVisibility(View.INVISIBLE);
		tv_second.setVisibility(View.INVISIBLE);
		tv_third.setVisibility(View.INVISIBLE);
		tv_consolation_tag.setVisibility(View.INVISIBLE);
		tv_starter_tag.setVisibility(View.INVISIBLE);
		tableStarter.setVisibility(View.INVISIBLE);
		tableConsolation.setVisibility(View.INVISIBLE);
		_4dloadingPB.setVisibility(View.VISIBLE);
	}
	//Helper to set all visibilities for 4D elements to true after Asynctask work is complete
	private static void setVisibilityTrue() {
		tv_4ddate.setVisibility(View.VISIBLE);
		tv_1st_tag.setVisibility(View.VISIBLE);
		tv_2nd_tag.setVisibility(View.VISIBLE);
		tv_3rd_tag.setVisibility(View.VISIBLE);
		tv_first.setVisibility(View.VISIBLE);
		tv_second.setVisibility(View.VISIBLE);
		tv_third.setVisibility(View.VISIBLE);
		tv_consolation_tag.setVisibility(View.VISIBLE);
		tv_starter_tag.setVisibility(View.VISIBLE);
		tableStarter.setVisibility(View.VISIBLE);
		tableConsolation.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the progress bar's space in the layout, unlike the GONE used by
		// TotoFragment.
		_4dloadingPB.setVisibility(View.INVISIBLE);
	}
	
	//Internet Check
	public boolean checkOnlineState() {
		ConnectivityManager CManager =
				(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo NInfo = CManager.getActiveNetworkInfo();
		if (NInfo != null && NInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}


	//Stores the draw unless one with the same date exists; returns true if it already existed
	public static boolean checkAndUpdateDB(String date, String _top3Prizes, String _startPrizes, String _consolPrizes) {
		boolean ret_value = false;
		// Deduplication keys on the date text alone; a true result means the draw already existed,
		// and nothing is overwritten.
		if (db.check4DItemExist(date))
			ret_value = true;
		else
			db.add4DItem(new _4DItem(date, _top3Prizes, _startPrizes, _consolPrizes));
		return ret_value;
	}

	//Helper to call AsyncTask
	public void callInner4DClass() {
		new get4DPageParsed().execute();
	}
	
	public static class get4DPageParsed extends AsyncTask<String, String, String> {
		String _4dDrawDate = "";
		String _4dFirst3 = "";
		String _4dStarterPrizes = "";
		String _4dConsolationPrizes = "";

		@Override
		protected void onPreExecute() {
			_4DFragment.setVisibilityFalse();
		}

		@Override
		protected String doInBackground(String... params) {
			Document document;
			try {
				// Fetches and parses the page with a 10000 ms timeout. If any selector matches
				// nothing, first() returns null and the following text() call is caught by the
				// generic catch below.
				document = Jsoup.parse(new URL ("http://www.singaporepools.com.sg/DataFileArchive/Lottery/Output/fourd_result_top_draws_en.html"),10000);
				Elements orangeHeaderTables = document.select("table.table.table-striped.orange-header");
				// The date comes from the first thead of any orange-header table; each prize is
				// the first cell carrying that prize's class.
				Element str_date = orangeHeaderTables.select("thead").first(); 
				Element str_first = orangeHeaderTables.select("tbody > tr > td.tdFirstPrize").first();
				Element str_second = orangeHeaderTables.select("tbody > tr > td.tdSecondPrize").first();
				Element str_third = orangeHeaderTables.select("tbody > tr > td.tdThirdPrize").first();
				Log.e("TOTO DRAW DATE: ",str_date.text());
				Log.e("TOTO First: ",str_first.text());
				Log.e("TOTO Second: ",str_second.text());
				Log.e("TOTO Third: ",str_third.text());

				// Starter and consolation prizes come from tbody elements with their own classes
				// inside any striped table, kept as raw text for later splitting.
				Element str_starter = document.select("table.table.table-striped")
						.select("tbody.tbodyStarterPrizes").first();
				Element str_consol = document.select("table.table.table-striped")
						.select("tbody.tbodyConsolationPrizes").first();
				Log.e("TOTO Starter: ",str_starter.text());
				Log.e("TOTO Conslation: ",str_consol.text());

				_4dDrawDate = str_date.text();
				// The trailing space matters because customSplitForPositions only emits a token at
				// a space: "1234 5678 9012 " yields three entries, while without the space the
				// third would be lost.
				_4dFirst3 = str_first.text() + " " + str_second.text() + " " + str_third.text() + " ";
				_4dStarterPrizes = str_starter.text();
				_4dConsolationPrizes = str_consol.text();
				// Success is reported only after every field is filled; both catch blocks fall
				// through to the error string.
				return "Sync Complete";
			} catch (IOException e) {
				Log.e("IO Exception", e.toString());
			} catch (Exception e) {
				Log.e("Error parsing document", e.toString());
			}
			return "Error Syncing";
		}

		//This sets the values of the actual objects for user to see
		@Override
		protected void onPostExecute(String result) {
			// On failure the views are unhidden with their earlier text, and nothing is stored.
			if (!"Sync Complete".equals(result)) {
				_4DFragment.setVisibilityTrue();
				return;
			}
			
			tv_4ddate.setText(_4dDrawDate);
			List<String> top3 = customSplitForPositions(_4dFirst3);
			tv_first.setText(top3.get(0));
			tv_second.setText(top3.get(1));
			tv_third.setText(top3.get(2));
			List<String> _starter_temp = customSplitForStarterConsolationArray(_4dStarterPrizes);
			int s_size = 0;
			for (int i = 0; i < 5; i++) {
				if (s_size <= 9) {
					for (int j = 0; j < 2; j++) {
						row = (TableRow)tableStarter.getChildAt(i);
						row_value = (TextView)row.getChildAt(j);
						row_value.setText(_starter_temp.get(s_size));
						s_size++;
					}
				}
			} 
			List<String> _conso_temp = customSplitForStarterConsolationArray(_4dConsolationPrizes);
			int c_size = 0;
			for (int i = 0; i < 5; i++) {
				if (c_size <= 9) {
					for (int j = 0; j < 2; j++) {
						row = (TableRow)tableConsolation.getChildAt(i);
						row_value = (TextView)row.getChildAt(j);
						row_value.setText(_conso_temp.get(c_size));
						c_size++;
					}
				}
			}
			// Stores the raw scraped strings rather than the split lists, so the offline display
			// repeats the same splitting.
			checkAndUpdateDB(tv_4ddate.getText().toString(), _4dFirst3, _4dStarterPrizes, _4dConsolationPrizes);
			
			//Set visibility to true
			_4DFragment.setVisibilityTrue();
		}
	}
	
	/**
	 * Splits on single spaces, keeps an empty token for each repeated space and drops any text
	 * after the last space. For example, "1 2 3 " gives [1, 2, 3] and "1 2 3" gives [1, 2].
	 */
	private static ArrayList<String> customSplitForPositions(String value) {
		ArrayList<String> returnList = new ArrayList<String>();
		String temp = "";
		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) != ' ') {
				temp = temp + value.charAt(i);
			} else {
				returnList.add(temp);
				temp = "";
			}
		}
		return returnList;
	}

	private static String customSplitForStarterConsolation(String value) {
		ArrayList<String> templist = new ArrayList<String>();
		String temp = "";
		String tvalue = value + " ";
		int cnt = 0;
		for (int i = 0; i < tvalue.length(); i++) {
			if (Character.isDigit(tvalue.charAt(i)) && cnt <=3) {
				temp = temp + tvalue.charAt(i);
				cnt++;
			} else {
				if (cnt > 3) {
					templist.add(temp);
					temp = "";
					cnt = 0;
				}
			}
		}
		temp = "";
		for (int i = 0; i < templist.size(); ) {
			if (i < templist.size() && (i+1) < templist.size()) {
				temp += templist.get(i) + "    " + templist.get(i+1) + "\n";
				i = i+2;
			}
		}
		return temp;
	}
	/**
	 * Gathers digits into four-digit groups; after the fourth digit, the next character (digit or
	 * not) is consumed to emit the group. A run shorter than four digits is not reset at a
	 * separator, so it joins later digits. The appended space lets the final group be emitted,
	 * e.g. "1234 5678" gives [1234, 5678].
	 */
	private static List<String> customSplitForStarterConsolationArray(String value) {
		List<String> returnList = new ArrayList<String>();
		String temp = "";
		String tvalue = value + " ";
		int cnt = 0;
		for (int i = 0; i < tvalue.length(); i++) {
			if (Character.isDigit(tvalue.charAt(i)) && cnt <=3) {
				temp = temp + tvalue.charAt(i);
				cnt++;
			} else {
				if (cnt > 3) {
					returnList.add(temp);
					temp = "";
					cnt = 0;
				}
			}
		}
		return returnList;
	}
}
