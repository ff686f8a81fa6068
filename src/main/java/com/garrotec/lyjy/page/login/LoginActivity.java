/*
 * Login screen with two modes that share one input field: a password and an SMS code. A login
 * click reads the field according to loginType and calls LoginPresenter.login, unless
 * choseOrganizationSuccess has stored several organizations; in that case the typed organization
 * code is matched and getStudentTenant is called instead. loginSuccess saves the tenant data and
 * goToNext opens MainActivity, and a REG_SUCCESS event takes the same path. Sending an SMS code
 * works as on the bind-phone screen, with its own 60-second countdown.
 */
package com.garrotec.lyjy.page.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrotec.lyjy.R;
import com.garrotec.lyjy.net.ApiException;
import com.garrotec.lyjy.page.common.model.UserBean;
import com.garrotec.lyjy.page.login.model.TenantBean;
import com.garrotec.lyjy.page.login.mvpview.LoginMvpView;
import com.garrotec.lyjy.page.login.mvpview.SmsMvpView;
import com.garrotec.lyjy.page.login.prestener.LoginPresenter;
import com.garrotec.lyjy.page.login.prestener.SmsPresenter;
import com.garrotec.lyjy.page.main.MainActivity;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.mybase.InjectPresenter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import app.databinding.LoginBinding;

import java.util.List;

import utils.LogUtils;
import utils.SpUtils;
import utils.StatusBarUtils;
import utils.ValidationUtils;
import utils.MessageUtils;
import utils.UserInfo;

import ui.ClickUtils;

public class LoginActivity extends BaseActivity<LoginBinding> implements LoginMvpView, SmsMvpView {
    /**
     * In mode 1 the password field is read as the password, in any other mode as the SMS code.
     * tvSwitchLogin toggles between 1 and 2.
     */
    int loginType = 1;

    @InjectPresenter
    LoginPresenter loginPresenter;

    @InjectPresenter
    SmsPresenter smsPresenter;

    CountDownTimer countDownTimerLogin;

    /**
     * Set only when choseOrganizationSuccess receives more than one organization. While it is
     * non-null, the login button needs a matching organization code and does not call login.
     * Any change to the account, a mode switch's clearing included, sets it back to null.
     */
    List<UserBean> userBeanList;


