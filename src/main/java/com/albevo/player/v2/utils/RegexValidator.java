package com.albevo.player.v2.utils;

import java.util.regex.Pattern;

/**
 * 正则验证
 *
 */
public class RegexValidator {
    /**
     * 密码验证,6~12位，包含数字、小写字符、大写字符
     *
     * @param pw 密码
     * @return 验证成功返回true，验证失败返回false
     */
    public static boolean isValidPassword(String pw){
        // 6 to 12 ASCII letters or digits in any mix; "abc123" passes, null throws.
        String regex = "^[0-9A-Za-z]{6,12}$";
        return Pattern.compile(regex).matcher(pw).matches();
    }

    /**
     * 电话号码验证
     *
     * @param phoneNum 电话号码
     * @return 验证通过返回true
     */
    public static boolean isValidPhone(String phoneNum){
        // 11 digits: a 1, then 3-9, then nine more.
        String regex = "^[1][3-9][0-9]{9}$";
        return Pattern.compile(regex).matcher(phoneNum).matches();
    }


}
