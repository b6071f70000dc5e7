/*
 * Adapts the WsdkManger SDK to ISYApi. initSdk takes the first comma-separated value of
 * channel_param as gameid, registers every listener in sdkinit, and then starts third-party init.
 * Each listener turns a third-party result into a call on SYSDK's CallBack. State is shared across
 * calls: the static initSuccess gates login, which retries every two seconds until init succeeds.
 * canAutoLogin and mUserInfo, set by an account switch, let the next login skip the third-party
 * UI. mSYOrderInfo, saved in pay, supplies the ids that the pay listeners report. Nearly every
 * call uses SYSDK's current activity rather than the activity argument.
 */
package com.pelmetia.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.CallBack;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

/**
 * 第三方AndroidApi
 */
public class ThirdApi implements ISYApi {

	private static final String TAG = "5144sdk";

	/**
	 * Static, so it is shared by all instances. Only the init listener's success sets it true, and
	 * nothing here resets it.
	 */
	private static boolean initSuccess = false;// 是否已初始化

	private WsdkManger wsdkManger;// 第三方核心类

	/**
	 * Set by the switch-user listener and read by login() for auto-login.
	 */
	private static UserInfo mUserInfo;// 用户信息

	private boolean isShowLog = true;// 是否显示log

	/**
	 * Set true after an account switch. Cleared by a third-party login success or by an
	 * auto-login.
	 */
	private boolean canAutoLogin;

	/**
	 * First entry of channel_param, copied into LoginInfo as the appid.
	 */
	private String gameid;

	//把当前的支付订单号保存起来，用于和支付回调中保持一致
	private SYOrderInfo mSYOrderInfo;

	/**
	 * Bound to the main looper, so delayed login retries run on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	private Activity getActivity() {
		Activity activity = SYSDK.getInstance().getActivity();
		showLog("activity:" + activity.getClass().getName());
		return activity;
	}

	private void showLog(String msg) {
		if (isShowLog) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * String.valueOf turns a missing key into the text "null". For example, "123,abc" splits to
	 * ["123", "abc"], and gameid becomes "123".
	 */
	private String[] getParams() {
		String channel_param = String.valueOf(ConfigInfo.getInstance().getConfigInfo().get("channel_param"));
		showLog("third api param:" + channel_param);
		return channel_param.split(",");
	}
	
	@Override
	public void initSdk(Context context) {
		try {
			
			String[] array = getParams();
			this.gameid = array[0];	
			showLog("initSdk");
			// Listeners are registered before init, so the init result has a listener to reach.
			wsdkManger = WsdkManger.getInstance(getActivity());
			wsdkManger.onCreate(getActivity());

			sdkinit();
			wsdkManger.init(getActivity());
		} catch (Exception e) {
			// Any setup exception, such as an empty parameter array, is reported as init failure.
			// CallBack still wires its fields on that path.
			showLog("初始化出错,msg:" + e.getMessage());
			SYSDK.getInstance().getCallBack().initSdk("初始化出错", CallBack.CODE_FAILURE);
		}

	}

