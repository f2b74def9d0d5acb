/*
 * Asks to enter an app identified by an int id, which follows the common header as one int.
 * readObject reads the id and then rejects a stream whose type is not C2S_ENTERAPP.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SEnterApp extends Message {
    private int appId; //要进入的游戏id

    public MessageC2SEnterApp() {
        super(MessageType.C2S_ENTERAPP, null);
    }

    /**
     * Builds a message with no send address; setSendAddress can supply one later.
     */
    public MessageC2SEnterApp(int appId) {
        super(MessageType.C2S_ENTERAPP, null);
        this.appId = appId;
    }

    public MessageC2SEnterApp(SocketAddress sendAddress) {
        super(MessageType.C2S_ENTERAPP, sendAddress);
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

        // The id is read before the type check, so a mismatched type fails only after the body has
        // been consumed.
        appId = input.readInt();
        if (type != MessageType.C2S_ENTERAPP) {
            throw new IOException();
        }
    }


}
