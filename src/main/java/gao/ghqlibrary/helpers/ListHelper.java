package gao.ghqlibrary.helpers;

import java.util.List;

/**
 * 列表工具
 */
public class ListHelper {

    /**
     * True when the list is not null and not empty.
     */
    public static boolean isValidList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
