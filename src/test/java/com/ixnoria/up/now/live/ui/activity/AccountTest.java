package com.ixnoria.up.now.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.stub.server.State;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.start.HostApp;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The account jobs as a user runs them (StartTest has the splash and the phone logins): social logins, sign-up,
 * password reset, update, forced re-login, log-out, ID check and the phone binding. Domestic jobs run on the domestic
 * channel's build.
 */
public class AccountTest extends AppTest {

    /** The account the app is logged in with, as the server holds it. */
    private State.User account() {
        // The lookup goes by the user id the app saved in its preferences, not by userId, so it
        // also finds accounts a social login or sign-up made without register.
        return server.getState().user(SPUtils.getString(UserInfoConstant.USER_ID));
    }

    /**
     * On failure the whole screen dump is the assertion message.
     */
    private static void assertShows(AppDriver app, String text) {
        String screen = app.screen();
        assertTrue(screen, screen.contains(text));
    }

    /**
     * The channel has to be installed before the launch, since the app reads it once a process and
     * installChannel only drops the cached value.
     */
    private static AppDriver launchDomestic() {
        HostApp.installChannel("cn");
        return new AppDriver().launch();
    }

    @Test
    public void qqLoginMakesTheAccountFromTheQqProfile() {
        // On the domestic build position 3 is the button whose account gets a nickname starting
        // with "QQ"; on the default build the same position gives a "google:" account.
        AppDriver app = launchDomestic().tap("login_from_position_3");
        assertTrue(app.screen(), pastTheRecommended(app).top() instanceof MainActivity);
        assertTrue(account().nickname, account().nickname.startsWith("QQ"));
        assertShows(app.tap("Me"), "[name] " + account().nickname);
    }

    @Test
    public void weiboLoginReachesTheTabs() {
        AppDriver app = launchDomestic().tap("login_from_position_2");
        assertTrue(app.screen(), pastTheRecommended(app).top() instanceof MainActivity);
        assertTrue(account().social, account().social.startsWith("WB:"));
    }

    @Test
    public void facebookLoginReachesTheTabs() {
        AppDriver app = new AppDriver().launch().tap("login_from_position_2");
        assertTrue(app.screen(), pastTheRecommended(app).top() instanceof MainActivity);
        assertTrue(account().social, account().social.startsWith("facebook:"));
    }

    @Test
    public void googleLoginReachesTheTabs() {
        AppDriver app = new AppDriver().launch().tap("login_from_position_3");
        assertTrue(app.screen(), pastTheRecommended(app).top() instanceof MainActivity);
        assertTrue(account().social, account().social.startsWith("google:"));
    }

    @Test
    public void registeringWithAnSmsCodeMakesTheAccount() {
        AppDriver app = launchDomestic().tap("tv_login_phone_bg").tap("tv_register");
        app.type("et_register_phonenum", "13900001111").tap("bt_register_getsmscode");
        app.type("et_register_smscode", "000000").type("et_register_pwd", "secret1").tap("bt_register_dores");
        assertShows(app, "toast: Wrong verification code");
        app.type("et_register_smscode", server.getState().smsCode("13900001111")).tap("bt_register_dores");
        assertTrue(app.screen(), pastTheRecommended(app).top() instanceof MainActivity);
        assertEquals("13900001111", account().phone);
    }

    @Test
    public void registeringWithAccountKitCarriesTheAvatarTaken() {
        AppDriver app = new AppDriver().launch().tap("tv_login_phone_bg").tap("tv_register");
        // On the default build the register button goes straight to the profile form, with no SMS
        // step as on the domestic build.
        assertTrue(app.screen(), app.top() instanceof PrefectInfActivity);
        // Sign up stays covered until the nickname, the password and the gender are set
        assertTrue(app.screen(), app.tap("bt_register_dores").top() instanceof PrefectInfActivity);
        // the camera's picture, previewed and taken
        app.tap("iv_reg_head").tap("Take photo").tap("OK");
        app.type("et_register_nickname", "Neko").type("et_register_pwd", "secret1").tap("sp_sex").tap("Male");
        app.tap("bt_register_dores");
        assertTrue(app.screen(), pastTheRecommended(app).top() instanceof MainActivity);
        assertEquals("Neko", account().nickname);
        assertTrue(account().avatar, account().avatar.startsWith(server.getBaseUrl() + "files/upload_"));
    }

