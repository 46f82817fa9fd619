/*
 * Shows the latest Sweep lottery draw: its date and first three prizes. When the view is created,
 * it fetches the results page if online. Offline, it fills the views from the last stored
 * SweepItem, or shows a toast if there is none. The fetch is a static AsyncTask: it parses table
 * rows with Jsoup on a background thread, then on the main thread writes the text into static view
 * fields and stores the draw if its date is new. Because the views and db are static, other
 * classes can start the task, but it works only after onCreateView has assigned them.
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

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SingaporeSweepFragment extends Fragment {

    List<SweepItem> itemList;
    int dbListCount = 0;

    /**
     * Static so that the static task and checkAndUpdateDB can reach them. Each onCreateView
     * reassigns them to the newest view tree, and they stay null until the first call.
     */
    static TextView tv_SweepDate;

    static TextView tv_Sweep1st;

    static TextView tv_Sweep2nd;

    static TextView tv_Sweep3rd;

    static TextView tv_1st_tag;
    static TextView tv_2nd_tag;
    static TextView tv_3rd_tag;

    static ProgressBar sweepLoading;
    /**
     * Assigned in onCreateView; checkAndUpdateDB depends on it.
     */
    static DatabaseHelper db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        db = DatabaseHelper.getInstance(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_singaporesweep, container,false);

        tv_SweepDate = (TextView)rootView.findViewById(R.id._SweepDrawDate);

        tv_1st_tag = (TextView)rootView.findViewById(R.id.textView1);
        tv_2nd_tag = (TextView)rootView.findViewById(R.id.textView3);
        tv_3rd_tag = (TextView)rootView.findViewById(R.id.textView5);

        tv_Sweep1st = (TextView) rootView.findViewById(R.id.textView2);
        tv_Sweep2nd = (TextView)rootView.findViewById(R.id.textView4);
        tv_Sweep3rd = (TextView)rootView.findViewById(R.id.textView6);

        sweepLoading = (ProgressBar)rootView.findViewById(R.id.sweepLoadingPB);

        itemList = new ArrayList<SweepItem>();

        // When online, it always fetches, even if stored draws exist. Offline, it falls back to
        // the last stored draw. With neither, only a toast appears and the views keep their layout
        // text.
        if(checkOnlineState()){

            new getSweepPageParsed().execute();

        }else if(db.getAllSweepItems().size()>0){
            itemList.addAll(db.getAllSweepItems());

            // The last stored item is taken as the latest draw.
            SweepItem curItem = itemList.get(itemList.size() -1);

            tv_SweepDate.setText(curItem.getDate());

            tv_Sweep1st.setText(curItem.getFirstPrize());
            tv_Sweep2nd.setText(curItem.getSecondPrize());
            tv_Sweep3rd.setText(curItem.getThirdPrize());

        }else Toast.makeText(getActivity(), "Check Internet Connection, Database not Synced",Toast.LENGTH_SHORT).show();

        return rootView;
    }

    /**
     * INVISIBLE hides the result views but keeps their layout space, so the screen does not shift
     * while the progress bar shows.
     */
    private static void setVisibilityFalse(){

        tv_SweepDate.setVisibility(View.INVISIBLE);

        tv_1st_tag.setVisibility(View.INVISIBLE);
        tv_2nd_tag.setVisibility(View.INVISIBLE);
        tv_3rd_tag.setVisibility(View.INVISIBLE);

        tv_Sweep1st.setVisibility(View.INVISIBLE);
        tv_Sweep2nd.setVisibility(View.INVISIBLE);
        tv_Sweep3rd.setVisibility(View.INVISIBLE);

        sweepLoading.setVisibility(View.VISIBLE);
    }

    private static void setVisibilityTrue(){
        tv_SweepDate.setVisibility(View.VISIBLE);

        tv_1st_tag.setVisibility(View.VISIBLE);
        tv_2nd_tag.setVisibility(View.VISIBLE);
        tv_3rd_tag.setVisibility(View.VISIBLE);

        tv_Sweep1st.setVisibility(View.VISIBLE);
        tv_Sweep2nd.setVisibility(View.VISIBLE);
        tv_Sweep3rd.setVisibility(View.VISIBLE);

        // GONE removes the progress bar's space once the results are visible again.
        sweepLoading.setVisibility(View.GONE);
    }

    public boolean checkOnlineState() {
        ConnectivityManager CManager =
                (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NInfo = CManager.getActiveNetworkInfo();
        if (NInfo != null && NInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }



    /**
     * Parameters and progress are unused; the String result only signals success or failure to
     * onPostExecute.
     */
    public static class getSweepPageParsed extends AsyncTask<String, String, String> {
        /////Sweep
        String _SweepDrawDate = "";
        String _Sweep1stResult = "";
        String _Sweep2ndResult = "";
        String _Sweep3rdResult = "";

        @Override
        protected void onPreExecute(){
            setVisibilityFalse();
        }

        @Override
        protected String doInBackground(String... args) {
            try{

                // The second argument is a timeout of 10000 ms, or 10 s; a timeout or a failed
                // request ends up in the IOException handler.
                Document _sweepDocument =  Jsoup.parse(
                        new URL("http://www.singaporepools.com.sg/DataFileArchive/Lottery/Output/sweep_lottery_landing_result_en.html"), 10000);
                // Rows are taken by fixed position in document order. Row 0 holds the date, and
                // rows 2, 4 and 6 hold the first, second and third prizes; rows 1, 3 and 5 are
                // skipped. At least seven rows are needed.
                Elements _TRs = _sweepDocument.getElementsByTag("tr");

                Element date = _TRs.get(0);

                Element _1st = _TRs.get(2);
                Element _2nd = _TRs.get(4);
                Element _3rd = _TRs.get(6);

                _SweepDrawDate = date.text();
                _Sweep1stResult= _1st.text();
                _Sweep2ndResult = _2nd.text();
                _Sweep3rdResult = _3rd.text();

            }catch(IOException ioe){
                Log.e("Error parsing document", ioe.toString());
                // onPostExecute then leaves the views as they were and stores nothing.
                return "Error Syncing";
            }
            return "Sync Complete";
        }

        @Override
        protected void onPostExecute(String result){
            if (!"Sync Complete".equals(result)) {
                setVisibilityTrue();
                return;
            }

            // The views are written here on the main thread; doInBackground only fills the fields.
            tv_SweepDate.setText(_SweepDrawDate);

            tv_Sweep1st.setText(_Sweep1stResult);
            tv_Sweep2nd.setText(_Sweep2ndResult);
            tv_Sweep3rd.setText(_Sweep3rdResult);

            // Reads the values back from the views, so the stored row matches exactly what is
            // displayed.
            checkAndUpdateDB(tv_SweepDate.getText().toString(),tv_Sweep1st.getText().toString(),tv_Sweep2nd.getText().toString(),tv_Sweep3rd.getText().toString());

            setVisibilityTrue();
        }
    }

    public static boolean checkAndUpdateDB(String _date, String _first, String _second, String _third){
        // The date is the key. An existing date returns true and writes nothing, so refreshing the
        // same draw twice stores one row. A new date adds the item and returns false.
        if(db.checkSweepItemExist(_date)) return true;
        else db.addSweepItem(new SweepItem(_date,_first,_second,_third));

        return false;
    }

    /**
     * Starts the same fetch from a fragment instance; onCreateView must have run first so the
     * static views exist.
     */
    public void callInnerSweepClass(){
        new getSweepPageParsed().execute();
    }
}
