/*
 * Shows the user's purchase records in a paged list with pull-to-refresh and load-more. bindViews
 * sets up the SpringView listener and fires the first request. Each request sends the current
 * page, and showRecords appends the returned entries to buyList, which the adapter shares, then
 * advances the page. Refresh clears the list and resets the page to 1 before requesting, while
 * load-more just requests the current page. An error only stops the spinner and leaves the page
 * unchanged, so the next pull asks for the same page again.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.base.TitleBarFragment;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.BuyEntity;
import com.torvelix.droid.module.user.adapter.BuyAdapter;
import com.zhima.aurora.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买记录
 */
public class BuyRecordFragment extends TitleBarFragment {

  @BindView(R.id.rv_buy_list)
  RecyclerView mRvBuyList;
  @BindView(R.id.sv_buy_record)
  SpringView mSvBuyRecord;
  @BindView(R.id.tv_buy_null)
  TextView mTvBuyNull;

  private BuyAdapter adapter;
  private List<BuyEntity> buyList = new ArrayList<>();

  /**
   * Holds the page number for the next request. It starts at 1 and goes up by one on each
   * successful response, even an empty one.
   */
  private int page = 1;

  public static BuyRecordFragment newInstance() {
    Bundle args = new Bundle();

    BuyRecordFragment fragment = new BuyRecordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels pending OkGo requests tagged "buy", the same tag string that is passed to getOrders
    // below.
    OkGo.getInstance().cancelTag("buy");
  }

  @Override
  protected void bindViews(View view) {
    super.bindViews(view);
    setTitle("购买记录");

    adapter = new BuyAdapter(buyList);
    mRvBuyList.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRvBuyList.setAdapter(adapter);

    mSvBuyRecord.setType(SpringView.Type.FOLLOW);
    mSvBuyRecord.setListener(new SpringView.OnFreshListener() {
      @Override
      public void onRefresh() {
        // The list is emptied before the request so that the new first page does not append to old
        // rows.
        buyList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        requestBuyRecords();
      }

      @Override
      public void onLoadmore() {
        requestBuyRecords();
      }
    });
    mSvBuyRecord.setHeader(new DefaultHeader(getActivity()));
    mSvBuyRecord.setFooter(new DefaultFooter(getActivity()));

    requestBuyRecords();
  }

  private void requestBuyRecords() {
    Map<String, String> params = new HashMap<>();
    params.put("page", page + "");
    UserApi.getOrders(params, new ApiCallback<BaseResponse<List<BuyEntity>>>() {
      @Override
      public void onResult(BaseResponse<List<BuyEntity>> result) {
        mSvBuyRecord.onFinishFreshAndLoad();
        showRecords(result.data);
      }

      @Override
      public void onApiError(ApiException exception) {
        super.onApiError(exception);
        mSvBuyRecord.onFinishFreshAndLoad();
      }
    }, "buy");
  }

  private void showRecords(List<BuyEntity> data) {
    // page is incremented first, so a value of 2 here means the response answered the first
    // request. For example, after a refresh page goes from 1 to 2, and an empty result then swaps
    // the list for the empty-state text.
    page++;
    if (EmptyUtils.isNotEmpty(data) && page > 1) {
      for (BuyEntity entity : data) {
        buyList.add(entity);
      }
      adapter.notifyDataSetChanged();
      mTvBuyNull.setVisibility(View.GONE);
      mSvBuyRecord.setVisibility(View.VISIBLE);
    } else if (EmptyUtils.isEmpty(data) && page == 2) {
      mTvBuyNull.setVisibility(View.VISIBLE);
      mSvBuyRecord.setVisibility(View.GONE);
    }
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_buy_record;
  }
}
