/*
 * Asks to leave a hall by id, in the same form as the enter-hall message: one int after the common
 * header, read back before the type check.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SExitHall extends Message {
    /**
     * Defaults to 0, which is sent if setHallId is never called.
     */
    private int hallId = 0;

    public MessageC2SExitHall() {
        super(MessageType.C2S_EXITHALL, null);
    }

    public MessageC2SExitHall(MessageType type, SocketAddress sendAddress) {
        super(MessageType.C2S_EXITHALL, sendAddress);
    }

    public MessageC2SExitHall(SocketAddress sendAddress) {
        super(MessageType.C2S_EXITHALL, sendAddress);
    }

    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }


    /**
     * Overrides toString without the annotation, appending the hall id to the header text.
     */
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

        // The id is consumed before the type check, so a wrong type fails only after the whole
        // body is read.
        hallId = input.readInt();
        if (type != MessageType.C2S_EXITHALL) {
            throw new IOException();
        }
    }
}
