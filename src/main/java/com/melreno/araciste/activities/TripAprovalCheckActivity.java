/*
 * Shows a server-supplied list of confirmation items as checkbox rows and lets the user send only
 * when every row is ticked. onCreate binds the views and requests the items, and onResponse
 * rebuilds the rows, giving each checkbox its list position as its view id. The send button counts
 * the ticked boxes. When the count equals the item count, it returns RESULT_CODE to the caller and
 * finishes; otherwise it shows an alert. Cancel and the back arrow just leave the screen without a
 * result.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.melreno.araciste.service.model.TripApprovalConfirmModel;
import com.melreno.araciste.service.model.TripCostApprovalConfirmResponse;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.RejectView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class TripAprovalCheckActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Result sent back once every item is ticked; TripConfirmationActivity reacts to this value by
     * sending the approval.
     */
    public static final int RESULT_CODE=101;

    /**
     * Positions of the ticked checkboxes, rebuilt on each send tap.
     */
    ArrayList<Integer> selectedIndex=new ArrayList<>();


    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_ab;
    @BindView(R.id.llList)
    LinearLayout llList;

    private ArrayList<TripApprovalConfirmModel> confirmModels;
    /**
     * Checkboxes in row order, so a box's position here equals both its view id and its item's
     * index in confirmModels.
     */
    private ArrayList<CheckBox> appCompatCheckBoxes=new ArrayList<>();
    private String reasonText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject);
        ButterKnife.bind(this);
        sendScreenView("Onay Check");
        tv_ab.setLangText("Global", "Do you approve this trip?");

        sendRequest(RequestGenarator.getTripCostApprovalsConfirms(),true,"");

    }

    @Subscribe
    public void onResponse(TripCostApprovalConfirmResponse confirmModels){
        // A null or empty reply leaves the current rows and confirmModels as they are. Otherwise
        // both lists are cleared first, so a repeated reply does not add duplicate rows.
        if (confirmModels!=null && confirmModels.size()>0){
            appCompatCheckBoxes.clear();
           llList.removeAllViews();
            this.confirmModels=confirmModels;
            int index=0;
            for (TripApprovalConfirmModel confirmModel : confirmModels) {
                final RejectView rejectView = new RejectView(this);
                rejectView.setTvRejectText(confirmModel.text);
                rejectView.getCheckBox().setOnCheckedChangeListener(this);
                // The id is the row index, so the third row's box gets id 2; onCheckedChanged
                // matches boxes by this id.
                rejectView.getCheckBox().setId(index);
                rejectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping anywhere on the row flips its checkbox, which in turn fires
                        // onCheckedChanged.
                        rejectView.getCheckBox().setChecked(!rejectView.getChecked());
                    }
                });
                index++;
                appCompatCheckBoxes.add(rejectView.getCheckBox());
                llList.addView(rejectView);
            }
        }
    }



    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Since ids are row indexes, the match is the changed box itself. Setting a CompoundButton
        // to the state it already has does not fire its listener again, so this does not loop.
        for (CheckBox appCompatCheckBox : appCompatCheckBoxes) {
            if (appCompatCheckBox.getId()==compoundButton.getId()){
                appCompatCheckBox.setChecked(isChecked);
            }
        }

    }

    @OnClick({R.id.tvCancelButton,R.id.tvSendButton})
    public  void onClick(View view){
        switch (view.getId()){

            case R.id.tvCancelButton:
                onBackPressed();
                break;
            case R.id.tvSendButton:

                // Cleared so that ticks from an earlier tap are not counted twice.
                selectedIndex.clear();

               for (int i=0;i<appCompatCheckBoxes.size();i++){
                   if (appCompatCheckBoxes.get(i).isChecked()){
                       selectedIndex.add(i);
                   }
               }


                // Every item must be checked. With 3 items, 2 ticks shows the alert and 3 ticks
                // closes the screen. Before the items arrive the alert is shown too.
                if (confirmModels!=null && selectedIndex.size()==confirmModels.size()){

                    setResult(RESULT_CODE,new Intent());
                    finish();

                }else {
                    showAlertDialog(LanguageController.getInstance().getValue("Global",
                            "You must mark all fileds"));
                }
                break;
        }
    }
}
