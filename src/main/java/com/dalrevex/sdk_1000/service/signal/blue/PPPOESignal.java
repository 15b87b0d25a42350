/*
 * Builds the PPPoE dial command, carrying the user name and password as labeled fields.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class PPPOESignal extends BlueBaseSignal {

    private String user;//用户
    private String password;//密码

    public PPPOESignal(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public String getSignal() {
        // E.g. user "u" and password "p" give "<value>,USER:u,PASSWD:p".
        return CmdMessage.MSG_PPPOE_START_H5.getValue() + ",USER:" + user + ",PASSWD:" + password;
    }
}
