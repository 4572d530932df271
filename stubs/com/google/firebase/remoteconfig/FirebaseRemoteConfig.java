// Stand-in for com.google.firebase:firebase-config's FirebaseRemoteConfig (not served here).
// There is no Remote Config backend: every key reads as a static (unset) value, fetches activate
// nothing, and update listeners are never called.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Task<Void> reset() {
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return StaticValue.INSTANCE;
    }

    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }

    public long getLong(String key) {
        return DEFAULT_VALUE_FOR_LONG;
    }

    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        return () -> { };
    }

    private static final class StaticValue implements FirebaseRemoteConfigValue {
        static final StaticValue INSTANCE = new StaticValue();

        @Override
        public long asLong() {
            return DEFAULT_VALUE_FOR_LONG;
        }

        @Override
        public double asDouble() {
            return 0d;
        }

        @Override
        public String asString() {
            return DEFAULT_VALUE_FOR_STRING;
        }

        @Override
        public byte[] asByteArray() {
            return new byte[0];
        }

        @Override
        public boolean asBoolean() {
            return false;
        }

        @Override
        public int getSource() {
            return VALUE_SOURCE_STATIC;
        }
    }
}
