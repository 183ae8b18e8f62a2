// Stand-in for the UC game SDK, a sign-in and payment service that no registry serves. Sign-in
// opens a local session once init has had a cpId and a gameId; as billing it always answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSDK {
    private static UCGameSDK sdk = new UCGameSDK();
    private UCCallbackListener<String> logoutListener;
    private boolean initialised;
    private String sid;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
        logoutListener = listener;
    }

    public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        initialised = info.getCpId() > 0 && info.getGameId() > 0;
        listener.callback(initialised ? 0 : -100, initialised ? "initialised" : "no cpId or gameId");
    }

    public void login(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        if (!initialised) {
            listener.callback(-10, "not initialised");
            return;
        }
        sid = UUID.randomUUID().toString();
        listener.callback(0, "logged in");
    }

    public String getSid() {
        return sid;
    }

    public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        System.out.println("UC pay: " + info.getCustomInfo() + ", amount " + info.getAmount() + ", unpaid");
        listener.callback(-1, null);
    }

    public void enterUserCenter(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        System.out.println("UC user center, session " + sid);
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        if (activity == null) {
            throw new UCFloatButtonCreateException();
        }
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible) {
        System.out.println("UC float button at " + x + ", " + y + ", shown " + visible);
    }

    public void submitExtendData(String type, JSONObject data) {
        System.out.println("UC extend data " + type + ": " + data);
    }

    public void exitSDK() {
        System.out.println("UC exit");
        if (sid != null) {
            sid = null;
            if (logoutListener != null) {
                logoutListener.callback(0, "logged out");
            }
        }
    }
}
