/*
 * Connects a Unity game to the UC game SDK. Unity calls these static methods, which set up SDK
 * parameters and post the SDK calls onto the Android main thread. Results go back to Unity through
 * UnitySendMessage, addressed to the object named in u3dListener and to the method names in the CB
 * constants. init stores that object name and the app parameters, so it comes before the other
 * calls. Pay results arrive through the shared payResultListener, and logout notices arrive
 * through logoutListener.
 */
package com.miviro.chl;

import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class ChlUC {
	/**
	 * Name of the Unity GameObject that receives every reply. It stays empty until init stores
	 * one, and init's own replies are skipped while it is empty.
	 */
	static String u3dListener ="";

	/**
	 * Method names that UnitySendMessage calls on that GameObject, so the Unity side needs methods
	 * with these exact names.
	 */
	public static final String  initSuccessCB = "OnInitSuccess";
	public static final String  initFailCB = "OnInitFail";
	public static final String  loginSuccessCB = "OnLoginSuccess";
	public static final String  loginFailCB = "OnLoginFail";
	public static final String  paySuccessCB = "OnPaySuccess";
	public static final String  payFailCB = "OnPayFail";
	
    /**
     * 调试模式（开）
     */
    public static boolean debugMode = false;
    
    public static GameParamInfo appInfo = null;
    /**
     * 初始化
     */
    public static void init(int cpid,int gid, int serverid,int isDebug,String callbackListener) {
    	u3dListener = callbackListener;
    	// Only an isDebug of 0 sets debug mode: init(1, 2, 3, 0, "Bridge") gives true, and 1 in
    	// that place gives false.
    	debugMode = isDebug == 0;
		appInfo = new GameParamInfo();
		appInfo.setCpId(cpid);
		appInfo.setGameId(gid);
		appInfo.setServerId(serverid);
		
		
    	System.out.println("init============================:"+u3dListener);
		// Setting the logout listener and calling initSDK happen inside a main-thread runnable, so
		// init returns before the SDK has started and the outcome arrives later through the
		// callback.
		new Handler(Looper
				.getMainLooper())
			.post(new Runnable() {
			@Override
			public void run() {
		          try {
		        		UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);		        	
		        		UCGameSDK.defaultSDK().initSDK(UnityPlayer.currentActivity, UCLogLevel.DEBUG, debugMode, appInfo, new UCCallbackListener<String>() {
		        	                    @Override
		        	                    public void callback(int code, String msg) {
		        	                    	System.out.println("msg:"+msg);
		        	                        // Code 0 reports success and -100 reports failure with
		        	                        // a message; any other code sends nothing to Unity.
		        	                        switch (code) {
		        	                            case 0:
		        	                                //初始化SDK成功
		        	                            	if(u3dListener.length() > 0){
		        										UnityPlayer.UnitySendMessage(u3dListener, initSuccessCB, "");
		        	                            	}
		        	
		        	                                break;
		        	
		        	                            case -100:
		        	                            	if(u3dListener.length() > 0){
		        										UnityPlayer.UnitySendMessage(u3dListener, initFailCB, "初始化失败");
		        	                            	}
		        	                                break;
	        	
		        	                            default:
		        	                                break;
		        	                        }	
		        	                    }
		        				});
		        	} catch (UCCallbackListenerNullException e) {
		        	}
			}
		});
    }
    
	/**
	 * Receives logout notices from the SDK. Status 0 is forwarded to Unity through the
	 * login-failure method, and other codes are dropped.
	 */
	static UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
	 
	    @Override
	    public void callback(int statuscode, String data) {
	        switch (statuscode) {
	            case 0:
	                UnityPlayer.UnitySendMessage(u3dListener, ChlUC.loginFailCB, "登陆失败");
	                break;
	            default:
	                break;
	        }
	    }
	};
    
    /**
     * Sdk登陆
     */
    public static void Login() {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
		        try {
		        	UCGameSDK.defaultSDK().login(UnityPlayer.currentActivity, new UCCallbackListener<String>() {
	                    @Override
	                    public void callback(int code, String msg) {
	                        // On success the SDK session id is the message. Code -600 sends
	                        // nothing, and every other code sends the same login-failure message.
	                        if (code == 0) {
	                        	String sid = UCGameSDK.defaultSDK().getSid();
	           				     UnityPlayer.UnitySendMessage(u3dListener, ChlUC.loginSuccessCB,sid);
	                        } else if (code != -600) {
	                        	if (code == -10) {
	            					UnityPlayer.UnitySendMessage(u3dListener, ChlUC.loginFailCB , "登陆失败");
	                        	} else {
	            					UnityPlayer.UnitySendMessage(u3dListener, ChlUC.loginFailCB , "登陆失败");
	                        	}
	                        }
	                    }
	                });
		        } catch (UCCallbackListenerNullException e) {
					// A null-listener exception also reaches Unity as a login failure.
					UnityPlayer.UnitySendMessage(u3dListener, ChlUC.loginFailCB , "登陆失败");
		        }		
			}
		});
    }
    /**
     * 充值
     */
    static PaymentInfo pInfo = null;
    /**
     * Builds the payment in the shared pInfo and then posts the pay call. The runnable reads pInfo
     * when it runs, so a second ucPay before then replaces the payment the first would send. The
     * order id travels as custom info and continuous pay is allowed. A money of 0 or less becomes
     * amount 0, so ucPay("A1", -5) pays 0.
     */
    public static void ucPay(String orderid, int money) {
		pInfo = new PaymentInfo();
		pInfo.setCustomInfo(orderid);
		pInfo.setAllowContinuousPay(true);
		if (money > 0) {
			pInfo.setAmount(money);
		} else {
			pInfo.setAmount(0f);
		}
		new Handler(Looper
				.getMainLooper())
			.post(new Runnable() {
			@Override
			public void run() {
		        try {
		           	UCGameSDK.defaultSDK().pay(UnityPlayer.currentActivity, pInfo, payResultListener);
		        } catch (UCCallbackListenerNullException e) {
					// Only a null-listener exception is reported here; the actual pay outcome
					// comes through payResultListener.
					UnityPlayer.UnitySendMessage(u3dListener, ChlUC.payFailCB , "购买失败");
		        }
			}
		});		
    }
    
 
    /**
     * 个人中心
     */
    public static void enterCenter() {
		new Handler(Looper
				.getMainLooper())
			.post(new Runnable() {
			@Override
			public void run() {
		        try {
		            // The user-center callback ignores every status, so Unity gets no reply from
		            // this call.
		            UCGameSDK.defaultSDK().enterUserCenter(UnityPlayer.currentActivity, new UCCallbackListener<String>() {
		                @Override
		                public void callback(int statuscode, String data) {
		                }
		            });
		        	} catch (UCCallbackListenerNullException e) {
		        	
		        	}
			}
		});		
    }
    /**
     * 退出sdk
     */
    public static void exit() {
    	// Runs directly on the caller's thread, unlike the other SDK calls, which are posted to
    	// the main thread.
    	UCGameSDK.defaultSDK().exitSDK();
    }
    
	/**
	 * Coordinates are held in static fields so the posted runnable can read them;
	 * createFloatButton writes them before posting.
	 */
	static int x,y;
	public static void createFloatButton(int x,int y){
		ChlUC.x = x;
		ChlUC.y = y;
		new Handler(Looper
				.getMainLooper())
				.post(new Runnable() {
					@Override
					public void run() {
						try {
							UCGameSDK.defaultSDK().createFloatButton(UnityPlayer.currentActivity, new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									
								}
							});
							// Shows the button at the stored x and y right after creating it.
							// Either exception is only printed, and Unity gets no reply.
							UCGameSDK.defaultSDK().showFloatButton(UnityPlayer.currentActivity, ChlUC.x, ChlUC.y, true);
						} catch (UCCallbackListenerNullException e) {
							e.printStackTrace();
						} catch (UCFloatButtonCreateException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * Sends the role and zone as string fields of one JSON object under the loginGameRole type, on
	 * the caller's thread. Any exception is swallowed, so the caller cannot tell whether the data
	 * was sent.
	 */
	public static void submitExtendData(String roleId , String roleName , String roleLevel , String zoneId , String zoneName) {
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", roleLevel);
			jsonExData.put("zoneId", zoneId);
			jsonExData.put("zoneName", zoneName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		} catch (Exception ignore) {
		}
	}
	
	  // 设置支付回调监听器
	static  UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
        @Override
        public void callback(int statuscode, OrderInfo orderInfo) {
            switch (statuscode) {
                case 0:

                    String orderId;
                    float orderAmount;
                    int payWay;
                    String payWayName;
                    // Success reaches Unity only when orderInfo is non-null. The order details are
                    // printed locally, and Unity receives a fixed message rather than the order id
                    // or amount. Other status codes send nothing.
                    if (null != orderInfo) {
                        orderId = orderInfo.getOrderId();
                        orderAmount = orderInfo.getOrderAmount();
                        payWay = orderInfo.getPayWay();
                        payWayName = orderInfo.getPayWayName();
                        System.out.print(orderId+","+orderAmount+","+payWay+","+payWayName);
                        UnityPlayer.UnitySendMessage(u3dListener, ChlUC.paySuccessCB , "购买成功");
                    }

                    break;
                
                default:
                	break;
            }
        }
    };

}
