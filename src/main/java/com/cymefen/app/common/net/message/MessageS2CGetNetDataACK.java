/*
 * Answers a data query with a list of NetData records that all share one DataType. The wire layout
 * is the base Message fields, a result byte, a data-type byte, an element count, then each
 * record's own writeData output. readObject walks the same layout and uses the decoded type byte
 * to choose which concrete class to instantiate for every record. Sender and receiver therefore
 * rely on dataType matching the actual class of every list entry.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.data.AppData;
import com.cymefen.app.common.data.HallData;
import com.cymefen.app.common.data.KeepaliveData;
import com.cymefen.app.common.data.ManagerData;
import com.cymefen.app.common.data.NetData;
import com.cymefen.app.common.data.NetData.DataType;
import com.cymefen.app.common.data.RoomData;
import com.cymefen.app.common.data.TableData;
import com.cymefen.app.common.data.UserData;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;
import com.cymefen.app.common.result.Result;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class MessageS2CGetNetDataACK extends Message {
	
	Result result = Result.OK;
	/**
	 * Selects the concrete class used for every entry on both write and read; while it stays
	 * UNKNOWN_DATA, entries go through the base NetData path.
	 */
	DataType dataType = DataType.UNKNOWN_DATA;
	/**
	 * Null until set; a null list is sent as a zero count and arrives on the other side as an
	 * empty list, not null.
	 */
	private List<NetData> contents = null;
	

	public MessageS2CGetNetDataACK() {
		super(MessageType.S2C_GET_NETDATA_ACK, null);
	}
	
	/**
	 * The type argument is ignored.
	 */
	public MessageS2CGetNetDataACK(MessageType type, SocketAddress sendAddress) {
		super(MessageType.S2C_GET_NETDATA_ACK, sendAddress);
	}
	
	public MessageS2CGetNetDataACK(SocketAddress sendAddress) {
		super(MessageType.S2C_GET_NETDATA_ACK, sendAddress);
	}
	
	public MessageS2CGetNetDataACK(SocketAddress sendAddress,List<NetData> contents) {
		super(MessageType.S2C_GET_NETDATA_ACK, sendAddress);
		this.contents = contents;
	}
	
	public List<NetData> getContents() {
		return contents;
	}

	public void setContents(List<NetData> contents) {
		this.contents = contents;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toString() {
		StringBuffer st = new StringBuffer(super.toString());
		st.append(" special: (result=" + result.getText());
		if(this.contents!=null){
			st.append(" netDatas=");
			for(NetData content:this.contents){
				st.append("<");
				st.append(content.toString());
				st.append(">");
			}
		}
		st.append(")");

		return st.toString();
	}

	//-------write-------------------
	@Override
	public void writeObject(OutputSerializer out) throws IOException {
		super.writeObject(out);
		out.write((byte)result.ordinal());
		// Written before the count because the reader needs it to know how to build each entry.
		out.write((byte)dataType.ordinal());

		if(this.contents!=null){
			AppData app = null;
			HallData hall = null;
			RoomData room = null;
			TableData table = null;
			UserData user = null;
			ManagerData manager = null;
			KeepaliveData keepalive = null;
			int size = this.contents.size();
			out.write(size);
			for(NetData content:this.contents){
				// Each entry is cast to the class named by dataType, so a mislabeled entry throws
				// ClassCastException; e.g. dataType HALL_DATA with a RoomData entry fails on the
				// cast.
				switch(this.dataType){
				case APP_DATA:
					app = (AppData)content;
					app.writeData(out);
					break;
				case KEEPALIVE_DATA:
					keepalive = (KeepaliveData)content;
					keepalive.writeData(out);
					break;
				case HALL_DATA:
					hall = (HallData)content;
					hall.writeData(out);
					break;
				case ROOM_DATA:
					room = (RoomData)content;
					room.writeData(out);
					break;
				case TABLE_DATA:
					table = (TableData)content;
					table.writeData(out);
					break;
				case USER_DATA:
					user = (UserData)content;
					user.writeData(out);
					break;
				case MANAGER_DATA:
					manager = (ManagerData)content;
					manager.writeData(out);
					break;
				default:
					// Types without a case, including UNKNOWN_DATA, rely on the entry's own
					// writeData.
					content.writeData(out);
					break;
				}
			}
		}else{
			out.write(0);
		}
	}

	@Override
	public void readObject(InputSerializer in) throws IOException {
		super.readObject(in);
		try{
			result = Result.values()[in.readByte()];
		}catch(ArrayIndexOutOfBoundsException e){
			result = Result.FAILED_EXCEPTION;
			e.printStackTrace();
		}
		try{
			// An out-of-range byte falls back to UNKNOWN_DATA, so the entries are then parsed as
			// plain NetData.
			dataType = DataType.values()[in.readByte()];
		}catch(ArrayIndexOutOfBoundsException e){
			dataType = DataType.UNKNOWN_DATA;
			e.printStackTrace();
		}
		AppData app = null;
		HallData hall = null;
		RoomData room = null;
		TableData table = null;
		UserData user = null;
		ManagerData manager = null;
		KeepaliveData keepalive = null;
		int size = in.readInt();
		// A fresh list replaces any previous contents, so a zero count yields an empty list.
		this.contents = new ArrayList<NetData>();
		for(int i=0;i<size;i++){
			switch(this.dataType){
			case APP_DATA:
				app = new AppData();
				app.readData(in);
				contents.add(app);
				break;
			case KEEPALIVE_DATA:
				keepalive = new KeepaliveData();
				keepalive.readData(in);
				contents.add(keepalive);
				break;
			case HALL_DATA:
				hall = new HallData();
				hall.readData(in);
				contents.add(hall);
				break;
			case ROOM_DATA:
				room = new RoomData();
				room.readData(in);
				contents.add(room);
				break;
			case TABLE_DATA:
				table = new TableData();
				table.readData(in);
				contents.add(table);
				break;
			case USER_DATA:
				user = new UserData();
				user.readData(in);
				contents.add(user);
				break;
			case MANAGER_DATA:
				manager = new ManagerData();
				manager.readData(in);
				contents.add(manager);
				break;
			default:
				// Unmatched types are read into a base NetData tagged UNKNOWN_DATA.
				NetData content = new NetData(DataType.UNKNOWN_DATA);
				content.readData(in);
				contents.add(content);
				break;
			}
		}

		// Checked only after the whole payload is consumed.
		if (type != MessageType.S2C_GET_NETDATA_ACK)
			throw new IOException();
	}

}
