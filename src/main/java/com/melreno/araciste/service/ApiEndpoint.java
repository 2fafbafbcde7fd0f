/*
 * Declares the app's HTTP API as a Retrofit interface, one method per endpoint, which DRequest
 * turns into a working implementation through Retrofit.create on the client from
 * BaseApplication.getRetrofitInstance. Calling a method only builds a Call; nothing is sent until
 * that Call is enqueued or executed. Request and response bodies go through that client's Gson
 * converter. Its interceptor adds the bearer token and device headers to every call declared here,
 * the token request included. Error bodies of failed calls can be parsed with
 * ErrorConverter.parseError.
 */
package com.melreno.araciste.service;

import com.melreno.araciste.service.model.AccountRegisterResponse;
import com.melreno.araciste.service.model.AdResponseModel;
import com.melreno.araciste.service.model.ChangePasswordRequest;
import com.melreno.araciste.service.model.ChangePasswordResponse;
import com.melreno.araciste.service.model.ChangePictureRespose;
import com.melreno.araciste.service.model.CheckDateIsAvailableRequestModel;
import com.melreno.araciste.service.model.CheckDateIsAvailableResponseModel;
import com.melreno.araciste.service.model.CheckUserRequest;
import com.melreno.araciste.service.model.CheckUserResponse;
import com.melreno.araciste.service.model.ConfirmEmailRequestModel;
import com.melreno.araciste.service.model.ConfirmEmailResponseModel;
import com.melreno.araciste.service.model.CustomerModel;
import com.melreno.araciste.service.model.CustomerUserResponseModel;
import com.melreno.araciste.service.model.DefaultResponse;
import com.melreno.araciste.service.model.GetTrackableTripResponseModel;
import com.melreno.araciste.service.model.ObjectionReasonRequest;
import com.melreno.araciste.service.model.PendingCostApprovalTripListResponse;
import com.melreno.araciste.service.model.RegisterRequestModel;
import com.melreno.araciste.service.model.ResetPasswordRequest;
import com.melreno.araciste.service.model.ResetPasswordRequestModel;
import com.melreno.araciste.service.model.ResetPasswordResponse;
import com.melreno.araciste.service.model.ResetPasswordResponseModel;
import com.melreno.araciste.service.model.SendEmailConfirmationRequest;
import com.melreno.araciste.service.model.SendEmailConfirmationResponse;
import com.melreno.araciste.service.model.TokenResponse;
import com.melreno.araciste.service.model.TripCostApprovalConfirmResponse;
import com.melreno.araciste.service.model.TripCostObjectionReasonsResponse;
import com.melreno.araciste.service.model.UpdateUserSetting;
import com.melreno.araciste.service.model.UserDeviceRequestModel;
import com.melreno.araciste.service.model.UserDeviceResponseModel;
import com.melreno.araciste.service.model.UserInfoModel;
import com.melreno.araciste.service.model.UserInfoUpdateResponse;
import com.melreno.araciste.service.model.VendorTripCostResponseRes;
import com.melreno.araciste.service.model.VersionCheckResponseModel;
import com.melreno.araciste.service.model.address.AddAddressRequestModel;
import com.melreno.araciste.service.model.address.AddAddressResponse;
import com.melreno.araciste.service.model.address.AddressDetailResponse;
import com.melreno.araciste.service.model.address.AddressesResponse;
import com.melreno.araciste.service.model.address.AutoCompleteResponse;
import com.melreno.araciste.service.model.address.DeleteAddressResponse;
import com.melreno.araciste.service.model.address.PlaceDetailByIdResponse;
import com.melreno.araciste.service.model.contact.AddContactRequestModel;
import com.melreno.araciste.service.model.contact.AddContactResponse;
import com.melreno.araciste.service.model.contact.ContactsResponse;
import com.melreno.araciste.service.model.contactform.ContactFormRequest;
import com.melreno.araciste.service.model.language.LanguagesResponse;
import com.melreno.araciste.service.model.notification.NotificationResponseModel;
import com.melreno.araciste.service.model.trip.CheckRepeatedDatesRequest;
import com.melreno.araciste.service.model.trip.CheckRepeatedDatesResponse;
import com.melreno.araciste.service.model.trip.CreateOptionsResponse;
import com.melreno.araciste.service.model.trip.DiffersResponse;
import com.melreno.araciste.service.model.trip.LocationSearchResponseModel;
import com.melreno.araciste.service.model.trip.PendingVendorTripResponse;
import com.melreno.araciste.service.model.trip.TransferTypesResponse;
import com.melreno.araciste.service.model.trip.TripListResponseModel;
import com.melreno.araciste.service.model.trip.TripRequestModel;
import com.melreno.araciste.service.model.trip.TripResponseModel;
import com.melreno.araciste.service.model.trip.TripUpdateOptionsResponseModel;
import com.melreno.araciste.service.model.trip.VehicleLocationResponseModel;
import com.melreno.araciste.service.model.trip.VehicleTypesResponse;
import com.melreno.araciste.service.model.trip.VendorTripApproversResponse;
import com.melreno.araciste.service.model.trip.VendorTripRequest;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the base URL including its path. Those starting
 * with "/" (Languages, CheckRepeatedDates, the cost-approval calls, ContactForm) resolve from the
 * host root, so the two kinds reach different places whenever the base URL ends in a path segment.
 */
