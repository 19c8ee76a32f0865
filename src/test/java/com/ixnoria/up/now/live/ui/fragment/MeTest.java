/*
 * Exercises the "me" pages through AppDriver: most tests register a fresh account with me(),
 * adjust its server record before login, open the Me tab and walk a flow. Results are checked on
 * the screen text and on the server's user record, such as nickname, gold, red packets, income,
 * ride or language. Web pages in the crystal shop are driven by page(), which hands the page's JS
 * bridge a message directly, as the page's script would. Some tests change the server record
 * mid-flow so the screen and the server disagree, to check that the server's refusal reaches the
 * user.
 */
package com.ixnoria.up.now.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.stub.server.State;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.activity.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The "me" pages: profile, sign-in, editing, follows and fans, other profiles, bag, top-ups, income, shops, settings. */
public class MeTest extends AppTest {

    /** A new account, changed on the stand-in before it logs in, on the Me tab. */
    private AppDriver me(String phone, java.util.function.Consumer<State.User> before) {
        // Registration comes first so the user record exists for the before hook; userId is set
        // for the later checks.
        userId = server.register(phone, "secret");
        // The hook runs before login, so the app loads the changed record when it logs in.
        before.accept(server.getState().user(userId));
        // Each account is logged in from a fresh launch, then the Me tab is opened.
        return login(new AppDriver().launch(), phone, "secret").tap("Me");
    }

    @Test
    public void theMeTabShowsTheAccountFromTheServer() {
        // One follow added and no fans, so the counts must read 1 and 0.
        String screen = me("13800004001", u -> u.follows.add("20001")).screen();
        assertTrue(screen, screen.contains("[mypage_id] ID:" + userId));
        assertTrue(screen, screen.contains("[tv_follow] Following 1"));
        assertTrue(screen, screen.contains("[tv_fans] Fans 0"));
    }

    @Test
    public void theSignInRowShowsThatTodayIsSigned() {
        // Today's date as yyyy-MM-dd in the JVM's default time zone, set as the last sign-in day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String screen = me("13800004002", u -> u.lastSignDay = today).screen();
        assertTrue(screen, screen.contains("[tv_my_sign_status] Signed in today"));
    }

    @Test
    public void theGenderChosenIsSaved() {
        AppDriver app = me("13800004003", u -> { }).tap("iv_edit").tap("rel_male").tap("Female");
        assertTrue(app.screen(), app.screen().contains("[tv_gender] Female"));
        // Female is stored on the server as gender "0".
        assertEquals("0", server.getState().user(userId).gender);
    }

    @Test
    public void theFirstNicknameChangeIsFree() {
        AppDriver app = me("13800004004", u -> { }).tap("iv_edit").tap("modify_nick")
                .type("editText_nick", "Starlight").tap("tv_top_right_text");
        assertEquals("Starlight", server.getState().user(userId).nickname);
        // A new account starts with 100 gold (as the top-up test also shows); it staying at 100
        // means the first change cost nothing.
        assertEquals(100, server.getState().user(userId).gold);
        assertTrue(app.screen(), app.screen().contains("[tv_nickname] Starlight"));
    }

    @Test
    public void aPaidNicknameChangeWithoutEnoughCoinsIsRefused() {
        // With the free change used and only 50 gold, the paid change is confirmed through
        // tv_ensure and must be refused.
        AppDriver app = me("13800004005", u -> { u.nickFree = false; u.gold = 50; }).tap("iv_edit").tap("modify_nick")
                .type("editText_nick", "Starlight").tap("tv_top_right_text").tap("tv_ensure");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: Not enough coins"));
        // The nickname stays the default "user" followed by the id.
        assertEquals("user" + userId, server.getState().user(userId).nickname);
    }

    @Test
    public void theSignatureTypedIsSaved() {
        AppDriver app = me("13800004006", u -> { }).tap("iv_edit").tap("modify_mark")
                .type("editText_mark", "Night owl").tap("tv_top_right_text");
        assertEquals("Night owl", server.getState().user(userId).signature);
        assertTrue(app.screen(), app.screen().contains("[tv_signure] Night owl"));
    }

    @Test
    public void anEmptySignatureIsNotSent() {
        // The existing signature is cleared to an empty string; the app must refuse before
        // sending.
        AppDriver app = me("13800004020", u -> u.signature = "Early bird").tap("iv_edit").tap("modify_mark")
                .type("editText_mark", "").tap("tv_top_right_text");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: This cannot be empty"));
        assertEquals("Early bird", server.getState().user(userId).signature);
    }

    @Test
    public void theFollowsAndTheFansAreListed() {
        // The fan is registered before me() so its record exists when the hook adds the new user's
        // id to its follows.
        String fan = server.register("13800004099", "secret");
        AppDriver app = me("13800004007", u -> {
            u.follows.add("20001");
            // u.id is the new account's id, so the fan follows the user under test.
            server.getState().user(fan).follows.add(u.id);
        });
        String follows = app.tap("tv_follow").screen();
        assertTrue(follows, follows.contains("[name] Luna"));
        String fans = app.back().tap("tv_fans").screen();
        // The fan never set a nickname, so it is listed under the default "user" name.
        assertTrue(fans, fans.contains("[name] user" + fan));
    }

