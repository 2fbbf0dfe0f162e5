/*
 * Turns the parameters set by MyAccountActivity into one NetWorkData call and returns its result;
 * requestParams[0] picks "save" or "query", and the other indices must follow the order used by
 * the activity.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.networker.NetWorkData;

public class MyAccountActivtiyHelper extends BaseActRunnable {

    public MyAccountActivtiyHelper(MyAccountActivity act, Handler handler) {
        super(act, handler);
    }

    @Override
    protected Object doInBackGround() {
        // Stays null for an action word other than "save" or "query".
        Object obj = null;
        // 保存用户信息
        if("save".equals(requestParams[0])) {
            // Integer.parseInt throws NumberFormatException if the user id, texture or sex field
            // is not a plain integer.
            obj = NetWorkData.getInstance().updateUserInfo(Integer.parseInt(requestParams[1]), requestParams[2], requestParams[3], Integer.parseInt(requestParams[4]), Integer.parseInt(requestParams[5]), requestParams[6]);
        }
        else if("query".equals(requestParams[0])) {
            obj = NetWorkData.getInstance().queryUserInfo(Integer.parseInt(requestParams[1]));
        }
        return obj;
    }
}
