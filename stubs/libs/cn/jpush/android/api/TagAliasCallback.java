// Stand-in for JPush (cn.jpush.android.api): the answer to setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means the alias was set. */
    void gotResult(int code, String alias, Set<String> tags);
}
