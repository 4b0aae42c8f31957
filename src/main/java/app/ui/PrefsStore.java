/*
 * Saves and reads Java-serialized objects under string keys in one private shared preferences
 * file, encoding bytes with the app codec on write and decoding them on read. Every method catches
 * exceptions, so failures become null, false or a printed stack trace rather than errors for the
 * caller.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import framework.core.AppContext;

// Stores objects serialized and encoded as strings in shared preferences.
public class PrefsStore {
    Context context;

    private PrefsStore(Context context) {
        this.context = context;
    }

    public static PrefsStore create(Context context) {
        return new PrefsStore(context);
    }

    public <T> T getObject(String key, Class<T> type) {
        try {
            // An empty or missing value returns null, the same as a decoding or deserializing
            // failure, so callers can't tell these cases apart.
            SharedPreferences sp = context.getSharedPreferences("SHAREDPREFERENCES_KEY", Context.MODE_PRIVATE);
            String stringBase64 = sp.getString(key, "");

            if (AppContext.getInstance().text().isNotEmpty(stringBase64)) {
                byte[] bytes64 = stringBase64.getBytes();
                byte[] bytes = AppContext.getInstance().codec().decode(bytes64);
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // The cast is unchecked and erased, so the type argument is not verified here; a
                // stored object of another class surfaces as a ClassCastException where the caller
                // uses the result.
                return (T) ois.readObject();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putObject(String key, Object value) {
        SharedPreferences.Editor sp = null;

        try {
            sp = context.getSharedPreferences("SHAREDPREFERENCES_KEY", Context.MODE_PRIVATE).edit();
            // A null value removes the key instead of storing anything.
            if (value != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(value);
                byte[] bytes = baos.toByteArray();

                sp.putString(key, AppContext.getInstance().codec().encode(bytes));
            } else {
                sp.remove(key);
            }
            // commit() writes synchronously before returning.
            sp.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean contains(String key)
    {
        try {
            SharedPreferences sp = context.getSharedPreferences("SHAREDPREFERENCES_KEY", Context.MODE_PRIVATE);

            // A key stored with an empty string counts as absent, and a missing key also yields
            // false.
            if (sp.contains(key)) {
                String stringBase64 = sp.getString(key, "");
                return AppContext.getInstance().text().isNotEmpty(stringBase64);
            } else {
                return sp.contains(key);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void remove(String key) {
        SharedPreferences.Editor sp = null;

        try {
            sp = context.getSharedPreferences("SHAREDPREFERENCES_KEY", Context.MODE_PRIVATE).edit();
            sp.remove(key);
            // Removal is committed synchronously, as in putObject.
            sp.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
