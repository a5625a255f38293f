package ucux.app.utils;

import android.app.Activity;

import ucux.app.biz.FBlogBiz;
import ucux.model.sns.fblog.Topic;

/**
 * 界面跳转与后台发送的入口.
 */
public class IntentUtil {

    /** 后台发送圈子话题,结果以提示显示. */
    public static void sendTopic(Activity activity, Topic topic) {
        FBlogBiz.sendTopic(activity, topic);
    }
}
