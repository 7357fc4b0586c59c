/*
 * Screen for a Wi-Fi file-transfer tool. It creates a UDPManager that reports back through this
 * activity's main-thread Handler. From the screen the user can broadcast a discovery packet, send
 * a text message, or pick files to push to the IP and port typed into the two fields. Every send
 * from here runs on a new Thread. Progress comes back as Messages: what 0 and 3 append timestamped
 * lines to the log, 2 shows this device's address and listening port, and 4 shows a toast. The
 * manager is released in onDestroy.
 */
package com.ralsatia.preschoolrobt.ui.gallery.filesynchronize;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.gallery.filesynchronize.server.UDPManager;
import com.magic.publiclib.pub_customview.ImmersionTopView;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileSynchronizeActivity extends MvpAppCompatActivity {

    @BindView(R.id.tvMsg)
    TextView tvMsg;

    @BindView(R.id.txtIP)
    EditText txtIP;
    @BindView(R.id.txtPort)
    EditText txtPort;
    @BindView(R.id.et)
    EditText txtEt;

    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    /**
     * Request code used to recognise results coming back from the file picker in onActivityResult.
     */
    private static final int FILE_CODE = 0;
    /**
     * Created in initView and closed in onDestroy; its constructor already binds the TCP listening
     * socket and starts the receive thread.
     */
    private UDPManager mUdpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_synchroniaze_layout);
        // Binding must follow setContentView so the annotated views exist; initView then uses
        // top_view.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this); //友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void initView(){
        top_view.setTitle(getString(R.string.photo_album));  //设置标题
        top_view.setBackIconEnable(this);       //设置返回按钮
        // The handler field is initialised when the activity object is built, before onCreate, so
        // it can receive the port message the constructor posts straight away.
        mUdpManager = new UDPManager(handler);
    }

    /**
     * ButterKnife routes the three buttons here after the bind call in onCreate.
     */
    @OnClick({R.id.btnSend, R.id.btnSendBrocase, R.id.btnSendMsg})
    public void onClick(View v) {
        // Opens the picker in multi-select, files-only mode, starting at external storage; the
        // chosen files come back through onActivityResult with FILE_CODE.
        if (v.getId() == R.id.btnSend) {      //发送文件
            Intent i = new Intent(FileSynchronizeActivity.this,
                    FilePickerActivity.class);

            i.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, true);
            i.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
            i.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_FILE);

            //选择sd卡
            i.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());

            startActivityForResult(i, FILE_CODE);
        } else if (v.getId() == R.id.btnSendBrocase) {  //发送广播
            // The broadcast runs off the UI thread because Android rejects network I/O on the main
            // thread.
            Thread sendThread = new Thread(new Runnable() {
                public void run() {
                    mUdpManager.sendBroadCastReceiveToTel();
                }
            });
            sendThread.start();

        } else if (v.getId() == R.id.btnSendMsg) {
            GetIpAddress();
            final String dstAddress = txtIP.getText().toString();
            final int dstPort;
            try {
                // A blank or non-numeric port is logged through what 0, and nothing is sent.
                dstPort = Integer.parseInt(txtPort.getText().toString());
            } catch (NumberFormatException e) {
                Message.obtain(handler, 0, "发送错误:\n" + e.getMessage()).sendToTarget();
                return;
            }
            // Type 2 sends only the fixed text-message JSON over one TCP connection, so both file
            // lists are null.
            Thread sendThread = new Thread(new Runnable() {
                public void run() {
                    mUdpManager.SendMsgToDeviceTel(2, dstAddress, dstPort, null, null);
                }
            });
            sendThread.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Address and port are read at result time, so edits made while the picker was open are
        // used.
        if (requestCode == FILE_CODE && resultCode == RESULT_OK) {

            final String dstAddress = txtIP.getText().toString();
            final int dstPort;
            try {
                dstPort = Integer.parseInt(txtPort.getText().toString());
            } catch (NumberFormatException e) {
                Message.obtain(handler, 0, "发送错误:\n" + e.getMessage()).sendToTarget();
                return;
            }

            // Defaults to true when the extra is missing, so the multi-file handling runs unless
            // the result says otherwise.
            if (data.getBooleanExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, true)) {
                // For JellyBean and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // On Jelly Bean and later the picked files arrive as ClipData items. Each Uri
                    // gives a filesystem path to read from, and its last segment becomes the name
                    // sent to the receiver.
                    ClipData clip = data.getClipData();
                    final ArrayList<String> fileNames = new ArrayList<>();
                    final ArrayList<String> filePaths = new ArrayList<>();
                    // A null clip means nothing is sent and nothing is logged.
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            Uri uri = clip.getItemAt(i).getUri();
                            filePaths.add(Utils.getFileForUri(uri).getPath());
                            fileNames.add(uri.getLastPathSegment());
                        }

                        // The two lists are index-aligned (name i and path i describe one file),
                        // which SendFile relies on.
                        Message.obtain(handler, 0, "正在发送至" + dstAddress + ":" + dstPort).sendToTarget();
                        Thread sendThread = new Thread(new Runnable() {
                            public void run() {
                                mUdpManager.SendMsgToDeviceTel(3, dstAddress, dstPort, fileNames, filePaths);
                            }
                        });
                        sendThread.start();
                    }
                }
                // For Honeycomb
                else {
                    // Here the selection arrives as a list of Uri strings; each is parsed to split
                    // the path from the file name.
                    ArrayList<String> paths = data.getStringArrayListExtra
                            (FilePickerActivity.EXTRA_PATHS);

                    final ArrayList<String> fileNames = new ArrayList<>();
                    final ArrayList<String> filePaths = new ArrayList<>();

                    if (paths != null) {
                        for (String path : paths) {
                            Uri uri = Uri.parse(path);
                            filePaths.add(uri.getPath());
                            fileNames.add(uri.getLastPathSegment());
                        }

                        Message.obtain(handler, 0, "正在发送至" + dstAddress + ":" + dstPort).sendToTarget();
                        Thread sendThread = new Thread(new Runnable() {
                            public void run() {
                                mUdpManager.SendMsgToDeviceTel(3, dstAddress, dstPort, fileNames, filePaths);
                            }
                        });
                        sendThread.start();
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread, so UDPManager's background threads post here to touch views. The
     * activity uses what 0 for its own errors and the manager uses 3 for progress lines; both are
     * appended with an HH:mm:ss stamp.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                case 3:
                    // 更新界面
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
                    txtEt.append("\n[" + sDateFormat.format(new Date()) + "]" + msg.obj.toString());
                    break;
                // Posted by the UDPManager constructor with the port it bound. The current Wi-Fi
                // address is also stored as the manager's client IP, which discovery compares
                // against and outgoing JSON sends as fromip.
                case 2:
                    tvMsg.setText("本机IP：" + GetIpAddress() + " 监听端口:" + msg.obj.toString());

                    mUdpManager.setClientIPAddress(GetIpAddress());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the receive loops and closes the sockets, which also unblocks the thread waiting
        // in accept.
        mUdpManager.release();
        super.onDestroy();
    }

    /**
     * Formats the Wi-Fi address, which WifiInfo packs with the first octet in the lowest byte.
     */
    public String GetIpAddress() {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // Reading low byte first, 0x1701A8C0 gives 0xC0=192, 0xA8=168, 0x01=1, 0x17=23, so
        // 192.168.1.23.
        String ip = (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
        return ip;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
