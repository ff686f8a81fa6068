/*
 * Binds a phone number: the send-code button checks the phone number and asks SmsPresenter to send
 * a captcha. When the presenter reports success, a 60-second CountDownTimer relabels that button
 * each second and keeps it unclickable until it finishes. The submit button checks four inputs in
 * turn and shows a toast for the first one that is missing. The timer is built in initView and is
 * cancelled and cleared in onDestroy, so sendSmsSuccess depends on initView having run first.
 */
package com.garrotec.lyjy.page.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.garrotec.lyjy.R;
import com.garrotec.lyjy.page.login.mvpview.SmsMvpView;
import com.garrotec.lyjy.page.login.prestener.SmsPresenter;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.mybase.InjectPresenter;

import app.databinding.VerificationBinding;

import utils.MessageUtils;
import utils.ValidationUtils;

import ui.ClickUtils;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity<VerificationBinding> implements SmsMvpView {
    CountDownTimer countDownTimer;

    @InjectPresenter
    SmsPresenter smsPresenter;

    @Override
    public void sendSmsSuccess(int resp) {
        dismissLoading();
        // countDownTimer is only created in initView, so this callback must come after view setup.
        countDownTimer.start();
    }

    @Override
    public void initClick() {
        ClickUtils.throttleClick(vb.tvSendCode, v -> {
            // The empty check comes first, so a blank field gets its own message rather than the
            // format error.
            if (TextUtils.isEmpty(vb.etPhone.getText().toString())) {
                MessageUtils.showMessage(mContext, "请输入手机号");
                return;
            }

            if (!ValidationUtils.isMobile(vb.etPhone.getText().toString())) {
                MessageUtils.showMessage(mContext, "请输入正确的手机号");
                return;
            }
            // The loading indicator set here is dismissed in sendSmsSuccess once the code has been
            // sent.
            showLoading();
            smsPresenter.sendSmsCaptcha(vb.etPhone.getText().toString());
        });

        // Checks run in order: phone, registration code, SMS code, agreement; the first one that
        // fails shows a toast and stops the rest.
        ClickUtils.throttleClick(vb.btnSubmit, v -> {
            if (TextUtils.isEmpty(vb.etPhone.getText().toString())) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(vb.etRegisterCode.getText().toString())) {
                Toast.makeText(mContext, "请输入注册码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(vb.etCode.getText().toString())) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!vb.cbAgreement.isChecked()) {
                Toast.makeText(mContext, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                return;
            }

        });
    }

    @Override
    public void initView() {
        ValidationUtils.setupInput(vb.inputView);
        // Runs 60000 ms in 1000 ms ticks; with 59500 ms left, integer division gives 59 and the
        // button shows "59s".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                vb.tvSendCode.setText(String.format("%d", second) + "s");
                // The button is disabled again on every tick, and only onFinish makes it clickable
                // once more.
                vb.tvSendCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                vb.tvSendCode.setText("重新发送");
                vb.tvSendCode.setClickable(true);
            }
        };
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewBinding() {
        vb = VerificationBinding.inflate(LayoutInflater.from(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check guards against destroy before initView; clearing the field drops the
        // timer and its callbacks that write to the views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
