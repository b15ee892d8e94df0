// Stand-in for the JPush SDK, which no registry serves. The push service is not rebuilt: this
// keeps the tags and alias it was last given, for this process; before init it keeps nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** Result code of a tag or alias call made before init. */
    private static final int NOT_INITED = -1;

    private static boolean inited;
    private static Set<String> tags = Collections.emptySet();
    private static String alias;

    public static void init(Context context) {
        inited = true;
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (inited) {
            JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        }
        if (callback != null) {
            callback.gotResult(inited ? 0 : NOT_INITED, alias, JPushInterface.tags);
        }
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (inited) {
            JPushInterface.alias = alias;
        }
        if (callback != null) {
            callback.gotResult(inited ? 0 : NOT_INITED, JPushInterface.alias, tags);
        }
    }

    /** The tags last set. */
    public static Set<String> getTags() {
        return tags;
    }

    /** The alias last set, or null. */
    public static String getAlias() {
        return alias;
    }
}
