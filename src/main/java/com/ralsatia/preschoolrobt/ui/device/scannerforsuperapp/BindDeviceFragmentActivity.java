/*
 * Shows the child and device details held in MainApplication's current DeviceBean, and acts as a
 * PRClien observer while it is alive. The bind button opens the relation screen. PRClien events
 * reach notify, move to the UI thread and are routed by onEvent. A bind response with error_no 0
 * replaces the current DeviceBean and opens a non-cancelable dialog, whose confirm button sends
 * the add-family request. Event 8211, the reply to that request, adds the device to the
 * application's list and opens MainActivity. onDestroy undoes the observer and user-state setup
 * done in onCreate.
 */
package com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.ui.ClienManager.IObserver;
import com.ralsatia.preschoolrobt.ui.ClienManager.PRClien;
import com.ralsatia.preschoolrobt.ui.MainActivity;
import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.model.table.DeviceBean;
import com.magic.publiclib.pub_customview.ImmersionTopView;
import com.magic.publiclib.pub_customview.loaddialog.DialogTimeOutListener;
import com.magic.publiclib.pub_customview.loaddialog.LoadDialog;
import com.magic.publiclib.pub_utils.GsonUtils;
import com.magic.publiclib.pub_utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class BindDeviceFragmentActivity extends MvpAppCompatActivity implements IObserver {
    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    @BindView(R.id.device_name_tv)
    TextView mDevicename;

    @BindView(R.id.baby_name_tv)
    TextView mBabyName;

    @BindView(R.id.baby_birthday_tv)
    TextView mBabyBitthday;

    @BindView(R.id.admin_phone_tv)
    TextView mAdminPhone;

    @BindView(R.id.btn_bind_device_button)
    Button mBtnBindDevice;

    protected LoadDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_bind_babyinfo_layout);
        //初始化butterknif
        ButterKnife.bind(this);
        initView();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            //初始化
            PRClien.getInstance().initUserStateListen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void initView(){
        top_view.setTitle(getString(R.string.bind_device_info));
        top_view.setBackIconEnable(this);

        // If no current DeviceBean is set, the views keep their layout text. The device name falls
        // back to the type name, and alias and birthday fall back to empty text. The admin phone
        // prefers Account's owner name, then the bean's owner id, and otherwise is left unchanged.
        DeviceBean mDeviceBean = MainApplication.getInstance().getmDeviceBean();
        if(mDeviceBean != null) {
            if(mDeviceBean.getDeviceName() != null) {
                mDevicename.setText(mDeviceBean.getDeviceName());
            } else {
                mDevicename.setText(mDeviceBean.getDeviceTypeName());
            }

            if(mDeviceBean.getAlias_name() != null) {
                mBabyName.setText(mDeviceBean.getAlias_name());
            } else {
                mBabyName.setText("");
            }

            if(mDeviceBean.getBirthday() != null) {
                mBabyBitthday.setText(mDeviceBean.getBirthday());
            } else {
                mBabyBitthday.setText("");
            }

            if(Account.getOwnername() != null) {
                mAdminPhone.setText(Account.getOwnername());
            } else if(mDeviceBean.getOwner_id() != null){
                mAdminPhone.setText(mDeviceBean.getOwner_id());
            }

        }

    }

    /**
     * to relation of baby screen
     */
    @OnClick(R.id.btn_bind_device_button)
    public void clickBindDevice(){
        Intent intent = new Intent(BindDeviceFragmentActivity.this, Relation0fBabyFragmentActivity.class);
        // CLEAR_TOP together with finish() keeps this screen off the back stack, so Back on the
        // relation screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Observers are called on PRClien's notify thread: the toasts and dialogs are raised on the
     * main thread.
     */
    @Override
    public void notify(int iEvent, int iResultCode, Object aData) {
        runOnUiThread(() -> onEvent(iEvent, aData));
    }

    /**
     * iResultCode is not passed on, so only the event id and payload decide what happens.
     */
    private void onEvent(int iEvent, Object aData) {
        switch (iEvent) {
            // Events 258 and 263 both show the same connect-failure toast.
            case 258:
                //TODO 连接失败
                ToastUtils.showToast(BindDeviceFragmentActivity.this, R.string.connect_fail);
                break;
            case 263:
                ToastUtils.showToast(BindDeviceFragmentActivity.this, R.string.connect_fail);
                break;
            case 8194://绑定设备的回调
                // The payload's toString text is parsed as JSON, and a null payload is ignored.
                if (aData != null) {
                    String msg = aData.toString();
                    receiveDeviceAuthorizeResp(msg);
                }
                break;
            case 8211://添加亲人的回调
                // Hides the loader and toasts the payload text if present. It then opens
                // MainActivity even when the payload is null.
                dismissLoadDialog();
                if (aData != null) {
                    String msg = aData.toString();
                    ToastUtils.showToast(BindDeviceFragmentActivity.this, msg);
                }
                startMainActivity();
                break;
            case 8212:
                // Hides the loader and toasts the payload text, but stays on this screen.
                dismissLoadDialog();
                if (aData != null) {
                    String msg = aData.toString();
                    ToastUtils.showToast(BindDeviceFragmentActivity.this, msg);
                }
                break;
            case 259:
                ToastUtils.showToast(BindDeviceFragmentActivity.this, R.string.msg_family_network_unavailable);
                break;
            default:
                break;
        }
    }

    /**
     * 客外显示获取通知
     * @param aData
     */
    private void receiveDeviceAuthorizeResp(String aData){
        if (aData != null) {
            try {
                // A missing or non-integer "error_no" throws JSONException, which is printed, and
                // nothing is shown to the user.
                JSONObject authJsonObject = new JSONObject(aData);
                int error_no = authJsonObject.getInt("error_no");
                if (error_no == 0) {
                    if (authJsonObject != null) {
                        // The same JSON text is mapped to a DeviceBean. Only a non-empty device id
                        // continues; for example, error_no 0 with an empty deviceId shows nothing
                        // at all.
                        DeviceBean mdevicebean = GsonUtils.getSingleBean(aData, DeviceBean.class);
                        if(mdevicebean != null && mdevicebean.getDeviceId() != null && mdevicebean.getDeviceId().length() > 0) {
                            // The bean returned by PRClien becomes MainApplication's current
                            // device. sendaddFamily later reads that device's id and relationship
                            // from it.
                            DeviceBean mdevice = PRClien.getInstance().getDeviceBean(mdevicebean);
                            MainApplication.getInstance().setmDeviceBean(mdevice);
                            Account.setDeviceId(mdevice.getDeviceId());
                            showAuthDialogResp(this, getString(R.string.admin_agree_your_request_text));
                        }
                    }
                } else {
                    // Any non-zero error_no is shown as the refusal message.
                    ToastUtils.showToast(BindDeviceFragmentActivity.this, getString(R.string.admin_refuse_your_request_text));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showAuthDialogResp(Context context, String showMessage) {
        Dialog aboutDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.public_reminder))
                .setMessage(showMessage)
                .setPositiveButton(getString(R.string.public_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sendaddFamily();
                    }
                }).create();
        // With both cancel paths off, the confirm button is the only way to close the dialog, and
        // it always starts the add-family request.
        aboutDialog.setCanceledOnTouchOutside(false);
        aboutDialog.setCancelable(false);
        aboutDialog.show();
    }

    /**
     * 请求添加亲人
     */
    public void sendaddFamily()
    {
        // The loader stays up until event 8211 or 8212 arrives or its timeout fires. The request
        // carries the user id, the current device id, the user's mobile number and the device's
        // relationship.
        showProgressDialog(getString(R.string.add_family_member_text));
        PRClien.getInstance().sendAddFamily(Account.getUserId(), MainApplication.getInstance().getmDeviceBean().getDeviceId(),
                Account.getUser().getMobile(),
                MainApplication.getInstance().getmDeviceBean().getRelationship(), this);
    }

    private void startMainActivity(){
        // The current device is added to the application's device list before MainActivity is
        // opened with CLEAR_TOP, and this activity is finished.
        MainApplication.getInstance().addDeviceBeanList(MainApplication.getInstance().getmDeviceBean());
        Intent intent = new Intent(BindDeviceFragmentActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The loader is closed first so no dialog outlives this window. Then the observer is
        // removed and the client and its user-state listening are released.
        dismissLoadDialog();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            //分离
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
        super.onDestroy();
    }

    private void showProgressDialog(String message) {
        // The dialog is built once and reused while the field is non-null. Its timeout listener
        // goes through dismissLoadDialog, which clears the field, so the next call builds a fresh
        // dialog.
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, message, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(new DialogTimeOutListener() {
                @Override
                public void timeOut(Dialog object) {
                    dismissLoadDialog();
                }
            });
        }
        // The message is set only when the dialog was not already showing, so a second call while
        // it is visible keeps the old text.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(message);
        }
    }

    private void dismissLoadDialog(){
        // The field is cleared only after a visible dialog is dismissed; a dialog that exists but
        // is hidden is kept for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
