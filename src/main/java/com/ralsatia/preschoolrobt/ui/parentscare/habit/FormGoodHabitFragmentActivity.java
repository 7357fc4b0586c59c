/*
 * Shows a web page in its own activity and gives the page a native bridge named "control" for user
 * details, closing the screen, social sharing and reporting star clicks to the device. The URL
 * comes from the "url" intent extra. onCreate binds views, registers this activity as the SDK's H5
 * control listener and loads the page. onResume re-registers it unless an instance of this class
 * already holds the role. Umeng sharing is obtained in onCreate, gets activity results through
 * onActivityResult and is released in onDestroy after the web view is destroyed and the SDK
 * listener cleared.
 */
package com.ralsatia.preschoolrobt.ui.parentscare.habit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.ui.customview.CustomWebView;
import com.fgecctv.mqttserve.RalsatiaSDK;
import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.network.ReconnectionMqtt;
import com.magic.publiclib.pub_utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class FormGoodHabitFragmentActivity extends MvpAppCompatActivity implements com.fgecctv.mqttserve.sdk.H5Control {
    private final static String TAG = FormGoodHabitFragmentActivity.class.getSimpleName();
    @BindView(R.id.web_view)
    CustomWebView mWebView;
    private String mUrlStr;

    @Override
    public void onResume() {
        super.onResume();
        // The instanceof test is class-wide, so any registered instance of this activity keeps the
        // role; otherwise this one takes it over.
        if (RalsatiaSDK.getInstance().getH5ControlListener() instanceof FormGoodHabitFragmentActivity) {
            return;
        }
        RalsatiaSDK.getInstance().setH5ControlListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_form_good_habit);
        ButterKnife.bind(this);
        mUrlStr = getIntent().getStringExtra("url");
        initView();

        UMShareAPI.get(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("AddJavascriptInterface")
    private void initView() {
        RalsatiaSDK.getInstance().setH5ControlListener(this);
        H5Control h5Control = new H5Control();
        mWebView.addJavascriptInterface(h5Control, "control");
        mWebView.loadUrl(mUrlStr);
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy, and the SDK listener is cleared
        // whatever it currently points to.
        mWebView.destroy();
        RalsatiaSDK.getInstance().setH5ControlListener(null);
        UMShareAPI.get(this).release();

        super.onDestroy();
    }

    /**
     * Reports the outcome of each share with a short toast; the start of a share shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToastInThread(FormGoodHabitFragmentActivity.this, "share succcess");
        }

        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable   错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToastInThread(FormGoodHabitFragmentActivity.this, "share fail");
        }


        /**
         * @param share_media 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToastInThread(FormGoodHabitFragmentActivity.this, "share cancel");
        }
    };


    class H5Control {

        @JavascriptInterface
        public void receiveInfo() {
            runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject();
                    //用户信息
                    jsonObject.put("user_id", Account.getUserId());
                    jsonObject.put("user_name", Account.getUserName());
                    jsonObject.put("baby_name", "");                  //baby名称
                    jsonObject.put("baby_picture", "");                  //baby头像
                    jsonObject.put("device_id", MainApplication.getInstance().getmDeviceBean().getDeviceId());

                    String address = jsonObject.toString();
                    mWebView.loadUrl("javascript:getUserInfo(" + address + ")");
                } catch (Exception e) {
                    // Any failure while building the object is printed, and the page then receives
                    // no call.
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void jsOnclick(final String str) {
            runOnUiThread(() -> {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(str);
                    // "openNativePage" and unknown commands have no effect; the handled commands
                    // are sharePage, finish, back and star.
                    String cmd = jsonObject.optString("cmd");
                    if (!jsonObject.optString("cmd").equals("openNativePage")) {
                        if (jsonObject.optString("cmd").equals("sharePage")) {
                            // The shared card is built before the platform is chosen. It uses the
                            // "url" value as link, the app name as title and a bundled thumbnail.
                            // Its description is the device's alias name followed by the reward
                            // text.
                            String url = jsonObject.optString("url");
                            UMWeb web = new UMWeb(url);
                            UMImage thumb = new UMImage(FormGoodHabitFragmentActivity.this, R.drawable.default_thum);
                            web.setTitle(getString(R.string.app_name));
                            web.setThumb(thumb);
                            String descript = MainApplication.getInstance().getmDeviceBean().getAlias_name() + getString(R.string.family_baby_reward_text);
                            web.setDescription(descript);

                            // The "data" value picks the platform: "1" WEIXIN, "2" WEIXIN_CIRCLE,
                            // "3" QZONE, "4" SINA. Any other value builds the card but shares
                            // nothing; e.g. {"cmd":"sharePage","url":"…","data":"2"} shares to
                            // WEIXIN_CIRCLE.
                            if (jsonObject.optString("data").equals("1")) {
                                new ShareAction(FormGoodHabitFragmentActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                            } else if (jsonObject.optString("data").equals("2")) {
                                new ShareAction(FormGoodHabitFragmentActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                            } else if (jsonObject.optString("data").equals("3")) {
                                if (web != null) {
                                    new ShareAction(FormGoodHabitFragmentActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                                }
                            } else if (jsonObject.optString("data").equals("4")) {
                                if (web != null) {
                                    new ShareAction(FormGoodHabitFragmentActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
                                }
                            }

                        } else if (jsonObject.optString("cmd").equals("finish")) {
                            FormGoodHabitFragmentActivity.this.finish();
                        } else if (jsonObject.optString("cmd").equals("back")) {    //此指令为对应点击返回
                            FormGoodHabitFragmentActivity.this.finish();
                        } else if (cmd.equals("star")) {
                            String starId = jsonObject.optString("name");

                            if (RalsatiaSDK.getInstance().isConnected()) {
                                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), starId, "clickstar", "clickstar");
                            } else {
                                // When disconnected, a reconnect is started instead and this
                                // method does not send the click.
                                ReconnectionMqtt.getInstance().connectMqttServer();
                            }


                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is printed and the command is ignored.
                    e.printStackTrace();
                }

            });
        }


    }

    @Override
    public void h5Callback(String message) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share API so it can complete share flows that report back
        // through activity results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