public interface ApiEndpoint {

    /**
     * Like every method here it returns an unsent Call, and a Call object can be executed or
     * enqueued only once; clone it to send the same request again.
     */
    @POST("Account/ConfirmEmail")
    Call<ConfirmEmailResponseModel> confirmEmail(@Body ConfirmEmailRequestModel confirmEmailRequestModel);

    @FormUrlEncoded
    @POST("Token")
    Call<TokenResponse> getToken(
            @Header("Content-Type") String header,
            @Field("grant_type") String grant_type,
            @Field("username") String username,
            @Field("refresh_token") String refresh_token,
            @Field("password") String password);

    @GET("VersionCheck/{version}")
    Call<VersionCheckResponseModel> versionCheck(@Path("version") String version);

    @GET("Ad/Show")
    Call<AdResponseModel> getAd();

    @POST("UserDeviceInfo")
    Call<UserDeviceResponseModel> userDeviceInfo(@Body UserDeviceRequestModel userDeviceRequestModel);

    /**
     * Overloaded with the next resetPassword, where the argument type alone chooses the endpoint:
     * a ResetPasswordRequest posts to SendResetPasswordMessage and a ResetPasswordRequestModel
     * posts to ResetPassword, each with its own response type.
     */
    @POST("Account/SendResetPasswordMessage")
    Call<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    @POST("Account/ResetPassword")
    Call<ResetPasswordResponseModel> resetPassword(@Body ResetPasswordRequestModel resetPasswordRequest);

    @POST("Account/ChangePassword")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    /**
     * Same PATCH Account as updateUserSetting below. Gson writes the map as a JSON object holding
     * only the keys put in it, string values here and boolean values there, and each method parses
     * the reply into a different type.
     */
    @PATCH("Account")
    Call<UserInfoUpdateResponse> updateUserInfo(@Body Map<String, String> model);

    @PATCH("Account")
    Call<UpdateUserSetting> updateUserSetting(@Body Map<String, Boolean> model);

    @POST("Account/SendEmailConfirmationMessage")
    Call<SendEmailConfirmationResponse> sendEmailConfirmation(@Body SendEmailConfirmationRequest request);

    /**
     * Retrofit URL-encodes Keyword into the query string and drops the parameter entirely when the
     * argument is null.
     */
    @GET("Trip/LocationSearch")
    Call<List<LocationSearchResponseModel>> doLocationSearch(@Query("Keyword") String keyword);

    @GET("Trip/TransferTypes")
    Call<List<TransferTypesResponse>> getTransferTypes();

