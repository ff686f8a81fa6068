/*
 * Runs the login, register, bind-phone and forgot-password screens against the test server.
 * login() builds a fresh LoginActivity, fills account, password and agreement, and clicks login.
 * awaitMain() then waits for MainActivity to be started. Results are read from UserInfo, from
 * Robolectric's record of started activities and from toasts. The server's smsCode() supplies the
 * code a phone would receive.
 */
package com.garrotec.lyjy.page.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;

import com.garrotec.lyjy.R;
import com.garrotec.lyjy.ServerTest;
import com.garrotec.lyjy.page.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import utils.UserInfo;

public class LoginScreensTest extends ServerTest {
    /**
     * Returns the screen after the click so the caller can wait on what follows. Each call builds
     * a new activity, while UserInfo keeps what earlier logins in the same test stored.
     */
    private LoginActivity login(String account, String password, boolean agree) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.vb.etAccount.setText(account);
        a.vb.etPassword.setText(password);
        a.vb.cbAgreement.setChecked(agree);
        click(a.vb.btnLogin);
        return a;
    }

    private static void awaitMain(Activity a) {
        await(() -> {
            // peekNextStartedActivity leaves the intent queued, so checking it repeatedly does not
            // consume it. The condition holds only once the next started screen is MainActivity.
            android.content.Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    @Test
    public void oneOrganizationLogsStraightIn() {
        LoginActivity a = login("13800000001", "pass01", true);
        awaitMain(a);
        // This account reaches MainActivity without being asked for an organization code, and it
        // is stored with tenant t-1 and a non-empty token.
        assertEquals("t-1", UserInfo.getTenantId());
        assertFalse(UserInfo.getToken().isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void severalOrganizationsAskForTheirCode() {
        LoginActivity a = login("13800000002", "pass02", true);
        // Account 13800000002 shows the organization code field instead. Code 9999 is refused with
        // a toast, and 2002 logs in to tenant t-2 and marks the user as limited.
        await(() -> a.vb.llOrgCode.getVisibility() == View.VISIBLE);
        a.vb.etOrgCode.setText("9999");
        click(a.vb.btnLogin);
        awaitToast("机构码有误，请重新输入");
        a.vb.etOrgCode.setText("2002");
        click(a.vb.btnLogin);
        awaitMain(a);
        assertEquals("t-2", UserInfo.getTenantId());
        assertTrue(UserInfo.isLimited());
        // another account drops the organizations offered to the last one
        LoginActivity b = login("13800000002", "pass02", true);
        await(() -> b.vb.llOrgCode.getVisibility() == View.VISIBLE);
        // Editing the account text alone hides the code field again, before any click.
        b.vb.etAccount.setText("13800000001");
        assertEquals(View.GONE, b.vb.llOrgCode.getVisibility());
        b.vb.etPassword.setText("pass01");
        click(b.vb.btnLogin);
        await(b::isFinishing);
        // UserInfo now holds t-1 from this login, in place of the t-2 from the first one.
        assertEquals("t-1", UserInfo.getTenantId());
    }

    @Test
    public void refusedAndIncompleteLogins() {
        LoginActivity a = login("13800000001", "wrong", true);
        awaitToast("账号或密码错误");
        // A refused login starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Each call builds a new screen: first an empty account, then an unchecked agreement, and
        // each is stopped with its own toast.
        login("", "pass01", true);
        awaitToast("请输入账号和密码");
        login("13800000001", "pass01", false);
        awaitToast("请同意用户协议与隐私政策.");
    }

    @Test
    public void smsLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to SMS login shows the send-code button.
        click(a.vb.tvSwitchLogin);
        assertEquals(View.VISIBLE, a.vb.tvSendCode.getVisibility());
        click(a.vb.tvSendCode);
        awaitToast("请输入手机号");
        // Seven digits are refused as a phone number, while the eleven-digit 13800000001 is
        // accepted.
        a.vb.etAccount.setText("1380000");
        click(a.vb.tvSendCode);
        awaitToast("请输入正确的手机号");
        a.vb.etAccount.setText("13800000001");
        click(a.vb.tvSendCode);
        // Both 60s and 59s are accepted, because the countdown may already have ticked once when
        // the condition is checked. While it runs, the button is not clickable.
        await(() -> "59s".equals(a.vb.tvSendCode.getText().toString()) || "60s".equals(a.vb.tvSendCode.getText().toString()));
        assertFalse(a.vb.tvSendCode.isClickable());
        // In SMS mode the password field takes the code, which the server reports as the last one
        // sent to this phone.
        a.vb.etPassword.setText(server.smsCode("13800000001"));
        a.vb.cbAgreement.setChecked(true);
        click(a.vb.btnLogin);
        awaitMain(a);
    }

    @Test
    public void eyeAndAgreementToggle() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.vb.ivEye.performClick();
        assertFalse(a.vb.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        // getCreatedFromResId gives the mipmap the eye image was loaded from: the open eye while
        // the password is shown.
        assertEquals(R.mipmap.icon_open_eye, shadowOf(a.vb.ivEye.getDrawable()).getCreatedFromResId());
        click(a.vb.tvSwitchLogin); // 手机号登录 and back: masked, eye closed
        click(a.vb.tvSwitchLogin);
        assertTrue(a.vb.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.icon_close_eye, shadowOf(a.vb.ivEye.getDrawable()).getCreatedFromResId());
        a.vb.ivEye.performClick();
        assertFalse(a.vb.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        a.vb.ivEye.performClick();
        assertTrue(a.vb.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The agreement starts unchecked, so the one counted click checks it and the next counted
        // click unchecks it.
        click(a.vb.agreementToggle);
        a.vb.agreementToggle.performClick(); // within the throttle interval: dropped
        assertTrue(a.vb.cbAgreement.isChecked());
        click(a.vb.agreementToggle);
        assertFalse(a.vb.cbAgreement.isChecked());
    }

    @Test
    public void registerGoesOnToMain() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a.vb.tvRegister);
        // getNextStartedActivity consumes the RegisterActivity intent, and the register screen is
        // then built on its own.
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        r.vb.etPhone.setText("13900000009");
        click(r.vb.tvSendCode);
        // The code is read only once the server has recorded one for this phone.
        await(() -> server.smsCode("13900000009") != null);
        r.vb.etRegisterCode.setText("REG-T1");
        r.vb.etCode.setText(server.smsCode("13900000009"));
        r.vb.cbAgreement.setChecked(true);
        click(r.vb.btnSubmit);
        // awaitMain is given the login screen. Robolectric keeps started activities in one shared
        // queue, so it also sees the MainActivity that the register screen starts.
        awaitMain(a);
        assertEquals("13900000009", UserInfo.getSavedAccount());
        assertTrue(r.isFinishing());
        // the new account has no password: an empty password or SMS code is refused
        a = login("13900000009", "", true);
        awaitToast("账号或密码错误");
        click(a.vb.tvSwitchLogin);
        a.vb.etAccount.setText("13900000009");
        // Clears the identical toast from the password attempt before the SMS attempt is made.
        ShadowToast.reset();
        click(a.vb.btnLogin);
        awaitToast("账号或密码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void bindPhoneChecksEachField() {
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // The binding's root is the view set as the screen's content.
        assertSame(b.vb.getRoot(), ((ViewGroup) b.findViewById(android.R.id.content)).getChildAt(0));
        String[] expected = {"请输入手机号", "请输入注册码", "请输入验证码", "请勾选用户协议"};
        String[] fill = {"13800000001", "REG-T1", "123456"};
        // Each submit reports the first missing input, and the loop then fills that input. The
        // order is phone, registration code, then SMS code. On the fourth pass fill has nothing
        // left, and the agreement toast is expected.
        for (int i = 0; i < expected.length; i++) {
            click(b.vb.btnSubmit);
            awaitToast(expected[i]);
            if (i < fill.length) new android.widget.EditText[]{b.vb.etPhone, b.vb.etRegisterCode, b.vb.etCode}[i].setText(fill[i]);
        }
        b.vb.etPhone.setText("");
        click(b.vb.tvSendCode);
        awaitToast("请输入手机号");
        // Ten digits starting with 2 are refused as a phone number.
        b.vb.etPhone.setText("2380000000");
        click(b.vb.tvSendCode);
        awaitToast("请输入正确的手机号");
        b.vb.etPhone.setText("13800000003");
        click(b.vb.tvSendCode);
        // A valid phone gets a code recorded on the server, and the send button turns unclickable.
        await(() -> server.smsCode("13800000003") != null && !b.vb.tvSendCode.isClickable());
    }

    @Test
    public void forgetPasswordOpens() {
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // The screen sets exactly one view as its content and does not finish on open.
        assertEquals(1, ((ViewGroup) f.findViewById(android.R.id.content)).getChildCount());
        assertFalse(f.isFinishing());
    }
}
