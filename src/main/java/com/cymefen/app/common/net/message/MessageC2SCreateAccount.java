/*
 * Carries a registration request: user name, password, optional email and a set of device and
 * location strings. After the common header the nine strings are written in a fixed order, and
 * readObject reads them back in the same order before checking the type. Optional values that are
 * null or empty are sent as "-". On reading, only email turns "-" back into null, so the other
 * fields keep "-", which is also their default.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.net.SocketAddress;

/**
 * 建立一个用户帐号的消息
 */
public class MessageC2SCreateAccount extends Message {
    private String username; //用户名
    private String password; //密码
    private String email; //邮箱地址
    /**
     * Device and location fields default to "-", the same marker writeObject uses for a missing
     * value.
     */
    private String phoneNumber = "-"; // 客户端电话号码
    private String imei = "-"; // 客户端的国际移动设备识别码(International Mobile Equipment Identity)的缩写，
    private String os = "-"; // 客户端操作系统版本号
    private String phoneMode = "-"; // 客户端手机型号
    private String lon = "-"; // 地理位置经度
    private String lat = "-"; // 地理位置纬度

    public MessageC2SCreateAccount() {
        super(MessageType.C2S_CREATEACCOUNT, null);
    }

    /**
     * Leaves email null, which writeObject sends as "-".
     */
    public MessageC2SCreateAccount(SocketAddress sendAddress, String username, String password) {
        super(MessageType.C2S_CREATEACCOUNT, sendAddress);

        this.username = username;
        this.password = password;
        this.email = null;
    }

    public MessageC2SCreateAccount(SocketAddress sendAddress, String username, String password, String email) {
        super(MessageType.C2S_CREATEACCOUNT, sendAddress);

        this.username = username;
        this.password = password;
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getPhoneMode() {
        return phoneMode;
    }

    public void setPhoneMode(String phoneMode) {
        this.phoneMode = phoneMode;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Masks the password as *** so this text never shows it; a null password prints as null.
        return super.toString() + " special: (username=" + username + " password=" + (password == null ? null : "***") + " email=" + email + " phoneNumber="
                + phoneNumber + " imei=" + imei + " os=" + os + " phoneMode=" + phoneMode + " lon=" + lon + " lat=" + lat + ")";
    }

    @Override
    public void writeObject(OutputSerializer output) throws IOException {
        super.writeObject(output);

        // User name and password are written as given, with no "-" substitution, unlike every
        // field after them.
        output.write(username);
        output.write(password);
        // Each optional field below follows the same rule: null or empty becomes "-". For example,
        // an email of "" and one of null both arrive as "-" and are read back as null.
        if (email == null || "".equals(email)) {
            output.write("-");
        } else {
            output.write(email);
        }

        if (phoneNumber == null || "".equals(phoneNumber)) {
            output.write("-");
        } else {
            output.write(phoneNumber);
        }
        if (imei == null || "".equals(imei)) {
            output.write("-");
        } else {
            output.write(imei);
        }
        if (os == null || "".equals(os)) {
            output.write("-");
        } else {
            output.write(os);
        }
        if (phoneMode == null || "".equals(phoneMode)) {
            output.write("-");
        } else {
            output.write(phoneMode);
        }
        if (lon == null || "".equals(lon)) {
            output.write("-");
        } else {
            output.write(lon);
        }
        if (lat == null || "".equals(lat)) {
            output.write("-");
        } else {
            output.write(lat);
        }


    }

    @Override
    public void readObject(InputSerializer input) throws IOException {
        super.readObject(input);

        username = input.readString();
        password = input.readString();
        // An email that cannot be read is printed and fails the message; parsing stops there.
        try {
            email = input.readString();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // Turns the placeholder back into null so getEmail reports no email. An email that is
        // literally "-" cannot be told apart and also becomes null.
        if ("-".equals(email)) {
            email = null;
        }
        // These fields keep "-" as read, matching their defaults, so callers test for "-" rather
        // than null.
        phoneNumber = input.readString();
        imei = input.readString();
        os = input.readString();
        phoneMode = input.readString();
        lon = input.readString();
        lat = input.readString();

        // The type is checked only after all nine strings have been consumed.
        if (type != MessageType.C2S_CREATEACCOUNT) throw new IOException();
    }
}
