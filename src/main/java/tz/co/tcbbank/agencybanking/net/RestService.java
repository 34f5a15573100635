/*
 * Retrofit interface for the bank server's endpoints. Each method returns a Call, which sends
 * nothing until it is executed or enqueued. Each path is resolved against the base URL that
 * RestClient sets, so paths must stay relative, without a leading slash. Request objects go out as
 * JSON bodies, and answers come back through the Gson converter into the named model types.
 */
package tz.co.tcbbank.agencybanking.net;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import tz.co.tcbbank.agencybanking.model.Account;
import tz.co.tcbbank.agencybanking.model.AccountNo;
import tz.co.tcbbank.agencybanking.model.AccountProduct;
import tz.co.tcbbank.agencybanking.model.AccountReq;
import tz.co.tcbbank.agencybanking.model.AccountResponse;
import tz.co.tcbbank.agencybanking.model.Customer;
import tz.co.tcbbank.agencybanking.model.CustomerReq;
import tz.co.tcbbank.agencybanking.model.GroupAccountReq;
import tz.co.tcbbank.agencybanking.model.KycReq;
import tz.co.tcbbank.agencybanking.model.LoginRequest;
import tz.co.tcbbank.agencybanking.model.LoginResponse;
import tz.co.tcbbank.agencybanking.model.NameQueryReq;
import tz.co.tcbbank.agencybanking.model.NameQueryResp;
import tz.co.tcbbank.agencybanking.model.NidaRequest;
import tz.co.tcbbank.agencybanking.model.NidaResponse;
import tz.co.tcbbank.agencybanking.model.OpeningReason;
import tz.co.tcbbank.agencybanking.model.QueryReq;
import tz.co.tcbbank.agencybanking.model.SearchReq;

/**
 * The bank server's API, relative to the base URL that RestClient sets. Requests and answers are
 * JSON; a failed request answers an ErrorResponse body.
 */
public interface RestService {

    @POST("signin")
    Call<LoginResponse> signIn(@Body LoginRequest request);

    @POST("accounts/search")
    Call<Account> searchAccount(@Body AccountNo accountNo);

    @POST("accounts/create")
    Call<AccountResponse> createAccount(@Body AccountReq request);

    /**
     * The two getAccountProducts overloads differ by parameters. This GET sends no filter, while
     * the POST below sends a QueryReq; Retrofit maps each overload to its own annotation.
     */
    @GET("products")
    Call<List<AccountProduct>> getAccountProducts();

    @POST("products/query")
    Call<List<AccountProduct>> getAccountProducts(@Body QueryReq query);

    @POST("opening-reasons/query")
    Call<List<OpeningReason>> getOpeningReasons(@Body QueryReq query);

    @POST("customers/search")
    Call<List<Customer>> searchCustomer(@Body SearchReq request);

    /**
     * Both customer-creation endpoints answer with an AccountResponse. This one takes a KycReq,
     * and the next takes the CustomerReq meant for other ID types.
     */
    @POST("customers/create")
    Call<AccountResponse> createCustomer(@Body KycReq request);

    @POST("customers/create-other-id")
    Call<AccountResponse> createCustomerOtherId(@Body CustomerReq request);

    @POST("groups/create")
    Call<AccountResponse> createGroup(@Body GroupAccountReq request);

    @POST("nida")
    Call<NidaResponse> sendNidaPayload(@Body NidaRequest request);

    @POST("mobile/name-query")
    Call<NameQueryResp> mobileNameQuery(@Body NameQueryReq request);
}