    @GET("Trip/VehicleTypes")
    Call<List<VehicleTypesResponse>> getVehicleTypes();

    @GET("Trip/CreateOptions")
    Call<CreateOptionsResponse> getCreateOptions();

    @POST("Trip")
    Call<TripResponseModel> addTrip(@Body TripRequestModel tripRequestModel);

    /**
     * Retrofit matches arguments by annotation, not position, so updateTrip(model, 7) sends PATCH
     * Trip/7 with model as the JSON body.
     */
    @PATCH("Trip/{id}")
    Call<TripResponseModel> updateTrip(@Body TripRequestModel tripRequestModel, @Path("id") int id);

    /**
     * Same endpoint as the first addTrip plus a choiceType query parameter. Because Retrofit omits
     * null query values, passing null yields the same request as the one-argument overload, and
     * the matching updateTrip pair below behaves the same way.
     */
    @POST("Trip")
    Call<TripResponseModel> addTrip(@Body TripRequestModel tripRequestModel, @Query("choiceType") String query);

    @PATCH("Trip/{id}")
    Call<TripResponseModel> updateTrip(@Body TripRequestModel tripRequestModel, @Path("id") int id, @Query("choiceType") String query);

    @POST("Account/Check")
    Call<CheckUserResponse> getCheckUser(@Body CheckUserRequest request);

    @POST("Account/Register")
    Call<AccountRegisterResponse> userRegister(@Body RegisterRequestModel request);

    /**
     * The sort string is passed through unchanged as a query value; getTripList, getPendingVendor
     * and getPendingCostApprovalTrips follow the same pattern.
     */
    @GET("Notifications")
    Call<NotificationResponseModel> getNotifications(@Query("sort") String query);

    @GET("Trip/GetTrackableTrip")
    Call<GetTrackableTripResponseModel> getTrackableTrip();

    /**
     * The int id is written as text into the path, e.g. tripID 42 requests
     * Trip/VehicleLocation/42.
     */
    @GET("Trip/VehicleLocation/{id}")
    Call<VehicleLocationResponseModel> getVehicleLocation(@Path("id") int tripID);

    @GET("Trip/GetDiffersFromThePreviousVersion/{id}")
    Call<DiffersResponse> getDiffersFromThePreviousVersion(@Path("id") int tripID);

    @GET("BasicTrips")
    Call<TripListResponseModel> getTripList(@Query("sort") String query);

    /**
     * Unlike addTrip and updateTrip, which parse into TripResponseModel, this parses the body
     * straight into the nested TripResponseModel.Model type.
     */
    @GET("Trip/{id}")
    Call<TripResponseModel.Model> getTrip(@Path("id") int tripID);

    @GET("PendingVendorTrips")
    Call<PendingVendorTripResponse> getPendingVendor(@Query("sort") String query);

    @GET("Trip/{id}/UpdateOptions")
    Call<TripUpdateOptionsResponseModel> getUpdateOptions(@Path("id") int tripID);

    @GET("Account")
    Call<UserInfoModel> getUserInfo();

    @GET("Addresses")
    Call<AddressesResponse> getAddressList();

    @POST("Address")
    Call<AddAddressResponse> addAddress(@Body AddAddressRequestModel addAddressRequestModel);

    /**
     * Create and update share AddAddressRequestModel and AddAddressResponse; the id in the path
     * selects the address to patch.
     */
    @PATCH("Address/{id}")
    Call<AddAddressResponse> updateAddress(@Path("id") int addressId, @Body AddAddressRequestModel addAddressRequestModel);

    @GET("Address/{id}")
    Call<AddressDetailResponse> getAddressDetail(@Path("id") int addressId);

    /**
     * Returns DeleteAddressResponse, whereas deleteContact parses its reply as DefaultResponse.
     */
    @DELETE("Address/{id}")
    Call<DeleteAddressResponse> deleteAddress(@Path("id") int addressId);

    /**
     * The leading slash makes this resolve from the host root, not from the base URL's path.
     */
    @GET("/Languages")
    Call<List<LanguagesResponse>> getLanguages();

