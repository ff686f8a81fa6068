package com.garrotec.lyjy.page.main;

import android.view.LayoutInflater;

import com.garrotec.lyjy.page.mybase.BaseActivity;

import app.databinding.MainBinding;

/**
 * 首页
 */
public class MainActivity extends BaseActivity<MainBinding> {
    @Override
    public void initViewBinding() {
        vb = MainBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initClick() {
    }
}
