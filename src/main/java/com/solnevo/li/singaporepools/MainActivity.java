/*
 * Runs an alternate main screen using the framework ActionBar in tab navigation mode over a
 * ViewPager fed by TabsPagerAdapter, with an ad banner above. Tabs and pager are kept in step both
 * ways: choosing a tab sets the pager's page, and swiping the pager selects the matching tab. The
 * menu offers the same share and refresh actions as HomeActivity, keyed by the selected navigation
 * index. The share actions read from the DatabaseHelper singleton set in onCreate.
 */
package com.solnevo.li.singaporepools;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.fourdsingapore.ligshng.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MainActivity extends FragmentActivity implements
		ActionBar.TabListener {

	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private ActionBar actionBar;
	// Tab titles
	private String[] tabs = { "Toto", "4D" };
	
	DatabaseHelper db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

	    db=DatabaseHelper.getInstance(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);

		// Adding Tabs
		for (String tab_name : tabs) {
			// With the two titles in tabs, this loop adds Toto at index 0 and 4D at index 1. The
			// "Sweep" branch adds a tab only if that title is in the array. Titles only choose the
			// icon and are never shown as text.
			if(tab_name.equals("Toto")){
				actionBar.addTab(actionBar.newTab().setTabListener(this).setIcon(R.drawable.toto_logo_white));
			}
			if(tab_name.equals("4D")){
				actionBar.addTab(actionBar.newTab().setTabListener(this).setIcon(R.drawable._4dlogo));
			}
			if(tab_name.equals("Sweep")){
				actionBar.addTab(actionBar.newTab().setTabListener(this).setIcon(R.drawable.sweep_logo_white));
			}

		}

		/**
		 * on swiping the viewpager make respective tab selected
		 * */
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
					}

					// Selecting the tab calls onTabSelected below, which sets the pager to the
					// page it already shows.
					@Override
					public void onPageSelected(int position) {
						// on changing the page
						// make respected tab selected
						actionBar.setSelectedNavigationItem(position);
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
		MenuInflater MI = getMenuInflater();
        MI.inflate(R.menu.custom_actionbar_actions,menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem MI){
        boolean updateFlag = true;
        int id;
        
        switch (MI.getItemId()) {
            case R.id.action_sendtext: //sms protocol

               // The navigation index picks the draw: 0 is TOTO, 1 is 4D and 2 is Sweep. With the
               // two tabs built in onCreate, only 0 and 1 occur.
               id = actionBar.getSelectedNavigationIndex();

                if (id == 0) {
                    sendLatestTotoResult();
                    
                } else if (id == 1) {
                	sendLatest4DResult();


                }
                else if(id ==2){
                	sendLatestSweepResult();
                }
               
                break;
                
            case R.id.action_refresh:
            	int act_id = actionBar.getSelectedNavigationIndex();
            	// Offline, no task starts and a toast is shown. Online, the selected page's static
            	// parse task runs without a fragment instance.
            	if(checkOnlineState()){
            			if(act_id==0){
            	               								
            				new TotoFragment.getTotoPageParsed().execute();
            				
            			}else if (act_id==1){

            				new _4DFragment.get4DPageParsed().execute();

            			}
            			else if(act_id ==2){

            				new SingaporeSweepFragment.getSweepPageParsed().execute();
            			}
            			updateFlag =true;
            	} else{
            		Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
            	}
            	
            	break;
            		
                
                
            default:
                updateFlag = super.onOptionsItemSelected(MI);
        }
        return updateFlag;
    }
	

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// on tab selected
		viewPager.setCurrentItem(tab.getPosition());
		
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
		
		// Restores the unselected tab's icon by its position; the index 2 branch applies only if a
		// third tab exists.
		if(tab.getPosition()==0){
			
				tab.setIcon(R.drawable.toto_logo_white);
		}
		else if(tab.getPosition()==1){
			tab.setIcon(R.drawable._4dlogo);
		}
		else if(tab.getPosition()==2){
			tab.setIcon(R.drawable.sweep_logo_white);
		}
	}
	
	
	/**
	 * True while the active network is connected or connecting; null network info counts as
	 * offline.
	 */
	public boolean checkOnlineState() {
		ConnectivityManager CManager =
		(ConnectivityManager)
		getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo NInfo = CManager.getActiveNetworkInfo();
		if (NInfo != null && NInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
		private void sendLatestTotoResult() {

		    // The last list item is the one shared. An empty list shows a toast instead of
		    // indexing -1.
		    List<ToToItem> itemList= db.getAllTOTOItems();

		    if(itemList.size()>0){
		        ToToItem curItem = itemList.get(itemList.size() -1);

		        String msg = "TOTO Result\n \n"+ curItem.getDate() + "\n \nWinning Numbers: " + curItem.getWinningNumbers() + "\n \nAdditional Numbers: " + curItem.getAdditionalNumbers();


		        invokeSMSApp(msg);
		    }

		   else  Toast.makeText(this,"Database Not Synced",Toast.LENGTH_SHORT).show();
		}
		private void sendLatest4DResult() {
			 // Same pattern for 4D; the message lists the top three, starter and consolation
			 // prizes.
			 List<_4DItem> itemList= db.getAll4DItems();
			 if(itemList.size()>0){
				 _4DItem curItem = itemList.get(itemList.size()-1);
				 String msg = "4D Result\n \n"+ curItem.getDate() + "\n \nTop3: " + curItem.getTop3Prizes() + "\n \nStarter: " + curItem.getStarterPrizes() + "\n \nConsolation: " + curItem.getConsolationPrizes();
				 
				 invokeSMSApp(msg);
			 }

			else Toast.makeText(this,"Database Not Synced",Toast.LENGTH_SHORT).show();

		}
		
		private void sendLatestSweepResult() {
			// Same pattern for Sweep; the message lists the first, second and third prizes.
			List<SweepItem> itemList = db.getAllSweepItems();
			if(itemList.size()>0){
				SweepItem curItem = itemList.get(itemList.size()-1);
				String msg = "Sweep Result\n \n"+ curItem.getDate() + "\n \nFirst: " + curItem.getFirstPrize() + "\n \nSecond " + curItem.getSecondPrize() + "\n \nThird: " + curItem.getThirdPrize();
				
				invokeSMSApp(msg);
			} else Toast.makeText(this,"Database Not Synced",Toast.LENGTH_SHORT).show();
			
		}

		public void invokeSMSApp(String msg)    {
		    // Opens a messaging app with the text prefilled and no recipient.
		    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		    smsIntent.putExtra("sms_body",msg);
		    smsIntent.setType("vnd.android-dir/mms-sms");
		    startActivity(smsIntent);
		}


		
	}
