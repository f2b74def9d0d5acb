/*
 * Asks to enter a room by id, written as one int after the common header. readObject reads it back
 * and then throws IOException unless the header type is C2S_ENTERROOM.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SEnterRoom extends Message {
    /**
     * Stays 0 unless setRoomId is called, and 0 is then what gets sent.
     */
    private int roomId = 0;  //房间id

    public MessageC2SEnterRoom() {
        super(MessageType.C2S_ENTERROOM, null);
    }

    public MessageC2SEnterRoom(SocketAddress sendAddress) {
        super(MessageType.C2S_ENTERROOM, sendAddress);
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return super.toString() + " special: (roomId=" + roomId + ")";
    }

    @Override
    public void writeObject(OutputSerializer output) throws IOException {
        super.writeObject(output);
        output.write(roomId);
    }

    @Override
    public void readObject(InputSerializer input) throws IOException {
        super.readObject(input);

        roomId = input.readInt();
        if (type != MessageType.C2S_ENTERROOM) {
            throw new IOException();
        }
    }

}
