/*
 * Robolectric tests of the screens before login, all hosted by LoginActivity, whose container
 * framelayout_loginactivity holds the current fragment. Each test sets up StandInBackend as needed
 * (versions, expired tokens, a reset), then types and taps through AppTestSupport. It waits for
 * the network replies and checks what the screen shows against the server's tables, which row()
 * reads. The controller field tracks the one running LoginActivity: start() destroys the previous
 * one, and tests deliver mailed links to it with newIntent. Messages are read through alert(),
 * which skips the loading dialog, so the order is tap, then awaitAlert or alertText.
 */
package com.melreno.araciste;

import static com.melreno.araciste.AppTestSupport.click;
import static com.melreno.araciste.AppTestSupport.started;
import static com.melreno.araciste.AppTestSupport.text;
import static com.melreno.araciste.AppTestSupport.texts;
import static com.melreno.araciste.AppTestSupport.type;
import static com.melreno.araciste.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melreno.araciste.activities.AgreementActivity;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.activities.MainActivity;
import com.melreno.araciste.activities.PrivacyPolicyActivity;
import com.melreno.araciste.activities.WizardActivity;
import com.melreno.araciste.fragments.ForgotPasswordFragment;
import com.melreno.araciste.fragments.LoginFragment;
import com.melreno.araciste.fragments.SignupFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.ui.beforelogin.CheckUserFragment;
import com.melreno.araciste.ui.beforelogin.ContactFormFragment;
import com.melreno.araciste.ui.beforelogin.InformationFragment;
import com.melreno.araciste.ui.beforelogin.ResetPasswordFragment;
import com.melreno.araciste.ui.beforelogin.SelectCustomerFragment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInBackend;

