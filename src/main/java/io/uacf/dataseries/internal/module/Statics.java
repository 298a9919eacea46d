/*
 * Keeps process-wide state for the module: a shared request interceptor, the API environment
 * provider and a DatabaseManager for the journal and store databases. init must run before any
 * getter. Only its first call takes effect, and later calls with other arguments are ignored. Each
 * getter checks the flag first and throws IllegalStateException when init has not run.
 */
package io.uacf.dataseries.internal.module;

import android.content.Context;

import com.fennora.core.database.SQLiteDatabaseWrapper;
import com.fennora.core.mock.interceptor.simple.SimpleRequestInterceptor;

import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.dataseries.internal.database.DatabaseConfig;
import io.uacf.dataseries.internal.database.DatabaseManager;

public final class Statics {

    // Shared interceptor for mocking requests
    public static final SimpleRequestInterceptor GlobalRequestInterceptor = new SimpleRequestInterceptor();

    private static boolean initialized = false;
    private static UacfApiEnvironmentProvider ApiEnvironmentProvider;
    private static DatabaseManager DbManager;

    public static void init(final Context context, final UacfApiEnvironmentProvider apiEnvironmentProvider, final DatabaseConfig databaseConfig) {
        if (!initialized) {
            ApiEnvironmentProvider = apiEnvironmentProvider;
            DbManager = new DatabaseManager(context, databaseConfig);
            initialized = true;
        }
    }

    /**
     * Asks the stored provider on every call instead of caching its value, so each call reflects
     * what the provider returns at that moment.
     */
    public static UacfApiEnvironment getApiEnvironment() {
        verifyInitialized();
        return ApiEnvironmentProvider.get();
    }

    public static SQLiteDatabaseWrapper getJournalDb() {
        verifyInitialized();
        return DbManager.getJournalDb();
    }

    public static SQLiteDatabaseWrapper getStoreDb() {
        verifyInitialized();
        return DbManager.getStoreDb();
    }

    private static void verifyInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Someone must call Statics#init() before calling any methods");
        }
    }
}