	private void sdkinit() {
		wsdkManger.setLoginLinstener(new WsdkManger.LoginLinstener() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				showLog("登录成功");
				// Clearing the flag makes the next login go through the third-party UI.
				canAutoLogin = false;
				loginSuccess(userInfo);
			}

			@Override
			public void onFailed(String message) {
				showLog("登录失败,msg:" + message);
				// A String is passed because CallBack casts the failure param to String.
				SYSDK.getInstance().getCallBack().login("登录失败", CallBack.CODE_FAILURE);
			}
		});
		wsdkManger.setPayLinstener(new WsdkManger.PayLinstener() {

			@Override
			public void onSuccess(String cpOderID) {
				// cpOderID is ignored. The reported ids come from the order saved in pay().
				showLog("支付成功");
				SYSDK.getInstance().getCallBack().pay(
						CallBack.CODE_SUCCESS,
						mSYOrderInfo.getOrderId(), 
						mSYOrderInfo.getCpOrderId(),
						mSYOrderInfo.getExtString());
			}

			@Override
			public void onCancel(String cpOderID) {
				showLog("支付取消");
				SYSDK.getInstance().getCallBack().pay(
						CallBack.CODE_CANCEL, 
						mSYOrderInfo.getOrderId(),
						mSYOrderInfo.getCpOrderId(),
						mSYOrderInfo.getExtString());
			}

			@Override
			public void onFailed(String cpOderID) {
				showLog("支付失败");
				SYSDK.getInstance().getCallBack().pay(
						CallBack.CODE_FAILURE,
						mSYOrderInfo.getOrderId(),
						mSYOrderInfo.getCpOrderId(),
						mSYOrderInfo.getExtString());
			}
		});

		wsdkManger.setInitLinstener(new WsdkManger.InitLinstener() {

			@Override
			public void onSuccess() {
				showLog("初始化成功");
				// The only assignment that lets login() proceed past its retry loop.
				initSuccess = true;
				SYSDK.getInstance().getCallBack().initSdk("初始化成功", CallBack.CODE_SUCCESS);
			}

			@Override
			public void onFailed() {
				showLog("初始化失败");
				SYSDK.getInstance().getCallBack().initSdk("初始化失败", CallBack.CODE_FAILURE);
			}
		});

		wsdkManger.setLoginOutLinstener(new WsdkManger.LoginOutLinstener() {
			@Override
			public void onSuccess() {
				showLog("登出成功");
				// CallBack then stops certification, notifies the game, and clears the stored user
				// info.
				SYSDK.getInstance().getCallBack().logout("登出", CallBack.CODE_SUCCESS);

			}

			@Override
			public void onFailed() {
				showLog("登出失败");
				SYSDK.getInstance().getCallBack().logout("登出失败", CallBack.CODE_FAILURE);
			}
		});

		wsdkManger.setSwitchUserLinstener(new WsdkManger.SwitchUserLinstener() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				showLog("切换账号成功");
				// A switch is reported to CallBack as a logout, not a switchAccount. The new user
				// is kept so the next login() can reuse it without UI.
				canAutoLogin = true;
				mUserInfo = userInfo;				
				SYSDK.getInstance().getCallBack().logout("切换账号成功", CallBack.CODE_SUCCESS);
			}

			@Override
			public void onFailed() {
				showLog("切换账号失败");
				SYSDK.getInstance().getCallBack().logout("切换账号失败", CallBack.CODE_FAILURE);
			}
		});
		wsdkManger.setExitLinstener(new WsdkManger.ExitLinstener() {
			@Override
			public void onSuccess() {
				showLog("退出游戏");
				SYSDK.getInstance().getCallBack().exit("退出游戏", CallBack.CODE_SUCCESS);
			}

			@Override
			public void onFailed() {
				showLog("退出失败");
				SYSDK.getInstance().getCallBack().exit("退出失败", CallBack.CODE_FAILURE);
			}
		});

	}

	/**
	 * 登录成功后将登录信息交给回调去验证登录
	 * @param userInfo
	 */
	private void loginSuccess(UserInfo userInfo) {
		// Maps the third-party user into a LoginInfo with this gameid. CallBack then verifies it
		// with the server.
		showLog("验证登录");
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setToken(userInfo.getToken());
		loginInfo.setUsername(userInfo.getUsername());
		loginInfo.setLogintime(userInfo.getLogin_time());
		loginInfo.setAppid(gameid);
		SYSDK.getInstance().getCallBack().login(loginInfo, CallBack.CODE_SUCCESS);
	}

	@Override
	public void login(Activity activity) {
		showLog("调用登录");
		if (initSuccess) {			
			// After a switch, the stored user is logged in again directly, and the flag is cleared
			// so later logins show the UI.
			if(canAutoLogin&&mUserInfo!=null){
				showLog("切换账号后自动登录");
				loginSuccess(mUserInfo);
				canAutoLogin = false;
			}
			else {			
	            // The third-party login UI is started on the UI thread.
	            getActivity().runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
	                    WsdkManger.getInstance(getActivity()).login(getActivity());
	                }
	            });
				
			}
		} else {
			// 未初始化完成时延迟重试登录
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Re-enters login with SYSDK's activity every 2000 ms until initSuccess is
					// true, with no retry limit.
					login(getActivity());
				}
			}, 2000);
		}
	}

	@Override
	public void switchAccount(Activity activity) {
		showLog("调用切换账号");
		// Identical to logout(). The outcome comes back only through whichever listener the
		// third-party SDK fires.
		WsdkManger.getInstance(getActivity()).LoginOut(getActivity());
	}

	@Override
	public void logout(Activity activity) {
		showLog("调用登出");
		WsdkManger.getInstance(getActivity()).LoginOut(getActivity());
	}

	@Override
	public void exit(Activity activity) {
		showLog("调用退出");
		// Uses the field assigned in initSdk rather than getInstance.
		wsdkManger.showExitDialod(getActivity());
	}

	@Override
	public void pay(SYOrderInfo syOrderInfo, Activity activity) {
		showLog("开始支付" + syOrderInfo.toString());
		try {
            // Saved before the PayInfor is built, so the pay listeners report this order's ids.
            mSYOrderInfo = syOrderInfo;
            final PayInfor payInfor = new PayInfor();
            // Money is parsed as a double, and the count is fixed at 1, so amount equals price.
            // For example, "6" gives 6.0 for both. Non-numeric money throws and is reported below
            // as CODE_FAILURE.
            payInfor.setAmount(Double.parseDouble(syOrderInfo.getMoney()));//价格*数量
            payInfor.setCount(1);//数量
            payInfor.setPrice(Double.parseDouble(syOrderInfo.getMoney()));//支付价格
            payInfor.setCpOrderID(syOrderInfo.getCpOrderId());//cp订单号
            payInfor.setExtrasParams(syOrderInfo.getExtString());//扩展字段
            // Role balance and vip level are always sent as "0", and the party name as empty.
            payInfor.setGameRoleBalance("0");               //角色余额
            payInfor.setGoodsdesc(syOrderInfo.getProductDesc());//商品描述
            payInfor.setGoodsID(syOrderInfo.getProductId());//商品id
            payInfor.setGoodsName(syOrderInfo.getProductName());//商品名称
            payInfor.setPartyName("");          //帮派名称
            payInfor.setRoleId(syOrderInfo.getRoleId());//游戏角色id
            payInfor.setRoleName(syOrderInfo.getRoleName());                //角色名称
            payInfor.setServerId(syOrderInfo.getServerId());//服务器ID
            payInfor.setServerName(syOrderInfo.getServerName()); //服务器名称
            payInfor.setUserLevel(syOrderInfo.getRoleLevel());//等级
            payInfor.setVipLevel("0");                  //vip等级
            // Payment runs on the UI thread, and its result arrives through the PayLinstener.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WsdkManger.getInstance(getActivity()).pay(getActivity(), payInfor);
                }
            });
        } catch (Exception e) {
            showLog("创建支付订单出错,msg:" + e.getMessage());
            // A build failure is reported directly with this order's ids, not the saved field.
            SYSDK.getInstance().getCallBack().pay(
            		CallBack.CODE_FAILURE, 
            		syOrderInfo.getOrderId(), 
            		syOrderInfo.getCpOrderId(),
            		syOrderInfo.getExtString());
        }
	}

	@Override
	public void submitRoleInfo(SYRoleInfo syRoleInfo, Activity activity) {
		showLog("上传角色信息," + syRoleInfo.toString());
		try {
            final RoleInfo roleInfo = new RoleInfo();
            roleInfo.setFriendlist(syRoleInfo.getFriendList());//好友列表
            roleInfo.setGameRoleBalance(syRoleInfo.getMoneyNum());           //当前角色余额
            // "0" maps to the male label and any other value to the female label. A null gender
            // throws and is reported as failure.
            roleInfo.setGameRoleGender(syRoleInfo.getGender().equals("0")?"男":"女");                //角色性别
            roleInfo.setGameRolePower(syRoleInfo.getFightValue());                 //当前玩家所拥有的总战力
            roleInfo.setPartyId(syRoleInfo.getPartyId());             //当前游戏角色所获得的帮派id
            roleInfo.setPartyName(syRoleInfo.getPartyName());           //当前角色所属帮派名
            roleInfo.setPartyRoleName(syRoleInfo.getPartyRoleName());       //当前角色所属帮派的职位
            roleInfo.setRoleName(syRoleInfo.getRoleName());               //当前的角色名称
            roleInfo.setPartyRoleId(syRoleInfo.getPartyRoleId());             //当前角色所属帮派的id
            roleInfo.setRoleCreateTime(syRoleInfo.getRoleCreateTime());     //当前创建时间
            roleInfo.setProfession(syRoleInfo.getProfession());             //职业名称
            roleInfo.setProfessionId(syRoleInfo.getProfessionId());             //职业id
            roleInfo.setRoleLevel(syRoleInfo.getRoleLevel());            //当前等级
            roleInfo.setRoleId(syRoleInfo.getRoleId());             //当前角色id
            roleInfo.setServerId(syRoleInfo.getServerId());             //当前区服id
            roleInfo.setServerName(syRoleInfo.getServerName());           //当前服务器名
            roleInfo.setVipLevel(syRoleInfo.getVip());            //当前vip等级
            // Only the failure path calls CallBack.submitRoleInfo, so nothing here reports
            // success.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WsdkManger.getInstance(getActivity()).setRoleInfo(roleInfo);
                }
            });
        } catch (Exception e) {
            showLog("上传角色信息出错,msg:" + e.getMessage());
            SYSDK.getInstance().getCallBack().submitRoleInfo("上传角色信息出错", CallBack.CODE_FAILURE);
        }
	}

	@Override
	public void showFloatWindow(Activity activity) {
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		showLog("onNewIntent");
		// Each lifecycle hook forwards to the WsdkManger singleton, using SYSDK's activity.
		WsdkManger.getInstance(getActivity()).onNewIntent(intent);
	}

	@Override
	public void onStart(Activity activity) {
		showLog("onStart");
		WsdkManger.getInstance(getActivity()).onStart(getActivity());
	}

	@Override
	public void onRestart(Activity activity) {
		showLog("onRestart");
		WsdkManger.getInstance(getActivity()).onRestart(getActivity());
	}

	@Override
	public void onPause(Activity activity) {
		showLog("onPause");
		WsdkManger.getInstance(getActivity()).onPause(getActivity());
	}

	@Override
	public void onResume(Activity activity) {
		showLog("onResume");
		WsdkManger.getInstance(getActivity()).onResume(getActivity());
	}

	@Override
	public void onStop(Activity activity) {
		showLog("onStop");
		WsdkManger.getInstance(getActivity()).onStop(getActivity());
	}

	@Override
	public void onDestroy(Activity activity) {
		showLog("onDestroy");
		WsdkManger.getInstance(getActivity()).onDestroy(getActivity());
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		showLog("onActivityResult");
		// Forwarded without any activity, matching the third-party signature.
		WsdkManger.getInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed(Activity activity) {
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		showLog("onConfigurationChanged");
		WsdkManger.getInstance(getActivity()).onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		showLog("onRequestPermissionsResult");
		WsdkManger.getInstance(getActivity()).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
