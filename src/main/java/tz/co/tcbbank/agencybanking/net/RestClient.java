package tz.co.tcbbank.agencybanking.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tz.co.tcbbank.agencybanking.R;

/**
 * Builds the Retrofit client for the bank server, whose address is the string resource
 * bank_server_url. A non-empty token is sent with every request as "Authorization: Bearer token".
 * Callbacks run on the main thread, as Retrofit's Android platform runs them on a device.
 */
public class RestClient {

    public Retrofit getRetrofit(Context context, String token) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (token != null && !token.isEmpty()) {
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token).build()));
        }
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.bank_server_url))
                .client(client.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
