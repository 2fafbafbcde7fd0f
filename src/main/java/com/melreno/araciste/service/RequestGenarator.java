/*
 * Builds ready-to-run Retrofit calls for the app's server API, with one static factory per
 * endpoint. Each method makes a new DRequest from ApiEndpoint.class and the Retrofit instance
 * returned by BaseApplication.getRetrofitInstance(), casts its API interface to ApiEndpoint,
 * invokes one interface method to get a Call, stores that Call with setCall and returns the
 * DRequest. No request is sent here, because a Retrofit Call does no network work until it is
 * executed or enqueued, so running it and handling the response fall to whoever receives the
 * DRequest. The class has no fields, so separate calls share nothing created in this class.
 */
package com.melreno.araciste.service;

import com.melreno.araciste.service.model.ChangePasswordRequest;
import com.melreno.araciste.service.model.CheckUserRequest;
import com.melreno.araciste.service.model.ConfirmEmailRequestModel;
import com.melreno.araciste.service.model.ObjectionReasonRequest;
import com.melreno.araciste.service.model.RegisterRequestModel;
import com.melreno.araciste.service.model.ResetPasswordRequest;
import com.melreno.araciste.service.model.ResetPasswordRequestModel;
import com.melreno.araciste.service.model.SendEmailConfirmationRequest;
import com.melreno.araciste.service.model.TokenRequest;
import com.melreno.araciste.service.model.UserDeviceRequestModel;
import com.melreno.araciste.service.model.address.AddAddressRequestModel;
import com.melreno.araciste.service.model.contact.AddContactRequestModel;
import com.melreno.araciste.service.model.contactform.ContactFormRequest;
import com.melreno.araciste.service.model.trip.CheckRepeatedDatesRequest;
import com.melreno.araciste.service.model.trip.TripRequestModel;
import com.melreno.araciste.service.model.trip.VendorTripRequest;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Holds only static factories. A new endpoint follows the same four steps, and its arguments must
 * be passed in the exact order of the matching ApiEndpoint method because they are positional.
 */
public class RequestGenarator {

    public static DRequest checkUser(CheckUserRequest checkUserRequest) {
        // Every factory starts this way. The cast on the next line works only if getApiInterface
        // returns an object implementing ApiEndpoint; otherwise it fails at runtime with a
        // ClassCastException.
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        // Invoking the interface method only builds the Call from checkUserRequest, and the model
        // is passed through without any check.
        Call call = ((ApiEndpoint) request.getApiInterface()).getCheckUser(checkUserRequest);
        // The Call is handed to the DRequest so the caller gets both together. The method keeps no
        // reference to either after it returns.
        request.setCall(call);
        return request;
    }

    /**
     * The domain string is forwarded unchanged to getCustomerList, and an empty or null value
     * passes through unchecked.
     */
    public static DRequest getCustomerList(String domain){
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getCustomerList(domain);
        request.setCall(call);
        return request;
    }

