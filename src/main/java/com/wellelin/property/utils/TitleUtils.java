/*
 * Maps numeric category IDs to page titles and display flags. Unknown IDs get an empty title, and
 * every flag method returns false for them except has关注Btn.
 */
package com.wellelin.property.utils;

import android.content.res.Resources;

import com.wellelin.property.AppLL;
import com.wellelin.property.R;

public class TitleUtils {
    public static String getTitle(int categoryID) {
        String title;
        // Four titles are literal strings; 6 and 15 to 17 are read from app resources.
        if (categoryID ==8) {
            title = "帮助";
        } else if (categoryID == 9) {
            title = "产股权";
        } else if (categoryID == 10) {
            title = "增资";
        } else if (categoryID == 11) {
            title = "资产";
        } else if (categoryID >= 15 && categoryID <= 17) {
            Resources res = AppLL.getAppLL().getResources();
            if (categoryID == 15) {
                title = res.getString(R.string.gycqdl);
            } else if (categoryID == 16) {
                title = res.getString(R.string.woyaotouzhi);
            } else {
                title = res.getString(R.string.woyaorongzhi);
            }
        } else if (categoryID == 6) {
            title = AppLL.getAppLL().getResources().getString(R.string.wangluojinjia);
        } else {
            title = "";
        }
        return title;
    }

    /**
     * True for 3, 4, 6, 8, 9 through 17, and 25.
     */
    public static boolean isGone(int categoryID) {
        return (categoryID == 8 || (categoryID >= 9 && categoryID <= 17)
                || categoryID == 3
                || categoryID == 4
                || categoryID == 14
                || categoryID == 6
                || categoryID == 25);
    }

    /**
     * True only for 1, 2, 5, 6, 9, 10 and 11.
     */
    public static boolean canEmail(int categoryID) {
        return (categoryID == 1 || categoryID == 2 || categoryID == 5 || categoryID == 6
                || categoryID == 9 || categoryID == 10 || categoryID == 11);
    }

    /**
     * Covers 1, 2 and 5, each of which canEmail also accepts.
     */
    public static boolean has围观and关注(int categoryID) {
        return (categoryID == 1 || categoryID == 2 || categoryID == 5);
    }

    /**
     * Every category except 25, including unknown IDs.
     */
    public static boolean has关注Btn(int categoryID) {
        return categoryID != 25;
    }
}
