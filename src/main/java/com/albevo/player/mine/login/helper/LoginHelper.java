/*
 * Routes a login request to one of three LoginSolution strategies, chosen by a type key, and
 * remembers the last key used. A later onActivityResult from the hosting Activity then reaches
 * that same strategy. All three strategies are built up front, when create is called, against one
 * Activity. An unknown key makes the map lookup return null, so login and result forwarding then
 * do nothing.
 */
package com.albevo.player.mine.login.helper;

import android.app.Activity;
import android.content.Intent;

import com.albevo.player.mine.login.helper.solution.MobileLoginSolution;
import com.albevo.player.mine.login.helper.solution.QqLoginSolution;
import com.albevo.player.mine.login.helper.solution.WeChatLoginSolution;

import java.util.HashMap;
import java.util.Map;

import login.LoginSolution;
import login.LoginView;

/**
 * 登录方案管理者
 */
public class LoginHelper {

    // 当前的使用的登录方式
    private String loginType = "weixin";
    // 登录Map
    private final Map<String, LoginSolution> solutions = new HashMap<>();

    private LoginHelper(Activity activity) {
        solutions.put("weixin", new WeChatLoginSolution(activity));
        solutions.put("qq", new QqLoginSolution(activity));
        solutions.put("albevo_mobile", new MobileLoginSolution(activity));

    }

    public void login(String type, LoginView callBack) {
        // The key is stored even when no solution matches, so a later onActivityResult for an
        // unknown type is ignored. If login was never called, results go to the "weixin" solution.
        loginType = type;
        LoginSolution solution = solutions.get(type);
        if (solution != null) {
            solution.login(callBack);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginSolution solution = solutions.get(loginType);
        if (solution != null) {
            solution.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static LoginHelper create(Activity activity) {
        return new LoginHelper(activity);
    }
}