    @Test
    public void anotherUsersProfileIsFollowedFromItsPage() {
        // The search result's name opens the other user's profile page.
        AppDriver app = loggedIn("13800004008").tap("iv_search").type("et_search", "Luna").tap("tv_search").tap("name");
        assertTrue(app.screen(), app.top() instanceof OtherMessageActivityNew);
        app.tap("tv_user_center_focus");
        // Tapping the focus button adds the profile's id to the logged-in user's follows on the
        // server.
        assertTrue(server.getState().user(userId).follows.contains("20001"));
    }

    @Test
    public void aMountInTheBagIsChosen() {
        // The user owns rides 1 and 2 with 1 in use; tapping the "Ride 2" item makes 2 the ride in
        // use.
        AppDriver app = me("13800004009", u -> { u.rides.add(1); u.rides.add(2); u.ride = 1; }).tap("my_bag").tap("Ride 2");
        assertEquals(2, server.getState().user(userId).ride);
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: Selected"));
        // the mark moved to the mount chosen
        TextView marked = ((ViewGroup) app.find("choose_on").getParent()).findViewById(R.id.tv_bagitem);
        assertEquals("Ride 2", marked.getText().toString());
    }

    @Test
    public void aGooglePlayTopUpStaysUnpaid() {
        // The top-up starts a Google Play purchase that never completes in the test; gold must
        // stay at its starting 100.
        AppDriver app = me("13800004010", u -> { }).tap("myMoney").tap("tv_price_num");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: Payment not completed"));
        assertEquals(100, server.getState().user(userId).gold);
    }

    @Test
    public void theCrystalShopPageChangesRedPacketsIntoCoins() throws Exception {
        // 500 red packets, shown as 5.00 yuan, so they count in fen.
        AppDriver app = me("13800004011", u -> u.redpack = 500).tap("myMoney").tap("banner");
        assertTrue(app.screen(), app.top() instanceof WebBrowserActivity);
        assertTrue(app.screen(), app.screen().contains("Crystal shop"));
        // the page asks to pay 2 yuan (200 fen) of the 5.00 yuan in red packets
        page(app, "j2n_RedpackPay", "{\"data\":200,\"gold\":\"20\",\"myredpack\":500}");
        app.tap("tv_ensure");
        // 500 minus 200 leaves 300 on the server.
        assertEquals(300, server.getState().user(userId).redpack);
        // 100 starting gold plus the 20 bought gives 120.
        assertEquals(120, server.getState().user(userId).gold);
        // the app reads the balance left from the answer: 3.00 yuan
        assertEquals("3.00", SPUtils.getString(UserInfoConstant.REDPACK));
    }

    @Test
    public void theCrystalShopRefusesMoreThanTheRedPacketsHeld() throws Exception {
        AppDriver app = me("13800004012", u -> u.redpack = 100).tap("myMoney").tap("banner");
        // 200 is asked of only 100 held: the app refuses at once, no confirmation is tapped, and
        // the message counts the 200 as 2.
        page(app, "j2n_RedpackPay", "{\"data\":200,\"gold\":\"20\",\"myredpack\":100}");
        assertTrue(app.screen(), app.screen().contains("Not enough crystals: 2 needed."));
        // The server record is unchanged, so nothing was sent.
        assertEquals(100, server.getState().user(userId).redpack);
    }

    @Test
    public void incomeIsExchangedForCoins() {
        // Income 10500 with 300 exchanged: income drops to 10200 and gold rises from 100 to 400.
        AppDriver app = me("13800004013", u -> { u.income = 10500; u.alipay = "linmei@example.com"; })
                .tap("my_revenue").type("et_revenue_num", "300").tap("exchange");
        assertEquals(10200, server.getState().user(userId).income);
        assertEquals(400, server.getState().user(userId).gold);
        // The confirm button on screen shows the exchange was accepted.
        assertTrue(app.screen(), app.screen().contains("tv_btn_confirm"));
        // 100 yuan (10000 income) withdrawn to the Alipay account; the records list both
        app.tap("tv_btn_confirm").tap("tv_exchange_money").type("et_revenue_num", "100").tap("exchange");
        // 10200 minus the 10000 withdrawn leaves 200.
        assertEquals(200, server.getState().user(userId).income);
        String screen = app.tap("tv_btn_confirm").tap("tv_finish").screen();
        // Both operations are listed as negative counts of the units taken from income.
        assertTrue(screen, screen.contains("Count: -10000") && screen.contains("Count: -300"));
    }

    @Test
    public void moreIncomeThanHeldIsNotExchanged() {
        // 300 asked of 100 held is refused on the device, before the server is asked.
        AppDriver app = me("13800004021", u -> { u.income = 100; u.alipay = "linmei@example.com"; })
                .tap("my_revenue").type("et_revenue_num", "300").tap("exchange");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: Not enough balance"));
        assertEquals(100, server.getState().user(userId).income);
        // the page shows 100 yuan, but the income was spent meanwhile: the server refuses the withdrawal
        server.getState().user(userId).income = 10000;
        app.back().tap("my_revenue").tap("tv_exchange_money");
        // Dropping it back after the page has loaded means only the server can refuse the
        // withdrawal.
        server.getState().user(userId).income = 100;
        screen = app.type("et_revenue_num", "100").tap("exchange").screen();
        assertTrue(screen, screen.contains("toast: Not enough income"));
        // The refused withdrawal leaves the server's income at 100.
        assertEquals(100, server.getState().user(userId).income);
    }

