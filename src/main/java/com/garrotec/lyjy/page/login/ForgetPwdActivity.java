/*
 * Forgot-password screen with empty click, view and data hooks; it inflates a ForgetPwdBinding
 * into vb, and in onCreate, after the base setup, it sets the content view from the
 * activity_forget_pwd layout.
 */
package com.garrotec.lyjy.page.login;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.garrotec.lyjy.R;
import com.garrotec.lyjy.page.mybase.BaseActivity;

import app.databinding.ForgetPwdBinding;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdBinding> {
    @Override
    public void initClick() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewBinding() {
        vb = ForgetPwdBinding.inflate(LayoutInflater.from(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
    }
}
