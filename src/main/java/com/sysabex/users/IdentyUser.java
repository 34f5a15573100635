package com.sysabex.users;

/**
 * Owner of enrolled templates. The default user (uid 0) keeps them in ENROLL, any other in
 * ENROLL_U followed by its uid.
 */
public class IdentyUser {
    public int uid;
    public String username;

    public final boolean isDefault() {
        return uid == 0;
    }
}