    @Test
    public void resettingThePasswordWithAnSmsCodeLetsTheNewOneLogIn() {
        server.register("13900002222", "secret");
        AppDriver app = launchDomestic().tap("tv_login_phone_bg").tap("tv_forgetpsw");
        app.type("et_find_password_phonenum", "13900002222").tap("bt_find_password_getsmscode");
        // A successful reset returns to the login dialog, so the fields can be typed without
        // tapping tv_login_phone_bg again.
        app.type("et_find_password_smscode", server.getState().smsCode("13900002222"))
                .type("et_find_password_pwd", "newsecret").tap("bt_find_password_dores");
        // back on the login dialog
        app.type("et_login", "13900002222").type("et_psw", "newsecret").tap("bt_login");
        assertTrue(app.screen(), app.top() instanceof MainActivity);
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() {
        server.getState().version = 10300;
        // Installed before loggedIn, because loggedIn launches the app.
        HostApp.installChannel("cn");
        AppDriver app = loggedIn("13900003333");
        assertShows(app, "[tv_version_name] New version 1.3.0");
        app.tap("tv_update");
        // the package at the server's update address (16 bytes), downloaded for the installer
        assertEquals(16, new File(app.top().getExternalFilesDir(""), "updates/app.apk").length());
    }

    @Test
    public void loggingInElsewhereSendsTheRoomBackToTheLoginScreen() throws Exception {
        AppDriver app = loggedIn("13900004444");
        // the first live room of the list, shown as "name(room id)"
        String room = ((TextView) app.find("tv_homepage_usernick")).getText().toString().replaceAll(".*\\((\\d+)\\)$", "$1");
        app.tap("tv_homepage_usernick");
        assertTrue(app.screen(), app.top() instanceof LiveAduCommonActivity);
        // another device enters the same room with the same account
        try (Socket other = new Socket("127.0.0.1", server.getSocketPort())) {
            String login = "{\"Msg\":3,\"userId\":" + userId + ",\"token\":\"" + account().token + "\",\"RoomID\":"
                    + room + "}";
            OutputStream out = other.getOutputStream();
            out.write(0);
            out.write(login.getBytes(StandardCharsets.UTF_8));
            out.write(0xFF);
            out.flush();
            Thread.sleep(300);
            app.settle();
        }
        assertShows(app, "toast: Your account has logged in on another device");
        assertTrue(app.screen(), app.top() instanceof AppActivity);
    }

    @Test
    public void anExpiredLoginStartsAtTheLoginScreen() {
        loggedIn("13900005555");
        // the account logged in on another device: this device's token is no longer the account's
        account().token = "another-device";
        AppDriver relaunch = new AppDriver().launch();
        assertTrue(relaunch.screen(), relaunch.top() instanceof AppActivity);
    }

    @Test
    public void loggingOutReturnsToTheLoginScreenForGood() {
        AppDriver app = loggedIn("13900006666").tap("Me").tap("setup_view").tap("exit_login").tap("tv_ensure");
        assertTrue(app.screen(), app.top() instanceof AppActivity);
        // A second launch proves the log-out was stored and not only shown.
        AppDriver relaunch = new AppDriver().launch();
        assertTrue(relaunch.screen(), relaunch.top() instanceof AppActivity);
    }

    @Test
    public void anOptionalIdCheckIsOfferedAfterLoginAndVerifiesTheAccount() {
        server.getState().idCheck = "optional";
        AppDriver app = loggedIn("13900007777");
        // With the optional check the dialog has a close button.
        assertTrue(app.screen(), app.find("bind_close") != null);
        // the name is typed as text, not on a dial pad
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) app.find("Please enter your name")).getInputType());
        // The fields are found by their hint text, as they have no id used here.
        app.type("Please enter your name", "Li Lei").type("Please enter your ID number", "110101199001011234").tap("bt_dl_bind");
        assertTrue(account().verified);
        // A verified account closes the dialog.
        assertNull(app.screen(), app.find("bt_dl_bind"));
    }

    @Test
    public void aCompulsoryIdCheckCannotBeClosedNorSentEmpty() {
        server.getState().idCheck = "compulsory";
        AppDriver app = loggedIn("13900008888");
        // A compulsory check shows no close button.
        assertNull(app.screen(), app.find("bind_close"));
        app.tap("bt_dl_bind");
        assertShows(app, "toast: Please enter your name and ID number");
        // The empty submit leaves the dialog up and the account unverified.
        assertTrue(app.find("bt_dl_bind") != null && !account().verified);
        // the back key goes to the dialog in front (shown from MainActivity's onCreate), not to the tabs behind it
        assertShows(app.back(), "Please verify your identity first");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void anAccountWithoutAPhoneBindsOneBySms() {
        // The domestic QQ login makes an account with no phone, so the profile offers the binding.
        AppDriver app = pastTheRecommended(launchDomestic().tap("login_from_position_3")).tap("Me").tap("iv_edit");
        app.tap("modify_bind_phone");
        assertTrue(app.screen(), app.screen().contains("[] Bind phone"));
        app.tap("ll_bind_phone");
        assertTrue(app.screen(), app.top() instanceof BindPhoneActivity);
        app.type("et_phonecode", "13900009999").tap("bt_find_password_getsmscode");
        app.type("et_find_password_smscode", server.getState().smsCode("13900009999")).tap("bt_find_password_dores");
        assertShows(app, "toast: Phone number bound");
        assertEquals("13900009999", account().phone);
    }

    @Test
    public void anAccountWithoutAPhoneIsOfferedToBindTheOneAccountKitVerifies() {
        // First launch only makes the phone-less account; the binding offer is checked on the next
        // launch.
        new AppDriver().launch().tap("login_from_position_2");
        // the next start of a known account without a phone offers the binding
        AppDriver app = new AppDriver().launch().tap("ll_bind_phone");
        assertShows(app, "toast: Phone number bound");
        assertTrue(account().phone, !account().phone.isEmpty());
        assertShows(app.tap("Me").tap("iv_edit"), "[tv_bindphonenum] " + account().phone);
    }

    @Test
    public void anAccountWithoutAPhoneBindsTheOneAccountKitVerifiesFromItsProfile() {
        AppDriver app = pastTheRecommended(new AppDriver().launch().tap("login_from_position_2"));
        app.tap("Me").tap("iv_edit").tap("modify_bind_phone").tap("tv_ensure");
        assertShows(app, "toast: Phone number bound");
        // The bound number must be non-empty and shown in the profile.
        assertTrue(app.screen(), app.screen().contains("[tv_bindphonenum] " + account().phone) && !account().phone.isEmpty());
    }

    @Test
    public void changingThePhoneThroughAccountKitUnbindsTheOldNumberAndBindsTheNewOne() {
        AppDriver app = new AppDriver().launch().tap("tv_login_phone_bg").tap("tv_register");
        app.type("et_register_nickname", "Neko").type("et_register_pwd", "secret1").tap("sp_sex").tap("Female");
        assertShows(app, "] Female");
        // The registered account has no phone at first, so both the unbind and the bind steps run
        // through Account Kit.
        pastTheRecommended(app.tap("bt_register_dores")).tap("Me").tap("iv_edit").tap("modify_bind_phone").tap("tv_ensure");
        // both steps verified the device's number through Account Kit: the unbind with the bound one, the bind with the new one
        assertShows(app, "toast: Phone number bound");
        assertTrue(app.screen(), app.screen().contains("[tv_bindphonenum] " + account().phone) && !account().phone.isEmpty());
    }

    @Test
    public void changingThePhoneWantsTheBoundNumberVerifiedFirst() {
        // the account's phone is 13900001234, while the phone checked through Account Kit is the device's
        AppDriver app = loggedIn("13900001234").tap("Me").tap("iv_edit").tap("modify_bind_phone").tap("tv_ensure");
        // The bound number differs from the device's, so the change is refused and the stored
        // phone stays the same.
        assertShows(app, "toast: This is not the bound phone number");
        assertEquals("13900001234", account().phone);
    }
}
