/*
 * Holds one player's record (identity, seat, ready state, score, rank and game counters) and moves
 * it across the network through the writeData and readData overrides of NetData. writeData and
 * readData must handle the fields in the same order and widths, or every field after a mismatch is
 * read wrongly. Empty text is replaced on the wire: an empty sex goes out as "男" and an empty name
 * as "-", which readData turns back into null. clone builds a new instance field by field.
 */
package com.cymefen.app.common.data;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;

public class UserData extends NetData {
	// 准备状态
	public static final byte NOT_READY = 0;
	/**
	 * ALREADY and NOT_READY are the values kept in readyState.
	 */
	public static final byte ALREADY = 1;

	// 用户 id
	private int userId = 0;
	// 用户昵称
	private String userName;
	// 用户性别
	private String sex = "男";
	// 用户属性
	private byte attr = 0;
	// 所在桌子号
	private short tableId = -1;
	// 位置
	private byte position = -1;
	// 准备状态
	private byte readyState = NOT_READY;
	/**
	 * Sent and read second, right after userId.
	 */
	private int appId = 0;
	// 用户积分
	private int jifen = 0;
	// 用户级别
	private short rank = 0;
	// 逃跑局数
	private int escapeCount = 0;
	// 游戏局数
	private int gameCount = 0;
	// 赢局
	private int winCount = 0;

	/**
	 * Each field keeps its declared default, so tableId and position start at -1 and readyState at
	 * NOT_READY.
	 */
	public UserData() {
		super(DataType.USER_DATA);
	}

	/**
	 * Sets only userId; every other field keeps its default.
	 */
	public UserData(int userId) {
		super(DataType.USER_DATA);
		setUserId(userId);
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getJifen() {
		return jifen;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public short getRank() {
		return rank;
	}

	public void setRank(short rank) {
		this.rank = rank;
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

	public byte getReadyState() {
		return readyState;
	}

	public void setReadyState(byte readyState) {
		this.readyState = readyState;
	}

	public int getGameCount() {
		return gameCount;
	}

	public void setGameCount(int gameCount) {
		this.gameCount = gameCount;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getEscapeCount() {
		return escapeCount;
	}

	public void setEscapeCount(int escapeCount) {
		this.escapeCount = escapeCount;
	}

	public int getWinCount() {
		return winCount;
	}

	public void setWinCount(int winCount) {
		this.winCount = winCount;
	}

	public byte getAttr() {
		return attr;
	}

	public void setAttr(byte attr) {
		this.attr = attr;
	}

	/**
	 * sex is not included in this text.
	 */
	public String toString() {
		return "userId=" + userId +
			",userName=" + userName +
			",appId=" + appId +
			",rank=" + rank +
			",gameCount=" + gameCount + ",winCount=" + winCount + ",escape=" + escapeCount +
			",jifen=" + jifen +
			",tableId=" + tableId + ",position=" + position + ",readyState=" + readyState +
			",attr=" + attr;
	}

    @Override
    public void writeData(OutputSerializer out) throws IOException {
        // The NetData part goes first, and readData reads it first, so the user fields always
        // follow the base header.
        super.writeData(out);
        out.write(userId);
        out.write(appId);

        out.write(jifen);
        // rank is a short and is read back with readShort, so its type here must stay in step with
        // readData.
        out.write(rank);

        out.write(escapeCount);
        out.write(winCount);
        out.write(gameCount);
        
        out.write(tableId);
        out.write(position);
        out.write(readyState);

        // A null or empty sex is never sent; the receiver gets "男" in its place.
        if (sex != null && !"".equals(sex)) {
            out.write(sex);
        } else {
            out.write("男");
        }

        // A null or empty name is sent as "-", and readData maps "-" back to null, so a real name
        // of "-" also arrives as null.
        if (userName != null && !"".equals(userName)) {
            out.write(userName);
        } else {
            out.write("-");
        }

        // attr comes after the two strings, matching the last read in readData.
        out.write(attr);
    }

    @Override
    public void readData(InputSerializer in) throws IOException {
        super.readData(in);
        
        userId = in.readInt();
        appId = in.readInt();

        jifen = in.readInt();
        rank = in.readShort();

        escapeCount = in.readInt();
        winCount = in.readInt();
        gameCount = in.readInt();

        tableId = in.readShort();
        position = in.readByte();
        readyState = in.readByte();

        // sex has no reverse mapping, so a sender's empty sex arrives as "男".
        sex = in.readString();
        userName = in.readString();

        if("-".equals(userName)) {
            userName = null;
        }

        attr = in.readByte();
    }

    /**
     * Builds a fresh object, so the base type is set by the constructor; the String fields are
     * shared, which is harmless because strings cannot change.
     */
    public UserData clone() {
    	UserData newUser = new UserData();
    	newUser.setAppId(appId);
    	newUser.setAttr(attr);
    	newUser.setEscapeCount(escapeCount);
    	newUser.setGameCount(gameCount);
    	newUser.setJifen(jifen);
    	newUser.setPosition(position);
    	newUser.setRank(rank);
    	newUser.setReadyState(readyState);
    	newUser.setSex(sex);
    	newUser.setTableId(tableId);
    	newUser.setUserId(userId);
    	newUser.setUserName(userName);
    	newUser.setWinCount(winCount);
    	
    	return newUser;
    }
}
