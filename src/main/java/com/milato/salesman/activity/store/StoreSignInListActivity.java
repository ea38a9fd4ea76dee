/*
 * Shows a shop's visit sign-in records in two tabs, start visits and end visits, each backed by a
 * StoreSignInListFragment. A camera capture starts either from the bottom bar or when a fragment's
 * placeholder row asks for one. The shop and the starting tab come from the launching intent. The
 * captured thumbnail then goes through a static application field to StoreSignInActivity, together
 * with the visit type of the tab selected at that moment.
 */
package com.milato.salesman.activity.store;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.camera.TakePhotoActivity;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店签到记录Activity
 */
public class StoreSignInListActivity extends TakePhotoActivity implements StoreSignInListFragment.OnTakePhotoCLickListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.rightBtn)
    Button rightBtn;
    @Bind(R.id.tab_title)
    TabLayout tabTitle;
    @Bind(R.id.viewpager_fragment)
    ViewPager viewpagerFragment;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    private List<String> mListType = new ArrayList<>();

    private FragAdapter mVpAdapter;


    private int storeId;
    private ShopListEntity shopEntity;
    /**
     * 1 means start visit and -1 end visit; it is read from the intent, then overwritten from the
     * selected tab when a photo returns.
     */
    private int signType;




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_sign_in_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call precedes
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        setTitle("签到记录");
        //默认进入-1：结束拜访  1:开始拜访
        Bundle bundle = getIntent().getExtras();
        // The intent must carry a shopDetails entity; without extras or without that entry the
        // following calls throw.
        shopEntity = (ShopListEntity) bundle.getSerializable("shopDetails");
        signType = bundle.getInt("signType");
        storeId = shopEntity.getSid();
        initTabLayout();
        mVpAdapter = new FragAdapter(getSupportFragmentManager());
        mListType.add("开始拜访");
        mListType.add("结束拜访");
        mVpAdapter.setListType(mListType);
        viewpagerFragment.setAdapter(mVpAdapter);
        tabTitle.setupWithViewPager(viewpagerFragment);
        // signType 1 opens the first tab; any other value, such as -1, opens the second.
        viewpagerFragment.setCurrentItem(signType == 1 ? 0 : 1);
        initListener();
    }



    private void initTabLayout() {
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        tabTitle.setTabTextColors(ContextCompat.getColor(this, R.color.black), ContextCompat.getColor(this, R.color.theme_color));
    }

    private int indexPhoto;//图片是第几次拜访的图片

    private void initListener() {
        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用拍照
                final String photoName = shopEntity.getSid() + "_" + TimeUtils.getCurTimeString(TimeUtils.DEFAULT_DATATIME)
                        + "_" + indexPhoto + ".png";
                // The file name joins the shop sid, the current time string and indexPhoto, so sid
                // 12 with indexPhoto 0 gives 12_<time>_0.png.
                takePhotoFromCamera(photoName);
            }
        });
    }

    /**
     * Creates a new fragment for each position and passes the position as its type, so tab 0
     * queries start visits and tab 1 end visits. Tab count and titles follow the list given to
     * setListType.
     */
    public class FragAdapter extends FragmentPagerAdapter {

        private List<String> listType = new ArrayList<>();

        public FragAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setListType(List<String> listType) {
            this.listType = listType;
        }


        @Override
        public Fragment getItem(int position) {
            return StoreSignInListFragment.newInstance(position, shopEntity);
        }

        @Override
        public int getCount() {
            return listType.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listType.get(position);
        }
    }

    /**
     * activity实现TakePhotoFragment回调接口
     *
     * @param view
     */
    @Override
    public void onTakePhotoClick(View view) {
        // Fragment rows trigger the no-argument capture, unlike the bottom bar, which passes a
        // file name.
        takePhotoFromCamera();
    }

    /**
     * 调用从相机获取到数据的返回ThumbBean对象
     *
     * @param thumBean--拍照返回数据对象
     */
    @Override
    public void doGetThumb(ThumbBean thumBean) {
        // The visit type follows the tab showing when the photo returns, not the tab that started
        // the capture.
        if (tabTitle.getSelectedTabPosition() == 0) {
            signType = 1;
        } else {
            signType = -1;
        }
        // Incremented after each photo so the next bottom-bar capture gets a different index in
        // its name.
        indexPhoto++;
        MyApplication.storeThumBean = thumBean;

        Bundle bundle = new Bundle();
        // keyWord 1 opens the sign-in screen for a new sign-in, while the fragment's detail view
        // uses 2.
        bundle.putInt("keyWord", 1);//没有签到记录前的状态：第一次签到
        bundle.putInt("type", signType);
        bundle.putSerializable("shopDetails", shopEntity);
        startActivity(StoreSignInActivity.class, bundle);

    }
}
