/*
 * These tests call ChlUC's static methods under Robolectric with the stub UCGameSDK in place and
 * System.out captured in a buffer. Each assertion matches the text lines that the stubs print for
 * SDK calls and for messages sent to Unity. setUp gives every test a fresh SDK instance and a new
 * activity, so no sign-in state carries over between tests. tearDown puts the real standard output
 * back.
 */
package com.miviro.chl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job through ChlUC's static calls as Unity makes them, reading what Unity and the SDK print. */
@RunWith(RobolectricTestRunner.class)
public class ChlUCTest {
    /**
     * Output accumulates for the whole test and is cleared only by an explicit reset, so a
     * contains() check also sees lines from earlier calls in the same test.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real stream is captured when the instance is built, so that tearDown can restore it
     * after setUp replaces it.
     */
    private final PrintStream stdout = System.out;

    @Before
    public void setUp() throws Exception {
        // A fresh instance starts uninitialised, with no session and no logout listener.
        useSdk(new UCGameSDK());
        // setup() takes the activity through create, start and resume, so ChlUC finds a live
        // activity in the place where Unity would leave one.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // With autoflush on and UTF-8 encoding, the Chinese messages decode intact when run()
        // reads the buffer back as UTF_8.
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /**
     * This overwrites the stub's private static "sdk" field, so defaultSDK() returns the given
     * instance. If that field were renamed, this would throw NoSuchFieldException.
     */
    private static void useSdk(UCGameSDK sdk) throws Exception {
        Field shared = UCGameSDK.class.getDeclaredField("sdk");
        shared.setAccessible(true);
        shared.set(null, sdk);
    }

    /** Runs what the calls posted to the main looper and returns all that was printed so far. */
    private String run() {
        shadowOf(Looper.getMainLooper()).idle();
        return out.toString(UTF_8);
    }

    @Test
    public void init() {
        ChlUC.init(1001, 2002, 3, 1, "GameManager");
        assertTrue(run().contains("Unity <- GameManager.OnInitSuccess()"));
        ChlUC.init(1001, 0, 3, 1, "GameManager");
        // The earlier success line is still in the buffer, so this checks only that the failure
        // line was added after it.
        assertTrue(run().contains("Unity <- GameManager.OnInitFail(初始化失败)"));
        // Clearing here means the check below sees only the two calls with an empty object name.
        out.reset();
        ChlUC.init(1001, 2002, 3, 1, "");
        ChlUC.init(1001, 0, 3, 1, "");
        // With an empty object name, neither a success nor a failure may reach Unity.
        assertFalse(run().contains("Unity <-"));
    }

    @Test
    public void login() {
        // Login runs before any successful init, so the stub answers -10 ("not initialised") and
        // the test expects OnLoginFail.
        ChlUC.init(1001, 0, 3, 1, "GameManager");
        ChlUC.Login();
        assertTrue(run().contains("Unity <- GameManager.OnLoginFail(登陆失败)"));
        // Init runs again on the same SDK instance, which marks it initialised. The login that
        // follows then stores a random UUID as the sid.
        ChlUC.init(1001, 2002, 3, 1, "GameManager");
        ChlUC.Login();
        // getSid() is read after run(), so it holds the UUID from this login.
        assertTrue(run().contains("Unity <- GameManager.OnLoginSuccess(" + UCGameSDK.defaultSDK().getSid() + ")"));
    }

    @Test
    public void exitSendsTheLogoutNoticeOnTheCallingThread() {
        ChlUC.init(1001, 2002, 3, 1, "GameManager");
        ChlUC.Login();
        // Draining the looper here completes the login and sets the sid before exit is called.
        run();
        ChlUC.exit();
        // The buffer is read directly, without run(), so nothing posted to the looper is executed.
        // The notice must therefore have been printed during exit() itself.
        assertTrue(out.toString(UTF_8).contains("Unity <- GameManager.OnLoginFail(登陆失败)"));
        // The stub's exitSDK clears the sid and only then calls the logout listener.
        assertNull(UCGameSDK.defaultSDK().getSid());
    }

    @Test
    public void unpaidSendsNothingAndNoMoneyGoesAsZero() {
        ChlUC.init(1001, 2002, 3, 1, "GameManager");
        ChlUC.ucPay("order-7", 6);
        // The stub always answers -1 with null data, so no OnPay message is expected.
        assertTrue(run().contains("UC pay: order-7, amount 6.0, unpaid"));
        ChlUC.ucPay("order-8", -5);
        // The amount is passed as -5 and expected to print as 0.0.
        assertTrue(run().contains("UC pay: order-8, amount 0.0, unpaid"));
        assertFalse(run().contains("OnPay"));
    }

    @Test
    public void paidSendsOnPaySuccess() throws Exception {
        // This SDK answers code 0 with an order that echoes the requested amount. It is installed
        // before init so that ChlUC uses it.
        useSdk(new UCGameSDK() {
            @Override
            public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
                listener.callback(0, new OrderInfo("uc-1", info.getAmount(), 1, "test"));
            }
        });
        ChlUC.init(1001, 2002, 3, 1, "GameManager");
        ChlUC.ucPay("order-7", 6);
        assertTrue(run().contains("Unity <- GameManager.OnPaySuccess(购买成功)"));
    }

    @Test
    public void enterCenter() {
        ChlUC.enterCenter();
        // Nothing has signed in, so the session prints as null. The exact match means that
        // enterCenter prints nothing else.
        assertEquals("UC user center, session null\n", run());
    }

    @Test
    public void floatButtonShownAtThePositionOrCaughtWithoutActivity() {
        ChlUC.createFloatButton(10, 20);
        assertEquals("UC float button at 10, 20, shown true\n", run());
        // The stub throws UCFloatButtonCreateException on a null activity. The test needs that
        // exception kept from escaping and no show line printed.
        UnityPlayer.currentActivity = null;
        ChlUC.createFloatButton(30, 40);
        assertFalse(run().contains("30, 40"));
    }

    @Test
    public void submitExtendDataSendsTheFiveAsStrings() {
        ChlUC.submitExtendData("7", "Hero", "12", "1", "Zone-1");
        // There is no run() here, so the data must be printed during the call. Every value stays a
        // JSON string, even the numeric ones, and the key order is fixed.
        assertEquals("UC extend data loginGameRole: {\"roleId\":\"7\",\"roleName\":\"Hero\",\"roleLevel\":\"12\","
                + "\"zoneId\":\"1\",\"zoneName\":\"Zone-1\"}\n", out.toString(UTF_8));
    }
}
