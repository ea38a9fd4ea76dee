/*
 * Hosts three task lists, one per tab, in a single frame and switches between them by hiding and
 * showing fragments rather than replacing them. Each tab position maps to a ShopShadowFragment
 * built with its own first argument and tag. select finds the fragment by tag or adds it on first
 * use, so each list is created once and kept while hidden. onCreate restores the three fields from
 * the manager and opens the first tab.
 */
package com.milato.salesman.activity.store;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.fragment.ShopShadowFragment;

public class ShopshadowActivity extends BaseActivity {
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.fra_shop_shadow_content)
    FrameLayout fraShopShadowContent;


    /**
     * Each stays null until its tab is first selected, and hideAll skips the null ones.
     */
    ShopShadowFragment shopShadowFragment;
    ShopShadowFragment finishFragment;
    ShopShadowFragment pendingFragment;

    private FragmentManager fm;
    /**
     * Replaced on every select, because a transaction can be committed only once.
     */
    private FragmentTransaction ft;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initTabLayout();
        headerTitleTv.setText("店铺跟踪");
        // A recreated activity gets its lists back from the manager, so select can hide them.
        shopShadowFragment = (ShopShadowFragment) getSupportFragmentManager().findFragmentByTag("shopShadow");
        pendingFragment = (ShopShadowFragment) getSupportFragmentManager().findFragmentByTag("pendingFragment");
        finishFragment = (ShopShadowFragment) getSupportFragmentManager().findFragmentByTag("finishFragment");
        select(0);
    }


    private void initTabLayout() {
        // Tab order fixes the index passed to select: positions 0, 1 and 2 pair with the fragment
        // arguments 1, 2 and 10.
        tab.addTab(tab.newTab().setText("待跟踪"));
        tab.addTab(tab.newTab().setText("待审核"));
        tab.addTab(tab.newTab().setText("已完成"));
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selectedTab) {
                // Reselecting the current tab runs no transaction, since only onTabSelected calls
                // select.
                select(selectedTab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shopshadow;
    }


    private void select(int index) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Hiding everything first leaves exactly one list visible after the commit; an index
        // outside 0 to 2 leaves all of them hidden.
        hideAll(ft);
        if (index == 0) {
            // Looking up by tag before adding keeps a second copy of the list from being added to
            // the frame.
            shopShadowFragment = (ShopShadowFragment) fm.findFragmentByTag("shopShadow");
            if (shopShadowFragment == null) {
                shopShadowFragment = ShopShadowFragment.newInstance("1", "");
                ft.add(R.id.fra_shop_shadow_content, shopShadowFragment, "shopShadow");
            }
            ft.show(shopShadowFragment);

        } else if (index == 1) {
            pendingFragment = (ShopShadowFragment) fm.findFragmentByTag("pendingFragment");
            if (pendingFragment == null) {
                pendingFragment = ShopShadowFragment.newInstance("2", "");
                ft.add(R.id.fra_shop_shadow_content, pendingFragment, "pendingFragment");
            }
            ft.show(pendingFragment);
        }else if (index == 2) {
            finishFragment = (ShopShadowFragment) fm.findFragmentByTag("finishFragment");
            if (finishFragment == null) {
                finishFragment = ShopShadowFragment.newInstance("10", "");
                ft.add(R.id.fra_shop_shadow_content, finishFragment, "finishFragment");
            }
            ft.show(finishFragment);
        }
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // the change may then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    private void hideAll(FragmentTransaction ft) {
        if (shopShadowFragment != null) {
            ft.hide(shopShadowFragment);
        }
        if (pendingFragment != null) {
            ft.hide(pendingFragment);
        }
        if (finishFragment != null) {
            ft.hide(finishFragment);
        }
    }
}
