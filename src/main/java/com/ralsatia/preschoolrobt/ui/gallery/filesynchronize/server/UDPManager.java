/*
 * Transfers text and files between devices on one Wi-Fi network that share a device id, using a
 * UDP broadcast for discovery and plain TCP for messages and files. The constructor binds a TCP
 * ServerSocket and starts a thread that keeps accepting connections. Each connection carries one
 * JSON header, and a type 3 header makes that same thread accept a second connection holding the
 * raw file bytes. SendFile mirrors this by opening two sockets per file in that order. Discovery
 * sends a JSON broadcast to port 9002, and the listener started by startTread stores the sender as
 * the server address. Progress goes to the caller's Handler; release clears isReceive and closes
 * sockets to end the loops.
 */
package com.ralsatia.preschoolrobt.ui.gallery.filesynchronize.server;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.format.Formatter;

import com.ralsatia.preschoolrobt.application.MainApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UDPManager {
    /**
     * UDP port the discovery broadcast is sent to and listened on.
     */
    public static int BROADCAST_PORT = 9002;
    /**
     * Highest TCP port tried for the listening socket; the constructor counts down from here.
     */
    public static int MSG_PORT = 9867;
    /**
     * Listening socket accepted on by both ReceiveMsgToDeviceTel and analysisReceiveMsg from the
     * receive thread, so header and file connections are taken strictly in arrival order.
     */
    private ServerSocket server;
    private DatagramSocket udpServer;
    private HandlerThread mHandlerThread;

    /**
     * what codes the activity's handler switches on: 2 reports the bound port, 3 adds a log line,
     * 4 signals that a transfer has finished.
     */
    private static final int GET_CLIENT_IP = 2;
    private static final int GET_RECEIVE_MSG = 3;

    private static final int GET_RECEIVE_FINISH = 4;
    private Handler handler = null; // 主线程Handler
    private Handler receivehandler = null; // 后台线程Handler

    /**
     * Volatile so that release, called on the main thread, is seen by both receive loops, which
     * test it before each pass.
     */
    public volatile boolean isReceive = true;
    /**
     * Each pass blocks in accept until a peer connects or the socket is closed.
     */
    Thread receiveFileThread = new Thread(new Runnable() {
        public void run() {
            while (isReceive) {
                ReceiveMsgToDeviceTel();
            }
        }
    });
    /**
     * Posted onto the HandlerThread by startTread. receiveBroadcastMsg loops internally, so this
     * outer loop only repeats when that call returns while isReceive is still true, for example
     * after binding port 9002 failed.
     */
    Runnable mBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            while (isReceive) {
                receiveBroadcastMsg();
            }
        }
    };

    //构造方法
    public UDPManager(Handler hand) {
        handler = hand;

        // Tries 9867, then 9866, and so on, keeping the first port that binds; the value reached
        // is posted to the UI so the user knows which port peers should target.
        int i = MSG_PORT;
        //文件接收端口
        while (i > 9000) {
            try {
                server = new ServerSocket(i);
                break;
            } catch (Exception ex) {
                i--;
            }
        }
        SendMessage(GET_CLIENT_IP, i);

        // Started only after server is assigned, since the receive thread calls accept on it.
        receiveFileThread.start();
    }

    /**
     * 开始广播监听
     */
    public void startTread() {
        //开启广播接收线程
        mHandlerThread = new HandlerThread("MyHandlerThread");
        mHandlerThread.start();

        // The Handler is bound to the background looper, so mBackgroundRunnable runs there and
        // occupies that thread until isReceive turns false.
        receivehandler = new Handler(mHandlerThread.getLooper());//创建后台线程的handler
        receivehandler.post(mBackgroundRunnable);
    }

    /**
     * 关闭服务，释放资源
     */
    public void release() {
        try {
            // Cleared first so the loops exit, instead of retrying, once their blocking calls fail
            // on the closed sockets.
            isReceive = false;
            if (server != null) {
                server.close();
                server = null;
            }
            if (udpServer != null) {
                udpServer.close();
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the update when no handler was supplied.
     */
    void SendMessage(int what, Object obj) {
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }

    /**
     * 第一步
     * 发送广播给所有客户端，发现局域网中机器人对象
     */
    public void sendBroadCastReceiveToTel() {

        WifiManager wifiMgr = (WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo(); //获取当前wifi连接信息
        int broadcast = wifiInfo.getIpAddress() | 255 << 24; //广播地址
        DatagramSocket udpsocket = null;
        try {
            //获取对方IP
            InetAddress adds = InetAddress.getByName(Formatter.formatIpAddress(broadcast));
            //建立发送数据对象
            udpsocket = new DatagramSocket();
            // The payload carries this device's id so that only listeners with the same id accept
            // it.
            String sendstr = sendBrocastMsg();
            DatagramPacket dp = new DatagramPacket(sendstr.getBytes(), sendstr.length(), adds, BROADCAST_PORT);
            String messageSend = "address：" + dp.getAddress().toString() + "port:" + dp.getPort() + "data：" + sendstr;
            SendMessage(GET_RECEIVE_MSG, messageSend);
            //发送消息
            udpsocket.send(dp);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (udpsocket != null) {
                udpsocket.close();
            }
        }
    }

    /**
     * 广播发送消息
     *
     * @return
     */
    public String sendBrocastMsg() {
        // Read by analysisBroadcastMsg on the receiving side, where deviceid must match and msg
        // must equal udp_broadcast_receive_cmd; code is not checked there.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", MainApplication.getInstance().getmDeviceBean().getDeviceId());
            jsonObject.put("msg", "udp_broadcast_receive_cmd");
            jsonObject.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * 第二步 机器人对象接收广播
     * 接受广播端口：9002
     * 机器人对象接收广播信息
     */
    public void receiveBroadcastMsg() {
        byte[] message = new byte[1024];
        DatagramPacket dp = new DatagramPacket(message, message.length);
        try {
            // Kept in a field so release can close it and break the blocking receive.
            udpServer = new DatagramSocket(BROADCAST_PORT);//监听广播端口
            while (isReceive) {
                try {
                    //接收
                    udpServer.receive(dp);
                    String jsonStr = new String(dp.getData(), 0, dp.getLength(), "UTF-8");
                    boolean ret = analysisBroadcastMsg(jsonStr);
                    // Packets failing the id or command check are skipped without touching the
                    // stored addresses.
                    if (!ret) {
                        continue;
                    }
                    // InetAddress.toString puts a slash before the IP, which is stripped here.
                    String broadcastIp = getIPAddress(dp.getAddress().toString());
                    // A device also hears its own broadcast; comparing with the client IP keeps it
                    // from storing itself as the server. Nothing is stored while the client IP is
                    // still null.
                    if (getClientIPAddress() != null && !getClientIPAddress().equals(broadcastIp)) {
                        setServerIPAddress(broadcastIp);
                    }
                    String messageReceive = ("address : " + broadcastIp + ", port : " + dp.getPort() + ", content : " + jsonStr);
                    SendMessage(GET_RECEIVE_MSG, messageReceive);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } catch (SocketException e) {
            e.printStackTrace();
        } finally {
            if (udpServer != null) {
                udpServer.close();
            }
        }
    }

    /**
     * True only for parseable JSON that has both fields, this device's id and the broadcast
     * command; bad JSON is printed and yields false.
     */
    public boolean analysisBroadcastMsg(String json) {
        boolean bRet = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String deviceId = "";
            String msg = "";
            if (jsonObject.has("deviceid") && jsonObject.has("msg")) {
                deviceId = jsonObject.getString("deviceid");
                msg = jsonObject.getString("msg");
                if (deviceId.equals(MainApplication.getInstance().getmDeviceBean().getDeviceId()) && msg.equals("udp_broadcast_receive_cmd")) {
                    bRet = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bRet;
    }


    /**
     * 第三步 发送方发送文件
     *
     * @param type:     发送类型
     * @param path:     文件路径
     * @param fileName：文件名字
     */
    public void SendMsgToDeviceTel(int type, String dstAddress, int dstPort, ArrayList<String> fileName, ArrayList<String> path) {
        // Types 1 and 2 send only a JSON header over one connection, type 3 hands over to
        // SendFile, and any other type does nothing.
        if (type == 1 || type == 2) { //发送文本信息
            Socket socket = null;
            try {
                String msgJson = sendMsgJson(type, null);
                socket = new Socket(dstAddress, dstPort);
                //3.需要输出流写数据
                OutputStream os = socket.getOutputStream();
                OutputStreamWriter osw = new OutputStreamWriter(os);
                BufferedWriter bw = new BufferedWriter(osw);
                // No line terminator is written; the receiver's readLine still returns the text
                // because closing the socket ends the stream.
                bw.write(msgJson);

                bw.close();
                osw.close();
                os.close();
                socket.close();

                String messageSend = "发送消息" + msgJson;
                // 更新界面
                SendMessage(GET_RECEIVE_MSG, messageSend);
            } catch (Exception e) {
                SendMessage(GET_RECEIVE_MSG, "发送错误:\n" + e.getMessage()); // 显示错误信息
            }
        } else if (type == 3) { //发送文件
            SendFile(type, fileName, path, dstAddress, dstPort);
        }
    }

    /**
     * All four types share deviceid, msg, fromip, toip and type and differ only in content: empty
     * for 1, a fixed text for 2, the file name for 3, finish for 4. Any other type yields an empty
     * object.
     */
    public String sendMsgJson(int type, String filename) {
        JSONObject jsonObject = new JSONObject();
        if (type == 1) {
            try {
                jsonObject.put("deviceid", MainApplication.getInstance().getmDeviceBean().getDeviceId());
                jsonObject.put("msg", "udp_msg_send_cmd");
                jsonObject.put("fromip", getClientIPAddress());
                jsonObject.put("toip", getServerIPAddress());
                jsonObject.put("content", "");
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            try {
                jsonObject.put("deviceid", MainApplication.getInstance().getmDeviceBean().getDeviceId());
                jsonObject.put("msg", "udp_msg_send_cmd");
                jsonObject.put("fromip", getClientIPAddress());
                jsonObject.put("toip", getServerIPAddress());
                jsonObject.put("content", "发送文本信息");
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 3) {
            try {
                jsonObject.put("deviceid", MainApplication.getInstance().getmDeviceBean().getDeviceId());
                jsonObject.put("msg", "udp_msg_send_cmd");
                jsonObject.put("fromip", getClientIPAddress());
                jsonObject.put("toip", getServerIPAddress());
                jsonObject.put("content", filename);
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 4) {//文件传输结束
            try {
                jsonObject.put("deviceid", MainApplication.getInstance().getmDeviceBean().getDeviceId());
                jsonObject.put("msg", "udp_msg_send_cmd");
                jsonObject.put("fromip", getClientIPAddress());
                jsonObject.put("toip", getServerIPAddress());
                jsonObject.put("content", "finish");
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    public void SendFile(int type, ArrayList<String> fileName, ArrayList<String> path, String dstAddress, int dstPort) {

        //4.读取文件上传至服务器
        try {

            // fileName and path are read at the same index, so they must have equal length and
            // matching order. The first exception stops the remaining files and logs a single
            // error.
            for (int i = 0; i < fileName.size(); i++) {
                Socket socket = null;
                String messageSend = "";

                // First connection carries the type 3 header naming the file, which tells the
                // receiver to accept the next connection as that file's content.
                String msgJson = sendMsgJson(type, fileName.get(i));

                socket = new Socket(dstAddress, dstPort);
                //3.需要输出流写数据
                OutputStream os = socket.getOutputStream();
                OutputStreamWriter osw = new OutputStreamWriter(os);
                BufferedWriter bw = new BufferedWriter(osw);
                bw.write(msgJson);

                bw.close();
                osw.close();
                os.close();
                socket.close();

                messageSend = "正在发送" + fileName.get(i);
                // 更新界面
                SendMessage(GET_RECEIVE_MSG, messageSend);


                // Second connection carries raw bytes only, in 1024-byte chunks. No length is
                // sent, so closing the socket marks the end of the file for the receiver.
                Socket socket1 = new Socket(dstAddress, dstPort);
                OutputStream os1 = socket1.getOutputStream();
                //读取手机存储文件到内存
                FileInputStream fis = new FileInputStream(path.get(i));
                byte[] b = new byte[1024];
                int len = -1;
                while ((len = fis.read(b, 0, b.length)) != -1) {
                    os1.write(b, 0, len);
                }
                os1.close();
                fis.close();
                socket1.close();
                // 显示信息
                messageSend = fileName.get(i) + "  发送完成";
                SendMessage(GET_RECEIVE_MSG, messageSend);

            }
            SendMessage(GET_RECEIVE_MSG, "所有文件发送完成");
        } catch (Exception e) {
            SendMessage(GET_RECEIVE_MSG, "发送错误:\n" + e.getMessage()); // 显示错误信息
        }
    }

    public void ReceiveMsgToDeviceTel() {

        String receiveMsg = "";
        try {
            // Blocks until a peer connects; after release closes the socket, accept throws, the
            // error is posted, and the outer loop ends because isReceive is false.
            Socket client = server.accept();

            //获得客户端读取信息的流
            InputStream in = client.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            // A single readLine gets the whole header, since JSONObject.toString writes no
            // newlines.
            String info = br.readLine();

            br.close();
            isr.close();
            in.close();
            client.close();

            receiveMsg = "接收:" + info;
            // 更新界面
            SendMessage(GET_RECEIVE_MSG, receiveMsg);
            // Must run on this same thread, because a type 3 header makes it take the next
            // accepted connection as the file body.
            analysisReceiveMsg(info);
        } catch (Exception e) {

            SendMessage(GET_RECEIVE_MSG, "接收错误:\n" + e.getMessage()); // 显示错误信息
        }
    }

    public boolean analysisReceiveMsg(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Returns false when deviceid, msg or type is missing; with all three present it
            // returns true even when the id or command does not match and nothing is done.
            if (jsonObject.has("deviceid") && jsonObject.has("msg") && jsonObject.has("type")) {
                int type = jsonObject.getInt("type");
                String deviceId = jsonObject.getString("deviceid");
                String msg = jsonObject.getString("msg");
                if (deviceId.equals(MainApplication.getInstance().getmDeviceBean().getDeviceId()) && msg.equals("udp_msg_send_cmd")) {
                    if (type == 1) { //等待下一步发送文件

                    } else if (type == 2) {//接受到文本信息

                    } else if (type == 3) {//接受文件
                        String filename = jsonObject.getString("content");
                        String receiveMsg = "";
                        try {
                            // The next accepted connection is taken as the body of the file named
                            // in this header.
                            Socket client = server.accept();

                            InputStream in = client.getInputStream();
                            //5.接收文件存放至服务器
                            String filePath = Environment.getExternalStorageDirectory().getPath() + "/proschoolrobot/filesynchronize/";
                            File fileSave = saveFile(filePath, filename);
                            //存放客户端发送过来的文件
                            FileOutputStream fos = new FileOutputStream(fileSave);
                            byte[] b = new byte[1024];
                            int len;
                            // Copies until the sender closes its socket, so the saved length is
                            // whatever arrives before end of stream.
                            while ((len = in.read(b)) != -1) {
                                fos.write(b, 0, len);
                            }
                            fos.close();
                            in.close();
                            client.close();

                            receiveMsg = filename + "接收完成";
                            SendMessage(GET_RECEIVE_MSG, receiveMsg);
                        } catch (Exception e) {
                            SendMessage(GET_RECEIVE_MSG, "接收错误:\n" + e.getMessage()); // 显示错误信息
                        }

                    } else if (type == 4) {//接受到文件全部传输完毕消息
                        // what 4 is shown by the activity as a toast rather than appended to the
                        // log.
                        SendMessage(GET_RECEIVE_FINISH, "文件传输完成:\n");
                    }
                }

                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Creates the directory when needed, removes any existing file of the same name, and returns
     * the File to write. Only the last name part is kept, so ../x.jpg saves as x.jpg; null is
     * returned only if something throws before the File is built.
     */
    public File saveFile(String filePath, String filename) {
        File file = null;
        try {
            File path = new File(filePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            // 只取文件名，防止写到目录之外
            file = new File(filePath, new File(filename).getName());
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;

    }


    public String getIPAddress(String ip) {
        if (ip.contains("/")) {
            ip = ip.substring(1);
        }
        return ip;
    }

    /**
     * Set by discovery and sent as toip in every JSON header.
     */
    public void setServerIPAddress(String ip) {
        ServerIPAddress = ip;
    }

    public String getServerIPAddress() {
        return ServerIPAddress;
    }

    public String getClientIPAddress() {
        return ClientIPAddress;
    }

    /**
     * Set by the activity from its Wi-Fi address; sent as fromip and used to ignore this device's
     * own broadcast.
     */
    public void setClientIPAddress(String ip) {
        ClientIPAddress = ip;
    }

    public String ServerIPAddress;
    public String ClientIPAddress;
}
