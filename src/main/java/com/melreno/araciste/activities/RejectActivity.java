/*
 * Fetches the objection reasons from the server and builds one checkbox row per reason, followed
 * by a free-text row. On send it returns the ids of the ticked reasons together with the text. Row
 * position links everything: each checkbox's view id is its index, which is also its place in
 * appCompatCheckBoxes and in reasonsModels, so a ticked position maps straight to a reason id.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.ObjectionReasonsModel;
import com.melreno.araciste.service.model.TripCostObjectionReasonsResponse;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.RejectTextView;
import com.melreno.araciste.views.RejectView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Lets the user pick objection reasons and add optional text, then returns both to the caller
 * with result code 100.
 */
public class RejectActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.llList)
    LinearLayout llList;
    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_ab;

    /**
     * Checkboxes in row order, and entry i belongs to reasonsModels.get(i).
     */
    private ArrayList<CheckBox> appCompatCheckBoxes = new ArrayList<>();
    /**
     * Positions of the ticked boxes, rebuilt on every send tap.
     */
    ArrayList<Integer> selectedIndex = new ArrayList<>();

    public static final int RESULT_CODE = 100;
    /**
     * Intent extra keys under which the id list and the text are returned.
     */
    public static String OBJECTION_REASON_IDS = "OBJECTION_REASON_IDS";
    public static String OBJECTION_REASON_TEXT = "OBJECTION_REASON_TEXT";
    /**
     * Stays null until text is typed, and returns to null when the text row is emptied.
     */
    private String reasonText;
    private ArrayList<ObjectionReasonsModel> reasonsModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject);
        ButterKnife.bind(this);
        sendScreenView("İtiraz Sebebi");
        tv_ab.setLangText("Global","Reason for Objection");
        // The reasons arrive at onResponse.
        sendRequest(RequestGenarator.getTripCostObjectionReasonsList(),true,"");
    }

    @Subscribe
    public void onResponse(TripCostObjectionReasonsResponse reasonsModels) {
        // A null or empty reply leaves the list as it was. A non-empty reply first clears the old
        // rows and checkboxes, so a repeated response does not duplicate them.
        if (reasonsModels != null && reasonsModels.size() > 0) {
            appCompatCheckBoxes.clear();
            llList.removeAllViews();
            this.reasonsModels = reasonsModels;
            int index = 0;
            for (ObjectionReasonsModel model : reasonsModels) {
                RejectView rejectView = new RejectView(this);
                rejectView.setTvRejectText(model.reasonText);
                rejectView.getCheckBox().setOnCheckedChangeListener(this);
                // The view id is the row index, starting at 0, and onCheckedChanged matches boxes
                // by this id.
                rejectView.getCheckBox().setId(index);
                // Tapping anywhere on the row flips its checkbox.
                rejectView.setOnClickListener(view -> {
                    rejectView.getCheckBox().setChecked(!rejectView.getChecked());
                });
                index++;
                appCompatCheckBoxes.add(rejectView.getCheckBox());
                llList.addView(rejectView);
            }

            RejectTextView rejectTextView = new RejectTextView(this);
            rejectTextView.getTextView().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text is stored as null, so the returned text extra is null rather than
                    // an empty string.
                    reasonText = s.length() != 0 ? s.toString() : null;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            llList.addView(rejectTextView);
        }
    }

    /**
     * Also bound to the toolbar's back icon, so both close the screen without setting a result.
     */
    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Finds the box with the same id and sets the state it already has. CompoundButton.setChecked
     * returns early when the state does not change, so the listener does not fire again and
     * nothing loops.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (CheckBox appCompatCheckBox : appCompatCheckBoxes) {
            if (appCompatCheckBox.getId() == buttonView.getId()) {
                appCompatCheckBox.setChecked(isChecked);
            }
        }
    }

    @OnClick({R.id.tvSendButton, R.id.tvCancelButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSendButton:
                // Positions are collected fresh on each tap. For example, ticking the first and
                // third rows gives [0, 2].
                selectedIndex.clear();
                for (int i = 0; i < appCompatCheckBoxes.size(); i++) {
                    if (appCompatCheckBoxes.get(i).isChecked()) {
                        selectedIndex.add(i);
                    }
                }

                // With nothing ticked, a dialog asks for a reason and the screen stays open.
                if (selectedIndex.size() == 0) {
                    showAlertDialog(LanguageController
                            .getInstance().getValue("Request Objection","Please select reason of request objection"));
                    break;
                }
                // The confirmation dialog's Ok action is the only path that returns a result, and
                // Cancel just dismisses it.
                showAlertDialog(
                        LanguageController.getInstance().getValue("Request Objection","Your objection will be sent"),
                        LanguageController.getInstance().getValue("Request Objection","Ok"),
                        LanguageController.getInstance().getValue("Request Objection","Cancel"),
                        (dialog, which) -> {
                            Intent intent = new Intent();
                            ArrayList<Integer> objectionReason = new ArrayList<>();
                            // Each position becomes that reason's id through reasonsModels, so [0,
                            // 2] becomes the ids of the first and third reasons.
                            for (Integer index: selectedIndex) {
                                objectionReason.add(reasonsModels.get(index).id);
                            }
                            intent.putIntegerArrayListExtra(OBJECTION_REASON_IDS, objectionReason);
                            intent.putExtra(OBJECTION_REASON_TEXT, reasonText);
                            // The caller has to compare resultCode with RESULT_CODE, not
                            // RESULT_OK, to read these extras.
                            setResult(RESULT_CODE, intent);
                            finish();
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });
                break;
            case R.id.tvCancelButton:
                onBackPressed();
                break;
        }
    }

}