    /**
     * Both place lookups use relative paths on the configured base URL, so they carry the
     * interceptor's headers like every other call; the place id travels as the PlaceId query
     * value.
     */
    @GET("GoogleMaps/AutoComplete")
    Call<List<AutoCompleteResponse>> getAutoComplete(@Query("Keyword") String keyword);

    @GET("GoogleMaps/PlaceDetailById")
    Call<PlaceDetailByIdResponse> getPlaceDetailById(@Query("PlaceId") String keyword);

    @POST("Trip/VendorTripApproval")
    Call<VendorTripApproversResponse> setVendorTripApproving(@Body VendorTripRequest vendorTripRequest);

    /**
     * The domain string fills the single {domain} path segment, and the reply is read as a bare
     * JSON array of CustomerModel.
     */
    @GET("CustomerGroup/Customers/{domain}")
    Call<List<CustomerModel>> getCustomerList(@Path("domain") String domainName);

    @GET("Contacts")
    Call<ContactsResponse> getContactList();

    @POST("Contact")
    Call<AddContactResponse> addContact(@Body AddContactRequestModel addContactRequestModel);

    @PATCH("Contact/{id}")
    Call<AddContactResponse> updateContact(@Path("id") int contactId, @Body AddContactRequestModel addContactRequestModel);

    @DELETE("Contact/{id}")
    Call<DefaultResponse> deleteContact(@Path("id") int contactId);

    /**
     * The trailing slash is kept, so the query follows it, e.g. q set to ab gives
     * CustomerContact/Search/?q=ab; getUsers below is built the same way.
     */
    @GET("CustomerContact/Search/")
    Call<List<CustomerUserResponseModel>> getCustomerContactSearch(@Query("q") String query);

    @GET("Customer/Users/")
    Call<List<CustomerUserResponseModel>> getUsers(@Query("q") String query);

    /**
     * Gson reads a JSON object whose values are objects of string pairs into this nested map,
     * outer keys first and inner keys second; the client version goes in the path.
     */
    @GET("Translations/{clientVersion}")
    Call<Map<String, Map<String, String>>> getTranslations(
            @Path("clientVersion") String version);

    @Multipart
    @POST("Account/ChangePicture")
    Call<ChangePictureRespose> changeProfilePicture(@Part MultipartBody.Part profilePicture);

    //iptal et
    @POST("Trip/{id}/Cancel")
    Call<Object> cancelTrip(@Path("id") int tripId);

    @POST("Trip/CheckDateIsAvailable")
    Call<CheckDateIsAvailableResponseModel> checkDateIsAvailable(@Body CheckDateIsAvailableRequestModel checkDateIsAvailableRequestModel);

    @POST("/Trip/CheckRepeatedDates")
    Call<CheckRepeatedDatesResponse> checkRepeatedDates(@Body CheckRepeatedDatesRequest checkRepeatedDatesRequest);

    @GET("/PendingCostApprovalTrips")
    Call<PendingCostApprovalTripListResponse> getPendingCostApprovalTrips(@Query("sort") String sort);

    @GET("/Trip/VendorTripCostApprovalConfirms")
    Call<TripCostApprovalConfirmResponse> getTripCostApprovalConfirmList();

    @GET("/Trip/VendorTripCostObjectionReasons")
    Call<TripCostObjectionReasonsResponse> getTripCostObjectionReasonsList();

    /**
     * Combines a trip id in the path with an ObjectionReasonRequest body; like the other rooted
     * paths, its leading slash ignores any path in the base URL.
     */
    @POST("/Trip/{id}/VendorTripCostResponse")
    Call<VendorTripCostResponseRes> sendVendorTripCostResponse(@Path("id") int id, @Body ObjectionReasonRequest objectionReasonRequest);

    @POST("/ContactForm")
    Call<DefaultResponse> sendContactForm(@Body ContactFormRequest contactFormRequest);
}
