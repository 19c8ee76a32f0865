/*
 * Hosts a web game in a WebView and exchanges messages with its page through a JavaScript bridge.
 * onCreate parses the game list passed as JSON, maps each game id to its URL, starts a ten-second
 * timer and loads the URL for the "gameid" extra. MyWebViewClient registers the handlers the page
 * calls. On j2n_LoadReady it answers with start data built from the list entry at position.
 * j2n_LoginSuccess makes back and close ask the page to leave the room instead of finishing.
 * Lifecycle callbacks tell the page when the app goes to background or foreground, and onDestroy
 * releases the timer and WebView.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DaDiShuGameBean;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.RoomGameListBean;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.AppManager;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameRoomActivity extends BaseFragmentActivity {
  private LinearLayout         llGameParent;
  /**
   * Index into the parsed result list. The close icon and start data come from this entry, while
   * the loaded URL comes from intentGameid, so the two extras are read independently.
   */
  private int                  position;//用于判断哪个游戏的位置
  private WVJBWebViewClient    webViewClient;
  private WebView              wvGame;
  private                      RoomGameListBean roomGameListBean;
  private DianjingApp       myapp;
  private String strGameList, selfid, intentGameid;
  private ImageView            ivFinish;
  /**
   * Game id to game URL; if two entries share an id, the later one wins.
   */
  private Map<String, String>  gamemap;
  /**
   * Set only by the page's j2n_LoginSuccess call; from then on exiting goes through the page
   * rather than finish().
   */
  private boolean              n2jexitRoomisFinish = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppManager.getAppManager().addActivity(this);

    myapp = (DianjingApp) getApplicationContext();
    strGameList = getIntent().getStringExtra("roommsgFromList");
    selfid = getIntent().getStringExtra("selfid");
    position = getIntent().getIntExtra("position", 0);
    intentGameid = getIntent().getStringExtra("gameid");
    setContentView(R.layout.activity_gameroom);
    llGameParent = (LinearLayout) findViewById(R.id.ll_wvparent);
    ivFinish = (ImageView) findViewById(R.id.iv_finish);
    roomGameListBean = JsonUtil.jsonToBean(strGameList, RoomGameListBean.class);
    // Missing or unparsable JSON ends the activity before any bridge or WebView exists; the return
    // stops the rest of setup.
    if (roomGameListBean == null || roomGameListBean.getResultData() == null) {
      finish();
      return;
    }
    gamemap = new HashMap<>();
    final List<RoomGameListBean.ResultDataBean> gameList = new ArrayList<>();
    gameList.addAll(roomGameListBean.getResultData());
    for (int i = 0; i < gameList.size(); i++) {
      gamemap.put(gameList.get(i).getGameid(), gameList.get(i).getGame_url());
    }
    //关闭按钮
    ivFinish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same rule as onBackPressed: before login the activity closes, after login the page is
        // only asked to exit the room.
        if (n2jexitRoomisFinish) {
          LogUtils.d("noanoo  ");
          EnterExitLiveRoom("0");
        } else {
          finish();
        }
      }
    });
    if (roomGameListBean.getResultData().get(position).getGameid().equals("21")) {
      ivFinish.setImageResource(R.drawable.ddsclose);
    } else {
      ivFinish.setImageResource(R.drawable.byclose);
    }
    // Started before loading and cancelled in onPageFinished, so its toast appears only if the
    // page has not finished within ten seconds.
    timer.start();
    // Created in code and added to the parent with match-parent size, so onDestroy can fully
    // destroy and drop it.
    wvGame = new WebView(this);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    wvGame.setLayoutParams(layoutParams);
    llGameParent.addView(wvGame);
    loadWebviewGame();
  }



  /**
   * 装载webview
   */
  private void loadWebviewGame() {
    wvGame.setVisibility(View.VISIBLE);
    WebSettings setting = wvGame.getSettings();
    setting.setJavaScriptEnabled(true);
    setting.setBuiltInZoomControls(true);
    // With no cache, the game page is fetched from the network on every start.
    setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    setting.setUseWideViewPort(true);
    wvGame.setWebChromeClient(new WebChromeClient());
    wvGame.requestFocus();
    webViewClient = new MyWebViewClient(wvGame);
    LogUtils.d("gameRoomActivity   " + gamemap.get(intentGameid));
    wvGame.loadUrl(gamemap.get(intentGameid));
      wvGame.setWebViewClient(webViewClient);
      wvGame.setBackgroundColor(0); // 设置背景色
      wvGame.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

  }

  /**
   * 接入WebViewClient监听
   */
  class MyWebViewClient extends WVJBWebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Stops the pending toast once the page loads, then injects a script that hides the page's
      // .ad-footer element.
      timer.cancel();
      view.loadUrl("javascript:function setTop(){" +
          "document.querySelector('.ad-footer').style.display=\"none\";" + "}" + "setTop();");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler mHandler,
        SslError e) {
      // Asks the user on every SSL error: continue proceeds with the load, cancel or releasing the
      // back key cancels it.
      AlertDialog.Builder builder = new AlertDialog.Builder(GameRoomActivity.this);
      builder.setMessage("ssl证书验证失败");
      builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
          mHandler.proceed();
        }
      });
      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
          mHandler.cancel();
        }
      });
      builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            mHandler.cancel();
            dialog.dismiss();
            return true;
          }
          return false;
        }
      });
      AlertDialog dialog = builder.create();
      dialog.show();
    }

    public MyWebViewClient(WebView webView) {
      // The handler passed to super ignores its data and never answers; named handlers are
      // registered below.
      super(webView, new WVJBHandler() {
        @Override
        public void request(Object data, WVJBResponseCallback jsCallback) {

        }
      });

      enableLogging();
      // MARK: 注册H5调用Native

      registerHandler("j2n_LoadReady", new WVJBHandler() {
        @Override
        public void request(Object data, WVJBResponseCallback jsCallback) {
          try {
            // IP and port are sent through MD5Util.encode, not as plain values. Any exception
            // here, such as an out-of-range position, is only printed and the game is not started.
            String IP = MD5Util.encode(
                roomGameListBean.getResultData().get(position).getIp());
            String Port = MD5Util.encode(
                roomGameListBean.getResultData().get(position).getPort());
            DaDiShuGameBean bean = new DaDiShuGameBean();
            bean.setGameId(roomGameListBean.getResultData().get(position).getGameid());
            bean.setChatRoomID("1");
            bean.setIp(IP);
            bean.setPort(Port);
            bean.setDeviceType("1");
            bean.setSub_channel(myapp.getChannel());//启动游戏使用的应用渠道标记
            bean.setMobileCode(GetPhoneNoticeCode.getMobileCode(GameRoomActivity.this));// 设备编号

            bean.setGameRoomID(
                roomGameListBean.getResultData().get(position).getRoomid());// 房间号
            bean.setUserId(selfid);
            // The saved login token, or an empty string if none is stored.
            bean.setToken((String) SPUtils.get(GameRoomActivity.this, UserInfoConstant.TOKEN, ""));
            Gson gson = new Gson();
            String dadishu=gson.toJson(bean);
            Log.i("dadishujson", dadishu);

            //json的形式 游戏ID，聊天房间ID，IP，Port，机器类型，附加渠道
            webViewClient.callHandler("n2j_StartGame",dadishu, new WVJBWebViewClient.WVJBResponseCallback(){
                  @Override
                  public void callback(Object data) {
                    Log.i("callback,", "cb");
                  }
            });
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });

      registerHandler("j2n_LoginSuccess", new WVJBHandler() {
        @Override
        public void request(Object data, WVJBResponseCallback jsCallback) {
          // Marks login as complete, which changes how back and the close button behave.
          n2jexitRoomisFinish = true;
          jsCallback.callback("Response from j2n_LoginSuccess!");
        }
      });

      registerHandler("j2n_PayButton", new WVJBHandler() {
        @Override
        public void request(Object data, WVJBResponseCallback jsCallback) {
          // Opens the payment page for this user with "0" and "game" as its other arguments.
          JumpUtils.jumpToPayPage(GameRoomActivity.this, selfid, "0", "game");
          jsCallback.callback("Response from j2n_Pay!");
        }
      });

      registerHandler("j2n_UpdateMoney", new WVJBHandler() {
        @Override
        public void request(Object data, WVJBResponseCallback jsCallback) {

        }
      });

      registerHandler("j2n_UpdateScore", new WVJBHandler() {
        @Override
        public void request(Object data, WVJBResponseCallback jsCallback) {

        }
      });

          registerHandler("j2n_EndGame", new WVJBHandler() {
            @Override
            public void request(Object o, WVJBResponseCallback wvjbResponseCallback) {
              // Closes the activity directly, whatever the login flag is.
              GameRoomActivity.this.finish();
            }
          });
          registerHandler("j2n_UpdateSocre", new WVJBHandler() {
            @Override
            public void request(Object o, WVJBResponseCallback wvjbResponseCallback) {
              // Only sends back a fixed reply; no native state changes.
              wvjbResponseCallback.callback("Response from j2n_ShowWinScore!");
            }
          });
    }
  }

  /**
   * Ten seconds total with one-second ticks; ticks are ignored and onFinish shows one toast. As a
   * field initializer it exists before onCreate starts it.
   */
  private CountDownTimer timer = new CountDownTimer(10000, 1000) {
    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
      ToastUtils.showTaost(GameRoomActivity.this, DianjingApp.getString2(R.string.start));
    }
  };

  /**
   * 销毁web与tiemer
   */
  @Override
  protected void onDestroy() {
    // Cancelling first keeps the toast from firing after the activity is gone.
    timer.cancel();
    // Null when onCreate finished early. Otherwise a blank page is loaded and history cleared
    // before destroy, and the field is nulled.
    if (wvGame != null) {
      wvGame.removeAllViews();
      wvGame.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      wvGame.clearHistory();
      wvGame.destroy();
      wvGame = null;
    }
    super.onDestroy();
  }

  /*
    * 重写back，游戏登录成功后通知H5退出房间，否则直接关闭
    */
  @Override
  public void onBackPressed() {
    // After login, back does not finish; the activity stays until the page ends it, for example
    // through j2n_EndGame.
    if (n2jexitRoomisFinish) {
      LogUtils.d("noanoo  ");
      EnterExitLiveRoom("0");
    } else {
      finish();
    }
  }

  /*
   * 发送退出房间消息
   */
  private void EnterExitLiveRoom(String message) {
    // Does nothing if the bridge was never created, as when onCreate finished early.
    if (webViewClient != null) {
        webViewClient.callHandler("n2j_EnterExitLiveRoom", message,new WVJBWebViewClient.WVJBResponseCallback(){
              @Override
              public void callback(Object data) {
                Log.i("callback,", "cb");
              }
        });
    }
  }

  /*
   * 发送退出前后台消息
   */
  private void EnterExitApp(String message) {
    if (webViewClient != null) {
      webViewClient.callHandler("n2j_EnterExitApp", message, new WVJBWebViewClient.WVJBResponseCallback(){
            @Override
            public void callback(Object data) {
              Log.i("callback,", "cb");
            }
      });
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // "0" reports going to the background here; onResume sends "1" for coming back.
    EnterExitApp("0");
  }

  @Override
  protected void onResume() {
    super.onResume();
    EnterExitApp("1");
  }

  @Override
  public int layoutId() {
    // Same layout that onCreate passes to setContentView.
    return R.layout.activity_gameroom;
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Applies the stored app language to the base context; with none stored, the system context is
    // used unchanged.
    LanguageBean languageBean = LanguageDao.getLanguage();
    if (languageBean != null) {
      String currentLanguage = languageBean.getValue();
      super.attachBaseContext(AppLanguageUtils.attachBaseContext(base, currentLanguage));
    } else {
      super.attachBaseContext(base);
    }
  }

  @Override
  public String getPageName() {
    return "gaming";
  }
}
