/*
 * STAND-IN for the robot, a device that can't be had here; started by the tests and the start
 * example. It listens for the phone's discovery broadcast on UDP 9002 and, when the message names
 * its device, pushes every file of its photo folder to the sender in UDPManager's protocol: per file
 * a type 3 message naming it, then a connection carrying its bytes; then a type 4 message.
 */
package com.ralsatia.preschoolrobt.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RobotStandIn implements Closeable {
    public static final int BROADCAST_PORT = 9002;

    private final String deviceId;
    private final File photoFolder;
    private final int msgPort;
    private final DatagramSocket socket;

    public RobotStandIn(String deviceId, File photoFolder, int msgPort) throws IOException {
        this.deviceId = deviceId;
        this.photoFolder = photoFolder;
        this.msgPort = msgPort;
        socket = new DatagramSocket(BROADCAST_PORT);
        Thread listener = new Thread(this::listen, "RobotStandIn");
        listener.setDaemon(true);
        listener.start();
    }

    private void listen() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                JsonObject msg = new Gson().fromJson(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8), JsonObject.class);
                if (msg.has("deviceid") && deviceId.equals(msg.get("deviceid").getAsString())
                        && "udp_broadcast_receive_cmd".equals(msg.get("msg").getAsString())) {
                    push(packet.getAddress());
                }
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void push(InetAddress phone) throws IOException {
        File[] files = photoFolder.listFiles(File::isFile);
        for (File file : files == null ? new File[0] : files) {
            send(phone, message(phone, 3, file.getName()).getBytes(StandardCharsets.UTF_8));
            send(phone, Files.readAllBytes(file.toPath()));
        }
        send(phone, message(phone, 4, "finish").getBytes(StandardCharsets.UTF_8));
    }

    private String message(InetAddress phone, int type, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("deviceid", deviceId);
        json.addProperty("msg", "udp_msg_send_cmd");
        json.addProperty("fromip", socket.getLocalAddress().getHostAddress());
        json.addProperty("toip", phone.getHostAddress());
        json.addProperty("content", content);
        json.addProperty("type", type);
        return json.toString();
    }

    private void send(InetAddress phone, byte[] bytes) throws IOException {
        try (Socket connection = new Socket(phone, msgPort); OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