    @Override
    public void initViewBinding() {
        vb = LoginBinding.inflate(LayoutInflater.from(this));
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            dismissLoading();
        }
    };

    @Override
    public void handleEventMsg(EventMsg eventMsg) {
        // A registration finished on another screen goes straight to the main screen, as a login
        // does.
        if (eventMsg.code == MsgCode.REG_SUCCESS) {
            goToNext();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void initClick() {
        // Tapping the toggle view flips the checkbox, so the area around the box also toggles
        // agreement.
        ClickUtils.throttleClick(vb.agreementToggle, v -> {
            vb.cbAgreement.setChecked(!vb.cbAgreement.isChecked());

        });
        vb.ivEye.setOnClickListener(v -> {
            // Input type and transformation method change together, so masking and the eye icon
            // stay in step. showLoginByPasswordUI masks the field and closes the eye again.
            if (isShowPwd) {
                isShowPwd = false;
                vb.ivEye.setImageResource(R.mipmap.icon_close_eye);
                vb.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                vb.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowPwd = true;
                vb.ivEye.setImageResource(R.mipmap.icon_open_eye);
                vb.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                vb.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        vb.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                userBeanList = null;
                // The organization code row hides together with the list reset, so a stale code
                // can't be matched against a new account.
                vb.llOrgCode.setVisibility(View.GONE);
            }
        });

        ClickUtils.throttleClick(vb.btnLogin, v -> {
            // Only one of password and smsCode gets filled; in mode 2 the call becomes
            // login(phone, "", code).
            String phone = vb.etAccount.getText().toString(), password = "", smsCode = "";
            if (loginType == 1) {
                password = vb.etPassword.getText().toString();
            } else {
                smsCode = vb.etPassword.getText().toString();
            }

            // Only the account is checked for emptiness here; the password or code goes on to the
            // presenter as it is.
            if (!TextUtils.isEmpty(phone)) {
                // The organization code check comes before the agreement check, so its message
                // shows first when both are missing.
                if (userBeanList != null && TextUtils.isEmpty(vb.etOrgCode.getText().toString())) {
                    MessageUtils.showMessage(mContext, "请输入机构码");
                    return;
                }

                if (!vb.cbAgreement.isChecked()) {
                    MessageUtils.showMessage(mContext, "请同意用户协议与隐私政策.");
                    return;
                }

                if (userBeanList != null) {
                    UserBean userBean = null;
                    // equals makes the match exact and case-sensitive; if codes repeat, the first
                    // match wins.
                    for (int i = 0; i < userBeanList.size(); i++) {
                        if (userBeanList.get(i).getCode().equals(vb.etOrgCode.getText().toString())) {
                            userBean = userBeanList.get(i);
                            break;
                        }
                    }
                    if (userBean == null) {
                        MessageUtils.showMessage(mContext, "机构码有误，请重新输入");
                        return;
                    }
                    getStudentTenant(userBean);
                } else {
                    // The usual path; a response with several organizations comes back through
                    // choseOrganizationSuccess and switches to the organization-code step.
                    loginPresenter.login(phone, password, smsCode);
                }
            } else {
                MessageUtils.showMessage(mContext, "请输入账号和密码");
            }
        });
        ClickUtils.throttleClick(vb.tvRegister, v -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });

        // The account field serves as the phone number, so in SMS mode the hint asks for a phone
        // number.
        ClickUtils.throttleClick(vb.tvSendCode, v -> {
            if (TextUtils.isEmpty(vb.etAccount.getText().toString())) {
                MessageUtils.showMessage(mContext, "请输入手机号");
                return;
            }

            if (!ValidationUtils.isMobile(vb.etAccount.getText().toString())) {
                MessageUtils.showMessage(mContext, "请输入正确的手机号");
                return;
            }
            showLoading();
            smsPresenter.sendSmsCaptcha(vb.etAccount.getText().toString());
        });

        ClickUtils.throttleClick(vb.tvSwitchLogin, v -> {
            // Type 2 goes with showLoginByMobileUI, which shows the code field and send button.
            // Type 1 goes with showLoginByPasswordUI, which shows the password field. Both clear the
            // fields.
            if (loginType == 1) {
                loginType = 2;
                showLoginByMobileUI();
            } else {
                showLoginByPasswordUI();
                loginType = 1;
            }
        });
    }

    @Override
    public void initView() {
        if (UserInfo.isSpecialTenant()) {
            // INVISIBLE hides the view but keeps its space, so the layout doesn't shift for
            // special tenants.
            vb.tenantHideView.setVisibility(View.INVISIBLE);
            vb.btnLogin.setBackgroundResource(R.drawable.login_btn_bg2);
        }
        StatusBarUtils.setTransparent(this);

        // 是否禁用短信服务
        if (SpUtils.getBoolean("disableSMS"))
            vb.llSmsLogin.setVisibility(View.GONE);

        ValidationUtils.setupInput(vb.inputView);

        // Same timing as on the bind-phone screen: 60 seconds in 1-second ticks, with the send
        // button locked until onFinish.
        countDownTimerLogin = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                vb.tvSendCode.setText(String.format("%d", second) + "s");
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
    public void onResume() {
        super.onResume();
        // The saved account is filled in only when the field is empty, so text typed before the
        // pause stays; setText also runs the watcher, which resets userBeanList.
        if (!TextUtils.isEmpty(UserInfo.getSavedAccount()) && TextUtils.isEmpty(vb.etAccount.getText().toString())) {
            vb.etAccount.setText(UserInfo.getSavedAccount());
        }
    }

    @Override
    public void loginSuccess(TenantBean tenantBean) {
        dismissLoading();
        LogUtils.debug("getAppBottomNavBarType>>" + tenantBean.getAppBottomNavBarType());
        // The bottom navigation bar type is stored before the tenant is saved and before the
        // screen changes, so the main screen can read it.
        SpUtils.put("appBottomNavBarType", tenantBean.getAppBottomNavBarType());
        UserInfo.saveTenant(tenantBean);
        goToNext();
    }

    @Override
    public void registerSuccess(UserBean userBean) {
    }

    @Override
    public void sendSmsSuccess(int resp) {
        dismissLoading();
        countDownTimerLogin.start();
        // The focus goes to etPassword, which in SMS mode is the code field.
        vb.etPassword.requestFocus();
    }

    @Override
    public void choseOrganizationSuccess(List<UserBean> userBeans) {
        // A null or empty list returns with no message and no change to the UI.
        if (userBeans == null || userBeans.isEmpty()) return;
        // With exactly one organization, the code step is skipped and its tenant is fetched at
        // once.
        if (userBeans.size() == 1) {
            getStudentTenant(userBeans.get(0));
            return;
        }
        // With, say, three organizations, the list is kept and the code row is shown; the next
        // login click matches the typed code against these three.
        this.userBeanList = userBeans;
        vb.llOrgCode.setVisibility(View.VISIBLE);
        vb.etOrgCode.requestFocus();
        showSoftInputView(vb.etOrgCode);
        MessageUtils.showMessage(mContext, "请输入机构码");

    }

    public void getStudentTenant(UserBean userBean) {
        // The account, identification and tenant id all come from the chosen UserBean.
        loginPresenter.getStudentTenant(userBean.getAccount(), userBean.getIdentification(), userBean.getTenantId());
    }

    public void goToNext() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TOP with NEW_TASK, followed by finish(), takes the login screen off the back
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // As on the bind phone screen, pending ticks stop writing to views after destroy.
        countDownTimerLogin.cancel();
    }

    @Override
    public void onFail(ApiException ex) {
        // The base class handles the error first, then the loading indicator from the send-code or
        // login flow is removed.
        super.onFail(ex);
        dismissLoading();
    }

    boolean isShowPwd = false;

    public void showLoginByMobileUI() {
        vb.tvSwitchLogin.setText("账号密码登录");
        vb.smsCodeView.setVisibility(View.VISIBLE);
        vb.tvSendCode.setVisibility(View.VISIBLE);
        vb.etAccount.setHint("请输入手机号");
        vb.etAccount.setText("");
        vb.etPassword.setHint("请输入验证码");
        // HideReturns keeps the code visible, and the eye is hidden because there is nothing to
        // mask.
        vb.etPassword.setTransformationMethod(
                HideReturnsTransformationMethod.getInstance());

        vb.etAccount.setText("");
        vb.etPassword.setText("");
        vb.ivEye.setVisibility(View.GONE);
    }

    public void showLoginByPasswordUI() {
        vb.tvSwitchLogin.setText("手机号登录");
        vb.smsCodeView.setVisibility(View.GONE);
        vb.tvSendCode.setVisibility(View.GONE);
        vb.etAccount.setHint("请输入手机号/邮箱");
        vb.etAccount.setText("");
        vb.etPassword.setHint("请输入登录密码");
        vb.etPassword.setTransformationMethod(
                PasswordTransformationMethod.getInstance());
        // Resetting the flag means the next eye tap reveals the password again, matching the
        // closed-eye icon set here.
        isShowPwd = false;
        vb.ivEye.setImageResource(R.mipmap.icon_close_eye);
        vb.etAccount.setText("");
        vb.etPassword.setText("");
        vb.ivEye.setVisibility(View.VISIBLE);
    }
}
