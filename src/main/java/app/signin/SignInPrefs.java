/*
 * Reads strings from the com.google.android.gms.signin SharedPreferences file while holding a
 * per-instance lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPrefs {
    public static final ReentrantLock instanceLock;
    public static SignInPrefs instance;
    public final ReentrantLock lock;
    public final SharedPreferences prefs;

    static {
        instanceLock = new ReentrantLock();
    }

    public SignInPrefs(Context context) {
        this.lock = new ReentrantLock();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
        this.prefs = sharedPreferences;
    }

    public final String readString(String key) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Returns null when the key is absent; SharedPreferences throws ClassCastException if
            // the stored value is not a String.
            String string = this.prefs.getString(key, null);

            return string;
        } finally {
            // Unlocking in finally releases the lock even when the read throws.
            reentrantLock.unlock();
        }
    }
}
