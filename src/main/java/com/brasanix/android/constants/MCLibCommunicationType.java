package com.brasanix.android.constants;

/**
 * @category 消息类型常量类
 */
public interface MCLibCommunicationType {
    /**
     * 事件回应 
     */
    int USER_REPLY_LIST = 0;
    
    /**
     * 普通状态
     */
    int USER_STATUS = 1; 
    
    /**
     * 回复
     */
    int USER_REPLY = 2; 
    
    /**
     * 分享应用
     */
    int USER_SHARE_APP = 5;
    
    /**
     * 用户行为状态
     */
    int USER_ACTION = 8;
    
    /**
     * 私信
     */
    int USER_PRIVATE_MSG = 9; 
    
    /**
     * 用户对话
     */
    int USER_TALK_TO_USER = 10; 
    
    /**
     * 用户心情
     */
    int USER_MOOD = 11; 
    
    /**
     * 用户关注事件
     */
    int EVENT_FOLLOW = 12; 
    
    /**
     * 用户意见反馈
     */
    int USER_FEED_BACK = 15;
    
    /**
     * 修改头像动态事件
     */
    int EVENT_MODIFY_PHOTO = 16; 
    
    /**
     * 修改心情
     */
    int EVENT_MODIFY_MOOD = 17;
    
    /**
     * 应用使用事件
     */
    int EVENT_APP_USING = 18; 

}