/** Issue 4: the start and the jobs before login (J1-J14), through LoginActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BeforeLoginJobsTest {
    /**
     * Seed e-mails with different check-user replies: this one reaches LoginFragment, the next one
     * InformationFragment (unverified), and the third a no-password message.
     */
    private static final String MEHMET = "mehmet.demir@acme.example";
    private static final String CAN = "can.kaya@birlik.example";
    private static final String BURAK = "burak.celik@birlik.example";
    /**
     * The running LoginActivity. start() replaces it, and the tests that open mailed links send
     * newIntent through it.
     */
    private ActivityController<LoginActivity> controller;

    @Test
    public void j1RecommendedVersionAskedOncePerVersionAndForcedBlocks() {
        // With these values the start-up reply offers 2.40 as a recommended update that can be
        // declined.
        StandInBackend.setVersions("2.30", "2.40");
        LoginActivity a = start(launcher());
        MaterialDialog recommended = awaitAlert();
        assertEquals("Yeni versiyon 2.40", recommended.getTitleView().getText().toString());
        // Declining lets the start go on to the check-user screen.
        recommended.getActionButton(DialogAction.NEGATIVE).performClick();
        waitUntil(() -> top(a) instanceof CheckUserFragment);
        // A second launch with the same versions shows no dialog, because the recommendation is
        // asked once per version.
        launch();
        assertNull(alert());

        // With the second pair the update is forced: the dialog cannot be cancelled, has no
        // negative button, and no fragment is shown behind it.
        StandInBackend.setVersions("2.40", "2.40");
        LoginActivity forced = start(launcher());
        MaterialDialog update = awaitAlert();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.getActionButton(DialogAction.NEGATIVE).getVisibility());
        assertNull(top(forced));
    }

    @Test
    public void j2j3StartupStoresTranslationsAndSendsDeviceInfo() {
        LoginActivity a = launch();
        assertEquals("1.1", LanguageController.getInstance().getLangVersion());
        // The hint comes from the stored translations, not from a layout string.
        assertEquals("Work e-mail address", ((TextView) a.findViewById(R.id.edittext_checkuser_mail)).getHint().toString());
        // The device record was sent at start-up and holds version 2.38.
        assertEquals("2.38", row("devices", "deviceId", "robolectric-device").get("version").getAsString());
    }

    @Test
    public void j4WizardShowsItsPagesOnlyOnTheFirstRun() {
        LoginActivity a = launch();
        // started() skips other started activities and returns the WizardActivity intent, which
        // only a first run produces.
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, started(a, WizardActivity.class)).setup().get();
        assertEquals(3, ((ViewPager) wizard.findViewById(R.id.viewpager_wizard)).getAdapter().getCount());
        // Three taps on next pass the three pages; the tap on the last page finishes the wizard.
        for (int page = 0; page < 3; page++) {
            wizard.findViewById(R.id.textview_wizard_next).performClick();
        }
        assertTrue(wizard.isFinishing());
        LoginActivity again = launch();
        // On a second launch nothing at all is started, so the wizard does not come back.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void j4WizardPageKeepsItsLayoutWhenRecreated() {
        ActivityController<WizardActivity> wizard = Robolectric.buildActivity(WizardActivity.class).setup();
        wizard.get().findViewById(R.id.textview_wizard_next).performClick();
        wizard.get().findViewById(R.id.textview_wizard_next).performClick();
        // After two taps the pager is on page 2; recreate checks that the page and its text come
        // back.
        wizard.recreate();
        ViewPager pager = wizard.get().findViewById(R.id.viewpager_wizard);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(texts(pager).contains("Track your vehicle on the map"));
    }

    @Test
    public void j5CheckUserRoutesByTheReply() {
        LoginActivity a = launch();
        // Pairs of an e-mail and the fragment its check-user reply should show.
        Object[][] routes = {{MEHMET, LoginFragment.class}, {CAN, InformationFragment.class},
                {"deniz.ozturk@birlik.example", SignupFragment.class}, {"elif.sahin@acme.example", SelectCustomerFragment.class},
                {"elif@elsewhere.example", ContactFormFragment.class}};
        for (Object[] route : routes) {
            checkUser(a, (String) route[0]);
            waitUntil(() -> ((Class<?>) route[1]).isInstance(top(a)));
            // Back pops to the check-user screen, so each route starts from the same place.
            a.onBackPressed();
            waitUntil(() -> top(a) instanceof CheckUserFragment);
        }
    }

    @Test
    public void j6LogInShowsTheServersErrorThenOpensTheMainScreen() {
        LoginActivity a = launch();
        checkUser(a, MEHMET);
        waitUntil(() -> top(a) instanceof LoginFragment);
        View v = top(a).getView();
        assertEquals("Mehmet Demir", text(v, R.id.textview_loginfragment_namesurname));
        type(v, R.id.edittext_loginfragment_password, "Wrong1234");
        click(v, R.id.textview_loginfragment_login);
        // After the error message is closed, the same screen stays open for the second try.
        assertEquals("Wrong e-mail or password.", alertText()); // a 400 with errors[0]
        type(v, R.id.edittext_loginfragment_password, "Passenger123");
        click(v, R.id.textview_loginfragment_login);
        started(a, MainActivity.class);
        // A successful login starts MainActivity and finishes LoginActivity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void j7j8j14ChooseCompanyReadTheAgreementsAndSignUp() throws Exception {
        LoginActivity a = launch();
        checkUser(a, "elif.sahin@acme.example");
        // The second condition waits until both company rows are attached to the list.
        waitUntil(() -> top(a) instanceof SelectCustomerFragment
                && ((RecyclerView) top(a).getView().findViewById(R.id.rvSelectCustomer)).getChildCount() == 2);
        RecyclerView list = top(a).getView().findViewById(R.id.rvSelectCustomer);
        assertEquals(Arrays.asList("Acme Lojistik", "Acme Perakende"), texts(list));
        // Picking the second company goes on to the signup form.
        list.getChildAt(1).performClick();
        waitUntil(() -> top(a) instanceof SignupFragment);
        View v = top(a).getView();

        click(v, R.id.textview_signupfragment_agreement);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, started(a, AgreementActivity.class)).setup().get();
        assertPage(agreement.findViewById(R.id.webview_agreement_wb), "Membership agreement");
        click(v, R.id.textview_signupfragment_privacy);
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started(a, PrivacyPolicyActivity.class)).setup().get();
        // The privacy screen exposes its WebView as a field, so it is read directly.
        assertPage(privacy.wvPrivacyPolicy, "Privacy policy");

        click(v, R.id.textview_signupfragment_signup);
        // With the form empty, the name check comes first.
        assertEquals("Please enter a valid name", alertText());
        type(v, R.id.edittext_signupfragment_name, "Elif");
        type(v, R.id.edittext_signupfragment_surname, "Şahin");
        type(v, R.id.edittext_signupfragment_phone, "5321234567");
        type(v, R.id.edittext_signupfragment_password, "Secret123");
        click(v, R.id.textview_signupfragment_signup);
        // The fields are valid now, and only the agreement tick is missing.
        assertEquals("To become a member, you must accept the Membership Agreement.", alertText());
        // Tapping the tick image accepts the agreement; the next send then succeeds.
        click(v, R.id.imageview_signupfragment_agreement);
        click(v, R.id.textview_signupfragment_signup);
        waitUntil(() -> top(a) instanceof InformationFragment && top(a).getView() != null);
        assertEquals("Verification mail sent to your e-mail address", text(top(a).getView(), R.id.tvInfoTitle));
        JsonObject user = row("users", "email", "elif.sahin@acme.example");
        assertEquals(2, user.get("customerId").getAsInt());
        // The server stores the phone typed as 5321234567 with 90 put in front.
        assertEquals("905321234567", user.get("phoneNumber").getAsString());
    }

    @Test
    public void j9j10ResendActivationMailThenConfirmFromTheLink() throws Exception {
        LoginActivity a = launch();
        checkUser(a, CAN);
        waitUntil(() -> top(a) instanceof InformationFragment && top(a).getView() != null);
        View v = top(a).getView();
        assertEquals("E-mail address is not verified", text(v, R.id.tvInfoTitle));
        click(v, R.id.llReSendActivationMail);
        // The resend reply changes the title to name the address the mail went to.
        waitUntil(() -> text(v, R.id.tvInfoTitle).equals("Verification mail sent to " + CAN + "."));

        // The mailed link reaches the running LoginActivity (singleTask) through onNewIntent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(StandInBackend.lastMailLink(CAN))));
        waitUntil(() -> top(a) != null && top(a).getView() != null
                && text(top(a).getView(), R.id.tvInfoTitle).equals("Your e-mail address has been verified. You can log in now."));
        // HttpURLConnection throws on an error reply, so this login passes only if the
        // confirmation reached the server.
        AppTestSupport.logIn(CAN, "Unconfirmed123");
    }

    @Test
    public void confirmationAnsweredAfterTheAppWentToTheBackground() {
        LoginActivity a = launch();
        checkUser(a, CAN);
        waitUntil(() -> top(a) instanceof InformationFragment && top(a).getView() != null);
        Fragment unconfirmed = top(a);
        click(unconfirmed.getView(), R.id.llReSendActivationMail);
        // The link exists only once the resend reply has come back.
        waitUntil(() -> StandInBackend.lastMailLink(CAN) != null);
        // The link is opened, and the app is left before the reply comes.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(StandInBackend.lastMailLink(CAN))));
        // The activity is paused, its state saved and stopped while the confirmation call is still
        // running.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The reply replaces the fragment even while the activity is stopped.
        waitUntil(() -> top(a) != unconfirmed);
        // After restart and resume the new fragment must show the confirmation message.
        controller.restart().resume();
        waitUntil(() -> top(a).getView() != null
                && text(top(a).getView(), R.id.tvInfoTitle).equals("Your e-mail address has been verified. You can log in now."));
    }

    @Test
    public void j11j12ResetMailFromBothScreensThenResetFromTheLink() throws Exception {
        LoginActivity a = launch();
        checkUser(a, MEHMET);
        waitUntil(() -> top(a) instanceof LoginFragment);
        click(top(a).getView(), R.id.textview_loginfragment_signup_forgotpassword);
        // The forgot-password link asks first; the positive button sends the mail.
        awaitAlert().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Password reset mail has been sent to " + MEHMET + ".", alertText());
        a.onBackPressed();
        waitUntil(() -> top(a) instanceof CheckUserFragment);
        checkUser(a, BURAK);
        MaterialDialog noPassword = awaitAlert();
        assertEquals("Your account has no password yet. Please set one with the password reset mail.", noPassword.getContentView().getText().toString());
        // The positive button of the no-password message opens ForgotPasswordFragment.
        noPassword.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> top(a) instanceof ForgotPasswordFragment && top(a).getView() != null);
        type(top(a).getView(), R.id.edittext_forgotpasswordfragment_mail, BURAK);
        click(top(a).getView(), R.id.textview_forgotpasswordfragment_send);
        assertEquals("Password reset mail has been sent to " + BURAK + ".", alertText());

        // The app was closed; the mailed link starts it again.
        LoginActivity b = start(new Intent(Intent.ACTION_VIEW, Uri.parse(StandInBackend.lastMailLink(BURAK))));
        waitUntil(() -> top(b) instanceof ResetPasswordFragment && top(b).getView() != null);
        View v = top(b).getView();
        click(v, R.id.textview_resetpassword_send);
        // Both password fields are empty, so the screen's own check answers.
        assertEquals("Passwords field can not be empty", alertText());
        // Too short for the stand-in, which would answer otherwise: only the screen's own check says this.
        type(v, R.id.edittext_resetpassword_password, "New1");
        type(v, R.id.edittext_resetpassword_password_repeat, "New2");
        click(v, R.id.textview_resetpassword_send);
        assertEquals("Passwords do not match.", alertText());
        type(v, R.id.edittext_resetpassword_password, "NewPass123");
        type(v, R.id.edittext_resetpassword_password_repeat, "NewPass123");
        click(v, R.id.textview_resetpassword_send);
        // A successful reset returns to the check-user screen.
        waitUntil(() -> top(b) instanceof CheckUserFragment);
        // Logging in with the new password proves the reset reached the server.
        AppTestSupport.logIn(BURAK, "NewPass123");
    }

    @Test
    public void j13ContactFormBeforeLogin() {
        LoginActivity a = launch();
        checkUser(a, "elif@elsewhere.example");
        waitUntil(() -> top(a) instanceof ContactFormFragment && top(a).getView() != null);
        View v = top(a).getView();
        type(v, R.id.edittext_contactform_namesurname, "Elif Şahin");
        type(v, R.id.edittext_contactform_mail, "elif@elsewhere.example");
        type(v, R.id.edittext_contactform_phone, "5321234567");
        type(v, R.id.edittext_contactform_message, "We would like to use company cars.");
        click(v, R.id.textview_contactform_send);
        assertEquals("Your message has been received. Thank you.", alertText());
        waitUntil(() -> top(a) instanceof CheckUserFragment);
        // The stored contact record has the phone with 90 put in front, found by its message text.
        assertEquals("905321234567", row("contactForms", "message", "We would like to use company cars.").get("phoneNumber").getAsString());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallResentOnce() throws Exception {
        AppTestSupport.logIn(MEHMET, "Passenger123");
        String expired = BaseApplication.getTokenResponse().access_token;
        // The stored access token is now refused, so the first authorised call must refresh it.
        StandInBackend.expireAccessTokens();
        // With a stored token the launcher goes straight to MainActivity, which is built from that
        // intent and loads the user info.
        Robolectric.buildActivity(MainActivity.class, started(start(launcher()), MainActivity.class)).setup();
        // The user info arrives only after the 401, the refresh and the one resent call.
        waitUntil(() -> BaseApplication.getUserInfo() != null);
        assertEquals("Mehmet", BaseApplication.getUserInfo().name);
        assertNotEquals(expired, BaseApplication.getTokenResponse().access_token);
        // One refresh: the token in use is the one stored by it.
        assertTrue(BaseApplication.getPreferences().getString(BaseApplication.TOKEN, "").contains(BaseApplication.getTokenResponse().access_token));
    }

    @Test
    public void invalidGrantClearsTheSessionAndReturnsToLogin() throws Exception {
        AppTestSupport.logIn(MEHMET, "Passenger123");
        // The intent to MainActivity is taken before the reset, so MainActivity starts with a
        // session the server no longer knows.
        Intent toMain = started(start(launcher()), MainActivity.class);
        StandInBackend.reset(); // the server forgets every session, the refresh token included
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The refused refresh makes MainActivity start LoginActivity again.
        started(main, LoginActivity.class);
        // The stored session is cleared as well.
        assertNull(BaseApplication.getTokenResponse());
        waitUntil(() -> row("devices", "deviceId", "robolectric-device") != null);
    }

    /** Starts LoginActivity; one instance at a time (singleTask), so the previous one is closed. */
    private LoginActivity start(Intent intent) {
        // Only one LoginActivity may run, so the previous one is taken down through its lifecycle
        // before a new one is built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The intent a home-screen launch sends.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Returns once the check-user fragment has a view to type into.
     */
    private LoginActivity launch() {
        LoginActivity a = start(launcher());
        waitUntil(() -> top(a) instanceof CheckUserFragment && top(a).getView() != null);
        return a;
    }

    /**
     * The fragment now in the container, or null when none is shown, as behind the forced update
     * dialog.
     */
    private static Fragment top(LoginActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.framelayout_loginactivity);
    }

    private static void checkUser(LoginActivity a, String email) {
        // The fragment's view may still be coming after a back press or swap, so typing waits for
        // it.
        waitUntil(() -> top(a).getView() != null);
        type(top(a).getView(), R.id.edittext_checkuser_mail, email);
        click(top(a).getView(), R.id.textview_checkuser_continue);
    }

    /** The message dialog on screen (not the loader), or null. */
    private static MaterialDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing MaterialDialog without a progress bar counts, which leaves out the loader
        // shown during calls.
        return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getProgressBar() == null ? (MaterialDialog) d : null;
    }

    private static MaterialDialog awaitAlert() {
        waitUntil(() -> alert() != null);
        return alert();
    }

    /** Waits for a message, closes it with its button and returns its text. */
    private static String alertText() {
        MaterialDialog d = awaitAlert();
        // The dialog is closed before its text is read; the content view still holds the text.
        d.getActionButton(DialogAction.POSITIVE).performClick();
        return d.getContentView().getText().toString();
    }

    /** The record of a stand-in table whose key has that value, or null. */
    private static JsonObject row(String table, String key, String value) {
        // Parses the table's JSON array and returns the first record whose key, read as a string,
        // equals the value.
        for (JsonElement e : new JsonParser().parse(StandInBackend.table(table)).getAsJsonArray()) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void assertPage(WebView view, String heading) throws Exception {
        // The page must come from the server's own address, and fetching that URL must return the
        // heading.
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandInBackend.start()));
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains(heading));
    }
}
