/*
 * Lets the user pick a game and one of its stored draw dates, then shows that draw's stored result
 * in a dialog whose text can be handed to an SMS app. onCreate reads every row of the three tables
 * once through the shared DatabaseHelper and keeps only their dates in three local lists. The
 * title spinner's listener points the date spinner at the list for the chosen game. The search
 * button fetches the full row again by date through filterSpinnerChoices and passes it to that
 * game's dialog builder. The date lists are built only here, so rows added later appear only when
 * the activity is created again.
 */
package com.solnevo.li.singaporepools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.fourdsingapore.ligshng.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends Activity {

	/**
	 * The order is a rule: positions 0, 1 and 2 are what the title listener's branches and the
	 * search button's checks expect, and the same texts are matched literally in
	 * filterSpinnerChoices.
	 */
	static final String[] GAME_TITLES = new String[] { "TOTO", "4D",	"Singapore Sweep"};

	Spinner spinnerTitle;
	Spinner spinnerDate;
	ArrayAdapter<String> adapter_titles;
	ArrayAdapter<String> adapter_dates;
	
	Button searchBtn;

	int title_index = 0;
	int date_index = 0;
	
	String _TotowinningEntry = "";
	String _TotoAdditionalEntry = "";
	
	// database helper
	DatabaseHelper db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		
		// getInstance hands back the one helper built on the application context, so this activity
		// shares it rather than owning a helper of its own.
		db = DatabaseHelper.getInstance(this);
		
		// preloading the data into spinner
		List<ToToItem> totoList = new ArrayList<ToToItem>();
		// Dates keep the row order that getAllTOTOItems returns. Rows with an empty date and
		// repeated dates are kept as they are, so a date stored twice shows twice in the spinner.
		List<String> toto_Dates = new ArrayList<String>();
		totoList.addAll(db.getAllTOTOItems());
		for(ToToItem item: totoList)
			toto_Dates.add(item.getDate());
		
		List<_4DItem> _4dList = new ArrayList<_4DItem>();
		List<String> _4d_Dates = new ArrayList<String>();
		_4dList.addAll(db.getAll4DItems());
		for(_4DItem item: _4dList)
			_4d_Dates.add(item.getDate());
		
		List<SweepItem> sweepList = new ArrayList<SweepItem>();
		List<String> sweep_Dates = new ArrayList<String>();
		sweepList.addAll(db.getAllSweepItems());
		for(SweepItem item: sweepList)
			sweep_Dates.add(item.getDate());
		
		// initializing spinners
		spinnerTitle = (Spinner) findViewById(R.id.spinner1);
		spinnerDate = (Spinner) findViewById(R.id.spinner2);
		
		searchBtn = (Button) findViewById(R.id.button1);
		
		adapter_titles = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, GAME_TITLES);
		adapter_titles
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTitle.setAdapter(adapter_titles);

		// get the selected dropdown list value
		title_index = spinnerTitle.getSelectedItemPosition() + 1;

		adapter_dates = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, toto_Dates);
		adapter_dates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDate.setAdapter(adapter_titles);
		
		// get the selected dropdown list value
		date_index = spinnerDate.getSelectedItemPosition() + 1;
		
		spinnerTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each branch builds a new adapter over one of the preloaded date lists. Positions
				// follow the order of GAME_TITLES.
				if(position == 0){
					// Giving the spinner a new adapter, rather than editing the old one, makes the
					// date spinner start over on the chosen game's list.
					adapter_dates = new ArrayAdapter<String>(HistoryActivity.this,
							android.R.layout.simple_spinner_item, toto_Dates);
					adapter_dates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerDate.setAdapter(adapter_dates);
				}
				else if(position == 1){
					adapter_dates = new ArrayAdapter<String>(HistoryActivity.this,
							android.R.layout.simple_spinner_item, _4d_Dates);
					adapter_dates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerDate.setAdapter(adapter_dates);
				}
				else if(position == 2){
					adapter_dates = new ArrayAdapter<String>(HistoryActivity.this,
							android.R.layout.simple_spinner_item, sweep_Dates);
					adapter_dates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerDate.setAdapter(adapter_dates);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				//not use for now
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		searchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no stored draw for the game, the date spinner is empty and there is nothing to look up.
				if (spinnerDate.getSelectedItem() == null) return;
				
				//check which draw result to look for
				if (spinnerTitle.getSelectedItem().toString()
						.equals(GAME_TITLES[0])){
					// The cast holds only while GAME_TITLES[0] and the "TOTO" literal in
					// filterSpinnerChoices stay the same text. If they differ,
					// filterSpinnerChoices returns null for this title, so the two must be kept in
					// step.
					setTotoResultDialog((ToToItem)filterSpinnerChoices(spinnerTitle.getSelectedItem()
							.toString(), spinnerDate.getSelectedItem().toString()));
				}
				else if (spinnerTitle.getSelectedItem().toString()
						.equals(GAME_TITLES[1])){
					set4DResultDialog((_4DItem)filterSpinnerChoices(spinnerTitle.getSelectedItem()
							.toString(), spinnerDate.getSelectedItem().toString()));
				}
				else if (spinnerTitle.getSelectedItem().toString()
						.equals(GAME_TITLES[2])){
					setSweepResultDialog((SweepItem)filterSpinnerChoices(spinnerTitle.getSelectedItem()
							.toString(), spinnerDate.getSelectedItem().toString()));
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history, menu);
		return true;
	}
	
	/**
	 * Picks the helper method by the game's title text and returns its item as Object, so one
	 * method serves all three games. A title other than the three literals yields null. A known
	 * title never yields null, because each byDate method returns the first row whose date
	 * matches. When no row matches, it returns an item whose fields all read "No Data Found".
	 * Example: "4D" with an unstored date scans every 4D row, finds none, and the dialog shows "No
	 * Data Found" in all four views.
	 */
	private Object filterSpinnerChoices(String title, String date){
		Object item = null;
		
		if(title.equals("TOTO")){
			item = db.getTOTObyDate(date);
		}
			
		else if(title.equals("4D")){
			item = db.get4DbyDate(date);
		}
		else if(title.equals("Singapore Sweep")){
			item = db.getSWEEPbyDate(date);
		}
		return item;
	}
	
	// message - the sms message you wanna send away and about
	public void invokeSMSApp(String msg) {
		 
		//Invoke a built-in SMS application:
		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);  
		// The sms_body extra carries the prefilled message text. The MIME type set next is what
		// lets a messaging app take the VIEW intent without a URI.
		smsIntent.putExtra("sms_body", msg);  
		smsIntent.setType("vnd.android-dir/mms-sms"); 
		
		//send the intent
		startActivity(smsIntent);
	}

	/**
	 * Each search press builds a new Dialog from the TOTO layout and fills it from item. The date,
	 * winning and additional views must exist in custom_dialog_box under the ids used below.
	 */
	private void setTotoResultDialog(ToToItem item) {
		// custom dialog
		final Dialog dialog = new Dialog(HistoryActivity.this);
		dialog.setContentView(R.layout.custom_dialog_box);
		dialog.setTitle("TOTO Result");
		
		// The views are final so the SMS listener below can read them. The message is built from
		// the text the views show at click time, not from item.
		final TextView date = (TextView)dialog.findViewById(R.id.custom_dialog_title_date);
        date.setText(item.getDate().toString());
	 
		// set the custom dialog components - text and button
		final TextView winning = (TextView) dialog.findViewById(R.id.textView2);
		winning.setText(item.getWinningNumbers().toString());
		winning.setGravity(Gravity.CENTER_HORIZONTAL);
		
		final TextView additional = (TextView) dialog.findViewById(R.id.textView4);
		additional.setText(item.getAdditionalNumbers().toString());
		additional.setGravity(Gravity.CENTER_HORIZONTAL);
		 
		Button dialogButton = (Button) dialog.findViewById(R.id.btn_send_text);
		// if button is clicked, send the result by SMS
		dialogButton.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(View v) {
				// Example: date D with winning W and additional A gives "ToTo Result: D", then
				// "Winning Numbers: W" and "Additional Numbers: A" on new lines, each line after
				// the first starting with a space.
				invokeSMSApp("ToTo Result: " + date.getText().toString() + 
						"\n Winning Numbers: " + winning.getText().toString() +
						"\n Additional Numbers: "+ additional.getText().toString());
			}
		});
		
 
		dialog.show();
	}

	/**
	 * Follows the TOTO dialog's pattern with one more field. custom_4d_result_dialog must define
	 * custom_dialog_title_date, textView2, textView4, textView6 and btn_send_text, because the
	 * lookups below use those ids.
	 */
	private void set4DResultDialog(_4DItem item) {
		// custom dialog
				final Dialog dialog = new Dialog(HistoryActivity.this);
				dialog.setContentView(R.layout.custom_4d_result_dialog);
				dialog.setTitle("4D Result");
				
				final TextView date = (TextView)dialog.findViewById(R.id.custom_dialog_title_date);
		        date.setText(item.getDate().toString());
			 
				// set the custom dialog components - text and button
				final TextView top3 = (TextView) dialog.findViewById(R.id.textView2);
				top3.setText(item.getTop3Prizes().toString());
				
				final TextView starter = (TextView) dialog.findViewById(R.id.textView4);
				starter.setText(item.getStarterPrizes().toString());
				
				final TextView consolation = (TextView) dialog.findViewById(R.id.textView6);
				consolation.setText(item.getConsolationPrizes().toString());
				
				Button dialogButton = (Button) dialog.findViewById(R.id.btn_send_text);
				// if button is clicked, send the result by SMS
				dialogButton.setOnClickListener(new OnClickListener() {
				@Override
					public void onClick(View v) {
						// Builds the SMS from the four views in the dialog's order: the date, then
						// top three, starter and consolation prizes, each on its own line.
						invokeSMSApp("4D Result: " + date.getText().toString() + 
								"\n Top3: " + top3.getText().toString() +
								"\n Starter Prizes: " + starter.getText().toString() + 
								"\n Consolation Prizes: "+ consolation.getText().toString());
					}
				});
		 
				dialog.show();
	}

	/**
	 * Like the other two dialogs, this builds a fresh Dialog on each search. It depends on
	 * custom_sweep_result_dialog defining the same five ids, with textView2, textView4 and
	 * textView6 holding the first, second and third prizes.
	 */
	private void setSweepResultDialog(SweepItem item) {
		// custom dialog
		final Dialog dialog = new Dialog(HistoryActivity.this);
		dialog.setContentView(R.layout.custom_sweep_result_dialog);
		dialog.setTitle("Singapore Sweep Result");

		final TextView date = (TextView)dialog.findViewById(R.id.custom_dialog_title_date);
	    date.setText(item.getDate().toString());
	 
		// set the custom dialog components - text and button
		final TextView first = (TextView) dialog.findViewById(R.id.textView2);
		first.setText(item.getFirstPrize().toString());
		first.setGravity(Gravity.CENTER_HORIZONTAL);
		
		final TextView second = (TextView) dialog.findViewById(R.id.textView4);
		second.setText(item.getSecondPrize().toString());
		second.setGravity(Gravity.CENTER_HORIZONTAL);
		
		final TextView third = (TextView) dialog.findViewById(R.id.textView6);
		third.setText(item.getThirdPrize().toString());
		third.setGravity(Gravity.CENTER_HORIZONTAL);
		
		Button dialogButton = (Button) dialog.findViewById(R.id.btn_send_text);
		// if button is clicked, send the result by SMS
		dialogButton.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(View v) {
				// The message lists the three prizes in rank order after the date, read from the
				// views as the TOTO and 4D dialogs do.
				invokeSMSApp("Sweep Result: " + date.getText().toString() + 
						"\n First Prize: " + first.getText().toString() +
						"\n Second Prize: " + second.getText().toString() + 
						"\n Third Prize: "+ third.getText().toString());
			}
		});
 
		dialog.show();
	}

}
