/*
 * Names the tables and columns of a local status store as string constants: seven table names and
 * a shared pool of column names. No column is tied to a table here, so each table's schema depends
 * on which columns the code that creates it selects. Many column values repeat request key strings
 * such as "content" and "sourceUrl", but some differ, so copying fields between the two needs a
 * per-field mapping.
 */
package com.brasanix.android.db.constants;

/**
 * @category 状态数据库常量类
 */


public interface StatusDBConstant {

    /**
     * 动态的数据表
     */
    String TABLE_FRIEND_STATUS = "TFriendStatus";

    String TABLE_FRIEND_EVENT = "FriendEvent";

    String TABLE_HALL_STATUS = "THallStatus";

    String TABLE_HALL_TOPIC = "THallTopic";

    String TABLE_HALL_EVENT = "HallEvent";

    String TABLE_MY_STATUS = "TMyStatus";

    String TABLE_AT_ME_STATUS = "TAtMeStatus";

    /**
     * Stored as "communicationType", while the request key COMMUNICATION_TYPE is "type", so the
     * name must be translated between the two.
     */
    String COLUMN_COMMUNICATION_TYPE = "communicationType";

    String COLUMN_STATUS_EVENT_ID = "seId";

    String COLUMN_USER_ID = "userId";

    String COLUMN_IMG_URL = "imgUrl";

    String COLUMN_USER_NAME = "userName";

    /**
     * Stored as "userImage", while the request key USER_IMAGE holds "icon".
     */
    String COLUMN_USER_IMAGE = "userImage";

    String COLUMN_CONTENT = "content";

    String COLUMN_PHOTO_PATH = "photoPath";

    String COLUMN_SOURCE_URL = "sourceUrl";

    String COLUMN_TO_USER_ID = "toUserId";

    String COLUMN_TO_USER_NAME = "toUserName";

    String COLUMN_FROM_USER_ID = "fromUserId";

    String COLUMN_FROM_USER_NAME = "fromUserName";

    String COLUMN_PUB_TIME = "pubTime";

    String COLUMN_RESERVE = "reserve";

    String COLUMN_STATUS_ROOT_ID = "rootId";

    String COLUMN_REPLY_CONTENT = "replyContent";

    String COLUMN_REPLY_USER_ID = "replyUserId";

    /**
     * This column and COLUMN_FORWARD_NUM use names that differ from the request key FORWARD_NUM
     * ("forwardNum"), so a count read from a response is renamed when stored.
     */
    String COLUMN_REPLY_FORWARD_NUM = "replyForwordNum";
    
    String COLUMN_REPLY_USER_NAME = "replyUserName";

    String COLUMN_REPLY_USER_IMAGE = "replyUserImage";

    String COLUMN_REPLY_IMG_URL = "replyImgUrl";

    String COLUMN_REPLY_PHOTO_PATH = "replyPhotoPath";

    String COLUMN_REPLY_PUB_TIME = "replyPubTime";
    
    String COLUMN_REPLY_TO_USER_ID = "replyToUserId";

    String COLUMN_REPLY_TO_USER_NAME = "replyToUserName";

    String COLUMN_REPLY_COMMUNICATION_TYPE = "replyCommunicationType";

    String COLUMN_REPLY_STATUS_ROOT_ID = "replyRootId";

    String COLUMN_REPLY_REPLY_NUM = "replyReplyNum";
    
    String COLUMN_REPLY_STATUS_EVENT_ID = "seReplyId";
    
    String COLUMN_URL = "eventUrl";
    
    String COLUMN_SOURCE_NAME = "sourceName";
    
    /**
     * Stored as "sourceProId", while the request key SOURCE_PRO_ID is "sourceProductId".
     */
    String COLUMN_SOURCE_PRO_ID = "sourceProId";
    
    String COLUMN_STATUS_REPLY_DELETED = "replyStatusDeleted";
    
    String COLUMN_STATUS_DELETED = "statusDeleted";
    
    String COLUMN_TARGET_JUMP_ID = "targetJumpId";
    
    String COLUMN_TARGET_JUMP_NAME = "targetJumpName";
    
    String COLUMN_TOPIC_STATUS = "topicStatus";
    
    String COLUMN_REPLY_TYPE_NAME = "replyTypeName";
    
    String COLUMN_FORWARD_NUM = "forwordNum";
    
    String COLUMN_TYPE_NAME = "typeName";
    
    String COLUMN_REPLY_NUM = "replyNum";
    
    String COLUMN_SOURCE_CATEGORY_ID = "sourceCategoryId";
}
