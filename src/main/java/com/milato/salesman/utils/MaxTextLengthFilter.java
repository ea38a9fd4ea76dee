/*
 * Trims typed or pasted text so the field never exceeds mMaxLength characters, and can show a
 * toast through MyApplication.context when it cuts.
 */
package com.milato.salesman.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.milato.salesman.MyApplication;

/**
 * 限制输入的最大字数；超出时截断，isShowTip 为 true 时提示 tip
 */
public class MaxTextLengthFilter implements InputFilter {
    private int mMaxLength;
    private boolean isShowTip;
    private String tip;

    public MaxTextLengthFilter(int maxLength, boolean isShowTip, String tip) {
        this.mMaxLength = maxLength;
        this.isShowTip = isShowTip;
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed. For a maximum of 10, an 8-character field
        // and a 5-character insert at the cursor, keep is 2, so only the first 2 characters go in.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null; // 未超出，保留输入
        }
        if (isShowTip) {
            ToastUtils.showShortToast(MyApplication.context, tip);
        }
        if (keep <= 0) {
            return "";
        }
        // Turns the count into an end index within source; for example, start 3 and keep 2 give an
        // end of 5.
        keep += start;
        // 不拆开代理对
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
