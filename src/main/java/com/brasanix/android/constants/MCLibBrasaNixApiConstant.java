/*
 * Defines string constants that the rest of the library uses as field names, along with two
 * service base addresses and a set of result codes. Every field of an interface is implicitly
 * public, static and final. Because these are compile-time constants, the compiler copies each
 * value into every class that reads it, so changing a value means recompiling those classes too.
 * Several constants hold the same string, so wherever only the value matters they are
 * interchangeable.
 */
package com.brasanix.android.constants;

/**
 * @category 接口常量类
 */


public interface MCLibBrasaNixApiConstant {

    /**
     * 图片服务地址
     */
    String API_WEB_IMG_SITE = "http://img.sdkvendor.example/";

    /**
     * 接口服务地址
     */
    String API_WEB_SNS_SITE = "http://sdk.sdkvendor.example/";

    /**
     * JSON校验类型
     */
    String GZIP = "gzip";

    /**
     * JSON校验的md5值
     */
    String MARK = "mark";

    /**
     * 响应代码
     */
    String RS = "rs";

 
    /**
     * 用户头像
     */
    String USER_IMAGE = "icon";

    /**
     * 用户名
     */
    String USER_NAME = "userName";

    /**
     * 用户姓名
     */
    String USER_REAL_NAME = "name";

    /**
     * 用户昵称
     */
    String USER_NICK_NAME = "nickName";

    /**
     * 用户性别
     */
    String USER_GENDER = "sex";

    /**
     * 用户性别（int）
     */
    String USER_GENDER_INT = "gender";

    /**
     * 用户年龄
     */
    String USER_AGE = "age";

    /**
     * 用户密码
     */
    String USER_PWD = "password";

    /**
     * 用户生日
     */
    String USER_BIRTHDAY = "birthday";

    /**
     * 用户邮箱
     */
    String EMAIL = "email";

    /**
     * 时间戳
     */
    String TIME_STAMP = "timestamp";

    /**
     * 本机手机类型
     */
    String PHONE_TYPE = "phoneType";

    /**
     * 平台版本号
     */
    String PLAT_VERSION = "platVersion";
    
    /**
     * 平台版本号
     */
    String PLAT_VERSION_2 = "version";

    /**
     * 用户ID
     */
    String USER_ID = "userId";

    /**
     * Holds "uid", which is a different key from USER_ID's "userId", so a lookup by one never
     * finds an entry stored under the other.
     */
    String UID = "uid";

    /**
     * id
     */
    String ID = "id";

    /**
     * 所有id
     */
    String IDS = "ids";

    /**
     * 客户端ID
     */
    String CLIENT_ID = "clientId";

    /**
     * 用户所在城市
     */
    String USER_CITY = "pos";

    /**
     * 心情
     */
    String MOOD = "mood";

    /**
     * 我关注的数量
     */
    String MY_FOCUS_NUM = "myFocusNum";

    /**
     * 粉丝数量
     */
    String FANS_NUM = "followNum";

    /**
     * 时间
     */
    String TIME = "time";

    /**
     * 总数
     */
    String TOTAL_NUM = "totalNum";

    /**
     * 内容
     */
    String CONTENT = "content";

    /**
     * 描述
     */
    String DESC = "desc";

    /**
     * 内容中携带的图片
     */
    String IMG_URL = "imgUrl";

    /**
     * 评论数
     */
    String REPLY_NUM = "replyNum";

    /**
     * 通信类型
     */
    String COMMUNICATION_TYPE = "type";

    /**
     * 上传的图片
     */
    String PIC_PATH = "picPath";

    /**
     * 感想的文字
     */
    String EMOTION_WORDS = "news";

    /**
     * 地点
     */
    String PLACE = "place";

    /**
     * 用户消息列表
     */
    String LIST = "list";

    /**
     * 系统通知列表
     */
    String SYS_NOTICE_LIST = "noticeList";

    /**
     * 系统消息类型
     */
    String SYS_MSG_TYPE = "type";

    /**
     * 是否有应答
     */
    String HAS_REPLY = "isReply";

    /**
     * 回复sourceId
     */
    String FROM_ID = "fromId";

    /**
     * FROM_NAME ("fromName") and FROM_USER_NAME ("fromUserName") differ in value, as do FROM_ID
     * and FROM_USER_ID, so each pair names two distinct fields.
     */
    String FROM_NAME = "fromName";

