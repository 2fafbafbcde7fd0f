/*
 * Runs the account screens under Robolectric, one flow per test. Each test logs in, builds the
 * main screen, taps a menu entry and then drives the started screen with clicks and typing.
 * AppTestSupport.waitUntil waits for replies that arrive off the main thread. Child screens are
 * built separately from the intent their parent fired, so back() has to pass each result to the
 * parent by hand. Outcomes are checked on the views and in the JSON text that StandInBackend.table
 * returns.
 */
package com.melreno.araciste;

import static com.melreno.araciste.AppTestSupport.dialog;
import static com.melreno.araciste.AppTestSupport.started;
import static com.melreno.araciste.AppTestSupport.text;
import static com.melreno.araciste.AppTestSupport.texts;
import static com.melreno.araciste.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.melreno.araciste.activities.AddAddressActivity;
import com.melreno.araciste.activities.AddContactActivity;
import com.melreno.araciste.activities.MainActivity;
import com.melreno.araciste.activities.MyAddressesActivity;
import com.melreno.araciste.activities.MyContactsActivity;
import com.melreno.araciste.activities.MySettingsActivity;
import com.melreno.araciste.activities.PrivacyPolicyActivity;
import com.melreno.araciste.activities.ProfileActivity;
import com.melreno.araciste.activities.SearchableMyContactsActivity;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.ui.settings.LanguageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

import standin.StandInBackend;

