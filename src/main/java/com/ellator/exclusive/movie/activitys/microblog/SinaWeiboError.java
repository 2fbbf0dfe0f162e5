/*
 * Maps Sina Weibo error code strings to Chinese messages for display, through one shared instance
 * that is created lazily.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import java.util.HashMap;
import java.util.Map;

public class SinaWeiboError {
    private static SinaWeiboError instance;
    private Map<String,String> errors;
    /**
     * The table is filled only here, and nothing in the class writes to it later.
     */
    private SinaWeiboError(){
        errors = new HashMap<String, String>();
        errors.put("20008", "内容为空");
        errors.put("20012", "输入文字太长，请确认不超过140个字符");
        errors.put("20014", "安全检查参数有误，请再调用一次");
        errors.put("20015", "账号、IP或应用非法，暂时无法完成此操作");
        errors.put("20016", "发布内容过于频繁");
        errors.put("20017", "提交相似的信息");
        errors.put("20018", "包含非法网址");
        errors.put("20019", "提交相同的信息");
        errors.put("20020", "包含广告信息");
        errors.put("20021", "包含非法内容");
        errors.put("20022", "此IP地址上的行为异常");
        errors.put("20032", "发布成功，目前服务器可能会有延迟，请耐心等待1-2分钟");
        errors.put("20103", "不能转发自己的微博");
        errors.put("20104", "不合法的微博");
        errors.put("20111", "不能发布相同的微博");
        errors.put("21321", "未审核的应用使用人数超过限制");
        errors.put("21602", "含有敏感词");
    }
    
    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SinaWeiboError getInstance(){
        if(instance==null) instance = new SinaWeiboError();
        return instance;
    }
    
    /**
     * Looks up the code as a string, for example "20016". A code missing from the table, or null,
     * returns null, so callers need a fallback text.
     */
    public String getErrorInfo(String code){
        Object msg = errors.get(code);
        return msg!=null?msg.toString():null;
    }
}