    /**
     * This value and the TO_ and FROM_USER_ keys around it are the same strings used by the
     * matching COLUMN_ constants in StatusDBConstant, so these fields keep their names when
     * stored.
     */
    String FROM_USER_ID = "fromUserId";

    String FROM_USER_NAME = "fromUserName";

    String TO_USER_ID = "toUserId";

    String TO_USER_NAME = "toUserName";

    /**
     * 回复内容图片
     */
    String PHOTO_PATH = "photoPath";

    /**
     * 图片ID
     */
    String PHOTO_ID = "photoId";
    
    /**
     * 插入Id
     */
    String SOURCE_ID = "sourceId";
    
    /**
     * 插入分类Id
     */
    String SOURCE_CATEGORY_ID = "sourceCategoryId";
    /**
     * 插入动态的产品Id
     */
    String SOURCE_PRO_ID = "sourceProductId";
    
    /**
     * 插入动态的产品名称
     */
    String SOURCE_NAME = "sourceName";
    
    /**
     * 插入动态的URL链接地址
     */
    String SOURCE_URL = "sourceUrl";
    
    /**
     * 分页
     */
    String PAGE = "page";
    
    /**
     * 公共主题Id
     */
    String TARGET_ID = "targetId";
    
    /**
     * 公共主题名称
     */
    String TARGET_NAME = "targetName";
    
    /**
     * 主题类型
     */
    String TYPE_NAME = "typeName";
    
    /**
     * 回复图片
     */
    String REPLY_PHOTO_PATH = "replyPhotoPath";

    /**
     * 是否删除
     */
    String IS_DELETE = "del";

    /**
     * 应用下载地址
     */
    String DOWNLOAD_PATH = "downloadPath";

    /**
     * 应用名称
     */
    String APP_NAME = "name";

    /**
     * 应用下载个数
     */
    String DOWNLOAD_TIMES = "download";

    /**
     * 访问密钥
     */
    String ACCESS_SECRET = "accessSecret";

    /**
     * 访问令牌
     */
    String ACCESS_TOKEN = "accessToken";

    /**
     * 尺寸
     */
    String SIZE = "size";

    /**
     * 应用图标路径
     */
    String ICON_PATH = "iconPath";

    /**
     * 访问地址
     */
    String ACCESS_URL = "accessUrl";

    /**
     * 应用版本号
     */
    String VERSION = "versions";

    /**
     * 上次更新时间
     */
    String LAST_UPDATE_TIME = "lastUpdated";

    /**
     * 应用快捷方式
     */
    String SHORT_NAME = "shortcut";

    /**
     * 应用描述
     */
    String DESCRIPTION = "description";

    /**
     * 应用包名
     */
    String PACKAGE_NAME = "packageName";

    /**
     * 开发者名称
     */
    String DEVELOPER_NAME = "developerName";

    /**
     * 操作ID
     */
    String ACTION_ID = "actionId";

    /**
     * 操作是否可用
     */
    String ACTION_ENABLE = "actionEnable";

    /**
     * 操作列表
     */
    String ACTION_LIST = "actionList";

    /**
     * 操作对应的图标
     */
    String ACTION_PREVIEW_IMAGE_URL = "actionPrevImg";

    /**
     * URL
     */
    String DOMAIN_URL = "url";

    /**
     * 分类ID
     */
    String CATEGORY_ID = "categoryId";

    /**
     * 分类名称
     */
    String CATEGORY_NAME = "category";

    /**
     * APP KEY
     */
    String APP_KEY = "appKey";

    /**
     * APP SECRET
     */
    String APP_SECRET = "appSecret";

    String REQUEST_URL = "requestUrl";
    /**
     * ICON repeats USER_IMAGE's value "icon", so both names reach the same entry of any keyed
     * structure.
     */
    String ICON = "icon";
    String PLAT_TYPE = "platType";
    
    String STATUS_ROOT_ID = "rootId";
    
    /**
     * Shares the value "id" with ID, so a status comment id and a plain id occupy the same key.
     */
    String STATUS_COMMENT_MSG_ID = "id";
    
    String IMSI = "imsi";
    String IMEI = "imei";
    
    // 会话ID
    String SESSION_ID = "random";
    
    String SIMULATE = "simulate";
    
    // 消息列表
    String MSG_LIST = "msgList";
    
    String UA = "ua";
    
