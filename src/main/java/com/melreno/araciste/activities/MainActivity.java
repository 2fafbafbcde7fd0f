/*
 * Serves as the home screen: it builds a right-hand SlidingMenu and a left ResideLayout pane,
 * refreshes user details and the active trackable trip on every resume, and requests an ad once
 * when created. Server replies come either through Otto @Subscribe handlers (user info, profile
 * and picture updates, vendor trip approvals) or through inline Retrofit callbacks (trackable
 * trip, ad). Each user-info handler first stores the data in BaseApplication, and setUserInfo then
 * reads it back to fill the name, avatar and notification badge. Pane entries start child screens
 * and close the pane a second later. Back presses close open menus before asking to exit.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.Bildirim;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.DRequest;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.AdResponseModel;
import com.melreno.araciste.service.model.ChangePictureRespose;
import com.melreno.araciste.service.model.GetTrackableTripResponseModel;
import com.melreno.araciste.service.model.UserInfoModel;
import com.melreno.araciste.service.model.UserInfoUpdateResponse;
import com.melreno.araciste.service.model.notification.NotificationResponseModel;
import com.melreno.araciste.service.model.trip.VendorTripApproversResponse;
import com.melreno.araciste.ui.afterlogin.notification.NotificationActivity;
import com.melreno.araciste.utilities.Helper;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.ResideLayout;
import com.melreno.araciste.views.SlidingMenuLib.SlidingMenu;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    @BindView(R.id.relativelayout_mainactivity_container)
    RelativeLayout rl_container;
    @BindView(R.id.imageview_mainactivity_profile)
    ImageView iv_avatar;
    @BindView(R.id.imageview__mainactivity_ab_notifications)
    ImageView iv_notifications;
    @BindView(R.id.residelayout)
    ResideLayout resideLayout;
    @BindView(R.id.textview_residelayout_name)
    MultiLanguageTextview tv_name;
    @BindView(R.id.textview_notifications_count)
    MultiLanguageTextview tv_notifications_count;
    @BindView(R.id.textview_residelayout_notifications_count)
    MultiLanguageTextview textview_residelayout_notifications_count;
    @BindView(R.id.textview_residelayout_notifications_count_left)
    MultiLanguageTextview textview_residelayout_notifications_count_left;
    @BindView(R.id.textview_residelayout_notifications_description)
    MultiLanguageTextview textview_residelayout_notifications_description;
    @BindView(R.id.linearlayout_residelayout_profile)
    LinearLayout ll_profile;

    @BindView(R.id.relativelayout_residelayout_onay_bek)
    RelativeLayout relativelayout_residelayout_onay_bek;
    @BindView(R.id.tvRequestApprovalsBadgeCount)
    MultiLanguageTextview tvRequestApprovalsBadgeCount;
    @BindView(R.id.llConfirmArea)
    LinearLayout llConfirmArea;
    @BindView(R.id.flMainCarLocation)
    FrameLayout flCarLocation;
    /**
     * Not bound by ButterKnife because it lives in the sliding menu's own layout; setSlidingMenu
     * looks it up after setMenu has inflated that layout, so it stays null until then.
     */
    LinearLayout ll_notifications;

    SlidingMenu menu;
    /**
     * Set only by the menu's opened and closed listeners; closeRightMenu and onBackPressed read it
     * to decide whether a toggle is needed.
     */
    private boolean isRightMenuOpen = false;


    /**
     * -1 stands for "no trip to track"; getActiveTracking overwrites it, and onClickCarLocation
     * passes it to VehicleLocationActivity as "arg_request_id".
     */
    private int tracableTripId =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, since the fields are looked up in the freshly
        // inflated layout; setSlidingMenu relies on resideLayout already being bound.
        ButterKnife.bind(this);
        sendScreenView("Ana Sayfa");
        setSlidingMenu();
        // A deep link opens SummaryActivity on top at once, with "id" defaulting to 0 when absent;
        // the ad request below still runs afterwards.
        if (getIntent().getBooleanExtra("isFromDeepLink", false)) {
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("isFromDeepLink", true);
            startActivity(intent);
        }
        // Called only from onCreate, so the ad is requested once per creation, not on resume and
        // not when settings rebuild the layout.
        goToAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings: rebuild the layout to apply changes
        if (requestCode == 10) {
            // setContentView replaces every view, so ButterKnife must bind again and a new
            // SlidingMenu is built for the new layout. User data is refilled because onResume, and
            // with it getUserDetails, runs after this callback.
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
            setSlidingMenu();
        }
    }

    private void getUserDetails() {
        DRequest call = RequestGenarator.getUserInfo();
        // No callback is passed here; onUserInforesponse is the subscriber that takes a
        // UserInfoModel.
        sendRequest(call, false, "");
    }

    @Subscribe
    public void onUserInforesponse(final UserInfoModel res) {
        if (res != null) {
            // Stored before setUserInfo, because setUserInfo reads only from BaseApplication, not
            // from this argument.
            BaseApplication.setUserInfo(res);
            setUserInfo();

            // A single isApprover flag drives both the pane entry and the confirm area on the main
            // screen.
            relativelayout_residelayout_onay_bek.setVisibility(res.isApprover ? View.VISIBLE : View.GONE);
            llConfirmArea.setVisibility(res.isApprover ? View.VISIBLE : View.GONE);
            // The badge shows only for a positive count; zero or less hides it. For example,
            // costApprovalCount 3 shows "3".
            if (res.costApprovalCount > 0) {
                tvRequestApprovalsBadgeCount.setVisibility(View.VISIBLE);
                tvRequestApprovalsBadgeCount.setText(String.valueOf(res.costApprovalCount));
            } else
                tvRequestApprovalsBadgeCount.setVisibility(View.GONE);
            // Both pending-count views get the same number, and the description text is chosen
            // from the same test, so all three always agree.
            if (res.pendingApprovalCount > 0) {
                textview_residelayout_notifications_count.setVisibility(View.VISIBLE);
                textview_residelayout_notifications_count_left.setVisibility(View.VISIBLE);
                textview_residelayout_notifications_count.setText(String.valueOf(res.pendingApprovalCount));
                textview_residelayout_notifications_count_left.setText(String.valueOf(res.pendingApprovalCount));
                textview_residelayout_notifications_description.setLangText("Main Page", "There are some requests waiting for your approval");
            } else {
                textview_residelayout_notifications_count.setVisibility(View.GONE);
                textview_residelayout_notifications_count_left.setVisibility(View.GONE);
                textview_residelayout_notifications_description.setLangText("Main Page", "No pending request waiting for your approval");
            }

            // The contacts entry is only ever hidden here; a later reply with the flag false does
            // not show it again within this layout.
            if (res.onlyRegisteredPassengers) {
                findViewById(R.id.relativelayout_residelayout_kisilerim).setVisibility(View.GONE);
            }

        }
    }

    @OnClick(R.id.llConfirmArea)
    public void onClickConfirmArea() {
        goToConfirm();
    }

    @Subscribe
    public void onUserProfileUpdate(final UserInfoUpdateResponse res) {
        // Ignored unless the reply carries both a description and a model; only the model is
        // stored.
        if (res != null && res.description != null && res.model != null) {
            BaseApplication.setUserInfo(res.model);
            setUserInfo();
        }
    }

    @Subscribe
    public void onProfilePicUpdated(final ChangePictureRespose res) {
        if (res != null && res.picturePath != null) {
            // Only picturePath is replaced on the stored user object, then the whole header is
            // redrawn from it.
            BaseApplication.getUserInfo().picturePath = res.picturePath;
            setUserInfo();
        }
    }

    @Subscribe
    public void onVendorTripApprovingResponse(final VendorTripApproversResponse res) {
        // The reply's content is not read; any approval result just triggers a fresh user-info
        // request so the approval counts update.
        getUserDetails();
    }

    private void setUserInfo() {
        if (BaseApplication.getUserInfo() != null) {
            tv_name.setText(BaseApplication.getUserInfo().name + " " + BaseApplication.getUserInfo().lastname);
            // Glide crops the picture to a circle and shows the placeholder while loading and on
            // error, including a null path.
            Glide.with(this).load(BaseApplication.getUserInfo().picturePath)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                    .error(R.drawable.placeholder_profile).placeholder(R.drawable.placeholder_profile)
                    .into(iv_avatar);
            // The unread count from user info sets the nav bar bell; closing the right menu later
            // resets it to 0.
            setNotificationCount(BaseApplication.getUserInfo().unreadNotificationsCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including each return from a child screen, so badges and the
        // tracking area are refreshed each time.
        getUserDetails();
        getActiveTracking();
    }

    private void getActiveTracking() {
        // Loaded up front so the callback below can attach it to the dashed circle.
        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        sendRequest(RequestGenarator.getTrackableTrip(), new retrofit2.Callback<GetTrackableTripResponseModel>() {
            @Override
            public void onResponse(Call<GetTrackableTripResponseModel> call, Response<GetTrackableTripResponseModel> response) {
                // A non-successful status, like onFailure, leaves the id and the location area as
                // they were.
                if (response.isSuccessful()) {
                    GetTrackableTripResponseModel model = response.body();
                    // A tripId of -1 means nothing to track: the id is reset and the location
                    // area hidden. Any other id is stored and the area is shown with the rotating
                    // circle.
                    if (model.tripId != -1) {
                        tracableTripId =model.tripId;
                        flCarLocation.setVisibility(View.VISIBLE);
                        findViewById(R.id.ivMainCarLocationDashCircle).setAnimation(animRotate);
                    } else {
                        tracableTripId = -1;
                        flCarLocation.setVisibility(View.GONE);
                        // clearAnimation is only called when an animation is attached.
                        if (findViewById(R.id.ivMainCarLocationDashCircle).getAnimation() != null)
                            findViewById(R.id.ivMainCarLocationDashCircle).clearAnimation();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTrackableTripResponseModel> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.flMainCarLocation)
    void onClickCarLocation() {
        Intent intent = new Intent(this, VehicleLocationActivity.class);
        intent.putExtra("arg_request_id", tracableTripId);
        startActivity(intent);
    }


    void setSlidingMenu() {
// configure the SlidingMenu
        menu = new SlidingMenu(this);
        menu.setMode(1);
        menu.setTouchModeAbove(2);
        menu.setTouchModeBehind(2);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.setShadowWidth(6);
        menu.attachToActivity(this, 1, true);
        menu.setMenu(R.layout.slidingmenu_right);

        // Looked up through the menu, not the activity, because the notifications list is inside
        // the menu layout set just above.
        ll_notifications = menu.findViewById(R.id.linearlayout_notifications);

        // While the right menu is open, resideLayout gets a listener returning true, which
        // consumes every touch so the left pane cannot react.
        menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

            @Override
            public void onOpened() {
                isRightMenuOpen = true;
                resideLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        });

        // Closing the menu clears the flag, resets the bell to zero, and swaps in a listener
        // returning false so touches reach the pane again.
        menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

            @Override
            public void onClosed() {
                isRightMenuOpen = false;
                setNotificationCount(0);
                resideLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        });

    }

    /**
     * Only exactly 0 shows the empty bell and blank text; any other value, negative included,
     * shows the new-notifications bell with the number.
     */
    private void setNotificationCount(int count) {
        if (count == 0) {
            iv_notifications.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.navbar_notifications_none));
            tv_notifications_count.setText("");
        } else {
            iv_notifications.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.navbar_notifications_new));
            tv_notifications_count.setText(String.valueOf(count));
        }
    }

    private void getNotifications() {
        // Requests notifications with the "date-desc" argument and shows the localized "Please
        // wait" text.
        DRequest call = RequestGenarator.getNotifications("date-desc");
        sendRequest(call, true, LanguageController.getInstance().getValue("Main Page", "Please wait"));
    }

    private void fillNotifications(List<NotificationResponseModel.Data> list) {
        // Old rows are removed first, so refilling does not duplicate entries.
        ll_notifications.removeAllViews();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy EEEE kk:mm", new Locale("tr"));
        for (int x = 0; x < list.size(); x++) {
            NotificationResponseModel.Data model = list.get(x);
            View v = View.inflate(this, R.layout.item_notification, null);
            // Read rows hide their "new" label; unread rows keep it and get the notigreen
            // background.
            if (model.isRead) {
                v.findViewById(R.id.textview_notification_new).setVisibility(View.INVISIBLE);
            } else {
                v.findViewById(R.id.linearlayout_notification).setBackgroundColor(ContextCompat.getColor(this, R.color.notigreen));
            }
            ((TextView) v.findViewById(R.id.textview_notification_text)).setText(model.subject);
            ((TextView) v.findViewById(R.id.textview_notification_subject)).setText(model.message);
            ((TextView) v.findViewById(R.id.textview_notification_date))
                    .setText(AIApplication.sdf_display.format(Helper.getDateFromServerDateFormat(model.date)));
            // The model rides on the row's tag so the single shared listener can tell which
            // notification was tapped.
            v.setTag(model);

            v.setOnClickListener(notificationClickListener);

            ll_notifications.addView(v);

        }
    }

    private void goToAd() {
        DRequest call = RequestGenarator.getAd();
        // On a successful reply, AdActivity is started with the image URL, close duration and
        // target link; a failed call or status shows nothing.
        sendRequest(call, false, LanguageController.getInstance().getValue("", "Request detail is loading"), new retrofit2.Callback<AdResponseModel>() {

            @Override
            public void onResponse(Call<AdResponseModel> call, Response<AdResponseModel> response) {
                if (response.isSuccessful()) {
                    AdResponseModel model = response.body();
                    Intent intent = new Intent(MainActivity.this, AdActivity.class);
                    intent.putExtra("imageUrl", model.imageUrl);
                    intent.putExtra("closeDuration", model.closeDuration);
                    intent.putExtra("targetLink", model.targetLink);
                    startActivityForResult(intent, 0);
                    // Called right after starting AdActivity so the ad slides in from the bottom
                    // while this screen fades out.
                    MainActivity.this.overridePendingTransition(R.anim.slide_in_bottom_full, R.anim.fade_out);
                }
            }

            @Override
            public void onFailure(Call<AdResponseModel> call, Throwable t) {
            }
        });
    }

    private View.OnClickListener notificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NotificationResponseModel.Data notification = (NotificationResponseModel.Data) v.getTag();
            // A null contentType is skipped; matches applies a regular expression to the whole
            // string, so only exactly "Trip" opens the summary and other types do nothing.
            if (notification.contentType == null) return;
            if (notification.contentType.matches("Trip")) {
                goToSummaryActivity(notification);
            }
        }
    };

    private void goToNotificationDetail(Bildirim notification) {
        Intent intent = new Intent(this, NotificationDetailActivity.class);
        // The Bildirim body is passed as the "text" extra.
        intent.putExtra("text", notification.getBildirimGecmisiBody());
        startActivityForResult(intent, 0);
    }

    private void goToSummaryActivity(NotificationResponseModel.Data notification) {
        Intent intent = new Intent(this, SummaryActivity.class);
        // contentId becomes the "id" extra, and both flags are set true for SummaryActivity.
        intent.putExtra("id", notification.contentId);
        intent.putExtra("isFromPush", true);
        intent.putExtra("isfrommyrequests", true);
        startActivityForResult(intent, 0);
    }

    private void goToSurveyActivity(Bildirim notification) {
        Intent intent = new Intent(this, SummaryActivity.class);
        // Opens SummaryActivity with the Bildirim request id and the same two flags as
        // goToSummaryActivity.
        intent.putExtra("id", notification.getBildirimGecmisiRequestId());
        intent.putExtra("isFromPush", true);
        intent.putExtra("isfrommyrequests", true);
        startActivityForResult(intent, 0);
    }

    private void goToTrackingActivity(Bildirim notification) {
        Intent intent = new Intent(this, TrackingActivity.class);
        intent.putExtra("requestid", notification.getBildirimGecmisiId());
        // Request code 123 is not 10, so returning from here does not rebuild the layout.
        startActivityForResult(intent, 123);
    }

    @OnClick(R.id.linearlayout_residelayout_my_actions)
    void goToMyReuqests() {
        startActivityForResult(new Intent(this, MyRequestsActivity.class), 0);
        // The pane is closed 1000 ms after the child screen is started, via a runnable posted to
        // the pane's view.
        resideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                resideLayout.closePane();
            }
        }, 1000);
    }

    @OnClick(R.id.linerlayout_residelayout_onay_bek)
    void goToConfirm() {
        startActivityForResult(new Intent(this, ConfirmActivity.class), 0);
        resideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                resideLayout.closePane();
            }
        }, 1000);
    }

    @OnClick(R.id.linearlayout_residelayout_logout)
    void logOut() {
        // Local app data is cleared first, then the login screen starts, and finish removes this
        // screen from the back stack.
        BaseApplication.clearAppData();
        sendUserInfo();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @OnClick(R.id.linearlayout_residelayout_addresses)
    void goToMyAddresses() {
        startActivityForResult(new Intent(this, MyAddressesActivity.class), 0);
        resideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                resideLayout.closePane();
            }
        }, 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_kisilerim)
    void goToMyContacts() {
        startActivityForResult(new Intent(this, MyContactsActivity.class), 0);
        resideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                resideLayout.closePane();
            }
        }, 1000);
    }

    @OnClick(R.id.linerlayout_residelayout_cost_approves)
    void goToCostApprovalTrips() {
        startActivityForResult(new Intent(this, PricingListActivity.class), 0);
        resideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                resideLayout.closePane();
            }
        }, 1000);
    }


    @OnClick(R.id.linearlayout_residelayout_profile)
    void goToMyProfile() {
        startActivityForResult(new Intent(this, ProfileActivity.class), 0);
        resideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                resideLayout.closePane();
            }
        }, 1000);
    }

    @OnClick(R.id.linearlayout_residelayout_setting)
    void goToMySettings() {
        // Request code 10 is what onActivityResult checks to rebuild the layout after settings.
        startActivityForResult(new Intent(this, MySettingsActivity.class), 10);
        resideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                resideLayout.closePane();
            }
        }, 1000);
    }

    @OnClick(R.id.button_mainactivity_request)
    void newRequest() {
        // Offline, no screen starts; a snackbar with the connection message appears on the main
        // container.
        if (Helper.isOnline(getApplication()))
            startActivityForResult(new Intent(this, NewRequestActivity.class), 0);
        else
            showErrorBySnackbar(rl_container, getResources().getString(R.string.alert_internet_conn));
    }

    @OnClick(R.id.imageview_mainactivity_hamburger)
    void toggleLeftMenu() {
        // The hamburger icon toggles the left pane by its current state.
        if (resideLayout.isOpen()) {
            resideLayout.closePane();
        } else {
            resideLayout.openPane();
        }
    }

    @OnClick(R.id.imageview__mainactivity_ab_notifications)
    void goToNotifications() {
        if (Helper.isOnline(getApplication()))
            startActivity(new Intent(this, NotificationActivity.class));
        else
            showErrorBySnackbar(rl_container, getResources().getString(R.string.alert_internet_conn));
    }

    @OnTouch(R.id.relativelayout_mainactivity_container)
    boolean closeRightMenu() {
        // Any touch on the main container closes an open right menu; returning false lets the
        // touch continue to other handlers.
        if (isRightMenuOpen) menu.toggle();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes the right menu first, then the left pane, and only with both shut shows the
        // dialog.
        if (isRightMenuOpen) menu.toggle();
        else if (resideLayout.isOpen()) resideLayout.closePane();
        else {
            showAlertDialog(LanguageController.getInstance().getValue("Main Page", "Are you sure want to log out?"),
                    LanguageController.getInstance().getValue("Main Page", "Yes"),
                    LanguageController.getInstance().getValue("Main Page", "Cancel"), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Confirming ends the process with System.exit(0); the cancel button
                            // only dismisses the dialog.
                            System.exit(0);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

}
