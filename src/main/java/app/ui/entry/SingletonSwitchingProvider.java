package app.ui.entry;

import android.content.Context;

import app.db3.LteSiteClient;
import app.network.diag.WifiRepository;
import com.welrelor.networkhelper.db.AppDatabase;
import com.welrelor.networkhelper.network.api.ApiService;

import connection.ConnectionChecker;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sharing.ShareHelper;

/**
 * Each id creates one singleton of SingletonComponentImpl, which wraps every provider once, so each
 * get() here runs at most once per id. The ids follow the provider fields there. The auth, cell,
 * signal, map, Wi-Fi data source and QoS repositories (ids 1, 3, 7, 8, 9, 10) are read by no class
 * and written nowhere, so their ids fail like an unknown one.
 */
public final class SingletonSwitchingProvider implements Provider {
   public final SingletonComponentImpl singletonImpl;
   public final int switchId;

   public SingletonSwitchingProvider(SingletonComponentImpl singletonImpl, int switchId) {
      this.singletonImpl = singletonImpl;
      this.switchId = switchId;
   }

   @Override
   public Object get() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule);
      switch (switchId) {
         case 0: {
            // The server is the "host:port" of ConnectionChecker's setting; with none set the calls
            // go to this machine and fail there.
            String target = ConnectionChecker.INSTANCE.getCurrent();
            return new Retrofit.Builder().baseUrl("http://" + (target != null ? target : "127.0.0.1") + "/")
                  .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
         }
         case 2:
            return new ShareHelper(new OkHttpClient());
         case 4:
            return new LteSiteClient(AppDatabase.Companion.get(context).cellParamsDao());
         case 5:
            return context;
         case 6:
            return new WifiRepository(context);
         default:
            throw new AssertionError(switchId);
      }
   }
}