    @Test
    public void anAlipayAccountIsAddedWithTheNameAndIdVerified() {
        AppDriver app = me("13800004014", u -> { }).tap("my_revenue").tap("tv_exchange_money");
        // the page scrolls: the link to add an account keeps its height on a small screen
        assertTrue(app.find("go_addalipay").getHeight() > 0);
        app.tap("go_addalipay").tap("go_input_name_id").type("editText_name", "Lin Mei").type("editText_card_id", "110101199001011234");
        // the agreement comes ticked: untick it, and the name and ID are not sent
        app.tap("checkbox_protocol").tap("add_alipay");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: Please accept the user agreement"));
        // The second tap ticks it again, and the name and ID are accepted.
        app.tap("checkbox_protocol").tap("add_alipay");
        // The accepted name is shown masked, with its first character replaced by an asterisk.
        assertTrue(app.screen(), app.screen().contains("[go_input_name_id] *in Mei"));
        app.type("editText_alipay_account", "linmei@example.com").tap("add_alipay");
        assertEquals("linmei@example.com", server.getState().user(userId).alipay);
        assertEquals("Lin Mei", server.getState().user(userId).realname);
        assertTrue(app.screen(), app.screen().contains("Alipay account: linmei@example.com"));
    }

    @Test
    public void theVipMallOnThisChannelConnectsToTheAssistant() {
        // Cancelling the mall's dialog leads to the assistant on this channel.
        AppDriver app = me("13800004015", u -> { }).tap("shopping_mall").tap("tv_room_confirm_cancel");
        assertTrue(app.screen(), app.screen().contains("Assistant"));
    }

    @Test
    public void inviteFriendsOpensTheInvitationPage() {
        AppDriver app = me("13800004016", u -> { }).tap("invite_friends_access");
        assertTrue(app.screen(), app.top() instanceof WebBrowserActivity);
        assertTrue(app.screen(), app.screen().contains("Invite friends"));
    }

    @Test
    public void settingsClearTheCache() throws Exception {
        AppDriver app = me("13800004017", u -> { });
        // pictures the app cached, 2 KB among them
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture").toPath(), new byte[2048]);
        app.tap("setup_view");
        // The size label must start with a digit from 2 to 9 and end in KB; "2.0KB" matches, while
        // a size under 2 KB, such as "1.5KB", does not.
        assertTrue(app.screen(), app.screen().matches("(?s).*\\[buffer_size_label\\] [2-9][.0-9]*KB.*"));
        app.tap("clear_buffer_view").tap("tv_ensure");
        // Clearing empties the cache, so the label reads 0B.
        assertTrue(app.screen(), app.screen().contains("[buffer_size_label] 0B"));
    }

    @Test
    public void theLanguageChosenIsSavedAndTheAppRestartsInIt() {
        // The language is picked by its label and saved with the top-right button; the app then
        // restarts in it.
        AppDriver app = me("13800004018", u -> { }).tap("setup_view").tap("rel_language").tap("简体中文").tap("tv_top_right_text");
        // The tab label in Chinese shows the restarted app uses the new language.
        assertTrue(app.screen(), app.screen().contains("[tv_check3] 我的"));
        // The server gets the choice as a language code starting with "zh".
        assertTrue(server.getState().user(userId).language.startsWith("zh"));
    }

    @Test
    public void aboutUsOpensThePrivacyPolicy() {
        // The about page's "Privacy policy" item opens the policy in the web browser activity.
        AppDriver app = me("13800004019", u -> { }).tap("setup_view").tap("about_91y").tap("Privacy policy");
        assertTrue(app.screen(), app.top() instanceof WebBrowserActivity);
        assertTrue(app.screen(), app.screen().contains("Privacy policy"));
    }

    /** What the web page hands the app through its JS bridge: a message for the named handler. */
    private static void page(AppDriver app, String handler, String data) throws Exception {
        // the X5 page holds the device's WebView
        WebView web = (WebView) ((ViewGroup) app.find("web_browser")).getChildAt(0);
        // Unlike WebPageTest's pageCalls, the bridge URL ping is skipped: the queued message goes
        // straight to the bridge's JS interface.
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
        // onFetchQueue is looked up by reflection on the bridge's own class, since the test has no
        // compile-time type for it.
        Method fetch = bridge.getClass().getMethod("onFetchQueue", String.class);
        fetch.setAccessible(true);
        // The data is put into the JSON unquoted, so it must be a JSON value itself, such as an
        // object or null.
        fetch.invoke(bridge, "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + "}]");
        // Settling lets the handler's work, such as a dialog or a request, finish before the test
        // checks.
        app.settle();
    }
}
