/*
 * Defines the header that every network message carries and its binary form, plus the enum whose
 * ordinals identify each message kind on the wire. Subclasses call super.writeObject before
 * appending their own fields, and super.readObject before reading them. The header therefore
 * always comes first in the stream, and its field order must match between writer and reader. The
 * send address, the send/receive flag and the server receive time stay local and are never
 * serialized.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.net.Serializable;

import java.io.IOException;
import java.net.SocketAddress;

public class Message implements Serializable {

    private SocketAddress sendAddress;  //发送地址
    protected MessageType type;     // 消息类型
    protected boolean isSend = true;  //标志此消息是发送的还是接收到的
    protected int userId;           //用户id
    protected int timestampMessage; //消息发送出去时，客户端的本地时间
    protected long timestampRecvMessage;    //服务器端接受到消息的时间
    protected String devId = "0";       //设备id
    private int serial;             // 消息序号
    protected int protocolVersion = 1; //通信协议版本号

    public static final int USERID_INVALID = 0; //无效用户

    /**
     * Every message starts with the invalid user id 0 and a creation timestamp. The int cast keeps
     * only the low 32 bits of the epoch millisecond count, so the value wraps and can be negative.
     */
    protected Message(MessageType type, SocketAddress sendAddress) {
        this.type = type;
        userId = USERID_INVALID;
        this.sendAddress = sendAddress;
        timestampMessage = (int) System.currentTimeMillis();
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public SocketAddress getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(SocketAddress sendAddress) {
        this.sendAddress = sendAddress;
    }

    public MessageType getType() {
        return type;
    }

    public int getMessageTimestamp() {
        return timestampMessage;
    }

    public long getTimestampRecvMessage() {
        return timestampRecvMessage;
    }

    public void setTimestampRecvMessage(long timestampRecvMessage) {
        this.timestampRecvMessage = timestampRecvMessage;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        // Caps the version at 1. Passing 3 stores 1, while 0 or a negative value is stored
        // unchanged and is then written as that byte.
        this.protocolVersion = Math.min(1, protocolVersion);
    }

    /**
     * Header layout: version byte, type ordinal byte, user id, client timestamp, device id,
     * serial. A null or empty device id is sent as "-", and readObject does not turn it back, so
     * the receiver sees "-".
     */
    public void writeObject(OutputSerializer output) throws IOException {
        output.write((byte) protocolVersion);
        output.write((byte) type.ordinal());
        output.write(userId);
        output.write(timestampMessage);
        if (devId == null || "".equals(devId)) {
            output.write("-");
        } else {
            output.write(devId);
        }
        output.write(serial);
    }

    public void readObject(InputSerializer input) throws IOException {
        // Only version 1 is accepted; any other value aborts with IOException before the type byte
        // is consumed.
        int version = input.readByte();
        if (version < 1 || version > 1) { //判断协议版本
            throw new IOException("Unsupported protocol version.");
        }
        // The type byte indexes MessageType.values() directly, so it means whichever constant sits
        // at that position. A byte past the last constant throws ArrayIndexOutOfBoundsException,
        // not IOException.
        type = MessageType.values()[input.readByte()];
        userId = input.readInt();
        timestampMessage = input.readInt();
        devId = input.readString();
        serial = input.readInt();
    }

    /**
     * Overridable hook that appends the header fields after the type; toString wraps its output in
     * brackets after the class name.
     */
    protected void internalToString(StringBuilder sb) {
        sb.append(", sendAddress=");
        sb.append(sendAddress);
        sb.append(", userId=");
        sb.append(userId);
        sb.append(", devId=");
        sb.append(devId);
        sb.append(", serial=");
        sb.append(serial);
        sb.append(", timestampMessage=");
        sb.append(timestampMessage);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName());
        sb.append(" base: [");
        sb.append("type=");
        sb.append(type);
        this.internalToString(sb);
        sb.append("]");

        return sb.toString();
    }

    /**
     * Only the ordinal is sent, so the order of constants is the wire code: C2S_ACTION is 0 and
     * C2S_GETNOTICE is 45. Inserting or reordering constants shifts the code of every later one on
     * both sides; appending at the end keeps existing codes.
     */
    public static enum MessageType {
        //C2S = Client To Sever
        //S2C = Server To Client

        C2S_ACTION,
        C2S_ACTION_ACK,
        C2S_ALLOCROBOT, //gm alloc robot
        C2S_CREATEACCOUNT,
        C2S_ENTERAPP,   //进入某app
        C2S_ENTERHALL,    //进入某场
        C2S_ENTERROOM,    //进入某房间
        C2S_ENTERTABLE,
        C2S_ENTERTABLE_ACK,
        C2S_EXITAPP,    //退出某app
        C2S_EXITHALL,    //退出某场
        C2S_EXITROOM,    //退出某房间
        C2S_EXITTABLE,  //退出牌桌
        C2S_EXITTABLE_ACK,
        C2S_GET_NETDATA,//拉取net data
        C2S_KEEPALIVE,  //发送keepalive
        C2S_LOGIN,
        C2S_LOGOUT,
        C2S_PUSH_ACK,
        C2S_REGISTERSERVER,
        C2S_TEXT,
        C2S_UPDATE,
        C2S_VERSION_CHECK,

        S2C_ACTION,
        S2C_ACTION_ACK, //server to client
        S2C_ALLOCROBOT_ACK,
        S2C_CREATEACCOUNT_ACK,
        S2C_ENTERAPP_ACK,
        S2C_ENTERHALL_ACK,
        S2C_ENTERROOM_ACK,    //进入某房间
        S2C_ENTERTABLE_ACK,
        S2C_EXITAPP_ACK,
        S2C_EXITHALL_ACK,
        S2C_EXITROOM_ACK,
        S2C_EXITTABLE_ACK,
        S2C_GET_NETDATA_ACK,//拉取net data
        S2C_KEEPALIVE_ACK,
        S2C_LOGIN_ACK,
        S2C_LOGOUT,
        S2C_LOGOUT_ACK,
        S2C_PUSH,   //server push
        S2C_REGISTERSERVER_ACK,
        S2C_TEXT_ACK,
        S2C_UPDATE_ACK,
        S2C_VERSION_CHECK_ACK,

        C2S_GETNOTICE,
        S2C_GETNOTICE_ACK,

    }

}
