/*
 * Hosts the consumption list. After its view is created, it finds the RecyclerView, attaches a
 * vertical LinearLayoutManager and a ZCConsumeAdapter whose load-more callback calls loadData,
 * then loads a first page. loadData builds a page of 20 empty ConsumeBean objects, appends it to
 * both the fragment's list and the adapter, and reports success.
 */
package com.ellelix.zcgamesdk.plugin.module.record;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellelix.zcgamesdk.model.SubAccount;
import com.ellelix.zcgamesdk.plugin.model.ConsumeBean;
import com.ellelix.zcgamesdk.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ZCConsumeFragment extends Fragment {

    private View rootView;
    private Context mContext;
    private RecyclerView zc_recycler;

    private ZCConsumeAdapter zcConsumeAdapter;

    private List<ConsumeBean> consumeBeanList = new ArrayList<>();

    private int mPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; init later reads views from this rootView.
        rootView = LayoutInflater.from(getActivity()).inflate(Util.getIdByName("layout", "zc_fr_list"), null);
        mContext = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {

        zc_recycler = rootView.findViewById(Util.getIdByName("id", "zc_recycler"));

        // The adapter has to exist before loadData runs, since loadData calls into it.
        setupRecyclerView();

        loadData();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        zc_recycler.setLayoutManager(linearLayoutManager);
        // The adapter copies consumeBeanList while it is still empty, so it starts COMPLETED with
        // no rows.
        zcConsumeAdapter = new ZCConsumeAdapter(mContext, consumeBeanList);
        zcConsumeAdapter.setOnLoadMoreListener(new ZCConsumeAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // The adapter's own scroll listener drives paging by calling back into loadData.
        zc_recycler.addOnScrollListener(zcConsumeAdapter.onScrollListener);
        zc_recycler.setAdapter(zcConsumeAdapter);
    }

    private void loadData() {

        List<ConsumeBean> page = new ArrayList<>();
        // 20 is above the adapter's page size of 10, so a page never marks the list COMPLETED and
        // each scroll to the footer loads another page.
        for (int i = 0; i < 20; i++) {
            page.add(new ConsumeBean());
        }
        consumeBeanList.addAll(page);

        zcConsumeAdapter.add(page);
        // Called after add so that the state ends NORMAL even though the adapter started
        // COMPLETED.
        zcConsumeAdapter.onFinishLoad();
    }

    //定义一个ViewHolder
    class ConsumeHolder extends RecyclerView.ViewHolder {

        public ConsumeHolder(View v) {
            super(v);
        }

        public void bind(SubAccount subaccount) {

        }
    }
}