    String RESOLUTION = "resolution";
    
    String LANGUAGE = "language";
    
    /**
     * BASE_URL, AUTHORIZE_URL and OAUTH_VERSION hold field names, not addresses; the only real
     * addresses here are API_WEB_IMG_SITE and API_WEB_SNS_SITE.
     */
    String BASE_URL = "baseUrl";

    String AUTHORIZE_URL = "authorizeUrl";

    String OAUTH_VERSION = "oauth";

    String IS_BIND = "bind";

    String IS_CANCEL_SYNC = "isCancel";
    
    String PAGE_SIZE = "pageSize";
    
    String IS_FRIEND = "bilateral";

    String ICON_TYPE = "iconType";
    
    String IS_ONLINE = "online"; // 是否在线
    
    String IS_FOLLOWED = "focused"; // 是否关注

    String IS_BLOCK = "black"; // 是否屏蔽
    
    String USER_NUM = "userNo";

    /**
     * USER_ACCOUNT and USER_NUM both hold "userNo", so either constant reads or writes the same
     * entry.
     */
    String USER_ACCOUNT = "userNo";
    
    /**
     * 用户动态数量
     */
    String USER_EVENT_COUNT = "hisFeedNum";
    
    /**
     * 用户状态数量
     */
    String USER_STATUS_COUNT = "hisTalkNum";
    
    /**
     * 用户粉丝数量
     */
    String USER_FANS_NUM = "hisFollowNum";
    
    /**
     * 用户关注数量
     */
    String USER_FOCUS_NUM = "hisFocusNum";
    
    /**
     * TYPE is the third constant with the value "type", after COMMUNICATION_TYPE and SYS_MSG_TYPE.
     * Equal string literals are interned, so TYPE == SYS_MSG_TYPE is true even by reference.
     */
    String TYPE = "type";
    
    /**
     * 转发数量
     */
    String FORWARD_NUM = "forwardNum";
    
    /**
     * 主题状态
     */
    String TOPIC_STATUS = "topicStatus";
    
    String IS_ACTIVE = "isActive";
    
    /**
     * 回复类型
     */
    String REPLY_COMM_TYPE = "replyCommType";
        
    /**
     * 回复目标用户Id
     */
    String REPLY_TO_UID = "replyToUid";
    
    /**
     * 回复目标用户姓名
     */
    String REPLY_TO_NAME = "replyToName";
    
    /**
     * 回复内容
     */
    String REPLY_CONTENT = "replyContent";
    
    /**
     * 回复用户UID
     */
    String REPLY_FROM_UID = "replyFromUid";
    
    /**
     * 回复人姓名
     */
    String REPLY_FROM_NAME = "replyFromName";
    
    /**
     * 回复图片URL
     */
    String REPLY_IMG_URL = "replyImgUrl";
    
    /**
     * This value and RS_NETWORK_UNAVAILABLE are lower case with underscores, while the other RS_
     * codes are camel case, so any comparison must use the exact string.
     */
    String RS_SUCC = "rs_succ";
        
    /**
     * 未绑定的平台
     */
    String RS_NON_BIND_SITE = "nonBindSite";
       
    String RS_NETWORK_UNAVAILABLE = "network_unavailable";
  
    String RS_EMAIL_EXIST = "emailExist";
       
    String RS_MSG_BLOCK = "msgBlock";
       
    String RS_BLOCK_ITSELF = "blockItself"; 
      
    String RS_BLOCK_NON_USER = "blockNonUser";
      
    String RS_NICK_NAME_EXIST = "nickNameExist"; 
      
    // 登录失败
    String RS_LOGIN_FAIL = "loginFail"; 
          
    // 禁止发布
    String RS_PROHIBIT_PUBLISH = "prohibitPublish"; 

    // 失败原因
    String RS_REASON = "reason";
       
    /**
     * Unlike the other RS_ values, RS_FAIL is a full English sentence rather than a short code, so
     * a comparison against it must match the whole sentence, punctuation included.
     */
    String RS_FAIL = "Connection fail, pls try again.";
       
    String HAVE_NEXT_PAGE = "hasNextPage";
    
    String INTERVAL = "interval";
    
    /**
     * Not an alias of USER_PWD, whose value is "password"; the two keys name different fields.
     */
    String PWD = "pwd";
    
    /**
     * 费用
     */
    String FEE = "cost";
}
