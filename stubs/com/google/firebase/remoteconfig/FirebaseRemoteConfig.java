// Stand-in for com.google.firebase:firebase-config's FirebaseRemoteConfig (not served here).
// There is no Remote Config backend: fetches complete at once and activate nothing, update listeners
// are never called, and a key reads as a static (unset) value unless a test put it in VALUES or the
// stand-in serves it (SERVED), where it reads as a remote value.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    /** Values a test sets for keys; they come before SERVED. */
    public static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    /**
     * Values the stand-in serves as the app's Remote Config project would, under VALUES: the app's
     * data object (FirebaseSourceHandler) with placeholder control-center unlock counts.
     */
    public static final Map<String, String> SERVED = Map.of("firebase_source",
            "{\"control_center_unlock_config\": {\"control_center_reward_cnt\": 3, \"control_center_unlock_cnt\": [2]}}");

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Void> reset() {
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String value = VALUES.getOrDefault(key, SERVED.get(key));
        return value == null ? StaticValue.INSTANCE : new RemoteValue(value);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public long getLong(String key) {
        try {
            return getValue(key).asLong();
        } catch (IllegalArgumentException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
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

    private static final class RemoteValue implements FirebaseRemoteConfigValue {
        private final String value;

        RemoteValue(String value) {
            this.value = value;
        }

        @Override
        public long asLong() {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override
        public double asDouble() {
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
            }
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public byte[] asByteArray() {
            return value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        @Override
        public boolean asBoolean() {
            String v = value.trim().toLowerCase(java.util.Locale.ROOT);
            if (v.matches("1|true|t|yes|y|on")) return true;
            if (v.matches("0|false|f|no|n|off|")) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
        }

        @Override
        public int getSource() {
            return VALUE_SOURCE_REMOTE;
        }
    }
}
