/*
 * Carries one RPAction together with the table it concerns. It is serialized as the common header,
 * then the table id, then the action's own fields. Reading refills an empty instance and rejects a
 * stream whose type byte is not C2S_ACTION.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.game.RPAction;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

/**
 * 提交服务器执行动作
 */
public class MessageC2SAction extends Message {
    /**
     * Stays -1 until setTableId is called, and -1 is then what gets sent.
     */
    private short tableId = -1; // 动作相关的牌桌id

    private RPAction action;

    /**
     * Target for readObject. It holds no action until readObject supplies one, so toString and
     * writeObject need that to happen first.
     */
    public MessageC2SAction() {
        super(MessageType.C2S_ACTION, null);
    }

    public MessageC2SAction(SocketAddress source, RPAction action) {
        super(MessageType.C2S_ACTION, source);
        this.action = action;
    }

    public MessageC2SAction(SocketAddress source, RPAction action, int serial) {
        super(MessageType.C2S_ACTION, source);
        this.action = action;
        setSerial(serial);
    }

    public short getTableId() {
        return tableId;
    }

    public void setTableId(short tableId) {
        this.tableId = tableId;
    }

    public RPAction getRPAction() {
        return action;
    }

    @Override
    public String toString() {
        return super.toString() + " special: (tableId=" + tableId + " action=" + action.toString()
                + ")";
    }

    @Override
    public void writeObject(OutputSerializer output) throws IOException {
        super.writeObject(output);
        output.write(tableId);
        action.writeObject(output);
    }

    @Override
    public void readObject(InputSerializer input) throws IOException {
        // The type check comes last, after the table id and the action have already been consumed
        // from the stream.
        super.readObject(input);
        tableId = input.readShort();
        action = (RPAction) input.readObject(new RPAction());
        if (type != MessageType.C2S_ACTION) throw new IOException();
    }
}
