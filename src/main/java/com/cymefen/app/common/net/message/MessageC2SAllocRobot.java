/*
 * Asks the server to seat an AI player, naming a room, a table and a seat position after the
 * common header. Fields are written as room id, table id, then position, and readObject takes them
 * back in that order before checking the type.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

/**
 * GM 对AI玩家进行入座
 */
public class MessageC2SAllocRobot extends Message {

    /**
     * Package-private, so classes in this package can change these values without the setters.
     */
    int roomId;
    byte position;
    int tableId;

    public MessageC2SAllocRobot() {
        super(MessageType.C2S_ALLOCROBOT, null);
    }

    /**
     * Sets only the seat; room and table stay 0 until their setters are called.
     */
    public MessageC2SAllocRobot(SocketAddress source, byte position) {
        super(MessageType.C2S_ALLOCROBOT, source);
        this.position = position;
    }


    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public byte getPosition() {
        return position;
    }

    public void setPosition(byte position) {
        this.position = position;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return super.toString() + " special: " + "(roomId=" + roomId + " tableId=" + tableId
                + " position=" + position + ")";
    }

    @Override
    public void writeObject(OutputSerializer output) throws IOException {
        super.writeObject(output);
        output.write(roomId);
        output.write(tableId);
        output.write(position);

    }

    @Override
    public void readObject(InputSerializer input) throws IOException {
        super.readObject(input);
        roomId = input.readInt();
        tableId = input.readInt();
        position = input.readByte();
        if (type != MessageType.C2S_ALLOCROBOT) throw new IOException();
    }

}
