/*
 * Stand-in for the edge of Firebase Messaging (com.google.firebase:firebase-messaging 24.1.0, whose other classes stay
 * as served): its entry class. A device gets its FCM registration token from Google Play services and Google's FCM
 * servers, which are not here, and the real class needs a FirebaseApp made from the google-services settings, which
 * the app has none of. This one hands out a token made on the device, in the form FCM tokens have, and keeps it in the
 * app's storage (as the library keeps its own, in shared preferences "com.google.android.gms.appid") until deleteToken.
 * Only the members the app calls: getInstance, getToken, deleteToken.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseMessaging {
    private static final String STORE = "com.google.android.gms.appid";
    private static final String TOKEN = "fcm_token";

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** The instance for the running application. */
    public static synchronized FirebaseMessaging getInstance() {
        return new FirebaseMessaging(ActivityThread.currentApplication());
    }

    /** The stored token, or a new one ("instance id:APA91b..."), stored. */
    public Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String token = prefs.getString(TOKEN, null);
        if (token == null) {
            token = random(16) + ":APA91b" + random(100);
            prefs.edit().putString(TOKEN, token).apply();
        }
        return Tasks.forResult(token);
    }

    /** Forgets the token; the next getToken makes a new one. */
    public Task<Void> deleteToken() {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().remove(TOKEN).apply();
        return Tasks.forResult(null);
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
