/*
 * Lets the user look up customer users by typing and return one of them to the caller. Text edits
 * feed the TextWatcher callbacks in order: beforeTextChanged stamps the time, onTextChanged
 * switches the hint and no-result views, and afterTextChanged starts a delayed search once there
 * are two or more characters. The search runs on a Timer, calls the users endpoint, and on a
 * matching response stores the list and redraws it through updatePage. Tapping a row puts that
 * user's details into a result intent and finishes.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.adapters.UserSearchAdapter;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.CustomerUserResponseModel;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.PRecyclerView;
import com.melreno.araciste.views.SimpleItemDecorator;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class UserSearchActivity extends BaseActivity implements TextWatcher, UserSearchAdapter.ItemClickListener {
    /**
     * Debounce delay in milliseconds, used both as the timer delay and as the pause length checked
     * when the task fires.
     */
    public static final int SEARCH_TIMEOUT = 250;
    @BindView(R.id.etUserSearchEdt)
    MultiLanguageEdittext etSearch;
    @BindView(R.id.tvUserSearchNoResult)
    MultiLanguageTextview tvNoResult;
    @BindView(R.id.rvUserSearchRV)
    PRecyclerView rv;
    @BindView(R.id.tvUserSearchInfo)
    MultiLanguageTextview tvInfo;

    UserSearchAdapter adapter;
    List<CustomerUserResponseModel> mList;
    /**
     * Set by beforeTextChanged, which Android calls ahead of afterTextChanged for each edit, so it
     * already holds a time when the first timer task reads it.
     */
    private Date _lastTypeTime = null;
    /**
     * Replaced on every search; cancelling the old Timer discards its pending task.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_search);
        ButterKnife.bind(this);

        etSearch.addTextChangedListener(this);

        SimpleItemDecorator itemDecorator = new SimpleItemDecorator(this, LinearLayoutManager.VERTICAL);
        rv.addItemDecoration(itemDecorator);
        adapter = new UserSearchAdapter(this, this);
        rv.setAdapter(adapter);
    }

    private void search(final String query) {
        // Every keystroke cancels the previous timer and schedules its own task. Only a task that
        // finds no newer keystroke sends a request. Example: keys at t=0 and t=100 give a task at
        // 250, cancelled at 100, and one at 350. At 350, 350 <= 350, so it searches.
        if (timer != null) timer.cancel();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Date currentDate = new Date();
                // only search once typing has paused for SEARCH_TIMEOUT ms
                if (_lastTypeTime.getTime() + SEARCH_TIMEOUT <= currentDate.getTime()) {
                    getUsers(query);
                }
            }
        };
        timer.schedule(timerTask, SEARCH_TIMEOUT);
    }

    private void getUsers(final String query) {
        // Passes false in the position where VehicleLocationActivity passes its showLoader flag.
        sendRequest(RequestGenarator.getUsers(query), false, "", new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Unsuccessful responses, failures and replies for a query no longer in the field
                // leave the current list and views unchanged.
                if (response.isSuccessful() && query.equals(etSearch.getText().toString())) {
                    // The body becomes the new list as received, and both the adapter and
                    // updatePage read this list.
                    mList = (List<CustomerUserResponseModel>) response.body();
                    updatePage();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    private void updatePage() {
        adapter.updateUserList(mList);
        // An empty result shows the no-result text in place of the list.
        if (mList.size() == 0) {
            tvNoResult.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            tvNoResult.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        _lastTypeTime = new Date();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text hides the hint and the no-result text, while the results list stays as it was
        // until a search answers.
        if (s.length() != 0) {
            tvInfo.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.GONE);
        }
        // Clearing the field empties the list and brings the hint back, but only after a search
        // has answered. Before that mList is null and nothing changes.
        if (s.length() == 0) {
            if (mList != null) {
                mList.clear();
                adapter.updateUserList(mList);
                tvInfo.setVisibility(View.VISIBLE);
                tvNoResult.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A single character starts no search. Example: typing "a" then "b" searches only "ab",
        // and deleting back to "a" leaves the shown results in place.
        if (s.length() > 1) {
            search(s.toString());
        }
    }

    @Override
    public void onClick(CustomerUserResponseModel customerUserResponseModel, int position) {
        // Returns result code 1 with the extras name, surname (taken from lastname), phone and
        // email.
        Intent intent = new Intent();
        intent.putExtra("name", customerUserResponseModel.name);
        intent.putExtra("surname", customerUserResponseModel.lastname);
        intent.putExtra("phone", customerUserResponseModel.phoneNumber);
        intent.putExtra("email", customerUserResponseModel.email);
        setResult(1, intent);
        finish();
    }

    /**
     * Goes through onBackPressed, the same path as the system back key.
     */
    @OnClick(R.id.ivUserSearchBack)
    void onBack() {
        onBackPressed();
    }
}