/** J31–J36: the account screens, opened from the main screen's menu, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Set by fromMenu and left paused and stopped, so a test can later bring the main screen back
     * with restart().start().resume() and check what it shows.
     */
    private ActivityController<MainActivity> main;

    /** Logs in, starts the main screen and taps its menu entry; returns the screen it started. */
    private <T extends Activity> T fromMenu(int entry, Class<T> screen) throws Exception {
        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The menu is used only after BaseApplication holds the logged-in user's info, because
        // later checks and saves read from it.
        AppTestSupport.waitUntil(() -> BaseApplication.getUserInfo() != null);
        main.get().findViewById(entry).performClick();
        T started = next(main.get(), screen);
        // Moves the main screen into the background the way starting another screen would. This is
        // also the state that restart() expects in j33 and j36.
        main.pause().stop();
        return started;
    }

    /** The screen of that class that the activity starts (waiting for it), created as its intent asks. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // started(from, screen) yields the intent the parent used for that class. Building the
        // child with it gives the child the same extras, which is how an edit form opens
        // prefilled.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // Fails here when the child never called finish, so a missing result is caught before a
        // default result code gets passed on.
        assertTrue(child.isFinishing());
        // Calls the parent's onActivityResult with the child's own intent as the request. The row
        // counts awaited after each back() show that the lists refresh only after this.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void pickItem(int position) {
        RecyclerView items = dialog().getRecyclerView();
        // Waits until the dialog's list has laid out enough rows, because getChildAt returns null
        // for a position that is not yet bound.
        AppTestSupport.waitUntil(() -> items.getChildCount() > position);
        items.getChildAt(position).performClick();
    }

    /** Opens the typed-contact form from the list and fills it in; done is left to the caller. */
    private static AddContactActivity newTypedContact(MyContactsActivity list, String name, String surname, String phone) {
        // The action bar's right icon opens a chooser dialog on the contacts list. Entry 0 leads
        // to this typed form and entry 1 leads to the user search used in j32.
        list.findViewById(R.id.imageview_ab_right).performClick();
        pickItem(0);
        AddContactActivity add = next(list, AddContactActivity.class);
        type(add, R.id.edittext_addcontact_name, name);
        type(add, R.id.edittext_addcontact_surname, surname);
        type(add, R.id.edittext_addcontact_phonenumber, phone);
        return add;
    }

    private static AddAddressActivity newAddress(MyAddressesActivity list) {
        // On the addresses list, the same icon opens the address form directly, without a chooser.
        list.findViewById(R.id.imageview_ab_right).performClick();
        AddAddressActivity add = next(list, AddAddressActivity.class);
        // Location services are off here: the screen asks, and "Cancel" keeps the default map.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        return add;
    }

    @Test
    public void j31Addresses() throws Exception {
        // Both location permissions are granted up front, so the form does not ask for them and
        // the only dialog newAddress has to dismiss is the location-services question.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyAddressesActivity list = fromMenu(R.id.relativelayout_residelayout_adreslerim, MyAddressesActivity.class);
        ViewGroup rows = list.findViewById(R.id.linearlayout_myaddresses_addresses);
        // texts() gathers each row's texts in order, so the asserted list alternates title and
        // address for the two rows that exist at the start.
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("[Home, Moda Cd. No:12, Kadıköy/İstanbul, Office, Büyükdere Cd. No:185, Levent/İstanbul]", texts(rows).toString());

        // New: search a place, pick the suggestion, give a title, save.
        AddAddressActivity add = newAddress(list);
        // Tapping the address line opens the search field that the typing below goes into.
        add.findViewById(R.id.textview_picklocation_click).performClick();
        type(add, R.id.edittext_picklocation, "Airport");
        ViewGroup found = add.findViewById(R.id.linearlayout_picklocation_addresses);
        AppTestSupport.waitUntil(() -> found.getChildCount() == 2);
        // The first of the two suggestions is picked, and the field then shows its full address.
        found.getChildAt(0).performClick();
        AppTestSupport.waitUntil(() -> text(add, R.id.edittext_picklocation).equals("Istanbul Airport, Tayakadın, Arnavutköy/İstanbul"));
        type(add, R.id.edittext_addaddress_title, "Airport");
        add.findViewById(R.id.textview_picklocation_usethisaddress).performClick();
        AppTestSupport.waitUntil(add::isFinishing);
        back(add, list);
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 3);
        // The new row holds the typed title, the suggestion's address and its latitude. This shows
        // the saved point comes from the suggestion and not from the default map position.
        assertTrue(StandInBackend.table("addresses").contains("\"name\":\"Airport\",\"address\":\"Istanbul Airport, Tayakadın, Arnavutköy/İstanbul\",\"latitude\":41.2753"));

        // Edit: tap "Office", rename it.
        rows.getChildAt(1).performClick();
        // Row 1 is the second row shown, and the form opens prefilled from the intent that the tap
        // sent.
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        assertEquals("Office", text(edit, R.id.edittext_addaddress_title));
        // The search area slides the bar up; closed with the arrow, it keeps the stored address.
        edit.findViewById(R.id.textview_picklocation_click).performClick();
        // Idling the looper for a second lets the slide animation run to its end before its
        // translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.findViewById(R.id.relativelayout_addaddress_actionbar).getTranslationY() < 0);
        AppTestSupport.click(edit, R.id.imageview_picklocation_arrowback);
        assertEquals("Büyükdere Cd. No:185, Levent/İstanbul", text(edit, R.id.edittext_picklocation));
        type(edit, R.id.edittext_addaddress_title, "Head office");
        edit.findViewById(R.id.textview_picklocation_usethisaddress).performClick();
        AppTestSupport.waitUntil(edit::isFinishing);
        back(edit, list);
        // Only the presence of the new title is checked, since the edited row's position may
        // change after the reload.
        AppTestSupport.waitUntil(() -> texts(rows).contains("Head office"));

        // Delete "Home" after the question.
        list.findViewById(R.id.textview_myaddresses_edit).performClick();
        rows.getChildAt(0).findViewById(R.id.imageview_myaddress_delete).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 2);
        // After the delete, the edited address comes first and the address added earlier comes
        // second.
        assertEquals("[Head office, Büyükdere Cd. No:185, Levent/İstanbul, Airport, Istanbul Airport, Tayakadın, Arnavutköy/İstanbul]", texts(rows).toString());
    }

    @Test
    public void j32Contacts() throws Exception {
        MyContactsActivity list = fromMenu(R.id.relativelayout_residelayout_kisilerim, MyContactsActivity.class);
        ViewGroup rows = list.findViewById(R.id.linearlayout_mycontacts);
        // The list starts with one contact, and the added contacts later make it two and then
        // three.
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 1);

        // Add by typing.
        AddContactActivity add = newTypedContact(list, "Deniz", "Kara", "05321234567");
        // The typed 05321234567 loses its leading 0 and is shown as ten formatted digits. The
        // table row at 866 stores those ten digits with 90 in front.
        assertEquals("(532) 123 45 67", text(add, R.id.edittext_addcontact_phonenumber));
        add.findViewById(R.id.textview_addcontact_done).performClick();
        back(add, list);
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 2);
        assertTrue(StandInBackend.table("contacts").contains("\"name\":\"Deniz\",\"lastname\":\"Kara\",\"email\":\"\",\"phoneNumber\":\"905321234567\""));

        // Add a colleague through the user search.
        list.findViewById(R.id.imageview_ab_right).performClick();
        pickItem(1);
        SearchableMyContactsActivity search = next(list, SearchableMyContactsActivity.class);
        // Searching by first name; waitUntil covers the delay before the matching user appears in
        // the results.
        type(search, R.id.etUserSearchEdt, "Ayşe");
        RecyclerView people = search.findViewById(R.id.rvUserSearchRV);
        AppTestSupport.waitUntil(() -> texts(people).contains("Ayşe Yılmaz"));
        // Cleared while a search is answered: the reply is dropped and the hint stays alone.
        type(search, R.id.etUserSearchEdt, "Ayş");
        // Runs everything queued so far, so the search for the shorter text has been sent and the
        // looper is idle.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls until the reply to that search is posted to the main looper, which makes it stop
        // being idle, or until 15 seconds pass. The field is cleared while that reply still waits
        // unprocessed.
        long sent = System.currentTimeMillis();
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < sent + 15000) Thread.sleep(10);
        type(search, R.id.etUserSearchEdt, "");
        AppTestSupport.waitUntil(() -> !texts(people).contains("Ayşe Yılmaz"));
        type(search, R.id.etUserSearchEdt, "Ayşe");
        AppTestSupport.waitUntil(() -> texts(people).contains("Ayşe Yılmaz"));
        // The hint row comes first, so the last child is the found user.
        people.getChildAt(people.getChildCount() - 1).performClick();
        back(search, list);
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 3);
        // The email and the 90-prefixed phone come from the found user's account, since nothing
        // was typed for them.
        assertTrue(StandInBackend.table("contacts").contains("\"name\":\"Ayşe\",\"lastname\":\"Yılmaz\",\"email\":\"ayse.yilmaz@acme.example\",\"phoneNumber\":\"905321000001\""));

        // Edit "Deniz Kara": the screen shows the stored phone; a new phone alone is saved.
        rows.getChildAt(1).performClick();
        AddContactActivity edit = next(list, AddContactActivity.class);
        assertEquals("(532) 123 45 67", text(edit, R.id.edittext_addcontact_phonenumber));
        type(edit, R.id.edittext_addcontact_phonenumber, "5329990011");
        edit.findViewById(R.id.textview_addcontact_done).performClick();
        // Row count stays at three after the edit, so the test holds the old row and waits for a
        // different view object at index 1 to know the list was rebuilt.
        View before = rows.getChildAt(1);
        back(edit, list);
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 3 && rows.getChildAt(1) != before);
        // The name and the empty email are unchanged, and only the phone takes the new ten digits
        // with 90 in front.
        assertTrue(StandInBackend.table("contacts").contains("\"name\":\"Deniz\",\"lastname\":\"Kara\",\"email\":\"\",\"phoneNumber\":\"905329990011\""));

        // Delete "Selin Acar" after the question.
        list.findViewById(R.id.textview_mycontacts_edit).performClick();
        // Row 0 is the contact the list started with; the remaining order shows the typed contact
        // first and the found user second.
        rows.getChildAt(0).findViewById(R.id.imageview_mycontact_delete).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("[Deniz Kara, Ayşe Yılmaz]", texts(rows).toString());
    }

    @Test
    public void j33ProfileAndPicture() throws Exception {
        // With READ_MEDIA_IMAGES granted, the upload icon goes straight to the picker and asks no
        // permission question.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ProfileActivity profile = fromMenu(R.id.relativelayout_residelayout_profilim, ProfileActivity.class);
        assertEquals("Mehmet", text(profile, R.id.edittext_profile_name));
        // The stored phone is shown formatted, in the same (xxx) xxx xx xx shape as the contact
        // form uses.
        assertEquals("(532) 100 00 02", text(profile, R.id.edittext_profile_phone));
        type(profile, R.id.edittext_profile_surname, "Demirci");
        type(profile, R.id.edittext_profile_phone, "5321009999");
        profile.findViewById(R.id.textview_profile_done).performClick();
        // Waits until the saved surname reaches the app's user info; the table row then holds the
        // new surname and the typed phone with 90 in front.
        AppTestSupport.waitUntil(() -> "Demirci".equals(BaseApplication.getUserInfo().lastname));
        assertTrue(StandInBackend.table("users").contains("\"lastname\":\"Demirci\",\"phoneNumber\":\"905321009999\""));

        // A picture picked through the gallery picker is uploaded and shown.
        profile.findViewById(R.id.imageview_profileactivity_upload).performClick();
        // The upload icon starts an ACTION_GET_CONTENT picker, and that intent is later handed
        // back as the request for the result.
        Intent picker = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picked = new File(profile.getCacheDir(), "gallery.jpg");
        // A real 8x8 JPEG on disk, so decoding it gives a bitmap and the upload goes ahead.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The users table gains a picture path with this prefix once the upload is saved, and a
        // dialog mentioning the picture follows.
        AppTestSupport.waitUntil(() -> StandInBackend.table("users").contains("Pictures/user2-"));
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().getContentView().getText().toString().contains("picture"));

        // Reopened, the screen shows the saved values.
        main.restart().start().resume();
        AppTestSupport.waitUntil(() -> BaseApplication.getUserInfo().picturePath != null);
        // A new profile screen built from the same intent shows that the fields load from saved
        // data and not from the old instance.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class, profile.getIntent()).setup().get();
        assertEquals("Demirci", text(again, R.id.edittext_profile_surname));
        assertEquals("(532) 100 99 99", text(again, R.id.edittext_profile_phone));
    }

    @Test
    public void pickedFileThatIsNoPictureIsNotSent() throws Exception {
        // As on a device, a file that does not decode gives no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ProfileActivity profile = fromMenu(R.id.relativelayout_residelayout_profilim, ProfileActivity.class);
        profile.findViewById(R.id.imageview_profileactivity_upload).performClick();
        File notes = new File(profile.getCacheDir(), "notes.jpg");
        // Plain text under a .jpg name, which the decoder rejects because invalid image data is
        // not allowed.
        Files.write(notes.toPath(), "Not a picture".getBytes(StandardCharsets.UTF_8));
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // A showing dialog without a progress bar is the error message and not the loader.
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().getProgressBar() == null);
        assertEquals("Unexpected error has occured. Please try again later.", dialog().getContentView().getText().toString());
        // No picture path was saved, so nothing was uploaded.
        assertFalse(StandInBackend.table("users").contains("Pictures/user2-"));
    }

    private ProfileActivity changePassword(String current, String password) throws Exception {
        ProfileActivity profile = fromMenu(R.id.relativelayout_residelayout_profilim, ProfileActivity.class);
        // Opens the change-password part, which the back-stack counts in j34 and
        // wrongCurrentPasswordIsRefused treat as one fragment entry.
        profile.findViewById(R.id.rlNewPasswordArea).performClick();
        // Idles the looper so the fragment's views exist before the fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        type(profile, R.id.etOldPassword, current);
        type(profile, R.id.edittext_changepasswordfragment_password, password);
        // The same new password is typed twice, so the form's confirmation check passes and the
        // request goes out.
        type(profile, R.id.edittext_changepasswordfragment_password2, password);
        profile.findViewById(R.id.textview_changepasswordfragment_send).performClick();
        // The reply's message, not the loader.
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().getProgressBar() == null);
        return profile;
    }

    @Test
    public void j34ChangePassword() throws Exception {
        ProfileActivity profile = changePassword("Passenger123", "Traveller456");
        assertEquals("Your password has been changed.", dialog().getContentView().getText().toString());
        // Confirming the success message closes the change-password part, which leaves the back
        // stack empty.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, profile.getSupportFragmentManager().getBackStackEntryCount());
        // Logging in with the new password shows that the change reached the account.
        AppTestSupport.logIn("mehmet.demir@acme.example", "Traveller456");
    }

    @Test
    public void j35Settings() throws Exception {
        MySettingsActivity settings = fromMenu(R.id.relativelayout_residelayout_ayarlarim, MySettingsActivity.class);
        SwitchCompat sms = settings.findViewById(R.id.switch_notification_sms);
        // Push starts on and SMS starts off; one click on SMS saves it to both the user info and
        // the users table.
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_notification_push)).isChecked());
        assertFalse(sms.isChecked());
        sms.performClick();
        AppTestSupport.waitUntil(() -> BaseApplication.getUserInfo().isNotificationSms);
        assertTrue(StandInBackend.table("users").contains("\"isNotificationSms\":true"));
        // The version line shows the build's version name.
        assertEquals(BuildConfig.VERSION_NAME, text(settings, R.id.textview_setting_version));

        settings.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy screen receives its page through the arg_url extra.
        assertEquals(Constants.URL_AGREEMENT_PRIVACY, privacy.getStringExtra("arg_url"));
        shadowOf(Looper.getMainLooper()).idle();
        // The logo opens an outside link through ACTION_VIEW.
        settings.findViewById(R.id.imageview_mysettings_bilgetechlogo).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());

        // Reopened from the menu, the switch keeps the stored value.
        MySettingsActivity again = Robolectric.buildActivity(MySettingsActivity.class, settings.getIntent()).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_notification_sms)).isChecked());
    }

    @Test
    public void j36Language() throws Exception {
        MySettingsActivity settings = fromMenu(R.id.relativelayout_residelayout_ayarlarim, MySettingsActivity.class);
        settings.findViewById(R.id.rlLangugae).performClick();
        LanguageActivity language = next(settings, LanguageActivity.class);
        ViewGroup list = language.findViewById(R.id.linearlayout_language_list);
        // The two languages arrive asynchronously, and the second one is picked below.
        AppTestSupport.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("[English, Türkçe]", texts(list).toString());
        list.getChildAt(1).performClick();
        AppTestSupport.waitUntil(language::isFinishing);
        // After the pick, the default language code changes and the Global page's Yes entry comes
        // back in the new language.
        assertEquals("tr-TR", LanguageController.getInstance().getDefaultLanguageCode());
        assertEquals("Evet", LanguageController.getInstance().getValue("Global", "Yes"));

        back(language, settings);
        // Once the result is handed back, the settings title appears in the new language, while
        // the switch and the version line keep their values.
        assertEquals("Ayarlar", text(settings, R.id.textview_ab));
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_notification_push)).isChecked());
        assertEquals(BuildConfig.VERSION_NAME, text(settings, R.id.textview_setting_version));
        // Back finishes the settings screen so its result can go to the main screen, which is then
        // resumed and its menu name label filled again.
        settings.onBackPressed();
        back(settings, main.get());
        main.restart().start().resume();
        AppTestSupport.waitUntil(() -> text(main.get(), R.id.textview_residelayout_name).equals("Mehmet Demir"));
    }

    @Test
    public void duplicateContactIsRefused() throws Exception {
        MyContactsActivity list = fromMenu(R.id.relativelayout_residelayout_kisilerim, MyContactsActivity.class);
        AppTestSupport.waitUntil(() -> ((ViewGroup) list.findViewById(R.id.linearlayout_mycontacts)).getChildCount() == 1);
        // Same name and surname as the contact already listed but a different phone: the form
        // stays open and shows the duplicate message.
        AddContactActivity add = newTypedContact(list, "Selin", "Acar", "5329998877");
        add.findViewById(R.id.textview_addcontact_done).performClick();
        assertFalse(add.isFinishing());
        assertEquals("Eklemek istediğiniz kişi listenizde zaten mevcut", dialog().getContentView().getText().toString());

        // A name with brackets is compared as written, so adding it twice is refused too.
        AppTestSupport.click(dialog().getActionButton(DialogAction.POSITIVE));
        type(add, R.id.edittext_addcontact_name, "Ali (Şoför)");
        add.findViewById(R.id.textview_addcontact_done).performClick();
        back(add, list);
        AppTestSupport.waitUntil(() -> ((ViewGroup) list.findViewById(R.id.linearlayout_mycontacts)).getChildCount() == 2);
        // The same bracketed name and surname are refused the second time, so the form again stays
        // open.
        AddContactActivity again = newTypedContact(list, "Ali (Şoför)", "Acar", "5329998877");
        again.findViewById(R.id.textview_addcontact_done).performClick();
        assertFalse(again.isFinishing());
    }

    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        ProfileActivity profile = changePassword("NotMyPassword1", "Traveller456");
        assertEquals("Your current password is wrong.", dialog().getContentView().getText().toString());
        // After a failed change, the change-password part stays on the back stack with its one
        // entry.
        assertEquals(1, profile.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void emptyAddressTitleIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyAddressesActivity list = fromMenu(R.id.relativelayout_residelayout_adreslerim, MyAddressesActivity.class);
        AddAddressActivity add = newAddress(list);
        // No title was typed, so saving is refused before any request.
        add.findViewById(R.id.textview_picklocation_usethisaddress).performClick();
        assertFalse(add.isFinishing());
        // The failing title field gets the focus, as Validator does for the first field that
        // fails.
        assertTrue(add.findViewById(R.id.edittext_addaddress_title).hasFocus());
        assertFalse(StandInBackend.table("addresses").contains("\"id\":1000"));
    }
}
