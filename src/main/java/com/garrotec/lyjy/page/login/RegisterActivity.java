/*
 * Adds a submit flow to the bind-phone screen that chains two requests. First it calls register
 * with the phone, the registration code and the SMS code. Then it calls getStudentTenant with the
 * account, identification and tenant id that registration returns. Loading shows before the first
 * request and is dismissed only in loginSuccess, where the tenant is saved before the event is
 * posted and the screen finishes.
 */
package com.garrotec.lyjy.page.login;

import android.text.TextUtils;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.common.model.UserBean;
import com.garrotec.lyjy.page.login.model.TenantBean;
import com.garrotec.lyjy.page.login.mvpview.LoginMvpView;
import com.garrotec.lyjy.page.login.prestener.LoginPresenter;
import com.garrotec.lyjy.page.mybase.InjectPresenter;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import java.util.List;

import ui.ClickUtils;
import utils.MessageUtils;
import utils.UserInfo;
import utils.ValidationUtils;

/**
 * 注册: the bind-phone form with its code sending; a registered user is signed in on the new
 * tenant and REG_SUCCESS takes the login screen on to the main screen.
 */
public class RegisterActivity extends BindPhoneActivity implements LoginMvpView {
    @InjectPresenter
    LoginPresenter loginPresenter;

    @Override
    public void initClick() {
        super.initClick();
        ClickUtils.throttleClick(vb.btnSubmit, v -> {
            String phone = vb.etPhone.getText().toString();
            // All four checks must pass: a mobile-format phone, a non-empty registration code, a
            // non-empty SMS code and a checked agreement box. Any failure shows one combined
            // message and sends nothing.
            if (!ValidationUtils.isMobile(phone) || TextUtils.isEmpty(vb.etRegisterCode.getText())
                    || TextUtils.isEmpty(vb.etCode.getText()) || !vb.cbAgreement.isChecked()) {
                MessageUtils.showMessage(mContext, "请填写手机号、注册码、验证码并勾选用户协议");
                return;
            }
            showLoading();
            loginPresenter.register(phone, vb.etRegisterCode.getText().toString(), vb.etCode.getText().toString());
        });
    }

    @Override
    public void registerSuccess(UserBean userBean) {
        loginPresenter.getStudentTenant(userBean.getAccount(), userBean.getIdentification(), userBean.getTenantId());
    }

    @Override
    public void loginSuccess(TenantBean tenantBean) {
        dismissLoading();
        UserInfo.saveTenant(tenantBean);
        App.postEvent(MsgCode.REG_SUCCESS);
        finish();
    }

    /**
     * Left empty: only login routes here, and this screen never calls login.
     */
    @Override
    public void choseOrganizationSuccess(List<UserBean> userBeans) {
    }
}
