/*
 * Acknowledges a submitted action with a Result, sent after the common header as one byte holding
 * the Result's ordinal. Reading maps that byte back through Result.values() and throws IOException
 * when the header type is not C2S_ACTION_ACK.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;

/**
 * 执行动作确认
 */
public class MessageC2SActionACK extends Message {
    /**
     * Defaults to OK, so an acknowledgement built without setResult reports success.
     */
    private Result result = Result.OK;

    public MessageC2SActionACK() {
        super(MessageType.C2S_ACTION_ACK, null);
        result = Result.OK;
    }


    protected MessageC2SActionACK(MessageType type, SocketAddress server) {
        super(MessageType.C2S_ACTION_ACK, server);
    }

    public MessageC2SActionACK(SocketAddress server, int message) {
        super(MessageType.C2S_ACTION_ACK, server);

    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return super.toString() + " special: (result=" + result.getText() + ")";
    }


    @Override
    public void writeObject(OutputSerializer output) throws IOException {
        super.writeObject(output);
        output.write((byte) result.ordinal());
    }

    @Override
    public void readObject(InputSerializer input) throws IOException {
        super.readObject(input);
        // A byte outside the Result constants throws ArrayIndexOutOfBoundsException here. The
        // enter-table acknowledgement instead substitutes a failure result.
        result = Result.values()[input.readByte()];
        if (type != MessageType.C2S_ACTION_ACK) throw new IOException();
    }
}
