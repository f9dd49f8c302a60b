/*
 * Stand-in for the IM service's user signatures: the server stand-in mints a uid's sig with this
 * rule and the IM stand-in (V2TIMManager.login) accepts only that sig, so both share one key.
 */
package stubserver;

import com.qualerel.common.utils.MD5Util;

public final class UserSig {
    private static final String KEY = "stub-im-secret";

    private UserSig() {
    }

    /** The sig of uid: the MD5 of the uid signed with the shared key. */
    public static String of(String uid) {
        return MD5Util.getMD5("usersig&" + uid + "&" + KEY);
    }
}
