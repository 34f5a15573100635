package com.sysabex.users;

import android.content.Context;

/**
 * Gives the default user and the temporary user that templates handed in for a verification are
 * enrolled under.
 */
public final class IdentyUserManager {
    private static IdentyUserManager instance;

    private IdentyUserManager() {
    }

    public static IdentyUserManager getInstance(Context context) {
        if (instance == null) {
            instance = new IdentyUserManager();
        }
        return instance;
    }

    public final IdentyUser getDefaultUser() {
        IdentyUser user = new IdentyUser();
        user.uid = 0;
        user.username = "default";
        return user;
    }

    public final IdentyUser getTempUser() {
        IdentyUser user = new IdentyUser();
        user.uid = 1;
        user.username = "temp";
        return user;
    }
}
