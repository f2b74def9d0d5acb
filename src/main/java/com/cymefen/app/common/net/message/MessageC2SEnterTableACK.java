/*
 * Acknowledges entering a table with a Result, sent as one ordinal byte after the common header.
 * Unlike the action acknowledgement, an unknown result byte does not abort reading.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;

/**
 * ENTER TABLE ACK 消息：Message头(Message) + message内容
 */
public class MessageC2SEnterTableACK extends Message {
    /**
     * Defaults to OK, so an acknowledgement built without setResult reports success.
     */
    private Result result = Result.OK;

    public MessageC2SEnterTableACK() {
        super(MessageType.C2S_ENTERTABLE_ACK, null);
        result = Result.OK;
    }

    public MessageC2SEnterTableACK(SocketAddress server) {
        super(MessageType.C2S_ENTERTABLE_ACK, server);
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
        try {
            result = Result.values()[input.readByte()];
        } catch (ArrayIndexOutOfBoundsException e) {
            result = Result.FAILED_EXCEPTION;
            e.printStackTrace();
        }
        if (type != MessageType.C2S_ENTERTABLE_ACK) throw new IOException();
    }

}