    /**
     * No field of the registration model is checked here before the Call is built.
     */
    public static DRequest register(RegisterRequestModel registerRequestModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).userRegister(registerRequestModel);
        request.setCall(call);
        return request;
    }

    /**
     * Same pattern for sendEmailConfirmation, with the request model passed through as given.
     */
    public static DRequest sendEmailConfirmation(SendEmailConfirmationRequest sendEmailConfirmationRequest) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).sendEmailConfirmation(sendEmailConfirmationRequest);
        request.setCall(call);
        return request;
    }

    /**
     * Unlike most factories, this one unpacks its model instead of sending the object whole.
     */
    public static DRequest getToken(TokenRequest token) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        // The content-type string goes first, followed by grant_type, username, refresh_token and
        // password as separate positional values. If ApiEndpoint.getToken's parameters are
        // reordered, this call must change too, and a wrong order may still compile when the types
        // match.
        Call call = ((ApiEndpoint) request.getApiInterface())
                .getToken("application/x-www-form-urlencoded",
                        token.grant_type, token.username, token.refresh_token, token.password);
        request.setCall(call);
        return request;
    }

    /**
     * Takes no arguments, so nothing here chooses which user is queried. The Call depends only on
     * ApiEndpoint.getUserInfo and the Retrofit instance.
     */
    public static DRequest getUserInfo() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getUserInfo();
        request.setCall(call);
        return request;
    }

    /**
     * The map's keys and values are forwarded without checks, and an empty map still yields a
     * Call.
     */
    public static DRequest updateUserInfo(HashMap<String, String> userInfoModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).updateUserInfo(userInfoModel);
        request.setCall(call);
        return request;
    }

    /**
     * Like updateUserInfo but with Boolean values. A null value in the map is forwarded without
     * any check here.
     */
    public static DRequest updateUserSetting(HashMap<String, Boolean> settings) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).updateUserSetting(settings);
        request.setCall(call);
        return request;
    }

    /**
     * This is the only factory that assembles a body itself, wrapping the File as a multipart part
     * before the Call is made.
     */
    public static DRequest changeProfilePicture(File file) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());

        // The body is labelled image/jpg whatever the file's extension. OkHttp reads a file-backed
        // body when the request is written, not here, so the file must still exist when the Call
        // runs.
        RequestBody propertyImage = RequestBody.create(
                MediaType.parse("image/jpg"),
                file
        );

        // The form field name is fixed to "file", and the filename comes from file.getName(). For
        // example, a File at /tmp/avatar.jpg is sent with filename avatar.jpg.
        MultipartBody.Part image = MultipartBody.Part.createFormData(
                "file",
                file.getName(),
                propertyImage
        );

        // ApiEndpoint.changeProfilePicture receives the finished part, not the File.
        Call call = ((ApiEndpoint) request.getApiInterface()).changeProfilePicture(image);
        request.setCall(call);
        return request;
    }

    public static DRequest changePassword(ChangePasswordRequest changePasswordRequest) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).changePassword(changePasswordRequest);
        request.setCall(call);
        return request;
    }

    /**
     * Named getAddresses here but it calls ApiEndpoint.getAddressList, which is the name to search
     * for when tracing the endpoint.
     */
    public static DRequest getAddresses() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getAddressList();
        request.setCall(call);
        return request;
    }

    /**
     * This is one of two resetPassword overloads. The argument's static type,
     * ResetPasswordRequest, decides both this overload and the ApiEndpoint.resetPassword overload
     * it calls.
     */
    public static DRequest resetPassword(ResetPasswordRequest resetPasswordRequest) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).resetPassword(resetPasswordRequest);
        request.setCall(call);
        return request;
    }

    /**
     * The id is forwarded unchanged, and zero or negative values are not rejected here.
     */
    public static DRequest deleteAddress(int id) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).deleteAddress(id);
        request.setCall(call);
        return request;
    }

    /**
     * Uses the same model type as updateAddress, so one address model serves both adding and
     * editing.
     */
    public static DRequest addAddress(AddAddressRequestModel addAddressRequestModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).addAddress(addAddressRequestModel);
        request.setCall(call);
        return request;
    }

    /**
     * The query is forwarded as is, with no trimming, length limit or throttling. Each call builds
     * its own new Call.
     */
    public static DRequest getAutoComplete(String query) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getAutoComplete(query);
        request.setCall(call);
        return request;
    }

    /**
     * The placeId string is forwarded unchanged to getPlaceDetailById.
     */
    public static DRequest getPlaceDetailById(String placeId) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getPlaceDetailById(placeId);
        request.setCall(call);
        return request;
    }

    public static DRequest getAddressDetail(int id) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getAddressDetail(id);
        request.setCall(call);
        return request;
    }

    /**
     * The id comes before the model here, the reverse of updateTrip's order.
     */
    public static DRequest updateAddress(int id, AddAddressRequestModel addAddressRequestModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).updateAddress(id, addAddressRequestModel);
        request.setCall(call);
        return request;
    }

    public static DRequest getContactList() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getContactList();
        request.setCall(call);
        return request;
    }

    /**
     * Like deleteAddress, the int id is forwarded without a range check.
     */
    public static DRequest deleteContact(int id) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).deleteContact(id);
        request.setCall(call);
        return request;
    }

    public static DRequest addContact(AddContactRequestModel addContactRequestModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).addContact(addContactRequestModel);
        request.setCall(call);
        return request;
    }

    /**
     * The id comes first, then AddContactRequestModel, which is also the model addContact uses.
     */
    public static DRequest updateContact(int id, AddContactRequestModel addContactRequestModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).updateContact(id, addContactRequestModel);
        request.setCall(call);
        return request;
    }

    /**
     * This and the next two lookups take no arguments, so every Call they build targets the same
     * request and differs only as a new object.
     */
    public static DRequest getTransferTypes() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getTransferTypes();
        request.setCall(call);
        return request;
    }

    public static DRequest getVehicleTypes() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getVehicleTypes();
        request.setCall(call);
        return request;
    }

    public static DRequest getCreateOptions() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getCreateOptions();
        request.setCall(call);
        return request;
    }

    /**
     * This overload carries a language string, and both values go to ApiEndpoint.addTrip in the
     * order model, then language.
     */
    public static DRequest addTrip(TripRequestModel tripRequestModel, String language) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).addTrip(tripRequestModel, language);
        request.setCall(call);
        return request;
    }

    /**
     * This overload without a language resolves to the one-argument ApiEndpoint.addTrip, so this
     * method sends no language value.
     */
    public static DRequest addTrip(TripRequestModel tripRequestModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).addTrip(tripRequestModel);
        request.setCall(call);
        return request;
    }

    public static DRequest cancelTrip(int id) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).cancelTrip(id);
        request.setCall(call);
        return request;
    }

    /**
     * The ordering argument is fixed to "createdDate-desc" and callers cannot choose another.
     * Changing it here changes every trip list built through this method.
     */
    public static DRequest getTripList() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getTripList("createdDate-desc");
        request.setCall(call);
        return request;
    }

    public static DRequest getTrip(int id) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getTrip(id);
        request.setCall(call);
        return request;
    }

    public static DRequest getAd() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getAd();
        request.setCall(call);
        return request;
    }

    public static DRequest getVehicleLocation(int id) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getVehicleLocation(id);
        request.setCall(call);
        return request;
    }

    public static DRequest getUpdateOptions(int id) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getUpdateOptions(id);
        request.setCall(call);
        return request;
    }

    /**
     * The language string is forwarded unchanged as the only argument.
     */
    public static DRequest getNotifications(String language) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getNotifications(language);
        request.setCall(call);
        return request;
    }

    /**
     * Like getAutoComplete, the query is forwarded untouched, but it calls the separate
     * ApiEndpoint method doLocationSearch.
     */
    public static DRequest doLocationSearch(String query) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).doLocationSearch(query);
        request.setCall(call);
        return request;
    }

    /**
     * The model comes first and the id second, unlike updateAddress and updateContact.
     */
    public static DRequest updateTrip(TripRequestModel tripRequestModel, int id) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).updateTrip(tripRequestModel, id);
        request.setCall(call);
        return request;
    }

    /**
     * This overload adds a language, with arguments in the order model, id, language to match
     * ApiEndpoint.updateTrip.
     */
    public static DRequest updateTrip(TripRequestModel tripRequestModel, int id, String language) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).updateTrip(tripRequestModel, id, language);
        request.setCall(call);
        return request;
    }

    /**
     * This second resetPassword overload is chosen when the argument's static type is
     * ResetPasswordRequestModel. A bare null literal matches both overloads and does not compile
     * without a cast.
     */
    public static DRequest resetPassword(ResetPasswordRequestModel resetPasswordRequestModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).resetPassword(resetPasswordRequestModel);
        request.setCall(call);
        return request;
    }

    public static DRequest confirmEmail(ConfirmEmailRequestModel confirmEmailRequestModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).confirmEmail(confirmEmailRequestModel);
        request.setCall(call);
        return request;
    }

    /**
     * The versionName is forwarded as given, and no comparison with any other version happens in
     * this method.
     */
    public static DRequest versionCheck(String versionName) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).versionCheck(versionName);
        request.setCall(call);
        return request;
    }

    public static DRequest userDeviceInfo(UserDeviceRequestModel userDeviceRequestModel) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).userDeviceInfo(userDeviceRequestModel);
        request.setCall(call);
        return request;
    }

    /**
     * Uses the same fixed "createdDate-desc" argument as getTripList, so callers cannot change the
     * ordering.
     */
    public static DRequest getPendingVendor() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getPendingVendor("createdDate-desc");
        request.setCall(call);
        return request;
    }

    public static DRequest setVendorTripApproving(VendorTripRequest vendorTripRequest) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).setVendorTripApproving(vendorTripRequest);
        request.setCall(call);
        return request;
    }

    /**
     * The id is forwarded unchanged to getDiffersFromThePreviousVersion.
     */
    public static DRequest getDiffersFromThePreviousVersion(int id) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getDiffersFromThePreviousVersion(id);
        request.setCall(call);
        return request;
    }

    /**
     * Uses the fixed argument "departureDate-desc", not the "createdDate-desc" that getTripList
     * and getPendingVendor use.
     */
    public static DRequest getPendingCostApprovalTrips() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getPendingCostApprovalTrips("departureDate-desc");
        request.setCall(call);
        return request;
    }

    /**
     * The id goes first and the ObjectionReasonRequest second, matching
     * ApiEndpoint.sendVendorTripCostResponse's order.
     */
    public static DRequest sendVendorTripCostResponse(int id, ObjectionReasonRequest approve) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).sendVendorTripCostResponse(id, approve);
        request.setCall(call);
        return request;
    }

    public static DRequest getTripCostObjectionReasonsList() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getTripCostObjectionReasonsList();
        request.setCall(call);
        return request;
    }

    /**
     * The name differs from the ApiEndpoint method it calls, getTripCostApprovalConfirmList, which
     * is the name to search for when tracing it.
     */
    public static DRequest getTripCostApprovalsConfirms() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getTripCostApprovalConfirmList();
        request.setCall(call);
        return request;
    }

    public static DRequest checkRepeatedDates(CheckRepeatedDatesRequest checkRepeatedDatesRequest) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).checkRepeatedDates(checkRepeatedDatesRequest);
        request.setCall(call);
        return request;
    }

    public static DRequest getLanguages() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getLanguages();
        request.setCall(call);
        return request;
    }

    /**
     * The languageId string is forwarded unchanged, and an empty or null value is not checked
     * here.
     */
    public static DRequest getTranslations(String languageId) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getTranslations(languageId);
        request.setCall(call);
        return request;
    }

    public static DRequest getTrackableTrip() {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getTrackableTrip();
        request.setCall(call);
        return request;
    }

    public static DRequest sendContactForm(ContactFormRequest contactFormRequest) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).sendContactForm(contactFormRequest);
        request.setCall(call);
        return request;
    }

    /**
     * The username is forwarded unchanged as the single argument to getUsers.
     */
    public static DRequest getUsers(String username) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getUsers(username);
        request.setCall(call);
        return request;
    }

    /**
     * Maps to ApiEndpoint.getCustomerContactSearch, not to getCustomerList. That is a different
     * endpoint even though both take one string.
     */
    public static DRequest getCustomerContact(String query) {
        DRequest request = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        Call call = ((ApiEndpoint) request.getApiInterface()).getCustomerContactSearch(query);
        request.setCall(call);
        return request;
    }
}
