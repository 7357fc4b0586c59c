/*
 * Keeps one shared client that turns connection, family and device events into observer callbacks
 * run on a dedicated looper thread, and holds app-wide cached lists. sendPushMessage and
 * HandleUSMgrEvent wrap an event code and payload in a Message for that thread's handler, whose
 * handleMessage passes them to notifyObservers, which calls every registered IObserver. The
 * mListen callbacks map MQTT connection changes to such events; on connection loss they also ask
 * the server for the user state and then either log out or schedule a reconnect. Family and device
 * requests each keep their own Disposable, so a new call cancels that request's pending timer
 * before it schedules another. getInstance counts references and release undoes one; at zero the
 * observers are dropped and the looper thread ends.
 */
package com.ralsatia.preschoolrobt.ui.ClienManager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;

import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.contants.APIUtils;
import com.ralsatia.preschoolrobt.log.LogUtil;
import com.ralsatia.preschoolrobt.model.request.AddFamilyRequest;
import com.ralsatia.preschoolrobt.model.request.DeleteFamilyRequest;
import com.ralsatia.preschoolrobt.model.request.GetFamilyRequest;
import com.ralsatia.preschoolrobt.model.response.AddFamilyResponse;
import com.ralsatia.preschoolrobt.model.response.DeleteFamilyResponse;
import com.ralsatia.preschoolrobt.model.response.GetFamilyResponse;
import com.ralsatia.preschoolrobt.network.APIService;
import com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp.RelationShipItem;
import com.ralsatia.preschoolrobt.ui.more.getfamily.FamilyMemberItem;
import com.ralsatia.preschoolrobt.ui.parentscare.bellreminder.RembindThingItem;
import com.fgecctv.mqttserve.RalsatiaSDK;
import com.fgecctv.mqttserve.lisenter.UserStateLisenter;
import com.magic.publiclib.base.BaseEventMessage;
import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.model.table.DeviceBean;
import com.magic.publiclib.network.APIMagicService;
import com.magic.publiclib.network.NetworkClient;
import com.magic.publiclib.network.NetworkUtil;
import com.magic.publiclib.network.ReconnectionMqtt;
import com.magic.publiclib.pub_utils.GsonUtils;
import com.magic.publiclib.rx.RxUtils;
import com.magic.publiclib.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements both the observer registry and the event sink, so producers and consumers of events
 * meet through this one object.
 */
public class PRClien implements PRListener, PRInterface {
    private final static String tag = "PRClient";
    /**
     * Created lazily under the class lock in getInstance and never reset, so every caller shares
     * one instance and one looper thread.
     */
    private static PRClien clientInstance = null;
    /**
     * Incremented by every getInstance call, including the ones made inside this class, and
     * decremented by release; only reaching zero tears anything down.
     */
    private static int refeCount = 0;
    private String mWeekDay;
    private String mWeekDayStr;
    private RembindThingItem mRembindThingItem;//处理修改、删除提醒
    private List<RembindThingItem> mRembindThingItemList = new ArrayList<>();
    private List<RelationShipItem> mRelationShipList = new ArrayList<>();    //设备对应的关系列表
    private List<DeviceBean> mDeviceBeanList = new ArrayList<>();    //设备列表
    private List<FamilyMemberItem> mFamilyRember = new ArrayList();    //我的家庭成员列表
    /**
     * Shared by reconnetMqttServer and the delayed reconnect in onUserStateChanged, so scheduling
     * either one cancels whichever reconnect is still waiting.
     */
    Disposable reconnectDisposable;
    /**
     * Each request type below has its own Disposable, so pending add, delete and get requests
     * never cancel each other.
     */
    Disposable addFamilyDisposable;
    Disposable deleteFamilyDisposable;
    Disposable getFamilyDisposable;
    Disposable deviceListDisposable;
    Disposable deviceInfoDisposable;
    /**
     * These flags are only stored and returned by their accessors here; nothing in this class
     * reads them.
     */
    private boolean isChangeDevice = false;
    private boolean isLogout = false;
    /**
     * Created with the instance but started only in the constructor, which then blocks until the
     * thread's handler exists.
     */
    LooperThread looperThread = new LooperThread();
    class LooperThread extends Thread {
        public Handler handler;

        public LooperThread() {
            super.setName("NotifyLooperThread");
        }

