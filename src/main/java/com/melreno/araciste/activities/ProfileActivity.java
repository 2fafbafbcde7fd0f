/*
 * Shows and edits the signed-in user's profile. onCreate fills four fields and the round avatar
 * from the user info stored in BaseApplication; if no user info is stored, it sends the user to
 * LoginActivity instead. done validates the fields and sends only the changed name, surname and
 * phone, and the reply reaches the Otto @Subscribe handler onUserProfileUpdate. An avatar change
 * runs through a permission check, EasyImage's gallery picker, EXIF-based rotation, JPEG
 * compression into a cache file and an upload, and onProfilePicUpdated shows the result. The
 * change-password screen is a fragment on the back stack, and onBackPressed pops it before
 * leaving.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.enums.LoginType;
import com.melreno.araciste.fragments.ChangePasswordFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.ChangePictureRespose;
import com.melreno.araciste.service.model.UserInfoUpdateResponse;
import com.melreno.araciste.utilities.PhoneNumberFormatter;
import com.melreno.araciste.utilities.Validation.InputType;
import com.melreno.araciste.utilities.Validation.ValidationBundle;
import com.melreno.araciste.utilities.Validation.Validator;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pl.aprilapps.easyphotopicker.EasyImage;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.edittext_profile_name)
    MultiLanguageEdittext et_name;
    @BindView(R.id.edittext_profile_surname)
    MultiLanguageEdittext et_surname;
    @BindView(R.id.edittext_profile_mail)
    MultiLanguageEdittext et_mail;
    @BindView(R.id.edittext_profile_phone)
    MultiLanguageEdittext et_phone;
    @BindView(R.id.imageview_profileactivity_profile)
    ImageView iv_avatar;
    /**
     * The validator and the field and input-type pairs it checks in done are set only at the end
     * of onCreate, so done relies on onCreate having run to completion.
     */
    Validator validator;
    List<ValidationBundle> bundles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ((MultiLanguageTextview) findViewById(R.id.textview_ab)).setLangText("My Profile", "My Profile");
        ButterKnife.bind(this);
        sendScreenView("Profilim");
        // With no stored user, app data is cleared and the login screen replaces this one. The
        // return matters because every line below reads fields of the user info.
        if (BaseApplication.getUserInfo() == null) {
            BaseApplication.clearAppData();
            sendUserInfo();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Only a non-empty picture path is loaded, otherwise the layout's own image stays. The
        // load crops the picture to a circle and shows the placeholder while loading and on error.
        if (BaseApplication.getUserInfo() != null && !TextUtils.isEmpty(BaseApplication.getUserInfo().picturePath)) {
            Glide.with(this)
                    .load(BaseApplication.getUserInfo().picturePath)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                    .error(R.drawable.placeholder_profile).placeholder(R.drawable.placeholder_profile)
                    .into(iv_avatar);
        }

        // The formatter is attached before setText below, so the stored phone number also passes
        // through it as it is shown. It reaches the field only through a WeakReference.
        PhoneNumberFormatter phoneNumberFormatter = new PhoneNumberFormatter(new WeakReference<>(et_phone));
        et_phone.addTextChangedListener(phoneNumberFormatter);

        et_name.setText(BaseApplication.getUserInfo().name);
        et_surname.setText(BaseApplication.getUserInfo().lastname);
        et_mail.setText(BaseApplication.getUserInfo().email);
        // The stored number is shown after getPhoneNumberWithoutFormated. done applies
        // getPhoneNumberWithCountryCode on top of the same call before comparing against the
        // stored number.
        et_phone.setText(getPhoneNumberWithoutFormated(BaseApplication.getUserInfo().phoneNumber));

        // Users whose loginType matches the DomainValidation value cannot edit their name or
        // surname. matches treats that value as a regular expression over the whole string.
        if (BaseApplication.getUserInfo().loginType.matches(LoginType.DomainValidation.getValue())) {
            et_name.setFocusable(false);
            et_surname.setFocusable(false);
        }
        validator = new Validator(this);
        bundles = new ArrayList<ValidationBundle>();
        bundles.add(new ValidationBundle(et_name, InputType.NAME));
        bundles.add(new ValidationBundle(et_surname, InputType.SURNAME));
        bundles.add(new ValidationBundle(et_mail, InputType.MAIL));
        bundles.add(new ValidationBundle(et_phone, InputType.PHONE));
    }


    @OnClick(R.id.imageview_ab_left)
    void back() {
        onBackPressed();
    }

    /**
     * Replaces whatever is in flProfileContainer with a new ChangePasswordFragment and records it
     * on the back stack, so onBackPressed pops it. The four animations are enter, exit, pop-enter
     * and pop-exit, in that order.
     */
    public void goToChangePassword() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right_full, R.anim.slide_out_left_full,
                        R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.flProfileContainer, ChangePasswordFragment.newInstance())
                .addToBackStack("ChangePasswordFragment")
                .commit();
    }


    @OnClick({R.id.imageview_profileactivity_upload, R.id.imageview_profileactivity_profile})
    void selectImage() {
        // Without access, permissions are requested and the picker is not opened in this call.
        // Android 13 and later ask for the PERMS_TAKE_PICTURE_33 set, and 6.0 to 12 ask for
        // PERMS_TAKE_PICTURE. Below 6.0 the call does nothing, because runtime permission requests
        // do not exist there.
        if (!canAccessCameraAndMedia()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(PERMS_TAKE_PICTURE_33, RESULT_PERMS_TAKE_PICTURE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PERMS_TAKE_PICTURE,
                        RESULT_PERMS_TAKE_PICTURE);
            }
        } else {
            EasyImage.openGalleryPicker(this);
        }

    }

    @OnClick(R.id.rlNewPasswordArea)
    void onClickNewPassword() {
        goToChangePassword();
    }

    @OnClick(R.id.textview_profile_done)
    void done() {
        // Nothing is sent when the validator rejects any of the four bundled fields.
        if (!validator.validate(bundles)) return;

        // Only fields that differ from the stored user info go into the body, and email is never
        // sent. For example, editing only the surname gives a map holding just lastname. If
        // nothing changed, the map is empty and the request still goes out.
        HashMap<String, String> bodyParams = new HashMap<>();
        if (!BaseApplication.getUserInfo().name.equals(et_name.getText().toString()))
            bodyParams.put("name", et_name.getText().toString());
        if (!BaseApplication.getUserInfo().lastname.equals(et_surname.getText().toString()))
            bodyParams.put("lastname", et_surname.getText().toString());
        // The phone is compared in the same form it is sent in: the field text through
        // getPhoneNumberWithoutFormated and then getPhoneNumberWithCountryCode.
        if (!BaseApplication.getUserInfo().phoneNumber.equals(getPhoneNumberWithCountryCode(getPhoneNumberWithoutFormated(et_phone.getText().toString())))) {
            bodyParams.put("phoneNumber", getPhoneNumberWithCountryCode(getPhoneNumberWithoutFormated(et_phone.getText().toString())));
        }

        // The reply to this request arrives at onUserProfileUpdate.
        sendRequest(RequestGenarator.updateUserInfo(bodyParams), true, LanguageController.getInstance().getValue("My Profile", "Your data is updating"));
    }

    @Subscribe
    public void onUserProfileUpdate(UserInfoUpdateResponse userInfoUpdateResponse) {
        // A reply with a description replaces the stored user info with its model and shows the
        // description. A reply without one changes nothing.
        if (userInfoUpdateResponse != null && userInfoUpdateResponse.description != null) {
            BaseApplication.setUserInfo(userInfoUpdateResponse.model);
            showAlertDialog(userInfoUpdateResponse.description);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage turns the gallery result into a file or an error. A cancel does nothing, and
        // an IOException from onPhotoReturned is only printed.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source) {
                showAlertDialog(LanguageController.getInstance().getValue("My Profile", "Unexpected error has occured. Please try again later."));
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source) {
                try {
                    onPhotoReturned(imageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source) {

            }
        });
    }

    /**
     * Decodes the picked file, turns it upright and passes it to sendImage. The loader shown first
     * is dismissed here only when no bitmap comes out, just before the error dialog.
     */
    private void onPhotoReturned(File imageFile) throws IOException {
        showLoader(LanguageController.getInstance().getValue("My Profile", "Profile picture is loading"));
        Bitmap bitmap = null;
        File pickedFile = new File(imageFile.getPath());
        if (pickedFile.exists()) {
            bitmap = BitmapFactory.decodeFile(pickedFile.getAbsolutePath());
            Bitmap rotatedBitmap = null;
            try {
                // decodeFile ignores the EXIF orientation, so it is applied here to upload an
                // upright picture.
                // A file that does not decode, or a rotation out of memory, gives no bitmap to send.
                if (bitmap != null)
                    rotatedBitmap = rotateBitmap(bitmap, getExifOrientation(imageFile.getPath()));
                if (rotatedBitmap != null)
                    sendImage(rotatedBitmap);
                else {
                    dismissLoader();
                    showAlertDialog(LanguageController.getInstance().getValue("My Profile", "Unexpected error has occured. Please try again later."));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Reads the EXIF orientation tag through reflection; falls back to 1 (normal) on any failure.
    private static int getExifOrientation(String src) throws IOException {
        int orientation = 1;

        try {
            // ExifInterface exists only from API 5, so older devices keep orientation 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                Class<?> exifClass = Class.forName("android.media.ExifInterface");
                Constructor<?> exifConstructor = exifClass.getConstructor(String.class);
                Object exifInstance = exifConstructor.newInstance(src);
                Method getAttributeInt = exifClass.getMethod("getAttributeInt", String.class, Integer.TYPE);
                Field tagOrientationField = exifClass.getField("TAG_ORIENTATION");
                String tagOrientation = (String) tagOrientationField.get(null);
                // getAttributeInt gives back the default 1 when the file has no orientation tag.
                orientation = (Integer) getAttributeInt.invoke(exifInstance, tagOrientation, 1);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return orientation;
    }

    /**
     * Maps the EXIF orientation values 2 to 8 onto a mirror, a rotation or both. Value 1 and any
     * unknown value return the input bitmap untouched and not recycled. For example, 6 rotates 90
     * degrees clockwise, so a 4000x3000 bitmap comes back 3000x4000.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 1:
            default:
                return bitmap;
            case 2:
                matrix.setScale(-1.0F, 1.0F);
                break;
            case 3:
                matrix.setRotate(180.0F);
                break;
            case 4:
                matrix.setRotate(180.0F);
                // postScale applies the horizontal mirror after the rotation, which gives the
                // combined flip for values 4, 5 and 7.
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 5:
                matrix.setRotate(90.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 6:
                matrix.setRotate(90.0F);
                break;
            case 7:
                matrix.setRotate(-90.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 8:
                matrix.setRotate(-90.0F);
        }

        try {
            // On success the source bitmap is recycled, so callers must not use it again. On
            // OutOfMemoryError it is left alone and null is returned, which onPhotoReturned turns
            // into an error dialog.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return rotatedBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 80 into cropped.jpg in the cache directory and
     * uploads that file. FileOutputStream truncates any earlier cropped.jpg, so each upload writes
     * over the last. The reply arrives at onProfilePicUpdated.
     */
    void sendImage(Bitmap bitmap) {
        File file = new File(getCacheDir(), "cropped.jpg");
        try {
            file.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos;

            fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        sendRequest(RequestGenarator.changeProfilePicture(file), true, LanguageController.getInstance().getValue("My Profile", "Profile picture is loading"));
    }


    @Subscribe
    public void onProfilePicUpdated(ChangePictureRespose changePictureRespose) {
        // Only a reply with a picture path reloads the avatar and shows the success dialog.
        if (changePictureRespose != null && changePictureRespose.picturePath != null) {
            Glide.with(this)
                    .load(changePictureRespose.picturePath)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                    .error(R.drawable.placeholder_profile).placeholder(R.drawable.placeholder_profile)
                    .into(iv_avatar);
            showAlertDialog(LanguageController.getInstance().getValue("My Profile", "Your profile picture has been changed succesfully"));

        }
    }

    @Override
    public void onBackPressed() {
        // A change-password fragment on the back stack is popped first, and only an empty back
        // stack closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else
            super.onBackPressed();
    }
}
