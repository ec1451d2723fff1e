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
import com.ellelix.zcgamesdk.util.UserInfo;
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

        zc_recycler = (RecyclerView) rootView.findViewById(Util.getIdByName("id", "zc_recycler"));

        setupRecyclerView();

        loadData();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        zc_recycler.setLayoutManager(linearLayoutManager);
        zc_recycler.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                View view = LayoutInflater.from(mContext).inflate(Util.getIdByName("layout", "zc_adapter_consume_item"), parent, false);
                return new ConsumeHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ConsumeHolder)holder).bind(UserInfo.getInstance().getAccounts().get(position));
            }

            @Override
            public int getItemCount() {
                return UserInfo.getInstance().getAccounts().size();
            }

            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }
        });
    }

    private void loadData() {

        for (int i = 0; i < 20; i++) {
            consumeBeanList.add(new ConsumeBean());
        }

        zc_recycler.getAdapter().notifyDataSetChanged();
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
