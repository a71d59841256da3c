/*
 * Connects the game to the UC game SDK for initialisation, login, the account center, the float
 * button, payment and exit. When the SDK reports a login, a RequestTask sends the SDK session id
 * to the game server, and a JSON reply fills userId, curToken and curTimestamps, which MainHandler
 * reads on LOGGIN_SUCCESS. Payment results are held in the pay listener until the user leaves the
 * pay screen, then reported to the Cocos2d-x view and MainHandler. Four SDK listeners call initSDK
 * again when they get code -10.
 */
package com.lanrenia.nvshen.uc.platform;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.lanrenia.nvshen.GameActivity;
import com.lanrenia.nvshen.platform.AbstractPlatform;
import com.lanrenia.nvshen.platform.GameManager;
import com.lanrenia.nvshen.platform.PlatformType;
import com.lanrenia.nvshen.uc.message.MainHandler;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class UCPlatfrom extends AbstractPlatform {
	/**
	 * Written only in RequestTask.onPostExecute when errcode is 0, and read by MainHandler for
	 * LOGGIN_SUCCESS, so they hold the last successful login, or null before one.
	 */
	public String userId;
	public String curToken;
	public String curTimestamps;

	@Override
	public int getPlatformType() {
		return PlatformType.UC;
	}

	@Override
	public void initSDK(Context activity) {
		// The logout listener is registered first. Because its -10 branch calls initSDK, every
		// re-init registers a new listener. A null-listener exception is ignored.
		try {
			// 设置登出通知监听器
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {
							if (statuscode == -10) {
								initSDK(GameActivity.myGameScene);
							}
							// Code 0 removes the float button and -2 logs out of the SDK. Other
							// codes do nothing.
							if (statuscode == 0) {
								ucSdkDestoryFloatButton();
							}
							if (statuscode == -2) {
								ucSdkLogout();

							}

						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
		try {
			// Game parameters use fixed ids, and the orientation and widget login UI are set on
			// the SDK before its initSDK call.
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(31523);
			gpi.setGameId(541859);
			gpi.setServerId(3338);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(GameActivity.myGameScene,
					UCLogLevel.ERROR, false, gpi,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据" + " msg:" + msg
									+ ",code:" + code + ",debug:true" + "\n");

							// Every code is logged above, but only -100 asks the game to exit.
							switch (code) {
							// 初始化失败回调
							case -100:
								System.out
										.println("UCGameSDKStatusCode.INIT_FAIL");
								GameActivity.myGameScene.onAskToExitGame();
								break;

							default:

								break;
							}

						}
					});
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	protected void ucSdkLogout() {
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}

	}

	public void ucSdkShowFloatButton() {
		// Posts the SDK call to the UI thread of myGameScene, so the caller returns before the
		// button is shown.
		GameActivity.myGameScene.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(
							GameActivity.myGameScene, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkDestoryFloatButton() {
		GameActivity.myGameScene.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(
						GameActivity.myGameScene);
			}
		});
	}

	/**
	 * The login callback posts this before ucSdkShowFloatButton on the same UI thread, so the
	 * button is always created before it is shown.
	 */
	private void ucSdkCreateFloatButton() {
		GameActivity.myGameScene.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(
							GameActivity.myGameScene,
							new UCCallbackListener<String>() {
								public void callback(int statuscode, String data) {
									Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);

								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void ucSdkEnterUserCenter() {
		try {
			UCGameSDK.defaultSDK().enterUserCenter(
					GameActivity.myGameScene.getApplicationContext(),
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							// Any exception from enterUserCenter is printed and swallowed. The
							// listener either restarts login or re-runs initSDK.
							switch (statuscode) {
							// 未登录时从用户中心返回，重新登录
							case -11:
								doUCSDKLogin(GameActivity.myGameScene);
								break;

							// 重新初始化SDK
							case -10:
								initSDK(GameActivity.myGameScene);
								break;

							default:
								break;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void enterChannelAccountCenter() {
		ucSdkEnterUserCenter();
	}

	@Override
	public void showLoginScene() {
		doUCSDKLogin(GameActivity.myGameScene);
	}

	@Override
	public void showPayScene(String gameServerId) {

	}

	/**
	 * 整合sdk登陆
	 */
	private void doUCSDKLogin(final Context activity) {
		System.out.println("in do UCSDKLogin");
		// The callback casts activity to Activity, and to GameActivity for -600. Both callers pass
		// GameActivity.myGameScene.
		GameActivity.myGameScene.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().login((Activity) activity,
							new UCCallbackListener<String>() {
								// Per-listener flag, set on code 0 and cleared on -10. A 0
								// followed by -600 keeps the game running, while -600 alone calls
								// onAskToExitGame.
								boolean canLogIn = false;
								@Override
								public void callback(int code, String msg) {
									if (code == 0) {
										canLogIn = true;
										ucSdkCreateFloatButton();
										ucSdkShowFloatButton();
										// The SDK session id is sent as authCode to the game
										// server. Its host comes from the nvshen.game.server
										// system property, with a fallback host.
										// RequestTask.onPostExecute handles the reply.
										String sid = UCGameSDK.defaultSDK()
												.getSid();
										String url = String
												.format("https://" + System.getProperty("nvshen.game.server", "game-server.example") + "/pay_uc/getOpenId?authCode=%s",
														sid);
										new RequestTask().execute(url);
									}
									if (code == -600) {
										System.out
												.println("code==UCGameSDKStatusCode.LOGIN_EXIT");
										if (!canLogIn) {
											((GameActivity) activity)
													.onAskToExitGame();
										}
									}
									if (code == -10) {
										initSDK(activity);
										canLogIn = false;
									}
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
					System.out.println("in do UCSDKLogin exception");
				}
			}
		});

	}

	@Override
	public void showPayScene(String gameServerId, String roleId) {

	}

	@Override
	public void showPayScene(String gameServerId, String roleId, String roleName) {

	}

	@Override
	public void showPayScene() {

	}

	@Override
	public void loginGame(String serverId) {

	}

	@Override
	public void destroy() {
		// Only callback code -702 removes the float button and ends the process with
		// System.exit(0). Code -703 and every other code leave the game running.
		UCGameSDK.defaultSDK().exitSDK(GameActivity.myGameScene,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						if (-703 == code) {
						} else if (-702 == code) {
							Log.e("UCGameSDK", "退出SDK");
							ucSdkDestoryFloatButton();

							System.exit(0);
						}
					}

				});
	}

	@Override
	public void showPayScene(String gameServerId, String roleId, int amount,
			String orderId) {
		PaymentInfo pInfo = new PaymentInfo();

		pInfo.setAllowContinuousPay(true);
		// The order id serves both as custom info and as the game's transaction number. The SDK is
		// told to allow continuous pay and to notify the fixed callback URL.
		pInfo.setCustomInfo(String.valueOf(orderId));
		pInfo.setRoleId(roleId);
		pInfo.setAmount(amount);
		pInfo.setTransactionNumCP(String.valueOf(orderId));
		pInfo.setNotifyUrl("http://game-server.example/pay_uc/payCallback");
		try {
			UCGameSDK.defaultSDK().pay(GameManager.getActivity(), pInfo,
					new UCCallbackListener<OrderInfo>() {
						// State spans callbacks, and only -500 reports a result. For example, 0
						// with order info then -500 sends the order id to the Cocos2d-x view and
						// shows a success toast. A -500 alone, or one after -10 has cleared the
						// flag, shows a failure toast.
						boolean isPaySucces = false;
						OrderInfo m_pOrderInfo = null;

						@Override
						public void callback(int statuecode, OrderInfo orderInfo) {
							if (statuecode == -10) {
								initSDK(GameManager.getActivity());
								isPaySucces = false;
							}
							if (statuecode == 0) {
								isPaySucces = true;
								// If code 0 comes with null order info, the flag is still set, but
								// the m_pOrderInfo check at -500 turns the result into a failure.
								if (orderInfo != null) {
									m_pOrderInfo = orderInfo;
									String orderId = orderInfo.getOrderId();
									float amount = orderInfo.getOrderAmount();
									int payWay = orderInfo.getPayWay();
									String payWayName = orderInfo
											.getPayWayName();

									System.out.println("orderdId = " + orderId);
									System.out.println("amount = " + amount);
									System.out.println("payWay = " + payWay);
									System.out.println("payWayName = "
											+ payWayName);
								}

							}

							// 用户退出支付界面
							if (statuecode == -500) {
								if (isPaySucces && m_pOrderInfo != null) {
									System.out
											.println("UCGameSDKStatusCode.SUCCESS and UCGameSDKStatusCode.PAY_USER_EXIT");
									Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().updateUCPayResult(m_pOrderInfo.getOrderId());
									// Cleared after reporting, so a second -500 on this listener
									// gives a failure toast instead of a repeated success.
									m_pOrderInfo = null;
									Message m = new Message();
									m.what = MainHandler.SHOW_BUY_SUCCESS;
									// dispatchMessage runs MainHandler.handleMessage directly on
									// this thread instead of queueing the message.
									GameManager.getMainHandler().dispatchMessage(m);
								}else{
									Message m = new Message();
									m.what = MainHandler.SHOW_BUY_FAILURE;
									GameManager.getMainHandler().dispatchMessage(m);
									System.out
											.println("UCGameSDKStatusCode.PAY_USER_EXIT");
									m_pOrderInfo = null;
								}
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An inner class, so onPostExecute can write the outer login fields. Each successful SDK login
	 * starts a new task with the URL as its only argument.
	 */
	class RequestTask extends AsyncTask<String, String, String> {

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... uri) {
			HttpParams httpParameters = new BasicHttpParams();
			// The connect timeout is 3000 ms and the read timeout is 5000 ms. A timeout exception
			// is printed and leaves the result as the empty string.
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			String responseString = "";
			try {
				System.out.println("url requested");
				HttpResponse response = httpClient.execute(new HttpGet(uri[0]));
				StatusLine statusLine = response.getStatusLine();
				// Only a 200 reply keeps its body. For other statuses the content stream is closed
				// and the empty string is returned.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					out.close();
					responseString = out.toString();
				} else {
					response.getEntity().getContent().close();
				}
			} catch (ClientProtocolException e) {
				System.out.println("error ...");
				System.out.println(e.getMessage());
			} catch (Exception e) {
				System.out.println(e.getMessage());
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			System.out.println("response string length " + responseString.length());
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("onPostExecute");
			try {
				// Runs on the UI thread. An empty result from a failed request makes the
				// JSONObject constructor throw, and that path also sends LOGGIN_FAILURE.
				JSONObject json = new JSONObject(result);

				// A missing errcode defaults to 1 and counts as failure. For example,
				// {"errcode":0,"openId":"a"} sets userId to a, curToken to the empty string and
				// curTimestamps to 0.
				int errCode = json.optInt("errcode", 1);
				if (errCode == 0) {
					userId = json.optString("openId");
					curToken = json.optString("sessionId");
					curTimestamps = json.optString("timestamp", "0");

					// The fields are set before dispatch because MainHandler reads them straight
					// from the platform object.
					Message msg = new Message();
					msg.what = MainHandler.LOGGIN_SUCCESS;
					GameManager.getMainHandler().dispatchMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = MainHandler.LOGGIN_FAILURE;
					GameManager.getMainHandler().dispatchMessage(msg);
				}

			} catch (JSONException e) {
				e.printStackTrace();

				Message msg = new Message();
				msg.what = MainHandler.LOGGIN_FAILURE;
				GameManager.getMainHandler().dispatchMessage(msg);
			}
		}
	}

}
