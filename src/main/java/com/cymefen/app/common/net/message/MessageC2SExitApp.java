/*
 * Asks to leave an app by id, sent as one int after the common header. readObject reads the id and
 * then rejects any stream whose header type is not C2S_EXITAPP.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

/**
 * exit APP消息，离开当前APP对应的业务
 */
public class MessageC2SExitApp extends Message {
    /**
     * 0 is sent when no app id has been set.
     */
    private int appId = 0; //要退出的游戏id

    public MessageC2SExitApp() {
        super(MessageType.C2S_EXITAPP, null);
    }

    public MessageC2SExitApp(MessageType type, SocketAddress sendAddress) {
        super(MessageType.C2S_EXITAPP, sendAddress);
    }

    public MessageC2SExitApp(SocketAddress sendAddress) {
        super(MessageType.C2S_EXITAPP, sendAddress);
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return super.toString() + " special: (appId=" + appId + ")";
    }

    @Override
    public void writeObject(OutputSerializer output) throws IOException {
        super.writeObject(output);
        output.write(appId);
    }

    @Override
    public void readObject(InputSerializer input) throws IOException {
        super.readObject(input);

        // The id is consumed before the type check, so a wrong type is reported only after the
        // body has been read.
        appId = input.readInt();
        if (type != MessageType.C2S_EXITAPP) {
            throw new IOException();
        }
    }


}
