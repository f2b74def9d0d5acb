/*
 * Base class of the network data objects. It holds a DataType tag and writes it as one byte equal
 * to the enum ordinal, ahead of the fields each subclass writes. readData maps that byte back
 * through DataType.values(), so the order of the constants is part of the wire format.
 */
package com.cymefen.app.common.data;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;

public class NetData {

	/**
	 * Inserting or reordering constants changes the ordinals, and so changes the byte sent for
	 * every later type.
	 */
	public enum DataType {
		APP_DATA,
		KEEPALIVE_DATA,
		HALL_DATA,
		ROOM_DATA,
		TABLE_DATA,
		USER_DATA,
		UNKNOWN_DATA,
		MANAGER_DATA,
		GROUP_DATA,
	};

	protected DataType type;

	public NetData(DataType type) {
		this.type = type;
	}

	public DataType getType() {
		return type;
	}

	public void setType(DataType type) {
		this.type = type;
	}

	public void writeData(OutputSerializer out) throws IOException {
		out.write((byte) type.ordinal());
	}

	public void readData(InputSerializer in) throws IOException {
		// A byte that is negative or above 8 throws ArrayIndexOutOfBoundsException.
		type = DataType.values()[in.readByte()];
	}

	@Override
	public String toString() {
		String str = " dataType=" + type + " ";
		// The casts hold only when type matches the object's class; a plain NetData whose type is
		// set to one of these values throws ClassCastException, and a null type throws
		// NullPointerException.
		switch (type) {
			case APP_DATA:
				AppData appData = (AppData) this;
				str += appData.toString();
				break;
			case KEEPALIVE_DATA:
				KeepaliveData keepaliveData = (KeepaliveData) this;
				str += keepaliveData.toString();
				break;
			case HALL_DATA:
				HallData hallData = (HallData) this;
				str += hallData.toString();
				break;
			case ROOM_DATA:
				RoomData roomData = (RoomData) this;
				str += roomData.toString();
				break;
			case TABLE_DATA:
				TableData tableData = (TableData) this;
				str += tableData.toString();
				break;
			case USER_DATA:
				UserData userData = (UserData) this;
				str += userData.toString();
				break;

			case MANAGER_DATA:
				ManagerData managerData = (ManagerData) this;
				str += managerData.toString();
				break;

			case GROUP_DATA:
				break;

			case UNKNOWN_DATA:
				break;
		}
		return str;
	}

}
