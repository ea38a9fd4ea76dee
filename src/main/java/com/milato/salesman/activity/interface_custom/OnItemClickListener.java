/*
 * Callback contract that reports a clicked view together with its position.
 */
package com.milato.salesman.activity.interface_custom;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
