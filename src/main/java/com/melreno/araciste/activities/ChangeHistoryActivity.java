/*
 * Lists the changes made to one request, fetched by the id passed in the intent, and turns each
 * returned entry into an inflated notification row. onCreate sends the request. fillChanges, an
 * Otto subscriber for DiffersResponse, receives the result and appends rows to llList.
 */
package com.melreno.araciste.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.trip.DiffersFromThePreviousVersionResponse;
import com.melreno.araciste.service.model.trip.DiffersResponse;
import com.melreno.araciste.utilities.Helper;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChangeHistoryActivity extends BaseActivity {

    @BindView(R.id.llList)
    LinearLayout llList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_history_activity);
        ButterKnife.bind(this);

        sendScreenView("DegisenTaleplerListesi");

        // With no extras, no request is sent and the list stays empty. With extras but no id key,
        // the id 0 is sent.
        if (getIntent().getExtras() != null)
            sendRequest(RequestGenarator.getDiffersFromThePreviousVersion(getIntent().getExtras().getInt("id", 0)), this);


    }
    @Subscribe
    public void fillChanges(DiffersResponse response) {


        // Expects day.month.year, a full weekday name, then the hour as kk (1-24) and the minutes.
        // The Turkish locale is needed to parse the weekday names.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy EEEE kk:mm", new Locale("tr"));

        // Rows are appended without clearing llList, so a second response adds its rows after
        // those of the first.
        for (int i = 0; i < response.size(); i++) {
            DiffersFromThePreviousVersionResponse item = response.get(i);
            final View view = View.inflate(ChangeHistoryActivity.this, R.layout.item_notification, null);
            // The notification row layout is reused here, with its new badge and its arrow hidden.
            view.findViewById(R.id.textview_notification_new).setVisibility(View.GONE);
            view.findViewById(R.id.ivBack).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.textview_notification_text)).setText(item.text);




            // If the date fails to parse, the stack trace is printed and the row is still added,
            // keeping the layout's default date text.
            try {
                Date date = sdf.parse(item.date);
                ((TextView) view.findViewById(R.id.textview_notification_date)).setText(Helper.getDisplayDateFromDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }



            llList.addView(view);
        }


    }


    @OnClick(R.id.ivBackConfirm)
    public void onClick() {
        onBackPressed();
    }
}