        @Override
        public void run() {
            Looper.prepare();
            // The no-argument Handler binds to the looper just prepared on this thread, so every
            // message sent through it runs here rather than on the sender's thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg == null) {
                        return;
                    }
                    // what carries the event code and arg1 the result code; obj is whatever
                    // payload the sender attached, possibly null.
                    notifyObservers(msg.what, msg.arg1, msg.obj);
                }
            };
            // Wakes the constructor waiting on the same monitor; handler was assigned before this
            // block, so the woken constructor's loop sees it non-null and stops waiting.
            synchronized (this) {
                notifyAll();
            }
            // Blocks here processing messages until quit() stops the looper.
            Looper.loop();
        }

        /**
         * Looper.quit ends the loop without handling messages still queued, so events posted just
         * before release may never reach observers.
         */
        void quit() {
            handler.getLooper().quit();
        }
    }



    /**
     * The same handler the looper thread created; every event posted through HandleUSMgrEvent goes
     * through it.
     */
    private Handler jniHandler;
    /**
     * Guarded by this object's lock: register, unregister and notify are all synchronized on it.
     */
    public ArrayList<IObserver> notifyObservers;

    private PRClien() {
        // The thread assigns its handler only once run() starts, so the constructor waits until
        // it has.
        looperThread.start();
        synchronized (looperThread) {
            while (looperThread.handler == null) {
                try {
                    looperThread.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        jniHandler = looperThread.handler;

        notifyObservers = new ArrayList<IObserver>();


    }

    /**
     * Every call counts as one more reference, so each caller that wants the client to shut down
     * must pair it with one release.
     */
    public synchronized static PRClien getInstance() {
        if (clientInstance == null) {
            clientInstance = new PRClien();
        }
        refeCount++;
        return clientInstance;
    }


    /**
     * Example: two getInstance calls leave refeCount at 2; the first release takes it to 1 and
     * does nothing else, the second takes it to 0, clears observers and quits the looper.
     */
    public synchronized void release() {

        refeCount--;
        if (refeCount == 0) {
            notifyObservers.clear();

            looperThread.quit();
        }
    }

    @Override
    public synchronized void notifyObservers(int event, int resultCode, Object data) {
        // observers are notified from the last registered to the first
        if (notifyObservers != null) {
            int iSize = notifyObservers.size();

            if (LogUtil.LogOFF == false) {
                LogUtil.LogShow(tag, "notifyObservers iSize = " + iSize, 113);
            }
            for (int i = iSize - 1; i >= 0; i--) {
                if (LogUtil.LogOFF == false) {
                    LogUtil.LogShow(tag, "event =" + event + "index=" + i + ";size= " + iSize, 111);
                }
                notifyObservers.get(i).notify(event, resultCode, data);
            }
        }

    }

    @Override
    public void HandleUSMgrEvent(char event, Object msg) {
        if (jniHandler != null) {
            Message message = jniHandler.obtainMessage();
            message.what = event;
            message.arg1 = 0;
            message.obj = msg;
            jniHandler.sendMessage(message);
        }
    }


    public void initClient() {
    }


    /**
     * str may be null; several connection events below send no payload.
     */
    public void sendPushMessage(char event, String str){
        HandleUSMgrEvent(event, str);
    }

    /**
     * contains uses equals, so registering the same observer twice keeps a single entry and it is
     * notified once per event.
     */
    public synchronized void registerObserver(IObserver o) {
        if (LogUtil.LogOFF == false) {
            LogUtil.LogShow(tag, "registerObserver", 112);
        }
        if (!notifyObservers.contains(o)) {
            notifyObservers.add(o);
        }
    }

    public synchronized void unRegisterObserver(IObserver o) {
        if (LogUtil.LogOFF == false) {
            LogUtil.LogShow(tag, "unRegisterObserver o = " + o, 112);
        }
        // A null observer, or one that was never registered, leaves the list unchanged.
        if (notifyObservers != null && o != null) {
            notifyObservers.remove(o);
        }
    }


    public void initUserStateListen() {
        // Until this is called the SDK has no listener, so none of the connection callbacks below
        // produce events.
        RalsatiaSDK.getInstance().setUserState(mListen);
    }

    public void releaseUserStateListen() {
    }

    /**
     * Callbacks arrive from the SDK; each one that posts an event does it through sendPushMessage,
     * so observers always run on the looper thread, not on the SDK's thread.
     */
    public UserStateLisenter mListen = new UserStateLisenter() {
        @Override
        public void connectionLost(Throwable cause) {
            // Observers get the connection-lost event at once, before the user-state check below
            // has finished.
            PRClien.getInstance().sendPushMessage('\u0107',null);

            NetworkUtil mNetworkUtil = new NetworkUtil(MainApplication.getInstance().getApplicationContext());
            // Only a successful ping passes the filter; on a failed ping the stream completes
            // empty, so neither the logout nor the reconnect branch of onUserStateChanged runs.
            mNetworkUtil.ping()
                    .filter(isPing -> isPing)
                    .map(aBoolean -> NetworkClient.getInstance()
                            .getService(APIMagicService.class)
                            .getUserState(Account.getUserId())
                            .execute()
                    ).map(response -> {
                // Any HTTP failure or JSON parse error falls through to return 0, which
                // onUserStateChanged treats as still logged in and answers with a reconnect.
                if (response.isSuccessful()) {
                    if (!LogUtil.LogOFF) {
                        LogUtil.LogShow(tag, "connectionLost =handleMessage:  isSuccessful", 112);
                    }
                    try {
                        if (!LogUtil.LogOFF) {
                            LogUtil.LogShow(tag, "connectionLost =handleMessage: " + GsonUtils.toJson(response.body()), 112);
                        }
                        int totalNum = GsonUtils.getIntData("totalNum", GsonUtils.toJson(response.body()));
                        return totalNum;
                    } catch (JSONException e) {
                        if (!LogUtil.LogOFF) {
                            LogUtil.LogShow(tag, "connectionLost =handleMessage: catch" + e.getMessage().toString(), 112);
                        }
                    }
                } else {
                    if (!LogUtil.LogOFF) {
                        LogUtil.LogShow(tag, "handleMessage:  ! isSuccessful", 112);
                    }
                }
                return 0;
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        onUserStateChanged(integer);
                    }, throwable -> {
                        Timber.w(throwable);
                        onUserStateChanged(0);
                    });


        }
        //用户状态封装
        final void onUserStateChanged(int totalNum) {

            if(!LogUtil.LogOFF){
                LogUtil.LogShow(tag, "onUserStateChanged handleMessage: "+totalNum, 112);
            }

            // A positive count is the logout signal. Example: totalNum 1 clears the login flag,
            // posts EVENT_LOGOUT with the user id on RxBus and notifies the application; totalNum
            // 0 schedules a reconnect after 6 seconds.
            if (totalNum > 0) {
                Account.setLogin(false);
                RxBus.getDefault().post(new BaseEventMessage<>(BaseEventMessage.EVENT_LOGOUT, Account.getUserId()));
                MainApplication.getInstance().sendHandleMessage(null, '\u0106');

              } else {
                // reconnectDisposable is shared by the delayed reconnects only. Starting one
                // cancels the one still waiting.
                RxUtils.dispose(reconnectDisposable);
                reconnectDisposable = Observable
                        .timer(6, TimeUnit.SECONDS)
                        .subscribe(aLong -> {
                            // Rechecked when the timer fires, so a logout or a connection restored
                            // during the 6 seconds cancels the reconnect.
                            if (Account.isLogin() && !RalsatiaSDK.getInstance().isConnected()) {

                                ReconnectionMqtt.getInstance().connectMqttServer();
                            }

                        });

            }
        }

        @Override
        public void netLost(Throwable cause) {
            // Only posts the event and logs; a lost network does not schedule any reconnect here.
            PRClien.getInstance().sendPushMessage('\u0103',null);
            if (!LogUtil.LogOFF) {
                LogUtil.LogShow(tag, "netLost", 112);
            }
           }

        @Override
        public void connectFailed(Throwable cause) {
            if (!LogUtil.LogOFF) {
                LogUtil.LogShow(tag, "connectFailed", 112);
            }

            // cause.toString() is called directly, so the SDK must pass a non-null cause here;
            // observers receive its text as the payload.
            PRClien.getInstance().sendPushMessage('\u0102',cause.toString());



          }

        @Override
        public void mqttDisconnect() {
            if (!LogUtil.LogOFF) {
                LogUtil.LogShow(tag, "mqttDisconnect", 112);
            }
         }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            if (!LogUtil.LogOFF) {
                LogUtil.LogShow(tag, "connectComplete", 112);
            }
            // Posted for first connections and reconnections alike, since the reconnect flag is
            // ignored.
            PRClien.getInstance().sendPushMessage('\u0101',null);

         }
    };


    /**
     * Uses a 1 second delay instead of the 6 seconds used after a lost connection, and cancels any
     * reconnect still pending from either path.
     */
    public void reconnetMqttServer(){


        RxUtils.dispose(reconnectDisposable);
        reconnectDisposable = Observable
                .timer(1, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    if (Account.isLogin() && !RalsatiaSDK.getInstance().isConnected()) {
                        // Connects only if the user is still logged in and the SDK reports no
                        // connection when the timer fires.
                        ReconnectionMqtt.getInstance().connectMqttServer();
                    }
                });

    }

    /**
     * Two calls within 1 second send only the second request. The outcome is reported as one of
     * two event codes: the success code with the server message when the HTTP call succeeds and
     * the body says true, the failure code in every other case.
     */
    @TargetApi(23)
    public void sendAddFamily(String userid,String ownerid,String requestMember,String relationship, Context context){


        // This cancels only an add-family request that is still waiting.
        RxUtils.dispose(addFamilyDisposable);
        addFamilyDisposable = Observable
                .timer(1, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    // Network is checked when the timer fires. With no network nothing is sent and
                    // the failure event is posted.
                    if (NetworkUtil.isNetworkConnected(context)) {
                        // Common query parameters come from APIUtils.toMap; the request body adds
                        // the device's JPush registration ID.
                        Map<String, Object> querymap = APIUtils.toMap(context);
                        AddFamilyRequest request = new AddFamilyRequest(userid,ownerid,requestMember,relationship,JPushInterface.getRegistrationID(context),"YOUR_APP_KEY");
                        NetworkClient.getInstance().getService(APIService.class)
                                .addFamily(querymap, request)
                                .enqueue(new Callback<AddFamilyResponse>() {
                                    @Override
                                    public void onResponse(Call<AddFamilyResponse> call, Response<AddFamilyResponse> response) {
                                        // Retrofit gives a null body for non-2xx responses, so
                                        // HTTP errors land here with a fixed message rather than a
                                        // server message.
                                        if (response.body() == null) {
                                            PRClien.getInstance().sendPushMessage('\u2014',"add family fail");
                                            return;
                                        }
                                        if (!LogUtil.LogOFF) {
                                            LogUtil.LogShow("addfamily", response.body().toString(), 113);
                                        }
                                        // A 2xx response whose body reports false still counts as
                                        // failure and forwards the server's message.
                                        if (response.isSuccessful() && response.body().isResult()) {
                                            PRClien.getInstance().sendPushMessage('\u2013',response.body().message);
                                        } else {
                                            PRClien.getInstance().sendPushMessage('\u2014',response.body().message);
                                         }
                                    }

                                    @Override
                                    public void onFailure(Call<AddFamilyResponse> call, Throwable t) {
                                        PRClien.getInstance().sendPushMessage('\u2014',"add family fail");
                                     }
                                });
                    } else {
                        PRClien.getInstance().sendPushMessage('\u2014',"add family fail");
                    }

                });




    }
    @TargetApi(23)
    public void deletFamily(String userid,String ownerid, Context context){
        RxUtils.dispose(deleteFamilyDisposable);
        deleteFamilyDisposable = Observable
                .timer(1, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    // Network is checked when the timer fires; with no network the failure event
                    // is posted and no request is made.
                    if (NetworkUtil.isNetworkConnected(context)) {
                        Map<String, Object> querymap = APIUtils.toMap(context);
                        DeleteFamilyRequest request = new DeleteFamilyRequest(userid,ownerid,JPushInterface.getRegistrationID(context),"YOUR_APP_KEY");
                        NetworkClient.getInstance().getService(APIService.class)
                                .deleteFamily(querymap, request)
                                .enqueue(new Callback<DeleteFamilyResponse>() {
                                    @Override
                                    public void onResponse(Call<DeleteFamilyResponse> call, Response<DeleteFamilyResponse> response) {
                                        // A null body, including every non-2xx response, is
                                        // reported as failure with a fixed message.
                                        if (response.body() == null) {
                                            PRClien.getInstance().sendPushMessage('\u2016',"delete fail");
                                            return;
                                        }
                                        if (!LogUtil.LogOFF) {
                                            LogUtil.LogShow("addfamily", response.body().toString(), 113);
                                        }
                                        if (response.isSuccessful() && response.body().isResult()) {
                                            PRClien.getInstance().sendPushMessage('\u2015',response.body().message);
                                        } else {
                                            PRClien.getInstance().sendPushMessage('\u2016',response.body().message);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<DeleteFamilyResponse> call, Throwable t) {
                                        PRClien.getInstance().sendPushMessage('\u2016',"delete fail");
                                     }
                                });
                    } else {
                        PRClien.getInstance().sendPushMessage('\u2016',"delete fail");
                    }

                });



    }

    @TargetApi(23)
    public void getFamily(String userid,String ownerid, Context context){


        RxUtils.dispose(getFamilyDisposable);
        getFamilyDisposable = Observable
                .timer(1, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    // With no network at fire time the failure event is posted and no request is
                    // made.
                    if (NetworkUtil.isNetworkConnected(context)) {
                        Map<String, Object> querymap = APIUtils.toMap(context);
                        GetFamilyRequest request = new GetFamilyRequest(userid,ownerid,JPushInterface.getRegistrationID(context),"YOUR_APP_KEY");
                        NetworkClient.getInstance().getService(APIService.class)
                                .getFamily(querymap, request)
                                .enqueue(new Callback<GetFamilyResponse>() {
                                    @Override
                                    public void onResponse(Call<GetFamilyResponse> call, Response<GetFamilyResponse> response) {
                                        // A null body, which Retrofit gives for every non-2xx
                                        // response, is reported as failure with a fixed message.
                                        if (response.body() == null) {
                                            PRClien.getInstance().sendPushMessage('\u2018',"get family fail");
                                            return;
                                        }
                                        if (!LogUtil.LogOFF) {
                                            LogUtil.LogShow("getfamily", response.body().toString(), 113);
                                        }
                                        if (response.isSuccessful() && response.body().isResult()) {
                                            if(response.body().data!=null){

                                                try {
                                                    // throws if the data is not a JSON object
                                                    JSONObject  tempdata=new JSONObject(response.body().data.toString());
                                                    // The data payload is turned back into JSON text and
                                                    // parsed by Gson into the bean that holds the member
                                                    // list.
                                                    GetFamilyResponse.GetFamlilyBean tempResponse = GsonUtils.getSingleBean(response.body().data.toString(), GetFamilyResponse.GetFamlilyBean.class);
                                                    // A null list keeps the family members cached
                                                    // earlier. Data that cannot be parsed gets the
                                                    // failure event.
                                                    if(tempResponse.list!=null){
                                                        // Stores the parsed list object itself as the cache,
                                                        // replacing the old list reference rather than
                                                        // merging into it.
                                                        PRClien.this.setmFamilyRember(tempResponse.list);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    PRClien.getInstance().sendPushMessage('\u2018',"get family fail");
                                                    return;
                                                }

                                            }

                                            // The success event is posted even when the data was
                                            // missing.
                                            PRClien.getInstance().sendPushMessage('\u2017',response.body().message);
                                        } else {
                                            PRClien.getInstance().sendPushMessage('\u2018',response.body().message);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<GetFamilyResponse> call, Throwable t) {
                                        PRClien.getInstance().sendPushMessage('\u2018',"get family fail");
                                     }
                                });
                    } else {
                        PRClien.getInstance().sendPushMessage('\u2018',"get family fail");
                    }

                });

    }

    /**
     * The device list itself arrives through the SDK rather than as a return value here; this only
     * triggers the request.
     */
    public void getuserDeviceList(){
        // With no network at call time, nothing is scheduled and a pending device-list request is
        // left alone.
        if(NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())){
            RxUtils.dispose(deviceListDisposable);
            deviceListDisposable = Observable
                    .timer(1, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        // Requires both a logged-in user and a live SDK connection when the timer
                        // fires; otherwise the request is skipped without any event.
                        if (Account.isLogin() && RalsatiaSDK.getInstance().isConnected()) {
                            RalsatiaSDK.getInstance().getUserDeviceList();
                        }
                    });

        }


    }

    /**
     * No network or login check is made; the user id is read when the 10 ms timer fires, not when
     * this is called.
     */
    public void getDeviceInfoReuqest(String uuid){
         RxUtils.dispose(deviceInfoDisposable);
        // This cancels only a device-info request that is still waiting.
        deviceInfoDisposable = Observable
                .timer(10, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    String userid = Account.getUserId();
                    RalsatiaSDK.getInstance().getDeviceInfo(userid,uuid);
                });
    }

    @RequiresApi(api = 23)
    public void getQnServerUrl(Context activity){
    }

    public String getmWeekDay() {
        return mWeekDay;
    }

    public void setmWeekDay(String mWeekDay) {
        this.mWeekDay = mWeekDay;
    }

    public String getmWeekDayStr() {
        return mWeekDayStr;
    }

    public void setmWeekDayStr(String mWeekDayStr) {
        this.mWeekDayStr = mWeekDayStr;
    }

    public List<RembindThingItem> getmRembindThingItemList() {
        return mRembindThingItemList;
    }

    public void setmRembindThingItemList(List<RembindThingItem> mRembindThingItemList) {
        this.mRembindThingItemList = mRembindThingItemList;
    }


    /**
     * Inserts at index 0, so the list stays newest first; a null item is ignored.
     */
    public void AddRembindRhingitem(RembindThingItem mItem){

        if(mItem!=null){

            mRembindThingItemList.add(0,mItem);
          }

    }

    /**
     * Items match by transaction id. Only the first match is removed, and the break is needed
     * because the for-each iterator throws on its next step after the list is changed.
     */
    public void deleteRembindRhingitem(RembindThingItem mItem){

        if(mItem!=null && mRembindThingItemList !=null && mRembindThingItemList.size()>0){

             for (RembindThingItem item:mRembindThingItemList ) {
				if(item.getTransaction_id().equals(mItem.getTransaction_id())){
                     mRembindThingItemList.remove(item);
                    break;
                }
            }

        }
    }


    /**
     * The first item with the same transaction id is replaced at its own index, so list order is
     * kept; with no match the list is unchanged.
     */
    public  void updateRembindRhingitem(RembindThingItem mItem){
        if(mItem!=null && mRembindThingItemList !=null && mRembindThingItemList.size()>0){
            for (RembindThingItem item:mRembindThingItemList ) {
                if(item.getTransaction_id().equals(mItem.getTransaction_id())){
                      mRembindThingItemList.set(mRembindThingItemList.indexOf(item), mItem);
                      break;
                }
            }

        }
    }

    public RembindThingItem getmRembindThingItem() {
        return mRembindThingItem;
    }

    public void setmRembindThingItem(RembindThingItem mRembindThingItem) {
        this.mRembindThingItem = mRembindThingItem;
    }

    public List<RelationShipItem> getmRelationShipList() {
        return mRelationShipList;
    }



    /**
     * Recreates the list if it was set to null; null items are ignored and duplicates are kept.
     */
    public void AddRelationShipItem(RelationShipItem item){

        if(item!=null){
            if(mRelationShipList==null){
                mRelationShipList = new ArrayList<>();
            }
         mRelationShipList.add(item);
        }
    }

    public void clearRelationShipList(){
        if(mRelationShipList!=null){
             mRelationShipList.clear();
        }
    }

    /**
     * An entry matches only when both its device ID and user ID equal the bean's; with no match,
     * or no list, an empty string is returned.
     */
    public String getRelationship(DeviceBean deviceBean){

        if(mRelationShipList!=null){

        for (RelationShipItem reitem:mRelationShipList ) {
            if(reitem.getDeviceID().equals(deviceBean.getDeviceId()) && reitem.getUserID().equals(deviceBean.getUserId())){
                return reitem.getRelationship();
            }

            }

        }

        return "";
    }

    public List<FamilyMemberItem> getmFamilyRember() {
        return mFamilyRember;
    }

    public void setmFamilyRember(List<FamilyMemberItem> mFamilyRember) {
        this.mFamilyRember = mFamilyRember;
    }

    public List<DeviceBean> getmDeviceBeanList() {
        return mDeviceBeanList;
    }

    /**
     * Matches on the device ID and the current account's user ID, not the argument's user ID.
     * Returns the cached bean when found, otherwise the argument itself, so the result is null
     * only if the argument was.
     */
    public DeviceBean getDeviceBean(DeviceBean deviceBean){

        if(mDeviceBeanList!=null){

            for (DeviceBean reitem:mDeviceBeanList ) {
                if(reitem.getDeviceId().equals(deviceBean.getDeviceId()) && reitem.getUserId().equals(Account.getUserId())){
                    return reitem;
                }

            }

        }

        return deviceBean;
    }

    /**
     * Recreates the list if it was set to null; null items are ignored, and the same device can be
     * added more than once.
     */
    public void AddDeviceBeanItem(DeviceBean item){

        if(item!=null){
            if(mDeviceBeanList==null){
                mDeviceBeanList = new ArrayList<>();
            }
            mDeviceBeanList.add(item);
        }
    }

    /**
     * Empties the list in place, so callers still holding the reference from getmDeviceBeanList
     * see it empty.
     */
    public void clearDeviceBeanList(){
        if(mDeviceBeanList!=null){
            mDeviceBeanList.clear();
        }
    }

    public boolean getLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public boolean isChangeDevice() {
        return isChangeDevice;
    }

    public void setChangeDevice(boolean changeDevice) {
        isChangeDevice = changeDevice;
    }
}
