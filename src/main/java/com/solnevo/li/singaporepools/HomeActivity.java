/*
 * Runs the main screen: a toolbar, an ad banner and a tab strip over a ViewPager whose pages come
 * from MainViewPagerAdapter. onCreate binds the views, installs the adapter and links the tabs to
 * the pager. It then gives each tab an image icon and a listener that swaps icons and pages. The
 * share menu action reads the latest stored draw for the selected tab from the DatabaseHelper
 * singleton and opens a messaging app with it as text. The refresh action starts the selected
 * page's static parse task, but only when online.
 */
package com.solnevo.li.singaporepools;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fourdsingapore.ligshng.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solnevo.li.singaporepools.widgets.MainViewPagerAdapter;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;



public class HomeActivity extends AppCompatActivity{

    MainViewPagerAdapter mainViewPagerAdapter;
    /**
     * The share actions read from this shared database singleton, so it must be set in onCreate
     * before any menu item can run.
     */
    DatabaseHelper db;


    @Bind(R.id.toolBar)
    Toolbar toolBar;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.text_title)
    TextView textTitle;

    @Bind(R.id.logo_image)
    ImageView logoImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Must follow setContentView so the bound ids exist in the view tree, and must come before
        // the first use of toolBar on the next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolBar);

        mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), this);

        viewPager.setAdapter(mainViewPagerAdapter);

        viewPager.setCurrentItem(2); // START VIEW AT SWEEP (INDEX 2)
        // A limit of 2 keeps pages within two positions of the current one alive. Starting at
        // index 2, pages 0 and 1 are both in range, so all three pages stay created.
        viewPager.setOffscreenPageLimit(2);
        // This creates the tabs from the adapter. setupTabIcons calls getTabAt(0) to getTabAt(2),
        // so it has to run after this.
        tabLayout.setupWithViewPager(viewPager);




        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = DatabaseHelper.getInstance(this);

        setupTabIcons();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on setupTabIcons having given every tab a custom view before this
                // listener is attached.
                ImageView IV = (ImageView) tab.getCustomView().findViewById(R.id.my_tab);

                // Only positions 0 and 1 have cases, so this listener neither changes the third
                // tab's icon nor moves the pager for it.
                switch (tab.getPosition()) {
                    case 0:
                        IV.setImageResource(R.drawable.toto_logo_white);
                        viewPager.setCurrentItem(0);

                        break;
                    case 1:
                        IV.setImageResource(R.drawable._4dlogo);
                        viewPager.setCurrentItem(1);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ImageView IV = (ImageView) tab.getCustomView().findViewById(R.id.my_tab);

                switch (tab.getPosition()){
                    case 0:
                        IV.setImageResource(R.drawable.toto_logo_white);
                        break;
                    case 1:
                        IV.setImageResource(R.drawable._4dlogo);
                        break;
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater MI = getMenuInflater();
        MI.inflate(R.menu.custom_actionbar_actions,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem MI){
        // Stays true for both handled items, meaning the event is consumed; only unknown items
        // take the superclass result.
        boolean updateFlag = true;
        int id;

        switch (MI.getItemId()) {
            case R.id.action_sendtext: //sms protocol

                // The selected position picks the draw type: 0 is TOTO, 1 is 4D and 2 is Sweep.
                // Any other value, such as -1 when nothing is selected, sends nothing.
                id = tabLayout.getSelectedTabPosition();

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
                int act_id = tabLayout.getSelectedTabPosition();
                // Offline, only a toast is shown. The parse tasks are static nested classes, so
                // they are created without a fragment instance. The Sweep task writes to its
                // fragment's static views and stores the draw.
                if (checkOnlineState()) {
                    if (act_id == 0) {

                        new TotoFragment.getTotoPageParsed().execute();

                    } else if (act_id == 1) {

                        new _4DFragment.get4DPageParsed().execute();

                    }
                    else if(act_id ==2){

                        new SingaporeSweepFragment.getSweepPageParsed().execute();
                    }
                    updateFlag =true;
                } else {
                    Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                updateFlag = super.onOptionsItemSelected(MI);
        }
        return updateFlag;
    }

    /**
     * Each of the three tabs gets a custom icon view. The tabs must already exist from
     * setupWithViewPager, or getTabAt returns null.
     */
    private void setupTabIcons()    {
        // Inflated with no parent so each tab gets its own ImageView. All three tabs use the same
        // layout and differ only in drawable.
        ImageView tabOne = (ImageView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setImageResource(R.drawable.toto_logo_white);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        ImageView tabTwo = (ImageView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setImageResource(R.drawable._4dlogo);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        ImageView tabThree = (ImageView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setImageResource(R.drawable.sweep_logo_white);
        tabLayout.getTabAt(2).setCustomView(tabThree);


    }

    public boolean checkOnlineState() {
        // True while the active network is connected or still connecting. With no active network,
        // getActiveNetworkInfo gives null and the result is false.
        ConnectivityManager CManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NInfo = CManager.getActiveNetworkInfo();
        if (NInfo != null && NInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void sendLatestTotoResult() {

        // The last item of the list is the one shared. An empty list shows a toast instead, so get
        // is never called with index -1.
        List<ToToItem> itemList = db.getAllTOTOItems();

        if (itemList.size() > 0) {
            ToToItem curItem = itemList.get(itemList.size() - 1);

            // Sections are split by newline, space, newline: the heading, the date, then the
            // winning and additional numbers.
            String msg = "TOTO Result\n \n"+ curItem.getDate() + "\n \nWinning Numbers: " + curItem.getWinningNumbers() + "\n \nAdditional Numbers: " + curItem.getAdditionalNumbers();

            invokeSMSApp(msg);
        } else
            Toast.makeText(this, "Database Not Synced", Toast.LENGTH_SHORT).show();
    }
    private void sendLatest4DResult() {
        List<_4DItem> itemList = db.getAll4DItems();
        if (itemList.size() > 0) {
            _4DItem curItem = itemList.get(itemList.size() - 1);
            String msg = "4D Result\n \n"+ curItem.getDate() + "\n \nTop3: " + curItem.getTop3Prizes() + "\n \nStarter: " + curItem.getStarterPrizes() + "\n \nConsolation: " + curItem.getConsolationPrizes();

            invokeSMSApp(msg);
        } else Toast.makeText(this, "Database Not Synced", Toast.LENGTH_SHORT).show();

    }

    private void sendLatestSweepResult() {
        List<SweepItem> itemList = db.getAllSweepItems();
        if (itemList.size() > 0) {
            SweepItem curItem = itemList.get(itemList.size() - 1);
            String msg = "Sweep Result\n \n"+ curItem.getDate() + "\n \nFirst: " + curItem.getFirstPrize() + "\n \nSecond " + curItem.getSecondPrize() + "\n \nThird: " + curItem.getThirdPrize();

            invokeSMSApp(msg);
        } else Toast.makeText(this, "Database Not Synced", Toast.LENGTH_SHORT).show();

    }

    public void invokeSMSApp(String msg)    {
        // ACTION_VIEW with the mms-sms type and an sms_body extra opens a messaging app with the
        // text filled in. No recipient is given, so the user picks one there.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.putExtra("sms_body", msg);
        smsIntent.setType("vnd.android-dir/mms-sms");
        startActivity(smsIntent);
    }
}
