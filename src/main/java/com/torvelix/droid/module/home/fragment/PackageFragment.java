/*
 * Shows a horizontally scrolling list of package cards fetched from the server for one package
 * type. The type travels as a fragment argument from newInstance into onCreate, and loadPackages
 * sends it once bindViews has run. The response list then feeds a CardAdapter on a
 * SpeedRecyclerView that a PageScroller pages through. Between onCreate and onDestroy the fragment
 * listens on the default EventBus and answers a TitleEvent whose title is "1" by posting a
 * CountEvent(3). Requests carry the tag "package" so that onDestroy can cancel any still in
 * flight.
 */
package com.torvelix.droid.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.base.LoadingFragment;
import com.torvelix.droid.event.CountEvent;
import com.torvelix.droid.event.TitleEvent;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.PackageEntity;
import com.torvelix.droid.module.home.adapter.CardAdapter;
import com.view.jameson.library.PageScroller;
import com.view.jameson.library.SpeedRecyclerView;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackageFragment extends LoadingFragment {

    @BindView(R.id.sp_recycler_package)
    SpeedRecyclerView mSpRecyclerPackage;
    @BindView(R.id.ll_combo_one)
    LinearLayout mLlComboOne;
    @BindView(R.id.ll_combo_two)
    LinearLayout mLlComboTwo;

    private CardAdapter adapter;
    /**
     * Starts as an empty list, which the result callback uses as its "not yet set up" test. The
     * callback then replaces it with the response list, so the adapter holds that same list
     * object.
     */
    private List<PackageEntity> packageList = new ArrayList<>();
    private PageScroller scroller = null;

    /**
     * Stays null when the fragment was created without arguments, and is passed to
     * UserApi.getPackages as it is.
     */
    private String type;

    /**
     * Stores the type under the "type" key, the same key onCreate reads back. Arguments set here
     * are kept by the framework when it recreates the fragment.
     */
    public static PackageFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PackageFragment fragment = new PackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_package;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy, so TitleEvents arrive for the
        // whole fragment lifetime, even while no view exists.
        EventBus.getDefault().register(this);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels requests sent with the "package" tag, so a late response does not reach the
        // callback after the fragment is gone.
        OkGo.getInstance().cancelTag("package");

    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Loading starts only after the views are bound, because the result callback writes into
        // mSpRecyclerPackage.
        loadPackages();
    }

    private void loadPackages() {
        // Both onResult and onError call hideLoading, so the indicator clears whether the request
        // succeeds or fails.
        showDefaultLoading(true);
        UserApi.getPackages(type, new ApiCallback<BaseResponse<List<PackageEntity>>>() {
            @Override
            public void onResult(BaseResponse<List<PackageEntity>> data) {
                hideLoading();
                // The list is only set up on the first successful load
                if (EmptyUtils.isEmpty(packageList)) {
                    packageList = data.data;
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    mSpRecyclerPackage.setLayoutManager(layoutManager);
                    adapter = new CardAdapter(packageList);
                    mSpRecyclerPackage.setAdapter(adapter);

                    // The scroller is attached after the layout manager and adapter are set on the
                    // same RecyclerView.
                    scroller = new PageScroller();
                    scroller.setScrollMode(1);
                    scroller.attachToRecyclerView(mSpRecyclerPackage, new PageScroller.ScrollListener() {

                        @Override
                        public void onPageChanged(int currentPos) {
                        }
                    });
                    mSpRecyclerPackage.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }
                    });

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoading();
            }
        }, "package");
    }


    /**
     * MAIN mode delivers the event on the UI thread whatever thread posted it. Titles other than
     * "1" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleEvent event) {
        if (event.getTitle().equals("1")) {
            EventBus.getDefault().post(new CountEvent(3));
        }
    }
}
