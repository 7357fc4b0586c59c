/*
 * Shows the image files in one fixed external-storage folder as a four-column grid, opens one on
 * tap and deletes it after confirmation on long press. It also starts a sync through UDPManager.
 * Tapping the top bar's right text calls startFile, which broadcasts on a background thread and
 * posts GET_NETWORK_TIPS to show a loading dialog. mHandler, which is handed to UDPManager,
 * receives the status messages: it appends timestamped lines to the text box, and on
 * GET_RECEIVE_FINISH it hides the dialog and rescans the folder. The shared photos list is what
 * the adapter shows, so every adapter position also indexes into it.
 */
package com.ralsatia.preschoolrobt.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.contants.APIUtils;
import com.ralsatia.preschoolrobt.ui.gallery.filesynchronize.server.UDPManager;
import com.ralsatia.preschoolrobt.ui.login.LoginActivity;
import com.magic.publiclib.base.BaseFragment;
import com.magic.publiclib.imageloader.ImageUtils;
import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.pub_adapter.CommonAdapter;
import com.magic.publiclib.pub_adapter.CommonViewHolder;
import com.magic.publiclib.pub_customview.ConfirmDialog;
import com.magic.publiclib.pub_customview.ImmersionTopView;
import com.magic.publiclib.pub_customview.loaddialog.LoadDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GalleryFragment extends BaseFragment{
    @BindView(R.id.moment_recyclerView)
    RecyclerView mMomentRecycle;
    @BindView(R.id.et)
    EditText txtEt;
    private CommonAdapter<String> mPhotoAdapter;
    private LoadDialog loadDialog;

    private ConfirmDialog confirmDialog;

    private static final int REQUEST_CODE_UPLOAD_IMG = 0x10;
    /**
     * Message codes that mHandler.handleMessage switches on; codes outside this set are ignored.
     */
    private static final int REFRESH_LIST_VIEW = 1;
    private static final int GET_CLIENT_IP = 2;
    private static final int GET_RECEIVE_MSG = 3;
    private static final int GET_RECEIVE_FINISH = 4;
    private static final int GET_NETWORK_TIPS = 5;

    /**
     * Replaced as a whole by getPhotoes on each rescan, then handed to the adapter by
     * REFRESH_LIST_VIEW, so open and delete positions match the list shown.
     */
    private List<String> photos = new ArrayList<>();
    private UDPManager mUdpManager;
    /**
     * Caches the inflated view weakly; while it is still reachable, onCreateView returns it
     * without binding views again or creating a second UDPManager.
     */
    private WeakReference<View> reference ;

    @BindView(R.id.top_view)
    ImmersionTopView immersionTopView;

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates the
     * fragment, so every case below runs on that thread even when sent from the sync thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_VIEW:
                    mPhotoAdapter.setList(photos);
                    mPhotoAdapter.notifyDataSetChanged();
                    break;
                case GET_CLIENT_IP:
                    String ip = GetIpAddress() ;
                    SimpleDateFormat   formatter1   =   new   SimpleDateFormat   ("HH:mm:ss");
                    // msg.obj must be non-null here, since toString is called on it; it is shown
                    // as the listening port next to the Wi-Fi IP.
                    txtEt.append("\n["+formatter1.format(new Date())+"]"+"本机IP："+ip+" 监听端口:"+msg.obj.toString());
                    // Passes the freshly read local address back to the sync manager.
                    mUdpManager.setClientIPAddress(ip);
                    break;
                case GET_RECEIVE_MSG:
                	SimpleDateFormat   format   =   new   SimpleDateFormat   ("HH:mm:ss");
                	txtEt.append("\n["+format.format(new Date())+"]"+msg.obj.toString());
                	break;
                case GET_RECEIVE_FINISH:
                    hideLoading();
                    // Rescans the folder so files that arrived during the sync appear in the grid.
                    getPhotoes();
                    mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
                    break;
                case GET_NETWORK_TIPS:
                    showLoading();
                    break;
            }
        };
    } ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and initialises when there is no cached view or it has been collected;
        // otherwise the old view with its bindings is reused.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_home_gallery, container, false);
            ButterKnife.bind(this, view);
            initView();
            // Created only together with a fresh view, so onDestroy releases this single instance.
            mUdpManager = new UDPManager(mHandler);
            reference = new WeakReference<View>(view);
        }

        return reference.get();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void initView(){
        immersionTopView.setLeftImageVisibility(false);
        immersionTopView.setRightImageVisibility(false);
        immersionTopView.setRightText(getString(R.string.photo_album_tongbu));
        immersionTopView.setTitle(getResources().getString(R.string.home_family_gallery));
        immersionTopView.setRightTextViewOnClickListener(v -> startFile());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mMomentRecycle.setLayoutManager(layoutManager);
        // Starts empty; the data arrives later through REFRESH_LIST_VIEW.
        mPhotoAdapter = new CommonAdapter<String>(getContext(), new ArrayList<>(), R.layout.photo_family_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, String photoPath) {
                // Null entries leave the cell's image untouched.
                if (photoPath != null) {
                    ImageUtils.getInstance().display(photoPath, (ImageView)holder.getView(R.id.family_photo_bg));
                }
            }
        };

        mPhotoAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, @Nullable String s, int position) {
                lookFilePicture(position);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, @Nullable String s, int position) {
                deleteDialog(position);
                return false;
            }
        });

        mMomentRecycle.setAdapter(mPhotoAdapter);

    }

    @Override
    public void onResume() {
        // Rescans on every resume so files added or removed while the fragment was hidden show up.
        getPhotoes();
        mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
        super.onResume();
    }

    public void startFile() {
        if (getActivity() == null)
            return;
        showMsg(getString(R.string.photo_album_network));
        // The broadcast runs on its own thread, leaving the calling thread free to post the
        // loading message right after.
        Thread sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mUdpManager.sendBroadCastReceiveToTel();
            }
        });

        sendThread.start();
        // The dialog is shown through the handler rather than directly; it closes on
        // GET_RECEIVE_FINISH or after its 45-second auto-dismiss.
        mHandler.sendEmptyMessage(GET_NETWORK_TIPS);
    }

    private void startActivity(Class clazz) {
        if (Account.isLogin()) {
            startActivity(new Intent(getContext(), clazz));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * One dialog is reused; its yes listener is replaced on each call, so it always deletes the
     * position of the latest long press.
     */
    private void deleteDialog(int position){
        if (confirmDialog == null)
            confirmDialog = new ConfirmDialog(getActivity());

        confirmDialog.yesClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImages(position);
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setMessage(getResources().getString(R.string.sure_delete));
        confirmDialog.show();
    }

    private void lookFilePicture(int position){
        // Only an empty list is rejected; the position itself comes from the adapter, which shows
        // this same list.
        if (photos == null || photos.size() == 0)
            return;

        String familyPhoto = photos.get(position);
        if (familyPhoto != null) {
            File file = new File(familyPhoto);
            if (file != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                startActivity(intent);
            }
        }
    }

    /**
     * Removes the file from disk first, then drops the same index from the list and redraws the
     * grid.
     */
    private void deleteImages(int position){
        if (photos == null || photos.size() == 0) {
            Toast.makeText(getContext(), getString(R.string.unselect_delete_file), Toast.LENGTH_SHORT).show();
            return;
        }
        String familyPhoto = photos.get(position);
        if (familyPhoto != null) {
            deleteFile(familyPhoto);
            // remove(int) removes by index, not by matching the path string.
            photos.remove(position);
            mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
        }
    }

    private void deleteFile(String path){
        if (path != null) {
            File file = new File(path);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    private void getPhotoes() {
        if (photos == null)
            photos = new ArrayList<>();
        // Fixed sync folder under the external storage root; getPictures returns an empty list
        // when it does not exist.
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/proschoolrobot/filesynchronize/";
        // Assigns a new list object instead of filling the old one, so the adapter only sees it
        // after the next setList.
        photos = getPictures(savePath);
        mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
    }

    /**
     * Lists only the direct children of strPath, without recursion, and keeps files whose
     * extension is one of five image types, in any letter case. For example "IMG.JPG" yields
     * ".JPG", which becomes ".jpg" and is kept.
     */
    public List<String> getPictures(String strPath) {
        List<String> list = new ArrayList<>();
        File file = new File(strPath);
        // listFiles returns null when the path is missing or not a directory, which gives an empty
        // result.
        File[] allfiles = file.listFiles();
        if (allfiles == null) {
            return list;
        }
        File fi;
        for (int k = 0; k < allfiles.length; k++) {
            fi = allfiles[k];
            if (fi.isFile()) {
                int idx = fi.getPath().lastIndexOf(".");
                // A result of -1 means there is no dot anywhere in the path, so the file has no
                // extension to test.
                if (idx <= 0) {
                    continue;
                }
                String suffix = fi.getPath().substring(idx);
                if (suffix.toLowerCase().equals(".jpg")
                        || suffix.toLowerCase().equals(".jpeg")
                        || suffix.toLowerCase().equals(".bmp")
                        || suffix.toLowerCase().equals(".png")
                        || suffix.toLowerCase().equals(".gif")) {
                    list.add(fi.getPath());
                }
            }
        }
        return list;
    }

    public void verifyStoragePermissions() {
        APIUtils.verifyStoragePermissions(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }

        }
    }

    @Override
    public void onDestroy() {
        // Frees the sync manager's resources before the fragment is torn down.
        mUdpManager.release();
        super.onDestroy();
    }

    /**
     * 获得本机IP地址
     * @return String ip
     */
    public String GetIpAddress(){
        // getActivity() must be non-null here; the handler calls this while the fragment is
        // attached.
        WifiManager wifiManager = (WifiManager)getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int i = wifiInfo.getIpAddress();
        // WifiInfo packs the IPv4 address with the first octet in the lowest byte, so the bytes
        // are read from low to high. For example 0x6401A8C0 gives 192.168.1.100.
        return (i & 0xFF)+"." + ((i >> 8 ) & 0xFF) +"." + ((i >> 16 ) & 0xFF) +"."+ ( i >> 24 & 0xFF);
    }

    public void showMsg(final String msg) {
        if (getActivity() == null)
            return;
        // Toasts are posted through runOnUiThread so this method can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * The dialog is created once and then reused; each show restarts its 45,000 ms auto-dismiss.
     */
    public void showLoading() {
        if (loadDialog == null)
            loadDialog = new LoadDialog(getContext());
        loadDialog.setAutoDismissTime(45 * 1000);
        loadDialog.show();
    }

    public void hideLoading() {
        if (getActivity() != null) {
            // Dismissal is posted to the UI thread. If the fragment is detached or the dialog is
            // not showing, nothing happens.
            getActivity().runOnUiThread(() -> {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            });
        }
    }
}
