/*
 * Asks to sit at a table, naming the table id and the seat position. After the common header the
 * table id and then the position are written. readObject reads them back as a short and a byte in
 * that order, then checks the type.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

public class MessageC2SEnterTable extends Message {
    private short tableId; //要进入的牌桌id
    private byte position;//座位位置

    public MessageC2SEnterTable() {
        super(MessageType.C2S_ENTERTABLE, null);
    }

    /**
     * Fills both fields at once; the no-arg form leaves them 0 for readObject to overwrite.
     */
    public MessageC2SEnterTable(SocketAddress sendAddress, short tableId, byte position) {
        super(MessageType.C2S_ENTERTABLE, sendAddress);
        this.tableId = tableId;
        this.position = position;
    }

    public short getTableId() {
        return tableId;
    }

    public void setTableId(short tableId) {
        this.tableId = tableId;
    }

    public byte getPosition() {
        return position;
    }

    public void setPosition(byte position) {
        this.position = position;
    }


    @Override
    public String toString() {
        return super.toString() + " special: (tableId=" + tableId + " position=" + position + ")";
    }

    @Override
    public void writeObject(OutputSerializer output) throws IOException {
        super.writeObject(output);

        // This order must mirror readObject, table id first and position second, or each value
        // lands in the other field.
        output.write(tableId);
        output.write(position);
    }

    @Override
    public void readObject(InputSerializer input) throws IOException {
        super.readObject(input);
        tableId = input.readShort();
        position = input.readByte();
        if (type != MessageType.C2S_ENTERTABLE) {
            throw new IOException();
        }
    }

}
