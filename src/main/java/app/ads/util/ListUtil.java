package app.ads.util;

import android.text.TextUtils;

import java.util.List;

public class ListUtil {

    /**
     * Adds the non-empty ids in their order.
     */
    public static void addAll(List<String> list, String[] ids) {
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                list.add(id);
            }
        }
    }
}
