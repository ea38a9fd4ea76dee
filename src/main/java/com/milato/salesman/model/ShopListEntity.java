/*
 * Serializable store record that is read-only apart from address. Its location field is a
 * LocationBean, which is also Serializable, so the whole entity can be serialized. getVipDrawble
 * turns vipExperience into a small round level marker drawn in code rather than loaded from
 * resources.
 */
package com.milato.salesman.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.milato.salesman.location.entity.LocationBean;

import java.io.Serializable;

/**
 * 描述：店铺列表条目（也用作店铺详情），distance、indicators、finish 为服务端给出的显示文字
 */
public class ShopListEntity implements Serializable {
    private int sid;
    private String title;
    private String user;
    private String phone;
    private String address;
    private String imagePath;
    private String distance;
    private String indicators;
    private String finish;
    private int signStatus;
    private int week;
    private int time;
    private int currentWeekVisit;
    private int vipExperience;// 店铺等级 1~4，0 为无
    private LocationBean location;

    public int getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDistance() {
        return distance;
    }

    public String getIndicators() {
        return indicators;
    }

    public String getFinish() {
        return finish;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public int getWeek() {
        return week;
    }

    public int getTime() {
        return time;
    }

    public int getCurrentWeekVisit() {
        return currentWeekVisit;
    }

    public LocationBean getLocation() {
        return location;
    }

    /**
     * 店铺等级标记：V1~V4 各一个颜色的小圆点，无等级时返回 null
     */
    public Drawable getVipDrawble(Context context) {
        // One color per level, picked at index vipExperience - 1, so level 1 uses the first entry.
        int[] colors = {0xFF9E9E9E, 0xFF4CAF50, 0xFF2196F3, 0xFFFF9800};
        // The bound follows colors.length, so 0 or any value above 4, such as 5, returns null, and
        // adding a color widens the range by one.
        if (vipExperience < 1 || vipExperience > colors.length) {
            return null;
        }
        // Converts 12 dp to pixels: density 3.0 gives 36 px, and density 1.5 gives 18 px; the int
        // cast drops any fraction.
        int size = (int) (12 * context.getResources().getDisplayMetrics().density);
        GradientDrawable drawable = new GradientDrawable();
        // An oval with equal width and height draws as a circle.
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(colors[vipExperience - 1]);
        // Setting the size gives the drawable an intrinsic size, which
        // setCompoundDrawablesWithIntrinsicBounds needs to lay it out at 12 dp.
        drawable.setSize(size, size);
        // A new drawable is built on each call, so views never share one instance.
        return drawable;
    }
}
