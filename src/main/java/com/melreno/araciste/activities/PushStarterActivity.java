/*
 * Handles a launch from a push notification. It reads messageType, id and contenttype from the
 * launch intent and the stored login flag. For contenttype "Trip" it opens SummaryActivity for
 * that id and waits for a result. When that result comes back, onActivityResult finishes for
 * message types 1 and 2. For other types it restarts MainActivity in a fresh task if this activity
 * is the task root, and otherwise just finishes.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;

import com.melreno.araciste.R;
import com.melreno.araciste.utilities.SharedPrefsHelper;

public class PushStarterActivity extends BaseActivity {
    /**
     * Message type from the intent, 0 when the extra is missing, and it chooses the branch in
     * onActivityResult.
     */
    private int type;
    private int id;
    private boolean loggedin;

    private String content_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        continueWithActivity();
    }

    private void continueWithActivity() {
        type = getIntent().getIntExtra("messageType", 0);
        id = getIntent().getIntExtra("id", 0);
        content_type = getIntent().getStringExtra("contenttype");

        // Read with "isLoggedIn" as both lookup arguments and false as the default.
        loggedin = SharedPrefsHelper.getInstance(this).readSharedPrefsBoolean("isLoggedIn", "isLoggedIn", false);

        // The literal comes first, so a missing contenttype (null) skips the branch instead of
        // throwing.
        if("Trip".equals(content_type))
        {
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("isFromPush", true);
            intent.putExtra("isfrommyrequests", false);
            // Started for a result so that onActivityResult runs on return. Request code 0 is not
            // checked there.
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Returns the stored flag. When it is false, it also opens LoginActivity with the task
     * cleared, so callers start nothing more.
     */
    private boolean isLoggedIn() {
        if (loggedin) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_right_full, R.anim.slide_out_left_full);
            return false;
        }
    }

    private void goToMainActivity() {
        if (isLoggedIn()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_right_full, R.anim.slide_out_left_full);
        }
    }

    /**
     * Logged-in users continue to goToMainActivity, and others get LoginActivity in a cleared
     * task.
     */
    private void goToLoginActivity() {
        if (loggedin) {
            goToMainActivity();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_right_full, R.anim.slide_out_left_full);
        }
    }

    private void goToSummaryActivity() {
        if (isLoggedIn()) {
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra("isFromPush", true);
            intent.putExtra("isfrommyrequests", true);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Opens SummaryActivity with exactly the same extras as goToSummaryActivity.
     */
    private void goToSurveyActivity() {
        if (isLoggedIn()) {
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra("isFromPush", true);
            intent.putExtra("isfrommyrequests", true);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityForResult(intent, 0);
        }
    }

    private void goToTrackingActivity() {
        if (isLoggedIn()) {
            Intent intent = new Intent(this, TrackingActivity.class);
            // TrackingActivity receives the push id under the key requestid.
            intent.putExtra("requestid", getIntent().getIntExtra("id", 0));
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Types 1 and 2 only finish. Every other type, including 0 from a missing extra, takes the
        // default branch.
        switch (type) {
            case 1:
            case 2:
                finish();
                break;
            default:
                // As task root, finishing alone would leave no screen, so MainActivity is started
                // with clear flags first. Type 5 also sets isFromTrackingPush.
                if (isTaskRoot()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    if (type == 5) {
                        intent.putExtra("isFromTrackingPush", true);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left_full, R.anim.slide_out_right_full);
                    finish();
                } else {
                    finish();
                    // The transition is set after finish, so it animates this activity's exit.
                    overridePendingTransition(R.anim.slide_in_left_full, R.anim.slide_out_right_full);
                }
                break;
        }
    }
}
