/*
 * Drives the login, password reset and registration screens end to end through AppTestBase
 * helpers: launch, click and type, follow for the activity an intent started, waitForToast for
 * replies that come back later, and a server object whose codes map holds the verification code
 * sent to each phone. Each test checks what a user would see, such as toasts, view visibility and
 * title text, along with the login values StatesUtils stores.
 */
package com.wu.caretc;

import android.app.Activity;
import android.widget.EditText;

import com.wu.caretc.Activities.ForgotPasswordActivity;
import com.wu.caretc.Activities.HomePageActivity;
import com.wu.caretc.Activities.LoginActivity;
import com.wu.caretc.Activities.RegAgreementActivity;
import com.wu.caretc.Activities.RegisterActivity;
import com.wu.caretc.Utils.StatesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {
    /**
     * Opens the mine tab, taps the login or register entry and returns the activity that tap
     * started.
     */
    private LoginActivity loginFromMineTab() throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        click(home, R.id.mine);
        click(home, R.id.login_register);
        return (LoginActivity) follow(home);
    }

    @Test
    public void loginSavesUserAndOpensHome() throws Exception {
        LoginActivity login = loginFromMineTab();
        assertEquals("登录", text(login.getWindow().getDecorView(), R.id.center_textview));

        type(login, R.id.phone_number, "13812345678");
        click(login, R.id.login);
        // Empty input is rejected on the device, so the toast is already there and no wait is
        // needed.
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong");
        click(login, R.id.login);
        // A wrong password goes through the server, so the test waits for the reply; the login
        // state must still be false afterwards.
        waitForToast("密码错误");
        assertFalse(StatesUtils.getLoginState(login));

        type(login, R.id.password, "123456");
        click(login, R.id.login);
        waitForToast("登陆成功");
        assertTrue(StatesUtils.getLoginState(login));
        // The user number comes from the test server's login reply; the phone is the one typed.
        assertEquals("1000000001", StatesUtils.getUserNumber(login));
        assertEquals("13812345678", StatesUtils.getPhoneNumber(login));
        assertStarted(login, HomePageActivity.class);
    }

    @Test
    public void eyeIconsShowAndHideThePassword() {
        LoginActivity login = launch(LoginActivity.class);
        EditText password = (EditText) login.findViewById(R.id.password);
        click(login, R.id.show_psw);
        // The input type is checked as a raw int: 144 after show_psw and 129 after hide_psw, with
        // the other icon then visible.
        assertEquals(144, password.getInputType());
        assertTrue(login.findViewById(R.id.hide_psw).isShown());
        click(login, R.id.hide_psw);
        assertEquals(129, password.getInputType());
        assertTrue(login.findViewById(R.id.show_psw).isShown());
    }

    @Test
    public void forgotPasswordResetsWithTheSentCode() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forgot_psw);
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) follow(login);

        type(forgot, R.id.phone_number, "13812345678");
        click(forgot, R.id.get_verify_code);
        waitForToast("验证码发送成功");
        assertTrue(forgot.findViewById(R.id.count_down_ll).isShown());
        assertFalse(forgot.findViewById(R.id.get_verify_code).isShown());
        // Accepts 119 or 120 before 秒, allowing for one tick of the countdown having passed.
        assertTrue(text(forgot.getWindow().getDecorView(), R.id.count_down_textview).matches("1(19|20)秒"));

        String code = server.codes.get("13812345678");
        // Picks a six-digit code that surely differs from the one sent.
        type(forgot, R.id.verify_code, code.equals("000000") ? "111111" : "000000");
        click(forgot, R.id.confirm);
        // A wrong code is rejected on the device, so the toast is read at once.
        assertEquals("非法输入", ShadowToast.getTextOfLatestToast());

        type(forgot, R.id.verify_code, code);
        type(forgot, R.id.enter_psw, "newpass");
        type(forgot, R.id.reenter_psw, "other");
        click(forgot, R.id.confirm);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(forgot, R.id.reenter_psw, "newpass");
        click(forgot, R.id.confirm);
        waitForToast("重置成功");
        assertStarted(forgot, LoginActivity.class);

        // Logging in with the new password proves the reset reached the server.
        logIn("13812345678", "newpass");
    }

    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class);
        type(forgot, R.id.phone_number, "13700000000");
        click(forgot, R.id.get_verify_code);
        waitForToast("该手机号未注册");
        // When the server refuses the phone, the countdown must not appear.
        assertFalse(forgot.findViewById(R.id.count_down_ll).isShown());
    }

    @Test
    public void registerNewPhoneThenLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.right_textview);
        RegisterActivity register = (RegisterActivity) follow(login);

        click(register, R.id.reg_agreement);
        Activity agreement = follow(register);
        assertTrue(agreement instanceof RegAgreementActivity);
        assertEquals("用户协议", text(agreement.getWindow().getDecorView(), R.id.center_textview));
        // The agreement screen's left button must finish it.
        click(agreement, R.id.left_imageview);
        assertTrue(agreement.isFinishing());

        type(register, R.id.phone_number, "13600000000");
        click(register, R.id.get_verify_code);
        waitForToast("验证码发送成功");
        type(register, R.id.verify_code, server.codes.get("13600000000"));
        type(register, R.id.enter_psw, "secret");
        type(register, R.id.reenter_psw, "secret");
        click(register, R.id.confirm);
        waitForToast("注册成功");
        assertStarted(register, LoginActivity.class);
        // The register screen is still alive after success, so tapping confirm again resends the
        // same form.
        logIn("13600000000", "secret");

        click(register, R.id.confirm);
        // The second attempt must be refused because the phone now has an account.
        waitForToast("该手机号已注册");
    }

    @Test
    public void mineTabShowsMaskedPhoneAndPlaceholders() throws Exception {
        logIn("13812345678", "123456");
        HomePageActivity home = launch(HomePageActivity.class);
        click(home, R.id.mine);
        assertFalse(home.findViewById(R.id.login_register).isShown());
        // The phone shown on the mine tab hides its middle four digits.
        assertEquals("138****5678", text(home.getWindow().getDecorView(), R.id.logged_in_phone));
        for (int id : new int[]{R.id.ln1, R.id.ln6, R.id.my_order, R.id.logged_in_arrow}) {
            // Clearing toasts first stops an earlier one from passing the check for this id.
            ShadowToast.reset();
            click(home, id);
            assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
        }
    }
}
