/*
 * Asks to enter a hall by id. The id is sent as one int after the common header and read back from
 * the same place before the type is checked.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SEnterHall extends Message {

    /**
     * Public as well as exposed through the getter and setter; both paths change the same value
     * that writeObject sends.
     */
    public int hallId;      //游戏场次id

    public MessageC2SEnterHall() {
        super(MessageType.C2S_ENTERHALL, null);
    }

    public MessageC2SEnterHall(SocketAddress sendAddress) {
        super(MessageType.C2S_ENTERHALL, sendAddress);
    }

    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public String toString() {
        return super.toString() + " special: (hallId=" + hallId + ")";
    }

    @Override
    public void writeObject(OutputSerializer output) throws IOException {
        super.writeObject(output);
        output.write(hallId);

    }

    @Override
    public void readObject(InputSerializer input) throws IOException {
        super.readObject(input);

        hallId = input.readInt();
        if (type != MessageType.C2S_ENTERHALL) {
            throw new IOException();
        }
    }
}
