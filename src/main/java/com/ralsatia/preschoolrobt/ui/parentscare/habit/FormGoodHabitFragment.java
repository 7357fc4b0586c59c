/*
 * Hosts a web page in a fragment and lets the page's script call into native code through a
 * bridge. The URL comes from the fragment arguments, and the inflated view is cached through a
 * weak reference so later onCreateView calls reuse it without reloading. While shown, the fragment
 * registers as the SDK's H5 control listener unless a ParentsCareFragment holds that role, and it
 * unregisters on destroy only if it is still registered. Bridge calls run on the UI thread and can
 * close the host activity or push user details back into the page.
 */
package com.ralsatia.preschoolrobt.ui.parentscare.habit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.customview.CustomWebView;
import com.ralsatia.preschoolrobt.ui.parentscare.ParentsCareFragment;
import com.fgecctv.mqttserve.RalsatiaSDK;
import com.magic.publiclib.model.repository.Account;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class FormGoodHabitFragment extends MvpAppCompatFragment implements com.fgecctv.mqttserve.sdk.H5Control {
    private final static String TAG = FormGoodHabitFragment.class.getSimpleName();
    @BindView(R.id.web_view)
    CustomWebView mWebView;

    private String mUrlStr;
    private WeakReference<View> reference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and the page load happen only when no cached view is still reachable;
        // a surviving view is returned as is, keeping the page's state.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_form_good_habit, container, false);
            ButterKnife.bind(this, view);
            reference = new WeakReference<>(view);
            // The fragment must be created with an arguments bundle; a missing "url" key leaves
            // the URL null.
            mUrlStr = getArguments().getString("url");
            initView();
        }
        return reference.get();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ParentsCareFragment keeps the listener role; any other holder, or none, is replaced by
        // this fragment.
        if (RalsatiaSDK.getInstance().getH5ControlListener() instanceof ParentsCareFragment) {
            return;
        }
        RalsatiaSDK.getInstance().setH5ControlListener(this);
    }

    @SuppressLint("AddJavascriptInterface")
    private void initView() {
        RalsatiaSDK.getInstance().setH5ControlListener(this);
        H5Control h5Control = new H5Control();
        // Page script reaches the bridge methods through a global object named "control", e.g.
        // control.jsOnclick(...).
        mWebView.addJavascriptInterface(h5Control, "control");
        mWebView.loadUrl(mUrlStr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener only when this fragment still owns it, so a listener set by another
        // screen is left alone.
        if (RalsatiaSDK.getInstance().getH5ControlListener() == this) {
            RalsatiaSDK.getInstance().setH5ControlListener(null);
        }
    }


    /**
     * The web view invokes JavascriptInterface methods off the UI thread, which is why each method
     * posts its work with runOnUiThread.
     */
    class H5Control {
        @JavascriptInterface
        public void jsOnclick(String str) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(str);

                    // Expects a JSON object with a "cmd" string, and optString gives "" for a
                    // missing key, so that input matches no branch. For example {"cmd":"back"}
                    // finishes the host activity, as does "finish".
                    if (!jsonObject.optString("cmd").equals("openNativePage")) {
                        if (jsonObject.optString("cmd").equals("sharePage")) {
                            if (jsonObject.optString("data").equals("1")) {
                            } else if (jsonObject.optString("data").equals("2")) {
                            } else if (jsonObject.optString("data").equals("3")) {
                            } else if (jsonObject.optString("data").equals("4")) {
                            }
                        } else if (jsonObject.optString("cmd").equals("finish")) {
                            //关闭界面
                            getActivity().finish();
                        } else if (jsonObject.optString("cmd").equals("back")) {
                            getActivity().finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
        @JavascriptInterface
        public void openWebPage(String str) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(str);
                    String url = jsonObject.optString("url");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }


        @JavascriptInterface
        public void getUserInfo() {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                try {

                    // The baby fields are always empty strings; only the user id and name come
                    // from the account.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", Account.getUserId());                    //当前用户id
                    jsonObject.put("user_name", Account.getUserName());                  //当前用户名称
                    jsonObject.put("baby_name", "");                  //baby名称
                    jsonObject.put("baby_picture", "");                  //baby头像

                    String address = jsonObject.toString();
                    // The JSON text becomes the argument of a script call, e.g.
                    // javascript:getUserInfo({"user_id":...}), so the page must define a global
                    // getUserInfo function.
                    mWebView.loadUrl("javascript:getUserInfo(" + address + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }


    }

    @Override
    public void h5Callback(String message) {
    }
}
